/*
 * Holds one image's location, its pixel size and its file size; being Serializable, it can travel
 * as an Intent or Bundle extra.
 */
package com.telririx.bklib.bean;

import java.io.Serializable;

/**
 * A captured image; field names equal the OcrImages entity's. imageSize is in MB.
 */
public class ImageBean implements Serializable {

    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    /**
     * A float, so fractions of a megabyte survive; for example, 1.5 stands for a file of one and a
     * half MB.
     */
    private float imageSize;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public float getImageSize() {
        return imageSize;
    }

    public void setImageSize(float imageSize) {
        this.imageSize = imageSize;
    }
}
