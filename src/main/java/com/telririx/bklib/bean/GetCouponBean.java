/*
 * Gson maps stateCode, msg and data by name; read getStateCode first, then the claimed id through
 * getData().getId().
 */
package com.telririx.bklib.bean;

/**
 * Coupon claim reply: data.id is the claimed coupon.
 */
public class GetCouponBean {

    private int stateCode;
    private String msg;
    private DataBean data;

    public int getStateCode() {
        return stateCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
