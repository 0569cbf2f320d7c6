/*
 * Binds JianYiViewActivity's six annotated fields to views found by id in a root view, defaulting
 * to the window's decor view. Each lookup is required and type-checked, so a missing id or a
 * mismatched class fails while binding instead of causing a null field later. unbind clears all
 * six fields and then the target, after which another unbind call throws.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class JianYiViewActivity_ViewBinding implements Unbinder {
  private JianYiViewActivity target;

  @UiThread
  public JianYiViewActivity_ViewBinding(JianYiViewActivity target) {
    // This delegates to the two-argument constructor, using the activity's whole window as the
    // search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JianYiViewActivity_ViewBinding(JianYiViewActivity target, View source) {
    this.target = target;

    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'deleteBtn'", ImageButton.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JianYiViewActivity target = this.target;
    // This guard makes unbind single-use. The fields are nulled only after target has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteBtn = null;
    target.backBtn = null;
    target.tvText = null;
    target.etContact = null;
    target.etContent = null;
    target.btnSubmit = null;
  }
}
