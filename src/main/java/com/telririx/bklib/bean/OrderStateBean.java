package com.telririx.bklib.bean;

/**
 * Order state reply: data.status 0 is unpaid; a paid order carries the new userVip.
 */
public class OrderStateBean {

    private int stateCode;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;
        private UserBean.UserVipBean userVip;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public UserBean.UserVipBean getUserVip() {
            return userVip;
        }

        public void setUserVip(UserBean.UserVipBean userVip) {
            this.userVip = userVip;
        }
    }
}
