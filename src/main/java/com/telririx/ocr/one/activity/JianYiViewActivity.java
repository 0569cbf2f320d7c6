/*
 * Feedback form: the user must fill in a contact and a message before submitting. Submit builds a
 * params map and passes apiAskService.feedback to the inherited sendParams with request code 1.
 * onSuccess wraps the response body in a Message and posts it to the handler. The handler shows
 * the server's message and closes the screen only when stateCode is 0.
 */
package com.telririx.ocr.one.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.CommonBean;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.R;

import java.util.HashMap;

import retrofit2.Response;

public class JianYiViewActivity extends BaseActivity {

    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvRightBtn)
    ImageButton deleteBtn;
    @BindView(R.id.etContact)
    EditText etContact;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvTitle)
    TextView tvText;
    private Message msg;

    private CommonBean commonBean;

    /**
     * The handler is created on the looper of the thread that constructs the activity, the main
     * thread, so the toast and finish run there even if onSuccess is called elsewhere.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only what == 1 is handled. A body that is not a CommonBean leaves what at 0, so it
            // is ignored.
            if (msg.what == 1) {
                commonBean = (CommonBean) msg.obj;
                if (commonBean != null) {
                    ToastUtils.show(JianYiViewActivity.this, commonBean.getMsg());
                    // A non-zero stateCode keeps the form open with its text, so the user can
                    // submit again.
                    if (commonBean.getStateCode() == 0) {
                        finish();
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The contact is checked first, so with both fields empty only the contact prompt
                // is shown.
                if (StringUtils.isEmpty(etContact.getText().toString())) {
                    ToastUtils.show(this, "请输入微信|QQ");
                    return;
                }
                if (StringUtils.isEmpty(etContent.getText().toString())) {
                    ToastUtils.show(this, "请输入反馈内容");
                    return;
                }
                params = new HashMap<>();
                params.put("contactUs", etContact.getText().toString());
                params.put("description", etContent.getText().toString());
                // The request code 1 is passed along, but onSuccess does not check its load
                // argument.
                sendParams(apiAskService.feedback(params), 1);
                break;
            case R.id.ibtnBack:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_jianyi);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        // INVISIBLE hides the title-bar button but keeps its space in the layout.
        deleteBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        tvText.setText("意见反馈");
    }

    @Override
    public void setListener() {
        btnSubmit.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Response response, int load) {
        super.onSuccess(response, load);
        // A new Message is created for each response because a Message cannot be sent twice.
        msg = new Message();
        if (response.body() instanceof CommonBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
