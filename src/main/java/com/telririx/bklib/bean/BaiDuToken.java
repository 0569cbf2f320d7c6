package com.telririx.bklib.bean;

/**
 * OCR token reply: stateCode 0 means data holds the token.
 */
public class BaiDuToken {

    private int stateCode;
    private String msg;
    /**
     * Gson leaves data null when the reply has no data object.
     */
    private BaiDuTokenInfo data;

    public int getStateCode() {
        return stateCode;
    }

    public BaiDuTokenInfo getData() {
        return data;
    }
}
