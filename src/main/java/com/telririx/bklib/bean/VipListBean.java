/*
 * Gson fills the reply; data is the plan list, left null when the reply has none.
 */
package com.telririx.bklib.bean;

import java.util.List;

/**
 * VIP plans reply.
 */
public class VipListBean {

    private int stateCode;
    private String msg;
    private List<VipBean> data;

    public List<VipBean> getData() {
        return data;
    }
}
