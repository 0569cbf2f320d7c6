package com.telririx.bklib.bean;

/**
 * Vehicle licence OCR result.
 */
public class XSZBean {

    private long log_id;
    private int words_result_num;
    /**
     * A single object, filled by matching key names.
     */
    private XSZInfoBean words_result;
}
