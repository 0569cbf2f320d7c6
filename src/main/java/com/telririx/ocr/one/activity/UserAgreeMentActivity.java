package com.telririx.ocr.one.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.telririx.bklib.flyn.StatusBarUtil;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.bklib.utils.ToastUtils;
import com.telririx.ocr.one.R;
import com.tencent.tauth.Tencent;

public class UserAgreeMentActivity extends BaseActivity {

    /**
     * Opens the page at url under the given title.
     */
    public static Intent newIntent(Context context, String url, String title) {
        // The "url" and "title" extra keys must match the keys read back in initDatas.
        return new Intent(context, UserAgreeMentActivity.class).putExtra("url", url).putExtra("title", title);
    }

    private String title;
    @BindView(R.id.tvTitle)
    TextView navTitle;
    @BindView(R.id.ibtnBack)
    ImageButton backBtn;
    @BindView(R.id.webBrowse)
    WebView webBrowse;
    @BindView(R.id.pbCash)
    ProgressBar pbCash;
    /**
     * Used as the chat number when a wpa link has no "uin=" part, and overwritten by the last link
     * that has one.
     */
    private String onlineQQ = "123456789";

    private String url;
    private Tencent mTencent;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtnBack) {
            finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_useragree_web);
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        // Fills the @BindView fields, which must happen before any of them is touched here or in
        // initDatas.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, -15592416);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
    }

    @Override
    public void initDatas() {
        navTitle.setText(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // The title field also gates onReceivedTitle: when no title extra is given, the page's own
        // title fills the bar instead.
        if (!StringUtils.isEmpty(title)) {
            navTitle.setText(getIntent().getStringExtra("title"));
        }
        setWebViewParams();
        // With a null or empty url nothing is loaded, so no page callbacks fire.
        if (!StringUtils.isEmpty(url)) {
            webBrowse.loadUrl(url);
        }
    }

    @Override
    public void setDatas() {

    }

    private void setWebViewParams() {
        WebSettings webSetting = webBrowse.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        //设置自适应屏幕，两者合用
        webSetting.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSetting.setAllowFileAccess(true);
        }
        webSetting.setPluginState(WebSettings.PluginState.ON);

        webBrowse.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Paired with onPageStarted, so the bar is visible only while a page loads.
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
                        if (request.getUrl().toString().startsWith("http://wpa.qq.com")) {
                            // For a link ending in "?v=3&uin=12345", indexOf finds "uin=" and
                            // substring(uinIndex + 4) yields "12345". Any parameters after it
                            // would be kept as well.
                            int uinIndex = request.getUrl().toString().indexOf("uin=");
                            if (uinIndex > -1) {
                                onlineQQ = request.getUrl().toString().substring(uinIndex + 4);
                            }
                            if (mTencent.isQQInstalled(UserAgreeMentActivity.this)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + onlineQQ;//uin是发送过去的qq号码
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } else {
                                ToastUtils.show(UserAgreeMentActivity.this, "未安装QQ");
                            }
                            // Returning true stops the WebView from loading the wpa link itself,
                            // whether or not QQ opened.
                            return true;
                        }
                    } catch (Exception ignored) {
                        // Any exception in the block, such as startActivity finding no app for the
                        // mqqwpa link, shows a failure toast and still consumes the link.
                        ToastUtils.show(UserAgreeMentActivity.this, "打开QQ失败");
                        return true;
                    }
                }
                // All other links, and empty ones, get the default handling and load inside this
                // WebView.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        webBrowse.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches a ProgressBar using the default
                // maximum.
                pbCash.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only replaces the title when no title extra was given and the page reports a
                // non-empty one.
                if (StringUtils.isEmpty(UserAgreeMentActivity.this.title) && !StringUtils.isEmpty(title)) {
                    UserAgreeMentActivity.this.setTitle(title);
                    navTitle.setText(title);
                }
            }
        });
    }
}
