/*
 * GreenDAO entity for one stored image: where the file is, how large it is and its pixel size.
 * Rows are rebuilt through the full constructor, and an insert with ID null gets a fresh
 * autoincrement key.
 */
package com.telririx.ocr.one.sqlite;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class OcrImages {
    @Id(autoincrement = true)
    private Long ID;
    private String imageUrl;
    /**
     * A float with no unit fixed by this class, so read it the same way the code that stores it
     * writes it.
     */
    private float imageSize;
    /**
     * Width and height stay 0 unless a constructor argument or a setter gives them a value.
     */
    private int imageWidth;
    private int imageHeight;

    public OcrImages(Long ID, String imageUrl, float imageSize, int imageWidth, int imageHeight) {
        this.ID = ID;
        this.imageUrl = imageUrl;
        this.imageSize = imageSize;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    public OcrImages() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getImageSize() {
        return this.imageSize;
    }

    public void setImageSize(float imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
