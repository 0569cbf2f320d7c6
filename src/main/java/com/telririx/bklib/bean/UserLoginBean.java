package com.telririx.bklib.bean;

/**
 * Login reply: data is the user, token included.
 */
public class UserLoginBean {

    private int stateCode;
    private String msg;
    /**
     * Login accepts it only when stateCode is 0 and data is non-null.
     */
    private UserBean data;

    public int getStateCode() {
        return stateCode;
    }

    public String getMsg() {
        return msg;
    }

    public UserBean getData() {
        return data;
    }
}
