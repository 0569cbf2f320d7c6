package com.telririx.bklib.bean;

/**
 * App start reply.
 */
public class UserStartModel {

    /**
     * Gson fills these private fields by name even without getters.
     */
    private int stateCode;
    private String msg;
}
