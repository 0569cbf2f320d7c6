package com.telririx.bklib.bean;

/**
 * One invoice line value: the line number and its text.
 */
public class FPshuxingBean {

    /**
     * row is text, not a number, as the reply gives it.
     */
    private String row;
    private String word;
}
