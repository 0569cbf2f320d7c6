/*
 * Implements the editor command interface by turning each call into a RICHEditor.<name>(...)
 * script and sending it through the inherited exec, so commands issued before the editor page
 * finishes loading are queued and retried. Most string arguments pass through jsString before
 * being placed inside single-quoted JavaScript literals, while numbers are concatenated as Java
 * text. setHTML and insertHTML rely on HtmlUtils.changeHtml instead, and insertText follows its
 * own branch. setPlaceholder and setBaseFontSize send nothing.
 */
package com.telririx.ocr.one.web.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.telririx.ocr.one.utils.HtmlUtils;
import com.telririx.ocr.one.web.doc.callback.OnDocSettingListener;

public class DocWebView extends DocWebViewAbstract implements OnDocSettingListener {

    public DocWebView(Context context) {
        super(context);
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setPlaceholder(String hintText) {

    }


    @Override
    public void setNoteUpload(String val) {
        this.exec("RICHEditor.setNoteUpload('" + jsString(val) + "')");
    }

    @Override
    public void setFontSize(int fontSize) {
        this.exec("RICHEditor.setFontSize(" + fontSize + ")");
    }

    @Override
    public void setTextColor(String color) {
        this.exec("RICHEditor.setTextColor('" + jsString(color) + "');");
    }

    @Override
    public void setUnorderedList() {
        this.exec("RICHEditor.setUnorderedList();");
    }

    @Override
    public void setOrderedList() {
        this.exec("RICHEditor.setOrderedList();");
    }

    @Override
    public void insertImage(String url, String alt, String size, int matchParent) {
        // matchParent is written as a bare integer while the three strings are escaped and quoted,
        // e.g. RICHEditor.insertImage('a.png','img','100',1);
        this.exec("RICHEditor.insertImage('" + jsString(url) + "','" + jsString(alt) + "','" + jsString(size) + "'," + matchParent + ");");
    }

    @Override
    public void undo() {
        this.exec("RICHEditor.undo();");
    }

    @Override
    public void redo() {
        this.exec("RICHEditor.redo();");
    }

    @Override
    public void setBold() {
        this.exec("RICHEditor.setBold();");
    }

    @Override
    public void setItalic() {
        this.exec("RICHEditor.setItalic();");
    }

    @Override
    public void setUnderline() {
        this.exec("RICHEditor.setUnderline();");
    }

    @Override
    public void setStrikeThrough() {
        this.exec("RICHEditor.setStrikeThrough();");
    }

    @Override
    public void setJustifyLeft() {
        this.exec("RICHEditor.setJustifyLeft();");
    }

    @Override
    public void setJustifyCenter() {
        this.exec("RICHEditor.setJustifyCenter();");
    }

    @Override
    public void setJustifyRight() {
        this.exec("RICHEditor.setJustifyRight();");
    }

    @Override
    public void setIndent() {
        this.exec("RICHEditor.setIndent();");
    }

    @Override
    public void setOutdent() {
        this.exec("RICHEditor.setOutdent();");
    }

    @Override
    public void setTodo() {
        this.exec("RICHEditor.setTodo();");
    }

    @Override
    public void setBackgroundColor() {
        this.exec("RICHEditor.setBackgroundColor();");
    }

    @Override
    public void removeEdit() {
        this.exec("RICHEditor.removeEdit();");
    }

    @Override
    public void removeProgress() {
        this.exec("RICHEditor.removeProgress();");
    }

    @Override
    public void getHtml(String id) {
        this.exec("RICHEditor.getHtml('" + jsString(id) + "');");
    }

    @Override
    public void setImage(String img, String position, String suffix) {
        this.exec("RICHEditor.setImage('" + jsString(img) + "','" + jsString(position) + "','" + jsString(suffix) + "');");
    }

    @Override
    public void setHTML(String html) {
        // The HTML does not go through jsString; whatever HtmlUtils.changeHtml returns is placed
        // between the single quotes as it stands.
        this.exec("RICHEditor.setHTML('" + HtmlUtils.changeHtml(html) + "');");
    }

    @Override
    public void setBaseFontSize(int fontSize) {
    }

    @Override
    public void insertHTML(String html) {
        this.exec("RICHEditor.insertHTML('" + HtmlUtils.changeHtml(html) + "');");
    }



    @Override
    public void insertText(String text, int inline) {
        // The literal "\\n" is a backslash followed by n, not a line break. Text holding that
        // two-character sequence goes through HtmlUtils.changeStrwithOutEnter only if it also
        // contains a single quote, and all other text always does. For example, a\nb with a real
        // backslash and no quote is sent unchanged.
        if(text.indexOf("\\n")!=-1){
            Log.d("TAG", "insertText: 换行");
            if(text.indexOf("'")!=-1){
                text=HtmlUtils.changeStrwithOutEnter(text);
            }
        }else {
            text=HtmlUtils.changeStrwithOutEnter(text);
        }

        Log.d("TAG", "insertText: "+text);
        // The text is placed inside the quotes without jsString, and inline is appended as a bare
        // integer.
        this.exec("RICHEditor.insertText('" + text + "'," + inline + ");");
    }


    @Override
    public void setUploadProgress(String md5, double progress, String speed) {
        // progress is appended via Java's double-to-string conversion, e.g. 0.5 gives 0.5 and
        // 0.0001 gives 1.0E-4, which JavaScript also reads as a number.
        this.exec("RICHEditor.setUploadProgress('" + jsString(md5) + "'," + progress + ",'" + jsString(speed) + "');");
    }

    @Override
    public void setUploadFail(String md5) {
        this.exec("RICHEditor.setUploadFail('" + jsString(md5) + "')");
    }

    @Override
    public void loadScript(String scripts) {
        this.exec("RICHEditor.loadScript('" + jsString(scripts) + "')");
    }

    @Override
    public void loadPdfFonts(String pdfFonts) {
        this.exec("RICHEditor.loadPdfFonts('" + jsString(pdfFonts) + "')");
    }

    @Override
    public void export(String hash, String pdf, String pzPath) {
        this.exec("RICHEditor.export('" + jsString(hash) + "','" + jsString(pdf) + "','" + jsString(pzPath) + "')");
    }

    /**
     * Escapes a value character by character for a quoted JavaScript string literal, e.g. it's
     * becomes it\'s and a real line break becomes the two characters \n. U+2028 and U+2029 are
     * escaped as well, because older JavaScript treats them as line terminators inside string
     * literals. For null it returns the text null, which callers wrap in quotes, so the page
     * receives the string 'null'.
     */
    private static String jsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

}
