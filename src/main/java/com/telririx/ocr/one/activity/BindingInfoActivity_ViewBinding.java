/*
 * Assigns BindingInfoActivity's five view fields by resource id from a source view, which by
 * default is the window's decor view, and nulls them again on unbind. A second unbind throws,
 * because the first one clears target.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.bklib.view.ClearEditText;
import com.telririx.ocr.one.R;

public class BindingInfoActivity_ViewBinding implements Unbinder {
  private BindingInfoActivity target;

  public BindingInfoActivity_ViewBinding(BindingInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingInfoActivity_ViewBinding(BindingInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong class. deleteBtn comes from R.id.tvRightBtn, the same id onClick treats as the skip
    // button.
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'deleteBtn'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", ClearEditText.class);
    target.btnBinding = Utils.findRequiredViewAsType(source, R.id.btnBinding, "field 'btnBinding'", Button.class);
  }

  @Override
  public void unbind() {
    BindingInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be freed even while this binder object
    // is still referenced.
    target.deleteBtn = null;
    target.backBtn = null;
    target.tvText = null;
    target.etMobile = null;
    target.btnBinding = null;
  }
}
