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
    private String average;
    private String tips;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getaPrice() {
        return aPrice;
    }

    public void setaPrice(int aPrice) {
        this.aPrice = aPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAuto() {
        return auto;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
