package com.telririx.ocr.one.web.xlsx.data;

/**
 * Holds one cell's value and style: shown and raw text, colours, alignment, font flags and size,
 * wrapping and rotation settings, and a type object, each behind a getter and setter.
 * SheetCellUtils.isChangeOrNotEmpty reads these fields to decide whether a cell differs from an
 * untouched one.
 */
public class vData {
    /**
     * The explicit zero is the same as Java's default for an int; isChangeOrNotEmpty treats any
     * value above 0 in these flags as a change.
     */
    private int bl = 0;//粗体
    private int it = 0;//斜体
    private int un = 0;//下划线
    private int cl = 0;//删除线
    /**
     * This field has no initializer, so a new instance holds 0 here, while isChangeOrNotEmpty
     * treats only 1 as untouched; a cell holding a freshly built instance therefore counts as
     * changed.
     */
    private int ht;//水平对齐方式
    private int vt;//垂直对齐方式
    private String fc;//字体颜色
    private String bg;//背景色
    private String m;//显示的文本
    private String v;//原始文本
    private ctData ct;//类型
    private int tb = 0;//文本显示方式--文本换行
    private int rt = 0;//文本显示方式--文本旋转
    /**
     * Not read by isChangeOrNotEmpty, so setting this field alone never makes a cell count as
     * changed.
     */
    private int tr;//文本方向
    private int fs = 0;//字体大小

    public int getTr() {
        return tr;
    }

    public void setTr(int tr) {
        this.tr = tr;
    }

    public int getRt() {
        return rt;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getTb() {
        return tb;
    }

    public void setTb(int tb) {
        this.tb = tb;
    }

    public ctData getCt() {
        return ct;
    }

    public void setCt(ctData ct) {
        this.ct = ct;
    }

    public int getHt() {
        return ht;
    }

    public void setHt(int ht) {
        this.ht = ht;
    }

    public int getVt() {
        return vt;
    }

    public void setVt(int vt) {
        this.vt = vt;
    }

    public String getFc() {
        return fc;
    }

    public void setFc(String fc) {
        this.fc = fc;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public int getBl() {
        return bl;
    }

    public void setBl(int bl) {
        this.bl = bl;
    }

    public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }

    public int getUn() {
        return un;
    }

    public void setUn(int un) {
        this.un = un;
    }

    public int getCl() {
        return cl;
    }

    public void setCl(int cl) {
        this.cl = cl;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getFs() {
        return fs;
    }

    public void setFs(int fs) {
        this.fs = fs;
    }
}
