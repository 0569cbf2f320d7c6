package com.telririx.ocr.one.web.xlsx.data;

/**
 * 单元格：行r、列c及其值v
 */
public class CellData {
    private int r;//行
    private int c;//列
    private vData v;

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public vData getV() {
        return v;
    }

    public void setV(vData v) {
        this.v = v;
    }
}
