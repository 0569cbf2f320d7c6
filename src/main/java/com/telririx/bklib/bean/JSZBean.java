package com.telririx.bklib.bean;

/**
 * Driving licence OCR result.
 */
public class JSZBean {

    private long log_id;
    private int words_result_num;
    private JSZInfoBean words_result;

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    public JSZInfoBean getWords_result() {
        return words_result;
    }

    public void setWords_result(JSZInfoBean words_result) {
        this.words_result = words_result;
    }
}
