/*
 * Shows a web page named by the starting intent, with a progress bar and a title. The url, title
 * and type extras are read in initDatas. The WebView clients then keep the progress bar in step
 * with loading and, when type is 0, replace the title with the page's own. Links to the QQ online
 * contact page are not loaded; instead they become a chat intent for the QQ app, using the number
 * taken from the link.
 */
package com.telririx.ocr.one.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;
import com.telririx.bklib.activity.BaseActivity;
import com.telririx.ocr.one.R;
import com.tencent.tauth.Tencent;

public class WebPreviewActivity extends BaseActivity {
    private WebView webPreview;
    private String url, title;
    /**
     * Default contact number, replaced by the text after uin= when a QQ contact link has it.
     */
    private String onlineQQ = "123456789";
    /**
     * Read from the extra with default 0; only 0 lets onReceivedTitle change the title.
     */
    private int type = 0; //0 有title 1没有title
    private Tencent mTencent;
    private ProgressBar pbCash;
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_webpreview);
    }

    @Override
    public void initViews() {
        webPreview = (WebView) findViewById(R.id.webPreview);
        pbCash = (ProgressBar) findViewById(R.id.pbCash);
        // SDK instance used here only to check whether QQ is installed.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    public void initDatas() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // The extra title is shown first, and with type 0 a page title later replaces it.
        if (!(StringUtils.isEmpty(title))) { //设置title
            setTitle(title);
        }

        setWebViewParams();

        // The empty check runs first, because isWebUrl parses the string without a null check.
        if (!StringUtils.isEmpty(url) && isWebUrl(url)) { //加载url
            webPreview.loadUrl(url);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void setDatas() {

    }

    private void setWebViewParams() {
        webPreview.getSettings().setJavaScriptEnabled(true);
        webPreview.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webPreview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
        webPreview.getSettings().setDatabaseEnabled(true);
        webPreview.getSettings().setDomStorageEnabled(true);        // 开启 DOM storage API 功能
        webPreview.getSettings().setUseWideViewPort(true);
        webPreview.getSettings().setLoadWithOverviewMode(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            webPreview.getSettings().setAllowFileAccess(true);
        }
        webPreview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webPreview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pbCash.setVisibility(View.GONE);
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pbCash.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (!StringUtils.isEmpty(request.getUrl().toString())) {
                    try {
                        if (request.getUrl().toString().startsWith("http://wpa.qq.com")) { //判断是否在线qq客服
                            // Everything after uin= up to the end of the URL is kept, so
                            // "...uin=42&site=qq" gives "42&site=qq". Without uin=, the previous
                            // number stays.
                            int i = request.getUrl().toString().indexOf("uin=");
                            if (i > -1) {
                                onlineQQ = request.getUrl().toString().substring(i+4);
                            }
                            if (mTencent.isQQInstalled(WebPreviewActivity.this)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + onlineQQ;
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } else {
                                ToastUtils.show(WebPreviewActivity.this,"未安装QQ");
                            }

                            // The contact link is consumed whether or not QQ was found.
                            return true;
                        }
                    } catch (Exception unused) {
                        // A failure while building or starting the chat intent is reported by a
                        // toast, and the link is still consumed.
                        ToastUtils.show(WebPreviewActivity.this, "打开QQ失败");
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view,request);
            }
        });

        webPreview.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                pbCash.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A non-empty page title replaces the extra title only when type is 0.
                if ((!(StringUtils.isEmpty(title))) && type == 0){
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setListener() {

    }
}
