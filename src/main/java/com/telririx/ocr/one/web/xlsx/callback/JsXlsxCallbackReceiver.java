/*
 * Receives events from the sheet page through the XLSX JavaScript bridge and routes each one by
 * name to a single OnJsXlsxCallbackListener. create lazily builds one static instance, so the view
 * that registers the bridge, the gesture code that reports zoom and the code that sets the
 * listener all share it. Setting a new listener replaces the old one for every view. Each payload
 * is passed on as the raw string the page sent, without parsing.
 */
package com.telririx.ocr.one.web.xlsx.callback;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsXlsxCallbackReceiver {
    private static JsXlsxCallbackReceiver jsCallbackReceaiver;
    /**
     * Public because the gesture code in XlsxWebViewAbstract sends its ScaleBegin and ScaleEnd
     * events under this name.
     */
    public static final String SHEETZOOM="SHEETZOOM";
    /**
     * The save result arrives under this MIME-type text instead of a short tag, and is routed to
     * setSheetXlsxSave.
     */
    public static final String OCTET_STREAM="application/octet-stream";
    private static final String SHEETDATA="SHEETDATA";
    private static final String SELECTED="SELECTED";
    private static final String CANCELSELECTED="CANCELSELECTED";
    private static final String SETRANGEBORDER="SETRANGEBORDER";
    private static final String SELECTCELLTAG="SELECTCELLTAG";
    private static final String DBSELECTCELLTAG="DBSELECTCELLTAG";
    private static final String SELECTEDWH="SELECTEDWH";
    private static final String DELSHEET="DELSHEET";
    private static final String CLEARCELL="CLEARCELL";
    private static final String SETCELLVALUE="SETCELLVALUE";
    private static final String SETCELLSTYLES="SETCELLSTYLES";
    private static final String SETSHEETZOOM="SETSHEETZOOM";
    private static final String SETSHEETNAME="SETSHEETNAME";
    private static final String SETSHEETACTIVE="SETSHEETACTIVE";
    private static final String SHEETACTIVE="SHEETACTIVE";
    private static final String FORMULA="FORMULA";
    private static final String SHEETMAXNUM="SHEETMAXNUM";
    private static final String GETCELLVALUE="GETCELLVALUE";
    private String id;

    private OnJsXlsxCallbackListener onJsCallbackListener;

    public void setOnJsCallbackListener(OnJsXlsxCallbackListener onJsCallbackListener) {
        this.onJsCallbackListener = onJsCallbackListener;
    }


    /**
     * The first call builds the instance and every later call returns that same one, which is why
     * a listener set on it is seen by all callers.
     */
    public static JsXlsxCallbackReceiver create() {
        if (jsCallbackReceaiver == null) {
            jsCallbackReceaiver = new JsXlsxCallbackReceiver();
        }
        return jsCallbackReceaiver;
    }


    /**
     * Exposed to page script through the annotation. WebView runs bridge calls on its own
     * background thread, while the pinch code calls this on the UI thread, so listener methods can
     * be invoked from either thread.
     */
    @JavascriptInterface
    public void executeCallback(String nameStr,final String json) {
        Log.e(nameStr,"params:"+json);
        // Events are logged but dropped until a listener is set; nothing queues them for later.
        if (onJsCallbackListener==null){
            return;
        }
        // Names are matched exactly and case-sensitively, and a name matching no case falls to
        // default and is ignored. SELECTED and CANCELSELECTED ignore the payload and map to
        // setSelectCell(true) and setSelectCell(false).
        switch (nameStr){
            case SHEETZOOM://Gesture
                onJsCallbackListener.setSheetScale(json);
                break;
            case DBSELECTCELLTAG://DoubleClick
                onJsCallbackListener.onDbclickCell();
                break;
            case SELECTED:
                onJsCallbackListener.setSelectCell(true);
                break;
            case CANCELSELECTED:
                onJsCallbackListener.setSelectCell(false);
                break;
            case SELECTCELLTAG:
                onJsCallbackListener.setCellTag(json);
                break;
            case SELECTEDWH:
                onJsCallbackListener.setRangeWH(json);
                break;
            case OCTET_STREAM://Save
                onJsCallbackListener.setSheetXlsxSave(json);
                break;
            case SHEETDATA:
                onJsCallbackListener.setXlsxData(json);
                break;
            case SETRANGEBORDER://SetBorder
                onJsCallbackListener.setBorderCall(json);
                break;
            case SETCELLSTYLES://OnChangeStyles
                onJsCallbackListener.setStyles(json);
                break;
            case GETCELLVALUE:
                onJsCallbackListener.setCellVal(json);
                break;
            case DELSHEET://OnDeleteSheet
                onJsCallbackListener.setSheetDeleteIndex(json);
                break;
            // SETSHEETZOOM is a separate event from SHEETZOOM: this one goes to setSheetZoom,
            // while SHEETZOOM goes to setSheetScale.
            case SETSHEETZOOM://OnChangeSheetZoom
                onJsCallbackListener.setSheetZoom(json);
                break;
            case SETSHEETNAME://OnChangeSheetName
                onJsCallbackListener.setSheetName(json);
                break;
            case SETSHEETACTIVE://OnChangeSheetIndex
                onJsCallbackListener.setSelectSheet(json);
                break;
            case SHEETACTIVE://OnActiveSheetIndex
                onJsCallbackListener.setSheetActive(json);
                break;
            case FORMULA:
                onJsCallbackListener.onFormula(json);
                break;
            case SHEETMAXNUM:
                onJsCallbackListener.setSheetMaxNum(json);
                break;
            default:
                break;
        }
    }
}
