package com.telririx.bklib.bean;

/**
 * One invoice line value: the line number and its text.
 */
public class FPshuxingBean {

    private String row;
    private String word;

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
