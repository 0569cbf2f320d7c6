/*
 * Base web view for the rich-text editor. On construction it enables JavaScript and storage
 * settings, exposes JsDocCallbackReceiver to page scripts as EQ, and loads the editor page from
 * assets. Calls from Java to the page go through the protected exec, which holds them until the
 * page-finished callback marks the view ready, so subclasses can issue commands straight after
 * construction.
 */
package com.telririx.ocr.one.web.doc;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telririx.ocr.one.web.WebViewBase;
import com.telririx.ocr.one.web.doc.callback.JsDocCallbackReceiver;

/**
 * js与Android交互的机制
 * js调用android:通过注册的JavascriptInterface回调
 * android调用js:evaluateJavascript()或loadUrl()函数，地址前缀为javascript:
 */

public class DocWebViewAbstract extends WebViewBase {
    private static final String LOLLIPOP_SETUP_HTML = "file:///android_asset/editor.lollipop.html";
    private static final String SETUP_HTML = "file:///android_asset/editor.html";
    private static final String JS_CALLBACK = "EQ";

    //region   ######################-Private Field-######################
    private boolean isReady = false;

    //endregion ######################-Private Field-######################

    //region   ######################-Public Construction Method-######################
    public DocWebViewAbstract(Context context) {
        this(context, null);
    }

    public DocWebViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(JsDocCallbackReceiver.create(), JS_CALLBACK);
        getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSettings().setAllowFileAccess(true);
        }
        getSettings().setPluginState(WebSettings.PluginState.ON);
        setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Either editor asset counts as ready, matching the API-dependent choice below;
                // any other finished URL clears the flag, compared without regard to case.
                isReady = url.equalsIgnoreCase(SETUP_HTML) || url.equalsIgnoreCase(LOLLIPOP_SETUP_HTML);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Log.e("console", message.message());
                return super.onConsoleMessage(message);
            }
        });

        // The API 23 cut-off matches WebViewBase.getFixedContext, so the lollipop page is used on
        // exactly the releases that get the substituted context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadUrl(LOLLIPOP_SETUP_HTML);
        } else {
            loadUrl(SETUP_HTML);
        }

    }

    //endregion######################-Public Construction Method-######################

    /**
     * @param trigger setHTML('1');  例如等
     */
    protected void exec(final String trigger) {
        // While the view is not ready, the same trigger is reposted every 100 ms with no limit
        // until the page finishes, so no call is dropped.
        if (isReady) {
            this.execJavaScript(trigger);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    exec(trigger);
                }
            }, 100);
        }
    }

    private void execJavaScript(String trigger) {
        // On API 19 and later, evaluateJavascript runs the text with the javascript: prefix read
        // as a statement label and discards the result; older releases navigate to it as a
        // javascript: URL via loadUrl.
        final String call = "javascript:" + trigger;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DocWebViewAbstract.this.evaluateJavascript(call, null);
        } else {
            DocWebViewAbstract.this.loadUrl(call);
        }
    }
}
