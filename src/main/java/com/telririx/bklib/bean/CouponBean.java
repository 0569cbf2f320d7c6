package com.telririx.bklib.bean;

/**
 * Coupon reply.
 */
public class CouponBean {

    private int stateCode;
    private String msg;
    private CouponInfoBean data;

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public CouponInfoBean getData() {
        return data;
    }

    public void setData(CouponInfoBean data) {
        this.data = data;
    }
}
