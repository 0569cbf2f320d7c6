/*
 * Declares the editor settings and commands a rich-text editor setup exposes. These cover text,
 * image and HTML insertion, placeholder text, colors, inline styles, font size and base font size,
 * lists, indent, alignment, undo and redo, script and PDF font loading, upload progress and
 * failure, and export. Compared with OnDocListener it adds setPlaceholder and setBaseFontSize and
 * drops the photo, drawing, camera and keyboard hooks. Its insertImage takes a tag and a width.
 */
package com.telririx.ocr.one.web.doc.callback;

public interface OnDocSettingListener {

    //插入文本
    public void insertText(String text, int inline);

    //插入照片
    public void insertImage(String url, String alt, String tag,int width);

    //导出
    public void export(String url, String watermark, String id);

    //获取html
    public void getHtml(String html);

    //setHTML
    public void setHTML(String html);

    //设置占位文字
    public void setPlaceholder(String placeholder);
    //字体颜色设置
    public void setTextColor(String textColor);

    //加粗，下划戳，中划线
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

    public void setUploadFail(String message);
    public void removeEdit();
    public void redo();
    public void undo();
    public void setBackgroundColor();

    /**
     * This is a separate entry from setFontSize(int), so implementations receive the two sizes
     * through different calls.
     */
    public void setBaseFontSize(int basefontsize);
}
