package com.telririx.bklib.bean;

/**
 * A customer service agent; status 1 means online.
 */
public class CustomerListBean {

    /**
     * Any value other than 1 counts as not online.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
