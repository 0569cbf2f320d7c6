/*
 * Holds the recognized contents of one invoice: header values such as codes, names, dates and
 * totals as separate strings, plus five commodity columns that each hold a list of FPshuxingBean.
 * Getters hand back the stored objects and setters replace them, with no parsing or checks. Every
 * value, money amounts included, stays as text, so arithmetic or date handling needs conversion by
 * the caller.
 */
package com.telririx.bklib.bean;

import java.util.List;

/**
 * Volume Invoice
 */

public class TYFPInfoBean {

    /**
     * City : string	地市
     * InvoiceNum : string	发票号码
     * SellerName : string	销售放名称
     * IndustrySort : string	行业类别
     * Province : string	省份
     * CommodityAmount : [string]	金额
     * InvoiceDate : string	日期
     * PurchaserName : string	购买方名称
     * CommodityNum : [string]	数量
     * InvoiceCode : string	发票代码
     * CommodityUnit : [string]	单位
     * SheetNum : string	发票联次
     * PurchaserRegisterNum : string	购买方纳税人识别号-购买方（备注）
     * Time : string	开票时间
     * CommodityPrice : [string]	单价
     * AmountInFiguers : string	小写金额
     * AmountInWords : string	大写金额
     * CheckCode : string	校验码
     * TotalTax : string	合计税额
     * InvoiceType : string	发票类型
     * SellerRegisterNum : string	销售方纳税人识别号
     * CommodityName : [string]	商品名称
     */

    private String City;
    /**
     * Fields begin with capitals while setter parameters are lower case. That case difference is
     * what lets the setters write City = city without this; naming a parameter like its field
     * would turn the assignment into a no-op on the parameter.
     */
    private String InvoiceNum;
    private String SellerName;
    private String IndustrySort;
    private String Province;
    private String InvoiceDate;
    private String PurchaserName;
    private String InvoiceCode;
    private String SheetNum;
    private String PurchaserRegisterNum;
    /**
     * Time is a separate string from InvoiceDate; the bean does not combine or validate the two.
     */
    private String Time;
    /**
     * Both amount fields and TotalTax are plain strings; nothing here checks that the figures and
     * the words agree or that the text is numeric.
     */
    private String AmountInFiguers;
    private String AmountInWords;
    private String CheckCode;
    private String TotalTax;
    /**
     * InvoiceType is free text and no set of allowed types is enforced here, so any branching on
     * it must compare strings.
     */
    private String InvoiceType;
    private String SellerRegisterNum;
    /**
     * The five commodity lists are set independently, so nothing keeps their sizes equal. Code
     * that reads entry i from each list in parallel must check every list for null and for size
     * first.
     */
    private List<FPshuxingBean> CommodityAmount;
    private List<FPshuxingBean> CommodityNum;
    private List<FPshuxingBean> CommodityUnit;
    private List<FPshuxingBean> CommodityPrice;
    private List<FPshuxingBean> CommodityName;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getInvoiceNum() {
        return InvoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        InvoiceNum = invoiceNum;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public String getIndustrySort() {
        return IndustrySort;
    }

    public void setIndustrySort(String industrySort) {
        IndustrySort = industrySort;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean.
     */
    public List<FPshuxingBean> getCommodityAmount() {
        return CommodityAmount;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list also show
     * through this bean.
     */
    public void setCommodityAmount(List<FPshuxingBean> commodityAmount) {
        CommodityAmount = commodityAmount;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getPurchaserName() {
        return PurchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        PurchaserName = purchaserName;
    }

    public List<FPshuxingBean> getCommodityNum() {
        return CommodityNum;
    }

    public void setCommodityNum(List<FPshuxingBean> commodityNum) {
        CommodityNum = commodityNum;
    }

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        InvoiceCode = invoiceCode;
    }

    public List<FPshuxingBean> getCommodityUnit() {
        return CommodityUnit;
    }

    public void setCommodityUnit(List<FPshuxingBean> commodityUnit) {
        CommodityUnit = commodityUnit;
    }

    public String getSheetNum() {
        return SheetNum;
    }

    public void setSheetNum(String sheetNum) {
        SheetNum = sheetNum;
    }

    public String getPurchaserRegisterNum() {
        return PurchaserRegisterNum;
    }

    public void setPurchaserRegisterNum(String purchaserRegisterNum) {
        PurchaserRegisterNum = purchaserRegisterNum;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public List<FPshuxingBean> getCommodityPrice() {
        return CommodityPrice;
    }

    public void setCommodityPrice(List<FPshuxingBean> commodityPrice) {
        CommodityPrice = commodityPrice;
    }

    public String getAmountInFiguers() {
        return AmountInFiguers;
    }

    public void setAmountInFiguers(String amountInFiguers) {
        AmountInFiguers = amountInFiguers;
    }

    public String getAmountInWords() {
        return AmountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        AmountInWords = amountInWords;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    public String getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(String totalTax) {
        TotalTax = totalTax;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }

    public String getSellerRegisterNum() {
        return SellerRegisterNum;
    }

    public void setSellerRegisterNum(String sellerRegisterNum) {
        SellerRegisterNum = sellerRegisterNum;
    }

    public List<FPshuxingBean> getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(List<FPshuxingBean> commodityName) {
        CommodityName = commodityName;
    }
}
