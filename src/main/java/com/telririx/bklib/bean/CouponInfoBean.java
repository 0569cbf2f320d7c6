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

    public void setId(long id) {
        this.id = id;
    }

    public String getFaceVal() {
        return faceVal;
    }

    public void setFaceVal(String faceVal) {
        this.faceVal = faceVal;
    }

    public String getFullVal() {
        return fullVal;
    }

    public void setFullVal(String fullVal) {
        this.fullVal = fullVal;
    }

    public long getVaildTime() {
        return vaildTime;
    }

    public void setVaildTime(long vaildTime) {
        this.vaildTime = vaildTime;
    }
}
