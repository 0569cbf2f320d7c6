/*
 * Holds a single H5 payment link string, read and set through plain accessors.
 */
package com.telririx.bklib.bean;

public class OrderLinkInfoBean {

    /**
     * H5 支付链接
     */
    private String h5_url;

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }
}
