/*
 * Fills ZhangHaoViewActivity's four @BindView fields from the layout by id for ButterKnife.bind,
 * and clears them on unbind.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class ZhangHaoViewActivity_ViewBinding implements Unbinder {
  private ZhangHaoViewActivity target;

  public ZhangHaoViewActivity_ViewBinding(ZhangHaoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing or the view is of another type.
   */
  public ZhangHaoViewActivity_ViewBinding(ZhangHaoViewActivity target, View source) {
    this.target = target;

    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'deleteBtn'", ImageButton.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.BindingPhone = Utils.findRequiredViewAsType(source, R.id.BindingPhone, "field 'BindingPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhangHaoViewActivity target = this.target;
    // Dropping the target first makes a repeated unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteBtn = null;
    target.backBtn = null;
    target.tvText = null;
    target.BindingPhone = null;
  }
}
