package com.telririx.bklib.bean;

/**
 * Driving licence OCR result.
 */
public class JSZBean {

    private long log_id;
    private int words_result_num;
    /**
     * A single object, filled by matching key names.
     */
    private JSZInfoBean words_result;
}
