/*
 * Binds CustomerActivity's four view fields by id when constructed and nulls them again in unbind.
 * Each instance serves one activity, and unbind may be called only once.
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

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  public CustomerActivity_ViewBinding(CustomerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
    this.target = target;

    // The lookup fails with an exception if the id is absent or the view has another type; the
    // quoted field name is used in that message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.webCustomer = Utils.findRequiredViewAsType(source, R.id.webCustomer, "field 'webCustomer'", WebView.class);
    target.pbCash = Utils.findRequiredViewAsType(source, R.id.pbCash, "field 'pbCash'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CustomerActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvText = null;
    target.webCustomer = null;
    target.pbCash = null;
  }
}
