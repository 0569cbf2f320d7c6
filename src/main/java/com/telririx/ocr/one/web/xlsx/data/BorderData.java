/*
 * Border settings for a selection: which sides, a numeric line style and a colour string, kept as
 * three mutable fields.
 */
package com.telririx.ocr.one.web.xlsx.data;

/**
 * 选中区域的边框设置
 */
public class BorderData {
    /**
     * borderType has no getter, so Java code can set it but cannot read it back.
     */
    private String borderType;//如 "border-all"
    private int borderStyle;//1细线，4虚线，13粗线
    private String borderColor;

    public void setBorderType(String borderType) {
        this.borderType = borderType;
    }

    public int getBorderStyle() {
        return borderStyle;
    }

    public void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }
}
