/*
 * Groups a user's info, one coupon, a VIP list and a VIP power list into one holder with plain
 * accessors.
 */
package com.telririx.bklib.bean;

import java.util.List;

public class JsVipBean {

    private JsUserInfo userInfo;
    private JsUserCoupon coupon;

    public JsUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(JsUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public JsUserCoupon getCoupon() {
        return coupon;
    }

    public void setCoupon(JsUserCoupon coupon) {
        this.coupon = coupon;
    }

    /**
     * These two lists have no access modifier, so other classes in this package can read or
     * replace them without going through the setters.
     */
    List<JsVipListBean> vipLists;
    List<jsVipPowerBean> vipPowerLists;

    public List<JsVipListBean> getVipLists() {
        return vipLists;
    }

    public void setVipLists(List<JsVipListBean> vipLists) {
        this.vipLists = vipLists;
    }

    public List<jsVipPowerBean> getVipPowerLists() {
        return vipPowerLists;
    }

    public void setVipPowerLists(List<jsVipPowerBean> vipPowerLists) {
        this.vipPowerLists = vipPowerLists;
    }
}
