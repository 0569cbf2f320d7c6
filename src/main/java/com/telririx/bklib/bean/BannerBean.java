/*
 * Gson maps stateCode, msg and data by field name; data holds a title and the banner items to
 * show.
 */
package com.telririx.bklib.bean;

import java.util.List;

/**
 * Home banner reply.
 */
public class BannerBean {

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
        private String title;
        private List<BannerItems> items;

        public String getTitle() {
            return title;
        }

        public List<BannerItems> getItems() {
            return items;
        }
    }
}
