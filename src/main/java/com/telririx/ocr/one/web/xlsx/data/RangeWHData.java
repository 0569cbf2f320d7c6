/*
 * Width and height of a selection as floats, with getters only, 0 until filled.
 */
package com.telririx.ocr.one.web.xlsx.data;

/**
 * 选中区域的宽高
 */
public class RangeWHData {
    private float width;
    private float height;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
