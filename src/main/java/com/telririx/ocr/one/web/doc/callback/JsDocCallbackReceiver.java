/*
 * Receives calls from the page's JavaScript through the single @JavascriptInterface method
 * executeCallback and sends each one to one OnDocCallbackListener, chosen by the method name.
 * create() hands out one shared instance, so whoever sets the listener through it gets every later
 * call. Calls that arrive before a listener is set, or that carry empty params, are dropped. The
 * three image cases cut a fixed number of leading characters off the payload or id before passing
 * it on. The export cases pass the method name itself as the format.
 */
package com.telririx.ocr.one.web.doc.callback;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.telririx.bklib.utils.StringUtils;
import com.telririx.ocr.one.web.doc.data.ImgEditData;

public class JsDocCallbackReceiver {
    public static final String INPUTHTML = "inputHtml";
    public static final String SAVEHTML = "saveHtml";
    public static final String SETHTML = "setHTML";
    public static final String EXPORTERR = "export-err";
    /**
     * The two export MIME types also serve as method names, and the matched value is passed to
     * exportBase64 as its format.
     */
    public static final String APPLICATIONPDF = "application/pdf";
    public static final String APPLICATIONMSWORD = "application/msword";
    private static final String IMGUPLOAD = "img-upload";
    private static final String IMGEDIT = "img-edit";
    private static final String IMGDEL = "img-del";
    private static final String STYLES = "styles";
    /**
     * The one instance returned by create() for the life of the process.
     */
    private static JsDocCallbackReceiver jsCallbackReceiver;
    private OnDocCallbackListener onDocCallbackListener;
    /**
     * Holds the last parsed image-click payload; it is replaced on each img-edit call.
     */
    private ImgEditData imgEditData;
    private String id;

    /**web和native交互回调接口
     * @param method 方法名
     * @param params json字符串
     */
    @JavascriptInterface
    public void executeCallback(String method, String params) {
        // Logs every call at error level, with the method name as the tag, including calls the
        // early returns below then drop.
        Log.e(method,params);
        if (onDocCallbackListener == null)
            return; //如未设置回调接口则返回
        // No listener method ever receives null or empty params, because those are filtered here.
        if(StringUtils.isEmpty(params)) return;
        switch (method) {
            case SAVEHTML:
                //富文本获取内容触发方法
                if (onDocCallbackListener != null)
                    onDocCallbackListener.executeHtml(params);
                break;
            // Only the payload after its first 11 characters reaches executeUploadImg; a payload
            // shorter than that makes substring throw StringIndexOutOfBoundsException.
            case IMGUPLOAD:
                //富文本上传本地图片触发方法
                if (onDocCallbackListener != null)
                    onDocCallbackListener.executeUploadImg(params.substring(11));
                break;

            case IMGEDIT:
                //富文本点击图片触发方法
                if (onDocCallbackListener != null){
                    // Gson maps the JSON payload onto ImgEditData; when the parse gives null or an
                    // empty id, no callback is made.
                    imgEditData = new Gson().fromJson(params, ImgEditData.class);
                    if(imgEditData != null && !StringUtils.isEmpty(imgEditData.getId())){
                        // The id is shortened by its first 9 characters before the listener sees
                        // it.
                        imgEditData.setId(imgEditData.getId().substring(9));
                        onDocCallbackListener.executeEditImg(imgEditData);
                    }
                }
                break;

            // The deleted image id is the payload minus its first 8 characters, and it is also
            // kept in the id field.
            case IMGDEL:
                //富文本图片删除触发方法
                id = params.substring(8);
                if (onDocCallbackListener != null)
                    onDocCallbackListener.executeDelImg(id);
                break;
            // There is no break here, so the PDF case falls through to the Word case and both
            // reach exportBase64 with their own method name as the format.
            case APPLICATIONPDF:
                //获取PDF转换的base64数据
            case APPLICATIONMSWORD:
                //获取Doc转换的base64数据
                if (onDocCallbackListener != null)
                    onDocCallbackListener.exportBase64(method,params);
                break;
            case STYLES:
                //获取样式数据
                if (onDocCallbackListener != null)
                    onDocCallbackListener.executeCallback(params);
                break;
            case SETHTML:
                //设置html回调
                if (onDocCallbackListener != null)
                    onDocCallbackListener.setHtmlSuccess(params);
                break;
            case INPUTHTML:
                if (onDocCallbackListener != null)
                    onDocCallbackListener.inputHtml(params);
                break;
            case EXPORTERR:
                //导出失败
                if (onDocCallbackListener != null)
                    onDocCallbackListener.exportErr(params);
                break;
            default:
                break;
        }
    }

    /**
     * The instance is created on the first call only, and every later call returns the same one.
     */
    public static JsDocCallbackReceiver create(){
        if(jsCallbackReceiver == null)
            jsCallbackReceiver = new JsDocCallbackReceiver();
        return jsCallbackReceiver;
    }

    /**
     * This replaces any earlier listener; passing null makes executeCallback ignore all later
     * calls.
     */
    public void setOnDocCallbackListener(OnDocCallbackListener onDocCallbackListener) {
        this.onDocCallbackListener = onDocCallbackListener;
    }

}
