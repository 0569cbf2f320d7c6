/*
 * Binds EditorPreViewActivity's preview WebView, its right and back header buttons and its title
 * text by id when constructed, and clears them in unbind. Each instance serves one activity, and
 * unbind may be called only once.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.doc.DocPriviewWebView;

public class EditorPreViewActivity_ViewBinding implements Unbinder {
  private EditorPreViewActivity target;

  public EditorPreViewActivity_ViewBinding(EditorPreViewActivity target) {
    // The decor view is used as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditorPreViewActivity_ViewBinding(EditorPreViewActivity target, View source) {
    this.target = target;

    target.webDocPreview = Utils.findRequiredViewAsType(source, R.id.webDocPreview, "field 'webDocPreview'", DocPriviewWebView.class);
    // The tvRightBtn id is looked up as an ImageButton; a view of another type there makes the
    // lookup throw, with the quoted field name in the message.
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'deleteBtn'", ImageButton.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    EditorPreViewActivity target = this.target;
    // The first unbind nulls target, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webDocPreview = null;
    target.deleteBtn = null;
    target.backBtn = null;
    target.tvText = null;
  }
}
