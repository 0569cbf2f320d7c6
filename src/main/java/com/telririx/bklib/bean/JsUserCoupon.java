/*
 * Holds one coupon record with plain accessors: a numeric id, face and threshold values as
 * strings, a validity value as a long, and a receive flag as an int.
 */
package com.telririx.bklib.bean;

public class JsUserCoupon {

    /**
     * id
     */
    private long id;
    /**
     * 面值
     */
    private String faceVal;
    /**
     * 满额
     */
    private String fullVal;
    /**
     * 有效期
     */
    private long vaildTime;
    /**
     * 是否领取
     */
    private int isReceive;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * faceVal and fullVal are strings, so comparing an order amount against them requires the
     * caller to parse them first.
     */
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

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
