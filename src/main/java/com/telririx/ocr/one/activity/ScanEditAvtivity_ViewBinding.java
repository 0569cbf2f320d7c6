/*
 * Binds the scan-edit screen's back button, title, page banner, retake and recognise buttons to
 * the activity's fields, and nulls them on unbind. When only the activity is given, the lookup
 * searches its window decor view. A missing id or a wrong view type throws at bind time.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;
import com.youth.banner.Banner;

public class ScanEditAvtivity_ViewBinding implements Unbinder {
  private ScanEditAvtivity target;

  public ScanEditAvtivity_ViewBinding(ScanEditAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanEditAvtivity_ViewBinding(ScanEditAvtivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    // Banner is a library view type, so the layout must declare that class for this id.
    target.scanBanner = Utils.findRequiredViewAsType(source, R.id.scanBanner, "field 'scanBanner'", Banner.class);
    target.btnRetake = Utils.findRequiredViewAsType(source, R.id.btnRetake, "field 'btnRetake'", Button.class);
    target.btnRecognise = Utils.findRequiredViewAsType(source, R.id.btnRecognise, "field 'btnRecognise'", Button.class);
  }

  @Override
  public void unbind() {
    ScanEditAvtivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.tvText = null;
    target.scanBanner = null;
    target.btnRetake = null;
    target.btnRecognise = null;
  }
}
