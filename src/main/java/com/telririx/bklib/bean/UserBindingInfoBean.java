/*
 * Gson fills the reply; data.mobile holds the bound number, which UserBindingBean.setMobile can
 * store on the user.
 */
package com.telririx.bklib.bean;

/**
 * Phone binding reply.
 */
public class UserBindingInfoBean {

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
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
