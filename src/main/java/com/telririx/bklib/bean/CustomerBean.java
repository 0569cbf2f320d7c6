/*
 * Holds three customer-service strings that are read and written only through plain getters and
 * setters. Nothing checks or converts them.
 */
package com.telririx.bklib.bean;

/**
 * All three fields start null and stay null until their setters run.
 */
public class CustomerBean {

    /**
     * 客服
     */
    private String pre_customer;

    /**
     * 更换账号 客服
     */
    private String alter_customer;

    /**
     * IOS 客服
     */
    private String ios_customer;



    public String getPre_customer() {
        return pre_customer;
    }

    public void setPre_customer(String pre_customer) {
        this.pre_customer = pre_customer;
    }

    public String getAlter_customer() {
        return alter_customer;
    }

    public void setAlter_customer(String alter_customer) {
        this.alter_customer = alter_customer;
    }

    public String getIos_customer() {
        return ios_customer;
    }

    public void setIos_customer(String ios_customer) {
        this.ios_customer = ios_customer;
    }
}
