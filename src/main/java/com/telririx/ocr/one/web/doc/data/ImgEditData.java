/*
 * Holder for the string id of one editor image, set and read through its accessors.
 */
package com.telririx.ocr.one.web.doc.data;

/**
 * 编辑器中被点击的图片
 */
public class ImgEditData {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
