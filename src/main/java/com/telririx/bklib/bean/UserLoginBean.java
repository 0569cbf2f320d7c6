package com.telririx.bklib.bean;

/**
 * Login reply: data is the user, token included.
 */
public class UserLoginBean {

    private int stateCode;
    private String msg;
    private UserBean data;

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

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }
}
