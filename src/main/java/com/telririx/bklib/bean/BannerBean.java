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

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private List<BannerItems> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<BannerItems> getItems() {
            return items;
        }

        public void setItems(List<BannerItems> items) {
            this.items = items;
        }
    }
}
