package com.telririx.ocr.one.activity;

import android.graphics.Bitmap;
import android.os.Build;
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

import com.telririx.bklib.activity.BaseActivity;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.R;
import com.telririx.ocr.one.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CustomerActivity extends BaseActivity {

    @BindView(R.id.ibtnBack) ImageButton backBtn;
    @BindView(R.id.tvTitle) TextView tvText;
    @BindView(R.id.webCustomer) WebView webCustomer;
    @BindView(R.id.pbCash) ProgressBar pbCash;

    private String url;
    /**
     * Created and registered in initDatas, then used only by the link interceptor to check for
     * WeChat and send the chat request.
     */
    private IWXAPI iwxapi;//微信api

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view id fall through and do
        // nothing.
        switch (v.getId()){
            case R.id.ibtnBack:
                finish();
                break;
        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_customer);
    }

    @Override
    public void initViews() {
        // Must run before any bound field is read; until then backBtn, tvText, webCustomer and
        // pbCash are null.
        ButterKnife.bind(this);

    }

    @Override
    public void initDatas() {
        // When the extra is missing or empty, the check below skips loadUrl and the WebView stays
        // blank.
        url = getIntent().getStringExtra("url");
        // Settings and clients are installed before loadUrl, so the first page load already drives
        // the progress bar and passes through the link interceptor.
        setWebViewParams();
        // The third argument asks the SDK to check the app signature; registerApp must follow
        // before sendReq is used.
        iwxapi =  WXAPIFactory.createWXAPI(this,WXEntryActivity.APP_ID, true);
        iwxapi.registerApp(WXEntryActivity.APP_ID);

        if (!StringUtils.isEmpty(url)){
            webCustomer.loadUrl(url);
        }


    }

    /**
     * 设置webView的参数
     */
    private void setWebViewParams(){
        webCustomer.getSettings().setJavaScriptEnabled(true);
        webCustomer.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webCustomer.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webCustomer.getSettings().setDatabaseEnabled(true);
        webCustomer.getSettings().setDomStorageEnabled(true);
        webCustomer.getSettings().setUseWideViewPort(true);
        webCustomer.getSettings().setLoadWithOverviewMode(true);
        // File access is switched on only on Android Q and later; on older levels the WebView
        // default is left in place.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            webCustomer.getSettings().setAllowFileAccess(true);
        }
        webCustomer.getSettings().setPluginState(WebSettings.PluginState.ON);

        webCustomer.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar when a load ends; onPageStarted shows it again for the next
                // navigation.
                pbCash.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbCash.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Empty URLs skip the custom check and go straight to the default handling at the
                // end.
                if (!StringUtils.isEmpty(request.getUrl().toString())){
                    try {
                        if (request.getUrl().toString().startsWith("wxcustomer://details")){

                            // If WeChat is missing, a toast is shown, but the method still returns
                            // true, so the WebView never tries to open the custom scheme itself.
                            if (iwxapi.isWXAppInstalled()){
                                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                                req.corpId = "YOUR_CORP_ID"; // 企业ID
                                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                                iwxapi.sendReq(req);

                            }else{
                                ToastUtils.show(CustomerActivity.this,"未安装微信");
                            }

                            return true;
                        }



                    }catch (Exception e){
                        // Any exception while building or sending the request shows a failure
                        // toast and still consumes the navigation.
                        ToastUtils.show(CustomerActivity.this,"打开客服失败");
                        return true;
                    }
                }

                return super.shouldOverrideUrlLoading(view, request);
            }
        });


        webCustomer.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and drives the bar directly.
                pbCash.setProgress(newProgress);
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is not used, so the header keeps the fixed text set in setDatas.
                super.onReceivedTitle(view, title);
            }
        });
    }


    @Override
    public void setDatas() {
        tvText.setText("客服");

    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(this);
    }
}
