package com.telririx.bklib.bean;

import java.util.List;

/**
 * General text OCR result, one entry per line.
 */
public class BasicBean {

    private long log_id;
    private int words_result_num;
    /**
     * Null when the reply has no words_result key.
     */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }
}
