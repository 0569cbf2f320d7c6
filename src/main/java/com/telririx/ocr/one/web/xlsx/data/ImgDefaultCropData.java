/*
 * Holds a crop size and its left and top offsets as floats, all 0 until filled.
 */
package com.telririx.ocr.one.web.xlsx.data;

/**
 * 表格图片剪裁的默认信息
 */
public class ImgDefaultCropData {
    private float width;
    private float height;
    private float offsetLeft;
    private float offsetTop;
}
