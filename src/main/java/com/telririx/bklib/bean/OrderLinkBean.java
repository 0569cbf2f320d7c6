/*
 * Gson fills the fields by name; getData returns the pay link details.
 */
package com.telririx.bklib.bean;

/**
 * Pay link reply.
 */
public class OrderLinkBean {

    private int stateCode;
    private String msg;
    private OrderLinkInfoBean data;

    public OrderLinkInfoBean getData() {
        return data;
    }
}
