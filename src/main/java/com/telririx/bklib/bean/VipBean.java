package com.telririx.bklib.bean;

/**
 * A VIP plan; addTime is the plan length in seconds.
 */
public class VipBean {

    private long id;
    private int price;
    private int aPrice;
    private int auto;
    /**
     * In seconds: a 30-day plan is 30 × 86,400 = 2,592,000.
     */
    private long addTime;

    public long getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public int getaPrice() {
        return aPrice;
    }

    public int getAuto() {
        return auto;
    }

    public long getAddTime() {
        return addTime;
    }
}
