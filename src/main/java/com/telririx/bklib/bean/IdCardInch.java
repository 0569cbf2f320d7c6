package com.telririx.bklib.bean;

import java.io.Serializable;

/**
 * A rectangle in the image, in pixels.
 */
public class IdCardInch implements Serializable {

    /**
     * left and top give the corner. The far edge is left + width, for example 10 + 50 = 60.
     */
    private int left;
    private int top;
    private int width;
    private int height;
}
