/*
 * Gson fills the fields by name; getData returns the offered coupon.
 */
package com.telririx.bklib.bean;

/**
 * Coupon reply.
 */
public class CouponBean {

    private int stateCode;
    private String msg;
    private CouponInfoBean data;

    public CouponInfoBean getData() {
        return data;
    }
}
