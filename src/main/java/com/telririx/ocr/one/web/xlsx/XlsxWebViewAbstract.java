/*
 * Hosts the sheet editor page. The constructor enables JavaScript and storage, registers the
 * shared JsXlsxCallbackReceiver under the name XLSX, and loads sheet.html from the app assets.
 * Commands go out through exec, which retries every 100 ms until onPageFinished has reported that
 * page, and then evaluates them as JavaScript. Touch events also feed a ScaleGestureDetector whose
 * callbacks keep currentScale between 0.2 and 3, report ScaleBegin and ScaleEnd to the receiver,
 * and pass each new scale to the setScale hook that subclasses override.
 */
package com.telririx.ocr.one.web.xlsx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telririx.ocr.one.web.WebViewBase;
import com.telririx.ocr.one.web.xlsx.callback.JsXlsxCallbackReceiver;

@SuppressLint("SetJavaScriptEnabled")
public class XlsxWebViewAbstract extends WebViewBase {
    private static final String SETUP_HTML = "file:///android_asset/sheet.html";
    private static final String JS_CALLBACK = "XLSX";
    protected float currentScale=1.0f;
    protected boolean isZoom=true;
    /**
     * Set only by onPageFinished. It is true when the finished URL equals SETUP_HTML, ignoring
     * case, and false after any other page finishes, so exec holds commands again if the view
     * loads a different page.
     */
    private boolean isReady = false;
    protected ScaleGestureDetector scaleGestureDetector;
    /**
     * True from onScaleBegin to onScaleEnd; while it is set, initScale leaves currentScale alone.
     */
    private boolean isGesture=false;

    public XlsxWebViewAbstract(Context context) {
        this(context, null);
    }

    public XlsxWebViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        // Page script reaches Java as XLSX.executeCallback(name, json). The receiver is a static
        // singleton, so every instance of this view shares one listener.
        addJavascriptInterface(JsXlsxCallbackReceiver.create(), JS_CALLBACK);
        getSettings().setAppCachePath(context.getApplicationContext().getCacheDir().getAbsolutePath());
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDatabaseEnabled(true); // 允许使用DataBase storage API
        getSettings().setDomStorageEnabled(true); // 允许使用DOM storage API
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSettings().setAllowFileAccess(true);
        }

        getSettings().setPluginState(WebSettings.PluginState.ON);

        initScaleGestureDetector();
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
               isReady = url.equalsIgnoreCase(SETUP_HTML);
            }
        });

        setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("console",consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Loading starts here, so commands issued right after construction are held by exec until
        // onPageFinished marks the page ready.
        loadUrl(SETUP_HTML);
    }

    public void initScale(float currentScale){
        // Ignored during a pinch, so an outside value cannot replace the scale the gesture is
        // multiplying.
        if (!isGesture){
            this.currentScale=currentScale;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and the result of super is returned so the WebView
        // still scrolls and handles taps.
        scaleGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }


    private void initScaleGestureDetector() {
        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Called directly on the receiver rather than from the page, so the listener hears
                // the start of a native pinch through the same SHEETZOOM route that the page uses.
                JsXlsxCallbackReceiver.create().executeCallback(JsXlsxCallbackReceiver.SHEETZOOM,"ScaleBegin");
                isGesture=true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor=detector.getScaleFactor();
                // Scales compound from step to step: 2.8 with a factor of 1.2 gives 3.36, clamped
                // to 3; 0.25 with a factor of 0.7 gives 0.175, raised to 0.2.
                currentScale = currentScale * scaleFactor;
                if (currentScale>=3){
                    currentScale=3;
                }else if (currentScale<0.2){
                    currentScale=0.2f;
                }
                setScale(currentScale,0);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                JsXlsxCallbackReceiver.create().executeCallback(JsXlsxCallbackReceiver.SHEETZOOM,"ScaleEnd");
                // The final call with isEnd 1 comes after the ScaleEnd event, so the page receives
                // the settled scale once as finished.
                setScale(currentScale,1);
                isGesture=false;
            }
        });
    }

    /**
     * Empty hook; XlsxWebView overrides it to forward the scale to the page.
     */
    protected void setScale(float currentScale, int isEnd) {

    }


    protected void exec(final String trigger) {
        if (isReady) {
            execJavaScript(trigger);
        } else {
            // While the page is not ready, the same trigger is posted again every 100 ms until
            // isReady turns true, and each pending command retries on its own.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    exec(trigger);
                }
            }, 100);
        }
    }


    private void execJavaScript(final String javascriptCommand) {
        // The javascript: prefix is used on both paths. On KitKat and later, evaluateJavascript
        // runs it and the null callback discards any result; older versions run it through
        // loadUrl.
        final String call = "javascript:" + javascriptCommand;
        Log.e("trigger",call);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(call, null);
        } else {
            loadUrl(call);
        }
    }


}
