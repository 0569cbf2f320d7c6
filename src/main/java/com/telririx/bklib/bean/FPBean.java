package com.telririx.bklib.bean;

/**
 * VAT invoice OCR result.
 */
public class FPBean {

    private long log_id;
    private int words_result_num;
    /**
     * A single object per invoice, which Gson fills by matching key names.
     */
    private FPInfoBean words_result;
}
