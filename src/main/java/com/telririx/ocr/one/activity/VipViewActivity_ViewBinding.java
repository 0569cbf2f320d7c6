/*
 * Connects VipViewActivity's three view fields to the views with matching ids in its window's
 * decor view, failing if any is missing or of the wrong type, and clears them again on unbind.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class VipViewActivity_ViewBinding implements Unbinder {
  private VipViewActivity target;

  public VipViewActivity_ViewBinding(VipViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipViewActivity_ViewBinding(VipViewActivity target, View source) {
    this.target = target;

    target.webVip = Utils.findRequiredViewAsType(source, R.id.webVip, "field 'webVip'", WebView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    VipViewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webVip = null;
    target.backBtn = null;
    target.tvText = null;
  }
}
