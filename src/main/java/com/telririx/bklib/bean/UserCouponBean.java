/*
 * Pairs a UnionId string with an int coupon count; until the setters run, the id is null and the
 * count is 0.
 */
package com.telririx.bklib.bean;

public class UserCouponBean {

    /**
     * UnionId : string
     * couponNum : 0
     */

    private String UnionId;
    private int couponNum;

    public String getUnionId() {
        return UnionId;
    }

    public void setUnionId(String UnionId) {
        this.UnionId = UnionId;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

}
