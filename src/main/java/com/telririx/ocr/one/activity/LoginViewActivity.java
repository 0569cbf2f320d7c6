/*
 * Signs the user in through WeChat in three steps that meet in shared static fields. A tap sends
 * the auth request only once the user has agreed in the popup. On the next resume, ResumeDatas
 * takes the code, clears it and posts it to the login call. The reply goes from onSuccess through
 * the handler, which stores the user, the token and the saved JSON. It then closes the screen,
 * opening phone binding first when the user has no mobile.
 */
package com.telririx.ocr.one.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.UserBean;
import com.telririx.bklib.bean.UserLoginBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UrlUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.bklib.utils.UserUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.view.UserAgreeView;
import com.telririx.ocr.one.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * WeChat sign-in: the first tap asks for the user agreement, then WeChat answers through
 * WXEntryActivity, and the code it leaves in UserContact is exchanged for the user on resume.
 */
public class LoginViewActivity extends BaseActivity {

    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;
    @BindView(R.id.btnWxLogin)
    Button btnWxLogin;
    /**
     * Kept only in this instance, so a recreated screen asks for agreement again.
     */
    private boolean agreed = false;

    /**
     * Handles the login reply on the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Dismissed first, so both the failure and the success path close the dialog opened in
            // ResumeDatas.
            disMissTitleLoading();
            UserLoginBean bean = (UserLoginBean) msg.obj;
            // A null body, a nonzero stateCode or a missing user counts as failure; the server msg
            // is shown when present, otherwise a fixed text.
            if (bean == null || bean.getStateCode() != 0 || bean.getData() == null) {
                ToastUtils.show(LoginViewActivity.this, bean == null || StringUtils.isEmpty(bean.getMsg()) ? "登录失败" : bean.getMsg());
                return;
            }
            UserBean user = bean.getData();
            UserContact.userBean = user;
            // Later requests from any BaseActivity pick this token up through the interceptor.
            UserUtils.token = user.getToken();
            SharedUtils.setUserInfo(LoginViewActivity.this, new Gson().toJson(user));
            if (user.getUserBinding() == null || StringUtils.isEmpty(user.getUserBinding().getMobile())) {
                // A user with no bound mobile gets BindingInfoActivity with skip set; finish runs
                // on every successful path.
                Jump(new Intent(LoginViewActivity.this, BindingInfoActivity.class).putExtra("skip", true));
            }
            finish();
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        // Binds the @BindView fields, which setDatas and setListener use later in onCreate's
        // order.
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void setDatas() {
        tvText.setText("登录");
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
        btnWxLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnBack) {
            finish();
        } else if (v.getId() == R.id.btnWxLogin) {
            if (agreed) {
                wxLogin();
            } else {
                showAgree();
            }
        }
    }

    private void showAgree() {
        // Final so that the listener callbacks can dismiss this same view.
        final UserAgreeView agreeView = new UserAgreeView(this);
        agreeView.setOnUserAgreeListener(new UserAgreeView.OnUserAgreeListener() {
            @Override
            public void onAgreeNo() {
                agreeView.dismiss();
            }

            @Override
            public void onAgree() {
                agreeView.dismiss();
                // Set before wxLogin so that later taps skip the popup.
                agreed = true;
                wxLogin();
            }

            @Override
            public void onPrivacy() {
                Jump(UserAgreeMentActivity.newIntent(LoginViewActivity.this, UrlUtils.privacyUrl, "隐私政策"));
            }

            @Override
            public void onProtocol() {
                Jump(UserAgreeMentActivity.newIntent(LoginViewActivity.this, UrlUtils.protocolUrl, "服务协议"));
            }
        });
        new XPopup.Builder(this).asCustom(agreeView).show();
    }

    private void wxLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXEntryActivity.APP_ID, true);
        api.registerApp(WXEntryActivity.APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ocr_one_login";
        // Clearing both stops a code or error left from an earlier attempt from being acted on at
        // the next resume.
        UserContact.wxCode = null;
        UserContact.wxErrCode = 0;
        // When sendReq returns false, for example because WeChat is not installed, a toast tells
        // the user.
        if (!api.sendReq(req)) {
            ToastUtils.show(this, "请先安装微信");
        }
    }

    @Override
    public void ResumeDatas() {
        super.ResumeDatas();
        // Runs on every resume, including the first one after onCreate, and picks up the code once
        // control comes back from WeChat.
        String code = UserContact.wxCode;
        if (!StringUtils.isEmpty(code)) {
            // Cleared before sending, so a later resume cannot post the same code twice.
            UserContact.wxCode = null;
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            map.put("type", UserContact.WX);
            showLoadingTitle("登录中...");
            // The load value 0 comes back to onSuccess and becomes the handler message's what.
            sendParams(apiAskService.userLogin("ocr_one", map), 0);
        } else if (UserContact.wxErrCode != 0) {
            UserContact.wxErrCode = 0;
            ToastUtils.show(this, "微信授权失败，未登录");
        }
    }

    @Override
    public void onSuccess(Response response, int load) {
        super.onSuccess(response, load);
        // Passes response.body() to the handler's looper, where it is cast to UserLoginBean.
        handler.sendMessage(handler.obtainMessage(load, response.body()));
    }

    @Override
    public void onFailure(String t, int load) {
        super.onFailure(t, load);
        // On a request failure, the loading dialog is closed here directly, because the handler is
        // not involved.
        disMissTitleLoading();
        ToastUtils.show(this, "登录失败，请检查网络");
    }
}
