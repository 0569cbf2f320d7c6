/*
 * Bottom popup that asks the user to accept the service agreement and privacy policy before using
 * the app. When the popup content is initialised, it binds the views, attaches click handlers and
 * fills in the text, in that order, because each later step uses the views bound by the first. The
 * intro text holds three coloured, clickable ranges that forward to the listener's onSeeAgreement,
 * onSeePolicies and onChild. The two buttons forward to onAgreeNo and onAgreeYes, and only the yes
 * button closes the popup.
 */
package com.telririx.ocr.one.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.telririx.ocr.one.R;

public class AgreementView extends BottomPopupView implements View.OnClickListener {

    /**
     * This one listener receives every button and link event. The buttons ignore taps while it is
     * null, but the link spans call it with no null check.
     */
    private OnAgreeListener onAgreeListener;

    public void setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
    }

    private TextView tvAgreeNo;
    private TextView tvAgreeYes;

    private TextView tvFtitle;
    private TextView tvDetail;
    private TextView tvDetailNum;

    public AgreementView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        // Runs the library's own popup setup before the views are looked up and filled.
        super.initPopupContent();
        assignViews();
        setListener();
        setTextData();
    }

    private void setListener(){
        tvAgreeYes.setOnClickListener(this);
        tvAgreeNo.setOnClickListener(this);
    }

    @SuppressLint("CutPasteId")
    private void assignViews(){
        tvFtitle = findViewById(R.id.tvFtitle);
        tvAgreeYes = findViewById(R.id.tvAgreeYes);
        tvAgreeNo = findViewById(R.id.tvAgreeNo);
        tvDetail = findViewById(R.id.tvDetail);
        tvDetailNum = findViewById(R.id.tvDetailNum);
    }

    private void setTextData(){
        String appName = getContext().getString(R.string.app_name);
        tvFtitle.setText("感谢您信任并使用"+appName);
        // The fallback name only reaches the intro text, because the title above has already been
        // set with the value read from resources.
        if(TextUtils.isEmpty(appName)){
            appName = "本软件";
        }

        String introText = "我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们的产品前，请您仔细阅读《服务协议》与《隐私政策》的各项内容，并确认完全了解我们对您的个人信息收集处理规则，以及第三方SDK使用目的、方式、范围。如您是未满18周岁的未成年人，请您在监护人陪同下共同阅读《"+appName+"未成年人隐私保护政策》。在使用我们的产品，个人信息保护前，特向您说明如下：";
        SpannableString spannableString = new SpannableString(introText);

        ClickableSpan clickableSpanAgreement = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onAgreeListener.onSeeAgreement();
            }
        };
        // The offsets are character indices into introText, with the end excluded. They depend on
        // the fixed wording before the app name, so any change to that wording means recounting
        // them.
        spannableString.setSpan(clickableSpanAgreement,49,55,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7358")),49,55,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpanPolicies = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onAgreeListener.onSeePolicies();
            }
        };
        spannableString.setSpan(clickableSpanPolicies,56,62,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7358")),56,62,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpanChild = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onAgreeListener.onChild();
            }
        };
        // The range starts before the inserted app name, so its end moves by the name's length.
        // With a 4-character name the span covers 138 to 154.
        spannableString.setSpan(clickableSpanChild,138,150+appName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7358")),138,150+appName.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        String dataUseText = "1.为了向您提供更好的文档使用体验，我们使用腾讯Bugly SDK，收集您的手机设备信息（包含IMEI、MAC地址、系统版本、型号、Android ID），获取运行中进程信息，Crash环境（Crash信息及线程堆栈、ROM/RAM/SD卡容量、网络/语言等状态） 用于统计分析产品使用过程中的问题与安全风险，优化产品。\n2.在您识别文字时，我们会申请您的系统相册/相机权限，用于选择相册或拍照扫描，进行文字识别。\n3.在您分享文档时，我们会获取您的软件安装列表，以实现分享文档到其他应用的服务。\n4.在您导出文档时，我们会使用FileDownloader SDK获取运行中进程信息，判断当前所属进程名，以保障导出文档完整性。\n5.在您注册或登录账号时，我们会获取到您的头像、昵称、unionid、及绑定手机信息（第三方快捷登录同此），用于完善用户信息。";

        tvDetail.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it the ranges
        // are coloured but never fire.
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());

        tvDetailNum.setText(dataUseText);
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing and the popup stays open.
        if(onAgreeListener==null){
            return;
        }
        switch (v.getId()){
            case R.id.tvAgreeNo:
                // Declining leaves the popup showing, and the listener decides what happens next.
                onAgreeListener.onAgreeNo();
                break;
            case R.id.tvAgreeYes:
                onAgreeListener.onAgreeYes();
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.agreementview;
    }

    public interface OnAgreeListener{
        void onAgreeYes();
        void onAgreeNo();
        void onSeeAgreement();
        void onSeePolicies();
        void onChild();
    }
}
