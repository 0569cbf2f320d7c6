/*
 * Sheet cell: of row, column and value, only the value has a getter.
 */
package com.telririx.ocr.one.web.xlsx.data;

/**
 * 单元格：行r、列c及其值v
 */
public class CellData {
    private int r;//行
    private int c;//列
    private vData v;

    public vData getV() {
        return v;
    }
}
