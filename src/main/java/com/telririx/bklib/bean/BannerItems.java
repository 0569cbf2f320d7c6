package com.telririx.bklib.bean;

/**
 * One banner picture; its name decides what a tap opens.
 */
public class BannerItems {

    /**
     * Gson maps fields by name, so rename them only together with the JSON keys.
     */
    private String name;
    private String imgUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
