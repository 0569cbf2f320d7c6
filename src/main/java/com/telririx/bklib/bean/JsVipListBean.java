/*
 * Has setters but no getters, so its fields are read only through reflection, as Gson does when it
 * turns the object into JSON.
 */
package com.telririx.bklib.bean;

/**
 * A VIP plan as the VIP page shows it.
 */
public class JsVipListBean {

    private long id;
    private int aPrice;
    private int price;
    private int auto;
    private String unit;
    /**
     * average and tips are free text, passed on exactly as set.
     */
    private String average;
    private String tips;

    public void setId(long id) {
        this.id = id;
    }

    public void setaPrice(int aPrice) {
        this.aPrice = aPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
