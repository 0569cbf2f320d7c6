package com.telririx.bklib.bean;

/**
 * Order creation reply: data.no is the order number.
 */
public class CreateOrderNum {

    private int stateCode;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A string, so it is passed on exactly as the server sent it.
         */
        private String no;

        public String getNo() {
            return no;
        }
    }
}
