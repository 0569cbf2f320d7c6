/*
 * Holds eleven recognised fields, each a WordsResultBean named by its Chinese label. The class
 * only stores and returns them through setters and getters declared in the same order as the
 * fields.
 */
package com.telririx.bklib.bean;

/**
 * Every field starts null and stays null until its setter runs. Null-check each getter's result
 * before reading its nested value.
 */
public class JSZInfoBean {

    /***
     * 姓名
     */
    private WordsResultBean 姓名;

    /***
     * 至
     */
    private WordsResultBean 至;

    /***
     * 出生日期
     */
    private WordsResultBean 出生日期;

    /***
     * 证号
     */
    private WordsResultBean 证号;

    /***
     * 住址
     */
    private WordsResultBean 住址;

    /***
     * 初次领证日期
     */
    private WordsResultBean 初次领证日期;

    /***
     * 国籍
     */
    private WordsResultBean 国籍;

    /***
     * 准驾车型
     */
    private WordsResultBean 准驾车型;

    /***
     * 性别
     */
    private WordsResultBean 性别;

    /***
     * 有效期限
     */
    private WordsResultBean 有效期限;

    /***
     * 发证单位
     */
    private WordsResultBean 发证单位;


    public WordsResultBean get姓名() {
        return 姓名;
    }

    /**
     * Setters assign through this. because each parameter shares its field's Chinese name exactly.
     */
    public void set姓名(WordsResultBean 姓名) {
        this.姓名 = 姓名;
    }

    /**
     * 至 is a one-character field name used exactly as written. It is a separate field from 有效期限,
     * and nothing here combines the two.
     */
    public WordsResultBean get至() {
        return 至;
    }

    public void set至(WordsResultBean 至) {
        this.至 = 至;
    }

    public WordsResultBean get出生日期() {
        return 出生日期;
    }

    public void set出生日期(WordsResultBean 出生日期) {
        this.出生日期 = 出生日期;
    }

    public WordsResultBean get证号() {
        return 证号;
    }

    public void set证号(WordsResultBean 证号) {
        this.证号 = 证号;
    }

    public WordsResultBean get住址() {
        return 住址;
    }

    public void set住址(WordsResultBean 住址) {
        this.住址 = 住址;
    }

    public WordsResultBean get初次领证日期() {
        return 初次领证日期;
    }

    public void set初次领证日期(WordsResultBean 初次领证日期) {
        this.初次领证日期 = 初次领证日期;
    }

    public WordsResultBean get国籍() {
        return 国籍;
    }

    public void set国籍(WordsResultBean 国籍) {
        this.国籍 = 国籍;
    }

    public WordsResultBean get准驾车型() {
        return 准驾车型;
    }

    public void set准驾车型(WordsResultBean 准驾车型) {
        this.准驾车型 = 准驾车型;
    }

    public WordsResultBean get性别() {
        return 性别;
    }

    public void set性别(WordsResultBean 性别) {
        this.性别 = 性别;
    }

    public WordsResultBean get有效期限() {
        return 有效期限;
    }

    public void set有效期限(WordsResultBean 有效期限) {
        this.有效期限 = 有效期限;
    }

    public WordsResultBean get发证单位() {
        return 发证单位;
    }

    public void set发证单位(WordsResultBean 发证单位) {
        this.发证单位 = 发证单位;
    }
}
