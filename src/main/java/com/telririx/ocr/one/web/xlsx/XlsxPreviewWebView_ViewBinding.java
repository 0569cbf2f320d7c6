/*
 * Binds the six @BindView fields of XlsxPreviewWebView to views found by id under a root view, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, so a missing id or a view
 * of another type fails during binding rather than later. The field named deleteBtn is bound to
 * the tvRightBtn view.
 */
package com.telririx.ocr.one.web.xlsx;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class XlsxPreviewWebView_ViewBinding implements Unbinder {
  private XlsxPreviewWebView target;

  public XlsxPreviewWebView_ViewBinding(XlsxPreviewWebView target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XlsxPreviewWebView_ViewBinding(XlsxPreviewWebView target, View source) {
    this.target = target;

    target.webXlsx = Utils.findRequiredViewAsType(source, R.id.webXlsx, "field 'webXlsx'", XlsxWebView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tvScale, "field 'tvScale'", TextView.class);
    target.recyclerSheets = Utils.findRequiredViewAsType(source, R.id.recyclerSheets, "field 'recyclerSheets'", RecyclerView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'deleteBtn'", ImageButton.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    XlsxPreviewWebView target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these bound view fields are nulled; other activity state is left untouched.
    target.webXlsx = null;
    target.tvScale = null;
    target.recyclerSheets = null;
    target.deleteBtn = null;
    target.backBtn = null;
    target.tvText = null;
  }
}
