/*
 * Loads the asset page preview.html as soon as it is constructed and lets Java drive it by sending
 * script calls through exec. JavaScript is enabled, and JsDocCallbackReceiver is exposed to the
 * page under the name EQ so that the page can call back into Java. The page-finished callback sets
 * isReady, and exec keeps deferring scripts until it is true.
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
 * 用于预览
 *
 */

public class DocPriviewWebView extends WebViewBase {
    private static final String SETUP_HTML = "file:///android_asset/preview.html";
    /**
     * Name under which page scripts see the injected receiver object, as window.EQ.
     */
    private static final String JS_CALLBACK = "EQ";

    //region   ######################-Private Field-######################
    private boolean isReady = false;

    //endregion ######################-Private Field-######################

    //region   ######################-Public Construction Method-######################
    public DocPriviewWebView(Context context) {
        this(context, null);
    }

    public DocPriviewWebView(Context context, AttributeSet attrs) {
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
                // Ready only when the page that finished is the preview asset, compared without
                // regard to case; a later finished load of any other URL resets the flag to false.
                isReady = url.equalsIgnoreCase(SETUP_HTML);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Log.e("console", message.message());
                return super.onConsoleMessage(message);
            }
        });
        loadUrl(SETUP_HTML);
    }

    //endregion######################-Public Construction Method-######################

    /**
     * @param trigger setHTML('1');  例如等
     */
    public void exec(final String trigger) {
        // Before the page is ready, the trigger is reposted every 100 ms with no limit, so calls
        // made right after construction are held rather than lost.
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
        // With evaluateJavascript the javascript: prefix parses as a statement label, so the
        // trigger still runs; its result is discarded because no callback is given.
        final String call = "javascript:" + trigger;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(call, null);
        } else {
            this.loadUrl(call);
        }
    }
}
