/*
 * Holds eight boxed Integer values with plain getters and setters and no logic of its own.
 */
package com.telririx.bklib.bean;

public class VerCodeBean {

    /**
     * Using Integer rather than int lets each value be null when unset. Unboxing a null value, for
     * example by assigning it to an int, throws NullPointerException, and comparing two Integer
     * objects with == checks identity rather than value.
     */
    private Integer mi;
    private Integer hw;
    private Integer vo;
    private Integer op;
    private Integer qq;
    private Integer v360;
    private Integer bd;
    private Integer code;

    public Integer getMi() {
        return mi;
    }

    public void setMi(Integer mi) {
        this.mi = mi;
    }

    public Integer getHw() {
        return hw;
    }

    public void setHw(Integer hw) {
        this.hw = hw;
    }

    public Integer getVo() {
        return vo;
    }

    public void setVo(Integer vo) {
        this.vo = vo;
    }

    public Integer getOp() {
        return op;
    }

    public void setOp(Integer op) {
        this.op = op;
    }

    public Integer getQq() {
        return qq;
    }

    public void setQq(Integer qq) {
        this.qq = qq;
    }

    public Integer getV360() {
        return v360;
    }

    public void setV360(Integer v360) {
        this.v360 = v360;
    }

    public Integer getBd() {
        return bd;
    }

    public void setBd(Integer bd) {
        this.bd = bd;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
