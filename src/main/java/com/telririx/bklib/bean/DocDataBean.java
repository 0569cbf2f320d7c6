package com.telririx.bklib.bean;

/**
 * A saved sheet file: data holds the sheets as JSON.
 */
public class DocDataBean {

    /**
     * Holds JSON text, not parsed objects; readers parse it themselves.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
