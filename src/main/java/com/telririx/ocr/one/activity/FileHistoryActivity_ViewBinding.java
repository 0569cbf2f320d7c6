/*
 * Binds FileHistoryActivity's five annotated fields to views found by id in a root view, which is
 * the window's decor view when only the activity is given. Each lookup is required and checked
 * against the expected type, so a missing id or a wrong view class fails while binding. unbind
 * nulls the same fields and detaches the activity.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;
import com.telririx.ocr.one.view.EmptyView;

public class FileHistoryActivity_ViewBinding implements Unbinder {
  private FileHistoryActivity target;

  @UiThread
  public FileHistoryActivity_ViewBinding(FileHistoryActivity target) {
    // The decor view is the root of the activity's whole window, so every id set by setContentView
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileHistoryActivity_ViewBinding(FileHistoryActivity target, View source) {
    this.target = target;

    target.myOrder_rv = Utils.findRequiredViewAsType(source, R.id.myOrder_rv, "field 'myOrder_rv'", RecyclerView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.tvRightBtn, "field 'deleteBtn'", ImageButton.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileHistoryActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myOrder_rv = null;
    target.deleteBtn = null;
    target.backBtn = null;
    target.tvTitle = null;
    target.emptyView = null;
  }
}
