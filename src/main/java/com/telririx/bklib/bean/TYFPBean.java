package com.telririx.bklib.bean;

/**
 * General invoice OCR result.
 */
public class TYFPBean {

    private long log_id;
    private int words_result_num;
    /**
     * A single object, filled by matching key names.
     */
    private TYFPInfoBean words_result;
}
