/*
 * Carries the whole state of one sheet: its name, the list of cell entries, a ConfigData with
 * layout settings, sizes and counts, scroll offsets, zoom, grid-line and active flags, and image
 * data. Every field is read and written only through a plain getter and setter pair with no
 * checks. As a result, flag fields accept any int, and object fields stay null until a setter is
 * called.
 */
package com.telririx.ocr.one.web.xlsx.data;

import java.util.List;

public class SheetData {
    private String name;//名称
    /**
     * The setter stores the given list itself and the getter returns that same list, so edits made
     * through either reference change this sheet's cells.
     */
    private List<CellData> celldata;//数据
    private ConfigData config;
    //合并单元格、边框、行高、列宽、隐藏行列
    private int index;
    private int status;
    private int order;//从左到右排序1,2,3...
    private int row;//最大行数
    private int column;//最大列数
    /**
     * Stored as an int, so values other than 0 and 1 are kept as they are; nothing here enforces
     * the two-value rule.
     */
    private int showGridLines;//是否显示网格线，0隐藏,1显示
    private float scrollLeft;
    private float scrollTop;
    private float zoomRatio;//缩放系数
    private int active;//是否激活，0或1
    private int ch_width;//列宽
    private int rh_height;//行高
    /**
     * Typed as Object rather than as a list of ImgData, so any value can be stored, and callers
     * must cast what they read back.
     */
    private Object images;//图片数据

    public Object getImages() {
        return images;
    }

    public void setImages(Object images) {
        this.images = images;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowGridLines() {
        return showGridLines;
    }

    public void setShowGridLines(int showGridLines) {
        this.showGridLines = showGridLines;
    }

    public int getCh_width() {
        return ch_width;
    }

    public void setCh_width(int ch_width) {
        this.ch_width = ch_width;
    }

    public int getRh_height() {
        return rh_height;
    }

    public void setRh_height(int rh_height) {
        this.rh_height = rh_height;
    }

    public float getScrollLeft() {
        return scrollLeft;
    }

    public void setScrollLeft(float scrollLeft) {
        this.scrollLeft = scrollLeft;
    }

    public float getScrollTop() {
        return scrollTop;
    }

    public void setScrollTop(float scrollTop) {
        this.scrollTop = scrollTop;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ConfigData getConfig() {
        return config;
    }

    public void setConfig(ConfigData config) {
        this.config = config;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public List<CellData> getCelldata() {
        return celldata;
    }

    public void setCelldata(List<CellData> celldata) {
        this.celldata = celldata;
    }
}
