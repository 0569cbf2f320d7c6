/*
 * Gson fills the reply; data carries the agent list and its own code and message, apart from the
 * outer stateCode and msg.
 */
package com.telririx.bklib.bean;

import java.util.List;

/**
 * Customer service state reply.
 */
public class QiyuBean {

    private int stateCode;
    private String msg;
    private DataBean data;

    public int getStateCode() {
        return stateCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CustomerListBean> list;
        private int code;
        private String message;

        /**
         * Null when the reply has no list; each entry's status marks that agent as online or not.
         */
        public List<CustomerListBean> getList() {
            return list;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
