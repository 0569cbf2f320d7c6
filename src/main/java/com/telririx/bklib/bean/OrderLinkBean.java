package com.telririx.bklib.bean;

/**
 * Pay link reply.
 */
public class OrderLinkBean {

    private int stateCode;
    private String msg;
    private OrderLinkInfoBean data;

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

    public OrderLinkInfoBean getData() {
        return data;
    }

    public void setData(OrderLinkInfoBean data) {
        this.data = data;
    }
}
