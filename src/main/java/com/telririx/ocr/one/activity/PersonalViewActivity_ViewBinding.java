/*
 * Connects the thirteen views of the personal-centre layout to the activity's fields and releases
 * them on unbind. The single-argument constructor looks them up under the activity window's decor
 * view, so the content view must already be set. The two-argument form accepts any root. Each
 * lookup throws if its id is missing or the view is of another type, and the message names the
 * field.
 */
package com.telririx.ocr.one.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telririx.ocr.one.R;

public class PersonalViewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as released.
   */
  private PersonalViewActivity target;

  public PersonalViewActivity_ViewBinding(PersonalViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalViewActivity_ViewBinding(PersonalViewActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView annotations in the activity; changing one side alone
    // fails at bind time.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.ibtnBack, "field 'backBtn'", ImageButton.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvText'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvVipState = Utils.findRequiredViewAsType(source, R.id.tvVipState, "field 'tvVipState'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tvVip, "field 'tvVip'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tvProtocol, "field 'tvProtocol'", TextView.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
    target.tvChild = Utils.findRequiredViewAsType(source, R.id.tvChild, "field 'tvChild'", TextView.class);
    target.btnSignOut = Utils.findRequiredViewAsType(source, R.id.btnSignOut, "field 'btnSignOut'", Button.class);
    target.btnZhuXiao = Utils.findRequiredViewAsType(source, R.id.btnZhuXiao, "field 'btnZhuXiao'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalViewActivity target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.backBtn = null;
    target.tvText = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvVipState = null;
    target.tvAccount = null;
    target.tvVip = null;
    target.tvFeedback = null;
    target.tvProtocol = null;
    target.tvPrivacy = null;
    target.tvChild = null;
    target.btnSignOut = null;
    target.btnZhuXiao = null;
  }
}
