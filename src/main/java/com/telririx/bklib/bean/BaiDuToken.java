package com.telririx.bklib.bean;

/**
 * OCR token reply: stateCode 0 means data holds the token.
 */
public class BaiDuToken {

    private int stateCode;
    private String msg;
    private BaiDuTokenInfo data;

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

    public BaiDuTokenInfo getData() {
        return data;
    }

    public void setData(BaiDuTokenInfo data) {
        this.data = data;
    }
}
