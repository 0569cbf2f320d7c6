/*
 * Links VipWebViewActivity's four @BindView fields to layout views by id for ButterKnife.bind in
 * initViews, and clears them again on unbind.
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

public class VipWebViewActivity_ViewBinding implements Unbinder {
  private VipWebViewActivity target;

  /**
   * Uses the window's decor view as the root, so the whole layout is searched.
   */
  public VipWebViewActivity_ViewBinding(VipWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has another type.
   */
  public VipWebViewActivity_ViewBinding(VipWebViewActivity target, View source) {
    this.target = target;

    target.webVip = Utils.findRequiredViewAsType(source, R.id.payWeb, "field 'webVip'", WebView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.pbCash = Utils.findRequiredViewAsType(source, R.id.pbCash, "field 'pbCash'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VipWebViewActivity target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webVip = null;
    target.backBtn = null;
    target.tvText = null;
    target.pbCash = null;
  }
}
