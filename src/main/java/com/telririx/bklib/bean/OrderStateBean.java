package com.telririx.bklib.bean;

/**
 * Order state reply: data.status 0 is unpaid; a paid order carries the new userVip.
 */
public class OrderStateBean {

    private int stateCode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        /**
         * Expect a userVip only when status is not 0, so check status before reading it.
         */
        private UserBean.UserVipBean userVip;

        public int getStatus() {
            return status;
        }

        public UserBean.UserVipBean getUserVip() {
            return userVip;
        }
    }
}
