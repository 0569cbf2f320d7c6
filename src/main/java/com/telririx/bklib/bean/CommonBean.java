package com.telririx.bklib.bean;

/**
 * Reply that carries only the state and a message.
 */
public class CommonBean {

    /**
     * 0 means success, as the stateCode check at login treats it.
     */
    private int stateCode;
    private String msg;

    public int getStateCode() {
        return stateCode;
    }

    public String getMsg() {
        return msg;
    }
}
