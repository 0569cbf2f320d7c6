/*
 * The listener that JsDocCallbackReceiver drives, with one method for each page message it
 * handles. Each method receives the payload after the receiver's filtering and any prefix cutting.
 */
package com.telririx.ocr.one.web.doc.callback;

import com.telririx.ocr.one.web.doc.data.ImgEditData;

public interface OnDocCallbackListener {
    void executeCallback(String data);
    void executeEditImg(ImgEditData imgEditData);
    void executeUploadImg(String data);
    void executeDelImg(String data);
    void executeHtml(String data);
    void exportBase64(String format,String base64);
    void setHtmlSuccess(String html);
    void inputHtml(String html);
    void exportErr(String data);
}
