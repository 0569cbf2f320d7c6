package com.telririx.bklib.bean;

public class VerAllCodeBean {

    private VerCodeBean v3;


    public VerCodeBean getV3() {
        return v3;
    }

    // Despite its name, this sets the v3 field
    public void setV1(VerCodeBean v3) {
        this.v3 = v3;
    }
}
