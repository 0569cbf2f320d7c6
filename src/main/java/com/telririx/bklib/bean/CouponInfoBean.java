/*
 * Gson fills these from the coupon JSON; faceVal and fullVal stay strings as sent, while vaildTime
 * is a long.
 */
package com.telririx.bklib.bean;

/**
 * A coupon offered to the user.
 */
public class CouponInfoBean {

    private long id;
    private String faceVal;
    private String fullVal;
    private long vaildTime;

    public long getId() {
        return id;
    }

    public String getFaceVal() {
        return faceVal;
    }

    public String getFullVal() {
        return fullVal;
    }

    public long getVaildTime() {
        return vaildTime;
    }
}
