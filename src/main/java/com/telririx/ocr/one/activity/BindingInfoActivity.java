/*
 * Lets a logged-in user bind a mobile number. The bind button validates the typed number and sends
 * it through apiAskService, and the reply comes back through onSuccess. onSuccess wraps the
 * response body in a Message for the handler. When stateCode is 0, the handler copies the returned
 * mobile into the shared UserContact.userBean, saves that bean as JSON through SharedUtils, and
 * closes the screen. A boolean "skip" intent extra decides whether the right-hand title button is
 * shown as a skip action, and both it and the back button simply finish.
 */
package com.telririx.ocr.one.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.UserBindingInfoBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.bklib.utils.ValidateUtils;
import com.telririx.bklib.view.ClearEditText;
import com.telririx.ocr.one.R;

import retrofit2.Response;

public class BindingInfoActivity extends BaseActivity {

    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvRightBtn)
    TextView deleteBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;
    @BindView(R.id.etMobile)
    ClearEditText etMobile;
    @BindView(R.id.btnBinding)
    Button btnBinding;

    /**
     * Set from the "skip" intent extra in initDatas, false when the extra is absent.
     */
    private boolean skip;//判断跳过
    private String mobile;


    private Message msg;
    private UserBindingInfoBean userBindingInfoBean;
    /**
     * Tied to the looper of the thread that constructs the activity, so handleMessage runs there
     * and can call finish.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only what 1 reaches this case, and onSuccess sets it only when the body is a
                    // UserBindingInfoBean, so the cast holds. Any other body keeps what 0 and
                    // falls to default.
                    userBindingInfoBean = (UserBindingInfoBean) msg.obj;
                    // A null body or a non-zero stateCode leaves the screen open, and this handler
                    // does nothing else.
                    if (userBindingInfoBean != null && userBindingInfoBean.getStateCode() == 0) {
                        if (userBindingInfoBean.getData() != null && UserContact.userBean != null) {
                            UserContact.userBean.getUserBinding().setMobile(userBindingInfoBean.getData().getMobile());
                            // The whole user bean is re-saved so the stored copy matches the
                            // in-memory one after its mobile changes.
                            SharedUtils.setUserInfo(BindingInfoActivity.this, new Gson().toJson(UserContact.userBean));
                        }
                        // Reached whenever stateCode is 0, even if data or the logged-in user is
                        // null and nothing was saved.
                        finish();
                    }
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bind);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
        skip = getIntent().getBooleanExtra("skip", false);
        if (skip) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setText("跳过");
        } else {
            // INVISIBLE keeps the button's space in the title bar while hiding it.
            deleteBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setDatas() {
        tvText.setText("绑定手机");
    }

    @Override
    public void setListener() {
        // The activity itself is the listener for all three views, so every click is routed
        // through onClick.
        deleteBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        btnBinding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip and back behave the same way: the screen closes without binding.
            case R.id.tvRightBtn:
            case R.id.ibtnBack:
                finish();
                break;
            case R.id.btnBinding:
                // Checked before reading the input, so no request is sent without a logged-in
                // user.
                if (UserContact.userBean == null) {
                    ToastUtils.show(BindingInfoActivity.this, "请先登录");
                    return;
                }
                String mobile = etMobile.getText().toString();
                // Empty input and a malformed number get different toasts. Only a number that
                // passes ValidateUtils.isMobile is sent.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.show(BindingInfoActivity.this, "请输入手机号");
                } else if (!ValidateUtils.isMobile(mobile)) {
                    ToastUtils.show(BindingInfoActivity.this, "手机号格式错误");
                } else {
                    // Tags the request with id 1. onSuccess ignores that id and decides by the
                    // body's type instead.
                    sendParams(apiAskService.userBinding(mobile), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int id) {
        super.onSuccess(response, id);
        // A fresh Message is built for each response, since a Message must not be sent again while
        // it is still queued.
        msg = new Message();
        if (response.body() instanceof UserBindingInfoBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

}
