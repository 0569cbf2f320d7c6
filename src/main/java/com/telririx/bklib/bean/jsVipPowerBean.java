package com.telririx.bklib.bean;

public class jsVipPowerBean {

    /**
     * name : string
     * compower : string
     * vippower : string
     */

    private String name;
    /**
     * No accessors exist, so these values are only reachable by reflection-based mapping.
     */
    private String compower;
    private String vippower;
}
