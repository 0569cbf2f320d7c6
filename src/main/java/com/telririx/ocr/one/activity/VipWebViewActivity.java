/*
 * Hosts a payment web page for a VIP top-up and follows one order from launch to result. The page
 * URL and order id come from the starting intent. The web client hands WeChat and Alipay scheme
 * links to outside apps and marks the payment as started. After such a launch, pausing the
 * activity or reaching the pay-status URL opens a dialog asking whether payment finished.
 * Confirming queries the order state; the response arrives in onSuccess and goes through the
 * handler, which stores the new VIP data or shows a toast, then closes the screen.
 */
package com.telririx.ocr.one.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.bean.OrderStateBean;
import com.telririx.bklib.utils.SharedUtils;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.bklib.utils.UserContact;
import com.telririx.ocr.one.R;

import retrofit2.Response;

public class VipWebViewActivity extends BaseActivity {
    @BindView(R.id.payWeb)
    WebView webVip;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.tvTitle)
    TextView tvText;
    @BindView(R.id.pbCash)
    ProgressBar pbCash;
    /**
     * Intent extras read in initDatas: payWay is the URL shown in the web view and orderId is sent
     * with the order-state query.
     */
    private String payWay, payType, orderId;
    /**
     * Message.what tag that marks an order-state response for the handler.
     */
    private static final int OrderState = 20008;
    private Message msg;
    /**
     * Set true in onPause, and while it is true a WeChat pay link is swallowed without launching.
     * An Alipay link clears it first, and ResumeDatas clears it after a WeChat launch.
     */
    private boolean isPause = false;
    /**
     * Set when a WeChat pay link is seen. It makes onPause reload the stored WeChat pay URL, and
     * ResumeDatas clears it again.
     */
    private boolean isWxPay = false;
    /**
     * Set after an external pay app is launched and never reset in this class.
     */
    private boolean isPay = false;
    private boolean isAliPay = false;
    /**
     * Prefix matched in onPageFinished; a page under it opens the confirm dialog.
     */
    private String payStatusUrl = "http://pay.example/pages/paystatus/paystatus";
    private boolean isVip = false;
    private boolean isFromShopInfo = false;
    private OrderStateBean orderStateBean;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ibtnBack:
                finish();
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_payweb);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        payWay = intent.getStringExtra("payWay");
        payType = intent.getStringExtra("payType");
        orderId = intent.getStringExtra("orderId");
        // Only http and https URLs are loaded, so a null or other-scheme payWay loads nothing.
        if (isWebUrl(payWay)) {
            webVip.loadUrl(payWay);
        }
        setWebViewParams();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void setDatas() {
        tvText.setText("会员充值");
    }

    /**
     * Turns on scripting, DOM storage, caching and a wide viewport for the pay pages, then
     * installs the clients that drive the progress bar and intercept pay-app links.
     */
    private void setWebViewParams() {
        webVip.getSettings().setJavaScriptEnabled(true);
        webVip.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webVip.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        webVip.getSettings().setDatabaseEnabled(true);
        webVip.getSettings().setDomStorageEnabled(true);        // 开启 DOM storage API 功能
        webVip.getSettings().setUseWideViewPort(true);
        webVip.getSettings().setLoadWithOverviewMode(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            webVip.getSettings().setAllowFileAccess(true);
        }
        webVip.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVip.setWebViewClient(new WebViewClient() {
            // Each finished load hides the progress bar; a page whose URL starts with payStatusUrl
            // also opens the confirm dialog.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //跳转到H5支付成功的界面
                if (url.startsWith(payStatusUrl)){
                    setPayStatus();
                }
                pbCash.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbCash.setVisibility(View.VISIBLE);
            }

            // Older String overload, which the WebView uses before API 24; its pay-link handling
            // matches the request overload below.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("url====115======" + url);
                if (!StringUtils.isEmpty(url)) {
                    try {
                        if (url.startsWith("weixin://wap/pay?")) {//判断是否是微信支付
                            isWxPay = true;
                        }
                        if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://")) {//判断是否微信或支付宝支付
                            if (url.startsWith("alipays://")) {
                                isPause = false;
                            }
                            // A WeChat link that arrives while paused is swallowed instead of
                            // launching WeChat again. Alipay links always launch, because isPause
                            // was cleared just above.
                            if (!isPause) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                Jump(intent);
                                isPay = true;
                            }
                            if (url.startsWith("http://pay.example/pages/paystatus/paystatus")){
                                System.out.println("======223======");
                                if (!isVip){  //判断是否查询是否支付成功
                                    checkOrderStatus();
                                }
                            }
                            // Returning true stops the WebView from loading the app scheme itself,
                            // whether or not an intent was sent.
                            return true;
                        }
                    } catch (Exception unused) {
                    }
                }
                // Empty URLs, other schemes and any exception raised above all fall through to the
                // default handling.
                return super.shouldOverrideUrlLoading(view,url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                System.out.println("url====143======" + request.getUrl().toString());
                if (!StringUtils.isEmpty(request.getUrl().toString())) {
                    try {
                        if (request.getUrl().toString().startsWith("weixin://wap/pay?")) {//判断是否是微信支付
                            isWxPay = true;
                        }
                        if (request.getUrl().toString().startsWith("weixin://wap/pay?") || request.getUrl().toString().startsWith("alipays://")) {//判断是否微信或支付宝支付
                            if (request.getUrl().toString().startsWith("alipays://")) {
                                isPause = false;
                            }
                            if (!isPause) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(request.getUrl().toString()));
                                Jump(intent);
                                isPay = true;
                            }
                            return true;
                        } else if (request.getUrl().toString().startsWith("down://one") || request.getUrl().toString().startsWith("down://two")) {
                            System.out.println("=======283========");
                            return true;
                        }
                    } catch (Exception unused) {
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        webVip.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbCash.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Passes request code 0; the result returns through onSuccess, which tags it by body type, not
     * by this code.
     */
    private void checkOrderStatus(){ //查询订单状态
        sendParams(apiAskService.GetOrderState(orderId), 0);
    }
    
    /**
     * After a WeChat launch, coming back clears both flags so a later WeChat link can launch
     * again. Alipay state is not touched here, because Alipay links clear isPause themselves.
     */
    @Override
    public void ResumeDatas() {
        if (isWxPay) {
            isWxPay = false;
            isPause = false;
        }
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
    }

    /**
     * isPause is raised at the start of every pause, so WeChat links reached while away from the
     * screen are not launched.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Each pause after a WeChat link reloads the stored WeChat pay URL.
        if (isWxPay){
            webVip.loadUrl(SharedUtils.getWxPayUrl(VipWebViewActivity.this));
        }
        // Once any pay link was launched, each later pause posts the prompt 300 ms later, unless
        // the page is finishing.
        if (isPay && !isFinishing()) {
            handler.postDelayed(new Runnable(){
                public void run() {
                    setPayStatus();
                }
            }, 300);
        }
    }

    /**
     * The left button ("pay again") reloads the pay page through getPayUrl, and the right one
     * ("payment done") queries the order state. Nothing is shown while isAliPay is true.
     */
    private void setPayStatus(){ //弹窗确认支付是否完成
        if (!(isAliPay)){ //不是支付宝支付的结果，弹窗判断
            new XPopup.Builder(this).asConfirm("支付提醒", "确认支付是否已完成？", "重新支付", "支付已完成", new OnConfirmListener() {
                public void onConfirm() {
                    System.out.println("status====" + SharedUtils.getPayStatusUrl(VipWebViewActivity.this) + "?id=" + orderId);
                    checkOrderStatus();
                }
            }, new OnCancelListener(){
                @Override
                public void onCancel() {
                    getPayUrl();
                }
            }, false).show();
        }
    }

    /**
     * Reloads the original payWay page, with the same scheme check as initDatas.
     */
    private void getPayUrl(){ //跳到支付界面
        if (isWebUrl(payWay)) {
            webVip.loadUrl(payWay);
        }
    }

    /**
     * Each response is wrapped in a fresh Message and sent to the handler, so processing runs on
     * its looper. A body of any other type keeps what 0 and is ignored by the handler.
     */
    @Override
    public void onSuccess(Response response, int requestCode) {
        super.onSuccess(response, requestCode);
        msg = new Message();
        if (response.body() instanceof OrderStateBean) { //订单状态查询结果
            msg.what = OrderState;
        }

        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * Bound to the looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Status 0 means payment not completed. A non-zero status with VIP data updates the
            // shared user bean and saves it as JSON. A non-zero status without VIP data also shows
            // the not-completed toast.
            if (msg.what == OrderState) {  //订单状态查询结果
                orderStateBean = (OrderStateBean) msg.obj;
                if (orderStateBean != null){
                    if (orderStateBean.getData() != null){
                        if (orderStateBean.getData().getStatus() != 0 ){
                            if (orderStateBean.getData().getUserVip() != null) {
                                UserContact.userBean.setUserVip(orderStateBean.getData().getUserVip());
                                SharedUtils.setUserInfo(VipWebViewActivity.this, new Gson().toJson(UserContact.userBean));
                            }else {
                                ToastUtils.show(VipWebViewActivity.this, "支付未完成");
                            }
                        }else {
                            ToastUtils.show(VipWebViewActivity.this, "支付未完成");
                        }
                    }
                }
                // Every order-state message closes the screen, including one with a null bean or
                // null data, in which case no toast is shown.
                finish();
            }
        }

    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only the first press of Back closes the screen, without going back through the WebView's
     * page history. Held-key repeats and other keys get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0)) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

}
