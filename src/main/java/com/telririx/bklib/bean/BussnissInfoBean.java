/*
 * Holds one set of twelve recognised fields, each a WordsResultBean named by its Chinese label,
 * and only stores and returns them through plain getters and setters. If a name-based mapper fills
 * these objects, renaming any field would change the key it looks for.
 */
package com.telririx.bklib.bean;

/**
 * No field is initialised, so any label absent from the source leaves its getter returning null.
 * Check for null before reading the nested value.
 */
public class BussnissInfoBean {
    /**
     * 单位名称
     */
    private WordsResultBean 单位名称;

    /**
     * 地址
     */
    private WordsResultBean 地址;

    /**
     * 成立日期
     */
    private WordsResultBean 成立日期;

    /**
     * 有效期
     */
    private WordsResultBean 有效期;

    /**
     * 核准日期
     */
    private WordsResultBean 核准日期;

    /**
     * 法人
     */
    private WordsResultBean 法人;
    /**
     * 注册资本
     */
    private WordsResultBean 注册资本;

    /**
     * 社会信用代码
     */
    private WordsResultBean 社会信用代码;

    /**
     * 类型
     */
    private WordsResultBean 类型;

    /**
     * 组成形式
     */
    private WordsResultBean 组成形式;

    /**
     * 经营范围
     */
    private WordsResultBean 经营范围;

    /**
     * 证件编号
     */
    private WordsResultBean 证件编号;

    /**
     * Accessors follow a different order from the fields. Each setter assigns through this.
     * because its parameter carries exactly the field's name.
     */
    public WordsResultBean get社会信用代码() {
        return 社会信用代码;
    }

    public void set社会信用代码(WordsResultBean 社会信用代码) {
        this.社会信用代码 = 社会信用代码;
    }

    public WordsResultBean get组成形式() {
        return 组成形式;
    }

    public void set组成形式(WordsResultBean 组成形式) {
        this.组成形式 = 组成形式;
    }

    public WordsResultBean get经营范围() {
        return 经营范围;
    }

    public void set经营范围(WordsResultBean 经营范围) {
        this.经营范围 = 经营范围;
    }

    public WordsResultBean get成立日期() {
        return 成立日期;
    }

    public void set成立日期(WordsResultBean 成立日期) {
        this.成立日期 = 成立日期;
    }

    public WordsResultBean get法人() {
        return 法人;
    }

    public void set法人(WordsResultBean 法人) {
        this.法人 = 法人;
    }

    public WordsResultBean get注册资本() {
        return 注册资本;
    }

    public void set注册资本(WordsResultBean 注册资本) {
        this.注册资本 = 注册资本;
    }

    public WordsResultBean get证件编号() {
        return 证件编号;
    }

    public void set证件编号(WordsResultBean 证件编号) {
        this.证件编号 = 证件编号;
    }

    public WordsResultBean get地址() {
        return 地址;
    }

    public void set地址(WordsResultBean 地址) {
        this.地址 = 地址;
    }

    public WordsResultBean get单位名称() {
        return 单位名称;
    }

    public void set单位名称(WordsResultBean 单位名称) {
        this.单位名称 = 单位名称;
    }

    public WordsResultBean get有效期() {
        return 有效期;
    }

    public void set有效期(WordsResultBean 有效期) {
        this.有效期 = 有效期;
    }

    public WordsResultBean get核准日期() {
        return 核准日期;
    }

    public void set核准日期(WordsResultBean 核准日期) {
        this.核准日期 = 核准日期;
    }

    public WordsResultBean get类型() {
        return 类型;
    }

    public void set类型(WordsResultBean 类型) {
        this.类型 = 类型;
    }

}
