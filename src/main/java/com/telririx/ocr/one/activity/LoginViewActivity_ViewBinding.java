/*
 * Binds the login screen's back button, title text and login button to the activity's fields and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. Each lookup throws if its id is missing or the view has another type.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class LoginViewActivity_ViewBinding implements Unbinder {
  private LoginViewActivity target;

  public LoginViewActivity_ViewBinding(LoginViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginViewActivity_ViewBinding(LoginViewActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.btnWxLogin = Utils.findRequiredViewAsType(source, R.id.btnWxLogin, "field 'btnWxLogin'", Button.class);
  }

  @Override
  public void unbind() {
    LoginViewActivity target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvText = null;
    target.btnWxLogin = null;
  }
}
