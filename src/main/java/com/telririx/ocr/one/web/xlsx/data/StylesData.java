/*
 * Snapshot of the selection state the sheet reports: the selection's size, the sheet's size, merge
 * and image flags, whether undo and redo are possible, and the text formatting codes. It has
 * getters only, so Java code reads it once it is filled, as XlsxTextFormatView.setUIStyles does.
 */
package com.telririx.ocr.one.web.xlsx.data;

/**
 * 选中区域的状态和文字样式（样式名同vData）
 */
public class StylesData {
    private int rowNum;//选中行数
    private int columnNum;//选中列数
    private int allRowNum;//表格总行数
    private int allColumnNum;//表格总列数
    private boolean merge;//选中区域已合并
    private boolean selectEditImg;//选中了图片
    private boolean undo;//可撤销
    private boolean redo;//可重做
    private String backgroundColor;//背景色
    /**
     * The on/off styles are ints; XlsxTextFormatView treats only 1 as on for bl, it, un and cl.
     */
    private int bl;//粗体
    private int it;//斜体
    private int un;//下划线
    private int cl;//删除线
    /**
     * XlsxTextFormatView takes 0 or less as unset and shows 10 in its place.
     */
    private int fs;//字体大小
    private String fc;//字体颜色
    /**
     * Because 0 means centred, an instance that was never filled reads as centred on both axes.
     */
    private int ht;//水平对齐 0居中 1左 2右
    private int vt;//垂直对齐 0居中 1上 2下

    public int getRowNum() {
        return rowNum;
    }

    public int getColumnNum() {
        return columnNum;
    }

    public int getAllRowNum() {
        return allRowNum;
    }

    public int getAllColumnNum() {
        return allColumnNum;
    }

    public boolean isMerge() {
        return merge;
    }

    public boolean isSelectEditImg() {
        return selectEditImg;
    }

    public boolean isUndo() {
        return undo;
    }

    public boolean isRedo() {
        return redo;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getBl() {
        return bl;
    }

    public int getIt() {
        return it;
    }

    public int getUn() {
        return un;
    }

    public int getCl() {
        return cl;
    }

    public int getFs() {
        return fs;
    }

    public String getFc() {
        return fc;
    }

    public int getHt() {
        return ht;
    }

    public int getVt() {
        return vt;
    }
}
