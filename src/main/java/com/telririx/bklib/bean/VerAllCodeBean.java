/*
 * Holds a single VerCodeBean under v3, which is null until setV3 stores one.
 */
package com.telririx.bklib.bean;

public class VerAllCodeBean {

    private VerCodeBean v3;


    public VerCodeBean getV3() {
        return v3;
    }

    public void setV3(VerCodeBean v3) {
        this.v3 = v3;
    }
}
