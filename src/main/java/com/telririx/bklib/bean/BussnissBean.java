package com.telririx.bklib.bean;

/**
 * Business licence OCR result.
 */
public class BussnissBean {

    private long log_id;
    private int words_result_num;
    /**
     * A single object, not a list: this result has one set of fields.
     */
    private BussnissInfoBean words_result;
}
