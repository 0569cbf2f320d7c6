/*
 * Holds the recognized fields of an identity card as six WordsResultBean values under Chinese
 * field names, each null until its setter runs. The 住址 field matches the one in XSZInfoBean in
 * name and type.
 */
package com.telririx.bklib.bean;

/**
 * Case Classes for Identity Cards
 */

public class idWordsBean {

    /**
     * 姓名 : WordsResultBean
     * 民族 : WordsResultBean
     * 住址 : WordsResultBean
     * 公民身份号码 : WordsResultBean
     * 出生 : WordsResultBean
     * 性别 : WordsResultBean
     */

    private WordsResultBean 姓名;
    private WordsResultBean 民族;
    private WordsResultBean 住址;
    private WordsResultBean 公民身份号码;
    /**
     * Birth is a WordsResultBean like the other fields, not a date, so turning it into a date is
     * up to the caller.
     */
    private WordsResultBean 出生;
    private WordsResultBean 性别;

    public WordsResultBean get姓名() {
        return 姓名;
    }

    public void set姓名(WordsResultBean 姓名) {
        this.姓名 = 姓名;
    }

    public WordsResultBean get民族() {
        return 民族;
    }

    public void set民族(WordsResultBean 民族) {
        this.民族 = 民族;
    }

    public WordsResultBean get住址() {
        return 住址;
    }

    public void set住址(WordsResultBean 住址) {
        this.住址 = 住址;
    }

    public WordsResultBean get公民身份号码() {
        return 公民身份号码;
    }

    public void set公民身份号码(WordsResultBean 公民身份号码) {
        this.公民身份号码 = 公民身份号码;
    }

    public WordsResultBean get出生() {
        return 出生;
    }

    public void set出生(WordsResultBean 出生) {
        this.出生 = 出生;
    }

    public WordsResultBean get性别() {
        return 性别;
    }

    public void set性别(WordsResultBean 性别) {
        this.性别 = 性别;
    }
}
