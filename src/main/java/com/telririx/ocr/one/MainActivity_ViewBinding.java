/*
 * Looks up each MainActivity view field by resource id inside a source view and assigns it, then
 * clears all of them on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, so it can only find views after the activity's content view has been set. unbind
 * may be called once: the first call nulls target, and a second call fails on that null.
 */
package com.telririx.ocr.one;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the window's root, so an id anywhere in the inflated layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's helper throws if the id is absent from source or the
    // view is not of the given class, and it puts the quoted field name in the error.
    target.bannerStrategy = Utils.findRequiredViewAsType(source, R.id.bannerStrategy, "field 'bannerStrategy'", Banner.class);
    target.personalBtn = Utils.findRequiredViewAsType(source, R.id.personalBtn, "field 'personalBtn'", ImageView.class);
    target.VipBtn = Utils.findRequiredViewAsType(source, R.id.VipBtn, "field 'VipBtn'", ImageView.class);
    target.wordOcr = Utils.findRequiredViewAsType(source, R.id.wordOcr, "field 'wordOcr'", LinearLayout.class);
    // Field names and ids differ here, for example excelocr is read from R.id.excel_ocr, so
    // renaming a layout id means changing this line too.
    target.excelocr = Utils.findRequiredViewAsType(source, R.id.excel_ocr, "field 'excelocr'", RelativeLayout.class);
    target.idocr = Utils.findRequiredViewAsType(source, R.id.id_ocr, "field 'idocr'", RelativeLayout.class);
    target.sfzbtn = Utils.findRequiredViewAsType(source, R.id.sfz_btn, "field 'sfzbtn'", TextView.class);
    target.yhkbtn = Utils.findRequiredViewAsType(source, R.id.yhk_btn, "field 'yhkbtn'", TextView.class);
    target.yyzzbtn = Utils.findRequiredViewAsType(source, R.id.yyzz_btn, "field 'yyzzbtn'", TextView.class);
    target.tyfpbtn = Utils.findRequiredViewAsType(source, R.id.tyfp_btn, "field 'tyfpbtn'", TextView.class);
    target.jszbtn = Utils.findRequiredViewAsType(source, R.id.jsz_btn, "field 'jszbtn'", TextView.class);
    target.xszbtn = Utils.findRequiredViewAsType(source, R.id.xsz_btn, "field 'xszbtn'", TextView.class);
    target.checkHistory = Utils.findRequiredViewAsType(source, R.id.checkHistory, "field 'checkHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // This guard is reached on a second call, because the next line clears target during the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the activity's views be collected even if this binder
    // object is still referenced.
    target.bannerStrategy = null;
    target.personalBtn = null;
    target.VipBtn = null;
    target.wordOcr = null;
    target.excelocr = null;
    target.idocr = null;
    target.sfzbtn = null;
    target.yhkbtn = null;
    target.yyzzbtn = null;
    target.tyfpbtn = null;
    target.jszbtn = null;
    target.xszbtn = null;
    target.checkHistory = null;
  }
}
