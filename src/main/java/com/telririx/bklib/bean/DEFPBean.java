/*
 * Gson fills log_id, the result count and a WordsResult holding the code, number and rate.
 */
package com.telririx.bklib.bean;

/**
 * Quota invoice OCR result.
 */
public class DEFPBean {

    private long log_id;
    private int words_result_num;
    private WordsResult words_result;

    public static class WordsResult {
        private String invoice_code;
        private String invoice_number;
        private String invoice_rate;
    }
}
