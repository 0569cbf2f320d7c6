/*
 * Sets the four @BindView fields of UserAgreeMentActivity by finding each view by id under a root
 * view. findRequiredViewAsType fails if a view is missing or has the wrong type. unbind nulls the
 * fields and clears target, so it works only once per binding.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class UserAgreeMentActivity_ViewBinding implements Unbinder {
  private UserAgreeMentActivity target;

  public UserAgreeMentActivity_ViewBinding(UserAgreeMentActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreeMentActivity_ViewBinding(UserAgreeMentActivity target, View source) {
    this.target = target;

    target.navTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'navTitle'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.webBrowse = Utils.findRequiredViewAsType(source, R.id.webBrowse, "field 'webBrowse'", WebView.class);
    target.pbCash = Utils.findRequiredViewAsType(source, R.id.pbCash, "field 'pbCash'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserAgreeMentActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitle = null;
    target.backBtn = null;
    target.webBrowse = null;
    target.pbCash = null;
  }
}
