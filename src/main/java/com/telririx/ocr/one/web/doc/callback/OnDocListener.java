/*
 * Declares the editor operations a document screen offers. These cover text, image and HTML
 * insertion, inline formatting, font size, lists, indent, alignment, undo and redo, script and PDF
 * font loading, and image upload progress and failure. It also declares export, photo selection,
 * drawing, camera and keyboard hooks. It overlaps closely with OnDocSettingListener but has no
 * placeholder or base font size methods, and its insertImage takes an int instead of a tag and
 * width.
 */
package com.telririx.ocr.one.web.doc.callback;

public interface OnDocListener {
    //插入文本
    public void insertText(String text, int inline);

    //插入照片
    public void insertImage(String url, String alt,int i);

    //导出
    public void export(String url, String watermark, String id);

    //获取html
    public void getHtml(String html);

    /**
     * Only this interface carries the photo picker, drawing, camera and keyboard entries.
     * OnDocSettingListener has none of them.
     */
    public void selectPhoto(int maxNum, int imgSource, String id, boolean cut);
    public void onDraw();
    public void onCamera();

    //设置html文本，加粗，下划戳，中划线
    public void setHTML(String text);
    public void setTextColor(String textColor);
    public void setBackgroundColor();
    public void setBold();
    public void setItalic();
    public void setUnderline();
    public void setStrikeThrough();
    //设置字号
    public void setFontSize(int fontsize);

    //有序列表，无序列表
    public void setOrderedList();
    public void setUnorderedList();
    public void setTodo();
    //缩进
    public void setIndent();
    public void setOutdent();
    //居中，右对齐，左对齐
    public void setJustifyCenter();
    public void setJustifyRight();
    public void setJustifyLeft();

    public void insertHTML(String html);

    //加载脚本
    public void loadScript(String url);
    //加载pdf字体
    public void loadPdfFonts(String font);

    public void setImage(String url, String file, String id);
    public void setUploadProgress(String file, double progress, String id);
    public void removeProgress();
    public void setNoteUpload(String str);
    public void setKeyBoard(int isshow);
    public void setUploadFail(String message);
    public void removeEdit();
    public void redo();
    public void undo();
}
