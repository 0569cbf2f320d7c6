/*
 * Binds XlsxViewActivity's sheet list, spreadsheet web view and its container, footer, toolbar
 * buttons with their redo and undo icons, and scale label to layout views by id, and nulls them
 * again on unbind so the activity no longer holds those views.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.web.xlsx.XlsxWebView;
import com.telririx.ocr.one.web.xlsx.view.XlsxFooterView;

public class XlsxViewActivity_ViewBinding implements Unbinder {
  private XlsxViewActivity target;

  /**
   * Searches the whole window, starting from its decor view.
   */
  public XlsxViewActivity_ViewBinding(XlsxViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Keeps the target until unbind, then fills each field in turn.
   */
  public XlsxViewActivity_ViewBinding(XlsxViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field string
    // only appears in that error message.
    target.recyclerSheets = Utils.findRequiredViewAsType(source, R.id.recyclerSheets, "field 'recyclerSheets'", RecyclerView.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layoutWeb, "field 'layoutWeb'", LinearLayout.class);
    target.xlsxFooter = Utils.findRequiredViewAsType(source, R.id.xlsxFooter, "field 'xlsxFooter'", XlsxFooterView.class);
    // The web view field must be declared as XlsxWebView or a supertype of it, because the lookup
    // casts to that class.
    target.webXlsx = Utils.findRequiredViewAsType(source, R.id.webXlsx, "field 'webXlsx'", XlsxWebView.class);
    target.rlSave = Utils.findRequiredViewAsType(source, R.id.rlSave, "field 'rlSave'", RelativeLayout.class);
    target.rlAddSheet = Utils.findRequiredViewAsType(source, R.id.rlAddSheet, "field 'rlAddSheet'", RelativeLayout.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rlClose, "field 'rlClose'", RelativeLayout.class);
    target.rlRedo = Utils.findRequiredViewAsType(source, R.id.rlRedo, "field 'rlRedo'", RelativeLayout.class);
    target.rlUndo = Utils.findRequiredViewAsType(source, R.id.rlUndo, "field 'rlUndo'", RelativeLayout.class);
    target.ivRedo = Utils.findRequiredViewAsType(source, R.id.ivRedo, "field 'ivRedo'", ImageView.class);
    target.ivUndo = Utils.findRequiredViewAsType(source, R.id.ivUndo, "field 'ivUndo'", ImageView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tvScale, "field 'tvScale'", TextView.class);
  }

  @Override
  public void unbind() {
    XlsxViewActivity target = this.target;
    // Guards against a second unbind; the target is dropped first, then each of the twelve fields
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSheets = null;
    target.layoutWeb = null;
    target.xlsxFooter = null;
    target.webXlsx = null;
    target.rlSave = null;
    target.rlAddSheet = null;
    target.rlClose = null;
    target.rlRedo = null;
    target.rlUndo = null;
    target.ivRedo = null;
    target.ivUndo = null;
    target.tvScale = null;
  }
}
