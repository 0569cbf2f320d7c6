/*
 * Holds the recognized fields of a vehicle license, one WordsResultBean per field, using Chinese
 * identifiers as Java allows for field and method names. Each field starts as null and is only
 * filled by its setter, so a partly filled result leaves the rest null. The class shares the
 * WordsResultBean type and the 住址 field name with idWordsBean.
 */
package com.telririx.bklib.bean;

/**
 * Vehicle license
 */

public class XSZInfoBean {
    /**
     * 车辆识别代号 : WordsResultBean
     * 住址 : WordsResultBean
     * 发证日期 : WordsResultBean
     * 发证单位 : WordsResultBean
     * 品牌型号 : WordsResultBean
     * 车辆类型 : WordsResultBean
     * 所有人 : WordsResultBean
     * 使用性质 : WordsResultBean
     * 发动机号码 : WordsResultBean
     * 号牌号码 : WordsResultBean
     * 注册日期 : WordsResultBean
     */

    private WordsResultBean 车辆识别代号;
    private WordsResultBean 住址;
    /**
     * Dates are held as WordsResultBean, not a date type, so any date parsing is left to callers.
     */
    private WordsResultBean 发证日期;
    private WordsResultBean 发证单位;
    private WordsResultBean 品牌型号;
    private WordsResultBean 车辆类型;
    private WordsResultBean 所有人;
    private WordsResultBean 使用性质;
    private WordsResultBean 发动机号码;
    private WordsResultBean 号牌号码;
    private WordsResultBean 注册日期;

    /**
     * Chinese characters have no upper or lower case, so the accessor is simply get plus the field
     * name, and its bean property name equals the field name.
     */
    public WordsResultBean get车辆识别代号() {
        return 车辆识别代号;
    }

    public void set车辆识别代号(WordsResultBean 车辆识别代号) {
        this.车辆识别代号 = 车辆识别代号;
    }

    public WordsResultBean get住址() {
        return 住址;
    }

    public void set住址(WordsResultBean 住址) {
        this.住址 = 住址;
    }

    public WordsResultBean get发证日期() {
        return 发证日期;
    }

    public void set发证日期(WordsResultBean 发证日期) {
        this.发证日期 = 发证日期;
    }

    public WordsResultBean get发证单位() {
        return 发证单位;
    }

    public void set发证单位(WordsResultBean 发证单位) {
        this.发证单位 = 发证单位;
    }

    public WordsResultBean get品牌型号() {
        return 品牌型号;
    }

    public void set品牌型号(WordsResultBean 品牌型号) {
        this.品牌型号 = 品牌型号;
    }

    public WordsResultBean get车辆类型() {
        return 车辆类型;
    }

    public void set车辆类型(WordsResultBean 车辆类型) {
        this.车辆类型 = 车辆类型;
    }

    public WordsResultBean get所有人() {
        return 所有人;
    }

    public void set所有人(WordsResultBean 所有人) {
        this.所有人 = 所有人;
    }

    public WordsResultBean get使用性质() {
        return 使用性质;
    }

    public void set使用性质(WordsResultBean 使用性质) {
        this.使用性质 = 使用性质;
    }

    public WordsResultBean get发动机号码() {
        return 发动机号码;
    }

    public void set发动机号码(WordsResultBean 发动机号码) {
        this.发动机号码 = 发动机号码;
    }

    public WordsResultBean get号牌号码() {
        return 号牌号码;
    }

    public void set号牌号码(WordsResultBean 号牌号码) {
        this.号牌号码 = 号牌号码;
    }

    public WordsResultBean get注册日期() {
        return 注册日期;
    }

    public void set注册日期(WordsResultBean 注册日期) {
        this.注册日期 = 注册日期;
    }
}
