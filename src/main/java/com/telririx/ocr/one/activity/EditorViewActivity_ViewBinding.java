/*
 * Connects EditorViewActivity's bound fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root. Utils.findRequiredViewAsType
 * throws if an id is missing or has the wrong type. unbind nulls target first, so a second call
 * throws IllegalStateException, and then it nulls every field.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.doc.DocWebView;

public class EditorViewActivity_ViewBinding implements Unbinder {
  private EditorViewActivity target;

  public EditorViewActivity_ViewBinding(EditorViewActivity target) {
    // The window must already hold the activity's layout, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditorViewActivity_ViewBinding(EditorViewActivity target, View source) {
    this.target = target;

    target.webDoc = Utils.findRequiredViewAsType(source, R.id.webDoc, "field 'webDoc'", DocWebView.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'navTitle'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'shareBtn'", ImageButton.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'copyBtn'", TextView.class);
    target.createBtn = Utils.findRequiredViewAsType(source, R.id.createBtn, "field 'createBtn'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.edit_footer, "field 'footer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditorViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webDoc = null;
    target.navTitle = null;
    target.backBtn = null;
    target.shareBtn = null;
    target.copyBtn = null;
    target.createBtn = null;
    target.footer = null;
  }
}
