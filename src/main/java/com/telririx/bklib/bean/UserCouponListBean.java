/*
 * Wraps a list of UserCouponBean entries under data, which stays null until setData is called.
 */
package com.telririx.bklib.bean;

import java.util.List;

public class UserCouponListBean {

    private List<UserCouponBean> data;

    public List<UserCouponBean> getData() {
        return data;
    }

    public void setData(List<UserCouponBean> data) {
        this.data = data;
    }
}
