/*
 * Holds the six layout settings of one sheet (merged ranges, borders, row heights, column widths,
 * hidden rows and hidden columns) as untyped Object values with plain getters and setters. Nothing
 * is converted or checked, so whatever structure a caller stores is returned unchanged by
 * reference, and each reader must cast it to the shape it expects.
 */
package com.telririx.ocr.one.web.xlsx.data;

public class ConfigData {
    private Object merge;//合并单元格
    private Object borderInfo;//边框（上下左右）
    private Object rowlen;//行高
    private Object columnlen;//列宽
    private Object rowhidden;//隐藏行
    private Object colhidden;//隐藏列

    public Object getMerge() {
        return merge;
    }

    public void setMerge(Object merge) {
        this.merge = merge;
    }

    public Object getBorderInfo() {
        return borderInfo;
    }

    public void setBorderInfo(Object borderInfo) {
        this.borderInfo = borderInfo;
    }

    public Object getRowlen() {
        return rowlen;
    }

    public void setRowlen(Object rowlen) {
        this.rowlen = rowlen;
    }

    public Object getColumnlen() {
        return columnlen;
    }

    public void setColumnlen(Object columnlen) {
        this.columnlen = columnlen;
    }

    public Object getRowhidden() {
        return rowhidden;
    }

    public void setRowhidden(Object rowhidden) {
        this.rowhidden = rowhidden;
    }

    public Object getColhidden() {
        return colhidden;
    }

    public void setColhidden(Object colhidden) {
        this.colhidden = colhidden;
    }
}
