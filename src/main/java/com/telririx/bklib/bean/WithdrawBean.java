/*
 * Gson fills stateCode and msg by name; msg is the server's text about the outcome.
 */
package com.telririx.bklib.bean;

/**
 * Account withdrawal / logout reply.
 */
public class WithdrawBean {

    private int stateCode;
    private String msg;

    public int getStateCode() {
        return stateCode;
    }

    public String getMsg() {
        return msg;
    }
}
