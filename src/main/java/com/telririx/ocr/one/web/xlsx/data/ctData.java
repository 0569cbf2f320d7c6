/*
 * Cell type descriptor: a type code, a number format, and a rich-text payload kept as Object
 * because its shape isn't fixed here; only fa can be changed from Java.
 */
package com.telririx.ocr.one.web.xlsx.data;

/**
 * 单元格类型
 */
public class ctData {
    private String t;//类型，如 "s"、"n"、"g"
    private String fa;//格式，如 "@" 文本
    private Object s;//富文本片段

    public String getT() {
        return t;
    }

    public String getFa() {
        return fa;
    }

    public void setFa(String fa) {
        this.fa = fa;
    }

    public Object getS() {
        return s;
    }
}
