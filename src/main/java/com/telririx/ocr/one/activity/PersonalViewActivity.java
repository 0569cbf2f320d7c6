/*
 * Shows the signed-in user's profile and routes the personal-centre entries either to other
 * screens or to two server calls. On each ResumeDatas the profile is redrawn from the static
 * UserContact.userBean, and the screen closes if no user is held. Log out is sent at once with
 * load 1; the btnZhuXiao call goes out with load 2 only after the confirm dialog is accepted. Both
 * replies pass from onSuccess to the handler. On success the handler empties the user, the token
 * and the saved user info, then finishes.
 */
package com.telririx.ocr.one.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.UserBean;
import com.telririx.bklib.bean.WithdrawBean;
import com.telririx.bklib.utils.DateUtils;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UrlUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.bklib.utils.UserUtils;
import com.telririx.ocr.one.R;

import retrofit2.Response;

/**
 * Personal centre: the user's avatar, nickname and VIP state, the account, VIP, feedback and
 * agreement entries, log out and account deletion.
 */
public class PersonalViewActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in initViews and stay null until that call.
     */
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvVipState)
    TextView tvVipState;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvVip)
    TextView tvVip;
    @BindView(R.id.tvFeedback)
    TextView tvFeedback;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.tvPrivacy)
    TextView tvPrivacy;
    @BindView(R.id.tvChild)
    TextView tvChild;
    @BindView(R.id.btnSignOut)
    Button btnSignOut;
    @BindView(R.id.btnZhuXiao)
    Button btnZhuXiao;

    /**
     * Log out (load 1) and account deletion (load 2) both answer a WithdrawBean; stateCode 0
     * clears the user everywhere it is kept.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.what carries the load number, but both calls share this path, so a reply is
            // treated the same whichever action sent it.
            WithdrawBean bean = (WithdrawBean) msg.obj;
            // A null body or any non-zero stateCode is a failure: the server's msg is shown when
            // present, otherwise a generic text, and nothing is cleared.
            if (bean == null || bean.getStateCode() != 0) {
                ToastUtils.show(PersonalViewActivity.this, bean == null || StringUtils.isEmpty(bean.getMsg()) ? "操作失败" : bean.getMsg());
                return;
            }
            UserContact.userBean = null;
            UserUtils.token = null;
            SharedUtils.setUserInfo(PersonalViewActivity.this, "");
            finish();
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    public void initViews() {
        // Fills the @BindView fields; any code that reads them must run after this.
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void setDatas() {
        tvText.setText("个人中心");
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
        tvVip.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        tvChild.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
        btnZhuXiao.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {
        super.ResumeDatas();
        UserBean user = UserContact.userBean;
        // With no user held the screen closes instead of showing empty fields.
        if (user == null) {
            finish();
            return;
        }
        // The avatar is loaded only for a non-empty URL; otherwise the layout's own image stays.
        if (user.getUserAvatar() != null && !StringUtils.isEmpty(user.getUserAvatar().getImgUrl())) {
            Glide.with(this).load(user.getUserAvatar().getImgUrl()).into(ivAvatar);
        }
        tvNickname.setText(user.getNickname());
        // A missing VIP record gives an end time of 0, which takes the no-membership branch
        // whenever the current time is positive.
        long end = user.getUserVip() == null ? 0 : user.getUserVip().getVipEndTime();
        // end is multiplied by 1000 before formatting, so an end of 86400 reaches stampToDate as
        // 86400000.
        tvVipState.setText(end > DateUtils.getCurrentTime(true)
                ? "会员到期：" + DateUtils.stampToDate(DateUtils.dayDateFormat, end * 1000) : "未开通会员");
    }

    @Override
    public void onClick(View v) {
        // Every listener set in setListener lands here; any other id is ignored.
        switch (v.getId()) {
            case R.id.ibtnBack:
                finish();
                break;
            case R.id.tvAccount:
                Jump(ZhangHaoViewActivity.class);
                break;
            case R.id.tvVip:
                Jump(VipViewActivity.class);
                break;
            case R.id.tvFeedback:
                Jump(JianYiViewActivity.class);
                break;
            case R.id.tvProtocol:
                Jump(UserAgreeMentActivity.newIntent(this, UrlUtils.protocolUrl, "服务协议"));
                break;
            case R.id.tvPrivacy:
                Jump(UserAgreeMentActivity.newIntent(this, UrlUtils.privacyUrl, "隐私政策"));
                break;
            case R.id.tvChild:
                Jump(UserAgreeMentActivity.newIntent(this, UrlUtils.childUrl, "未成年人隐私保护政策"));
                break;
            case R.id.btnSignOut:
                // Sent without confirmation; the reply comes back to the handler with load 1.
                sendParams(apiAskService.UserSignOut(), 1);
                break;
            case R.id.btnZhuXiao:
                // The deletion request is sent only from onConfirm; cancelling closes the dialog
                // without any request.
                new XPopup.Builder(this).asConfirm("注销提醒", "注销后账号信息将无法恢复，确定注销吗?", "取消", "确定",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                sendParams(apiAskService.UserZhuXiao(), 2);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }, false).show();
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int load) {
        super.onSuccess(response, load);
        // Posts the body with the load number as what; a null body is reported by the handler as a
        // failure.
        handler.sendMessage(handler.obtainMessage(load, response.body()));
    }

    @Override
    public void onFailure(String t, int load) {
        super.onFailure(t, load);
        // A failed request, whether log out or deletion, shows the same network message and leaves
        // the user data in place.
        ToastUtils.show(this, "操作失败，请检查网络");
    }
}
