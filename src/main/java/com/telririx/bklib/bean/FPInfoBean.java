/*
 * Holds one recognised invoice's data. Header values such as codes, parties, dates and totals are
 * single fields, while each per-line column, such as name, price or tax, is its own List of
 * FPshuxingBean. Nothing links those lists, so code reading a line item must index them together
 * and check each for null and length itself. The class does no parsing or validation; every
 * accessor reads or writes one field directly.
 */
package com.telririx.bklib.bean;

import java.util.List;

/**
 * company_seal and seal_info use snake_case while every other field starts with a capital letter.
 * The accessors for capitalised fields take lower-case parameters, and their setters rely on that
 * difference.
 */
public class FPInfoBean {

    /**
     * 公司印章
     */
    private String company_seal;

    /**
     * 签章信息
     */
    private String seal_info;




    /**
     * 单位
     */
    private List<FPshuxingBean> CommodityUnit;

    /**
     * 购买方地址，电话
     */
    private String PurchaserAddress;

    /**
     * 联次
     */
    private String SheetNum;

    /**
     * 类型
     */
    private List<FPshuxingBean> CommodityType;

    /**
     * 合计金额
     */
    private float TotalAmount;

    /**
     * 复核人
     */
    private String Checker;

    /**
     * 购买方开户行及账号
     */
    private String PurchaserBank;

    /**
     * 代理人
     */
    private String Agent;

    /**
     * 密码区
     */
    private String Password;

    /**
     * 发票原始种类
     */
    private String InvoiceTypeOrg;

    /**
     * 发票代码确认
     */
    private String InvoiceCodeConfirm;

    /**
     * 合计税额
     */
    private float TotalTax;

    /**
     * 服务类型
     */
    private String ServiceType;

    /**
     * 税率
     */
    private List<FPshuxingBean> CommodityTaxRate;

    /**
     * 税额
     */
    private List<FPshuxingBean> CommodityTax;

    /**
     * 销售方开户行及账号
     */
    private String SellerBank;

    /**
     * 备注 信息
     */
    private String Remarks;

    /**
     * 销售方地址，电话
     */
    private String SellerAddress;

    /**
     * 开票人
     */
    private String NoteDrawer;

    /**
     * 发票标签
     */
    private String InvoiceTag;

    /**
     * 发票号码确认
     */
    private String InvoiceNumConfirm;

    /**
     * 电子支付标识
     */
    private String OnlinePay;

    /**
     * 收款人
     */
    private String Payee;

    /**
     * 商品名称
     */
    private List<FPshuxingBean> CommodityName;

    /**
     * 车辆类型
     */
    private List<FPshuxingBean> CommodityVehicleType;

    /**
     * 发票代码
     */
    private String InvoiceCode;

    /**
     * 金额（大写）
     */
    private String AmountInWords;

    /**
     * 金额（小写）
     */
    private String AmountInFiguers;

    /**
     * 市
     */
    private String City;

    /**
     * 发票号码
     */
    private String InvoiceNum;

    /**
     * 发票种类
     */
    private String InvoiceType;

    /**
     * 结束日期
     */
    private List<FPshuxingBean> CommodityEndDate;

    /**
     * 购买方名称
     */
    private String PurchaserName;

    /**
     * 开票日期
     */
    private String InvoiceDate;

    /**
     * 数量
     */
    private List<FPshuxingBean> CommodityNum;

    /**
     * 购买方识别号，代码
     */
    private String PurchaserRegisterNum;

    /**
     * 机器编号
     */
    private String MachineCode;

    /**
     * 车牌号
     */
    private List<FPshuxingBean> CommodityPlateNum;

    /**
     * 校验码
     */
    private String CheckCode;

    /**
     * 销售方识别号
     */
    private String SellerRegisterNum;

    /**
     * 单价
     */
    private List<FPshuxingBean> CommodityPrice;

    /**
     * 开始日期
     */
    private List<FPshuxingBean> CommodityStartDate;

    /**
     * 销售方名称
     */
    private String SellerName;

    /**
     * 金额
     */
    private List<FPshuxingBean> CommodityAmount;

    /**
     * 省
     */
    private String Province;


    /**
     * seal_info and company_seal are the only snake_case fields, so their setters assign through
     * this. as in the other beans.
     */
    public String getSeal_info() {
        return seal_info;
    }

    public void setSeal_info(String seal_info) {
        this.seal_info = seal_info;
    }

    public String getCompany_seal() {
        return company_seal;
    }

    public void setCompany_seal(String company_seal) {
        this.company_seal = company_seal;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean.
     */
    public List<FPshuxingBean> getCommodityUnit() {
        return CommodityUnit;
    }

    /**
     * Assigns without this. because commodityUnit and CommodityUnit differ only in the case of the
     * first letter, which Java treats as distinct names. Renaming the parameter to CommodityUnit
     * would turn this line into a self-assignment and leave the field unchanged. The same holds
     * for every setter of a capitalised field below.
     */
    public void setCommodityUnit(List<FPshuxingBean> commodityUnit) {
        CommodityUnit = commodityUnit;
    }

    public String getPurchaserAddress() {
        return PurchaserAddress;
    }

    public void setPurchaserAddress(String purchaserAddress) {
        PurchaserAddress = purchaserAddress;
    }

    public String getSheetNum() {
        return SheetNum;
    }

    /**
     * SheetNum is kept as text, so a caller needing a count must parse it and handle non-numeric
     * values.
     */
    public void setSheetNum(String sheetNum) {
        SheetNum = sheetNum;
    }

    public List<FPshuxingBean> getCommodityType() {
        return CommodityType;
    }

    public void setCommodityType(List<FPshuxingBean> commodityType) {
        CommodityType = commodityType;
    }

    /**
     * TotalAmount is a primitive float, so a bean whose total was never set reads 0 here, the same
     * as a real zero total.
     */
    public float getTotalAmount() {
        return TotalAmount;
    }

    /**
     * Unlike the String AmountInFiguers, this stores a float. A value such as 1234567.89 is held
     * as the nearest float, 1234567.875.
     */
    public void setTotalAmount(float totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getChecker() {
        return Checker;
    }

    public void setChecker(String checker) {
        Checker = checker;
    }

    public String getPurchaserBank() {
        return PurchaserBank;
    }

    public void setPurchaserBank(String purchaserBank) {
        PurchaserBank = purchaserBank;
    }

    public String getAgent() {
        return Agent;
    }

    public void setAgent(String agent) {
        Agent = agent;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * InvoiceTypeOrg and InvoiceType are independent strings; setting one never updates the other.
     */
    public String getInvoiceTypeOrg() {
        return InvoiceTypeOrg;
    }

    public void setInvoiceTypeOrg(String invoiceTypeOrg) {
        InvoiceTypeOrg = invoiceTypeOrg;
    }

    /**
     * InvoiceCodeConfirm and InvoiceCode are separate fields. Nothing in this class compares them,
     * so any check that they match belongs to the caller.
     */
    public String getInvoiceCodeConfirm() {
        return InvoiceCodeConfirm;
    }

    public void setInvoiceCodeConfirm(String invoiceCodeConfirm) {
        InvoiceCodeConfirm = invoiceCodeConfirm;
    }

    /**
     * Like TotalAmount, this reads 0 when unset. Per-line taxes live separately in CommodityTax,
     * and nothing here checks that they add up to this value.
     */
    public float getTotalTax() {
        return TotalTax;
    }

    public void setTotalTax(float totalTax) {
        TotalTax = totalTax;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    /**
     * Each per-line column is a separate list, so element i here lines up with element i of
     * CommodityName only if whoever filled the bean kept the same order and length.
     */
    public List<FPshuxingBean> getCommodityTaxRate() {
        return CommodityTaxRate;
    }

    public void setCommodityTaxRate(List<FPshuxingBean> commodityTaxRate) {
        CommodityTaxRate = commodityTaxRate;
    }

    public List<FPshuxingBean> getCommodityTax() {
        return CommodityTax;
    }

    public void setCommodityTax(List<FPshuxingBean> commodityTax) {
        CommodityTax = commodityTax;
    }

    public String getSellerBank() {
        return SellerBank;
    }

    public void setSellerBank(String sellerBank) {
        SellerBank = sellerBank;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSellerAddress() {
        return SellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        SellerAddress = sellerAddress;
    }

    public String getNoteDrawer() {
        return NoteDrawer;
    }

    public void setNoteDrawer(String noteDrawer) {
        NoteDrawer = noteDrawer;
    }

    public String getInvoiceTag() {
        return InvoiceTag;
    }

    public void setInvoiceTag(String invoiceTag) {
        InvoiceTag = invoiceTag;
    }

    /**
     * Paired with InvoiceNum the same way InvoiceCodeConfirm is with InvoiceCode: both are stored
     * as given and never compared here.
     */
    public String getInvoiceNumConfirm() {
        return InvoiceNumConfirm;
    }

    public void setInvoiceNumConfirm(String invoiceNumConfirm) {
        InvoiceNumConfirm = invoiceNumConfirm;
    }

    public String getOnlinePay() {
        return OnlinePay;
    }

    public void setOnlinePay(String onlinePay) {
        OnlinePay = onlinePay;
    }

    public String getPayee() {
        return Payee;
    }

    public void setPayee(String payee) {
        Payee = payee;
    }

    /**
     * Returns null when no line items were set. Callers iterating it should guard for that and
     * check the other Commodity lists before indexing them in step.
     */
    public List<FPshuxingBean> getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(List<FPshuxingBean> commodityName) {
        CommodityName = commodityName;
    }

    public List<FPshuxingBean> getCommodityVehicleType() {
        return CommodityVehicleType;
    }

    public void setCommodityVehicleType(List<FPshuxingBean> commodityVehicleType) {
        CommodityVehicleType = commodityVehicleType;
    }

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        InvoiceCode = invoiceCode;
    }

    /**
     * AmountInWords and AmountInFiguers are strings kept apart from the float TotalAmount. The
     * three can disagree, and nothing here reconciles them.
     */
    public String getAmountInWords() {
        return AmountInWords;
    }

    public void setAmountInWords(String amountInWords) {
        AmountInWords = amountInWords;
    }

    public String getAmountInFiguers() {
        return AmountInFiguers;
    }

    public void setAmountInFiguers(String amountInFiguers) {
        AmountInFiguers = amountInFiguers;
    }

    /**
     * City and Province are separate strings; nothing joins or checks them.
     */
    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }

    /**
     * Start and end dates per line sit in two separate lists, CommodityStartDate and this one.
     * Nothing checks that an end follows its start or that the lists have equal length.
     */
    public List<FPshuxingBean> getCommodityEndDate() {
        return CommodityEndDate;
    }

    public void setCommodityEndDate(List<FPshuxingBean> commodityEndDate) {
        CommodityEndDate = commodityEndDate;
    }

    public String getPurchaserName() {
        return PurchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        PurchaserName = purchaserName;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public List<FPshuxingBean> getCommodityNum() {
        return CommodityNum;
    }

    public void setCommodityNum(List<FPshuxingBean> commodityNum) {
        CommodityNum = commodityNum;
    }

    public String getPurchaserRegisterNum() {
        return PurchaserRegisterNum;
    }

    public void setPurchaserRegisterNum(String purchaserRegisterNum) {
        PurchaserRegisterNum = purchaserRegisterNum;
    }

    public String getMachineCode() {
        return MachineCode;
    }

    public void setMachineCode(String machineCode) {
        MachineCode = machineCode;
    }

    public List<FPshuxingBean> getCommodityPlateNum() {
        return CommodityPlateNum;
    }

    /**
     * Passing null clears the plate column, and the getter then returns null rather than an empty
     * list.
     */
    public void setCommodityPlateNum(List<FPshuxingBean> commodityPlateNum) {
        CommodityPlateNum = commodityPlateNum;
    }

    public String getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(String checkCode) {
        CheckCode = checkCode;
    }

    public String getSellerRegisterNum() {
        return SellerRegisterNum;
    }

    public void setSellerRegisterNum(String sellerRegisterNum) {
        SellerRegisterNum = sellerRegisterNum;
    }

    /**
     * Prices are FPshuxingBean entries, not a numeric type, so any arithmetic with CommodityNum or
     * CommodityAmount needs conversion by the caller.
     */
    public List<FPshuxingBean> getCommodityPrice() {
        return CommodityPrice;
    }

    public void setCommodityPrice(List<FPshuxingBean> commodityPrice) {
        CommodityPrice = commodityPrice;
    }

    public List<FPshuxingBean> getCommodityStartDate() {
        return CommodityStartDate;
    }

    public void setCommodityStartDate(List<FPshuxingBean> commodityStartDate) {
        CommodityStartDate = commodityStartDate;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public List<FPshuxingBean> getCommodityAmount() {
        return CommodityAmount;
    }

    /**
     * Stores the passed list by reference, so a caller that keeps the list and later changes it
     * changes this bean too.
     */
    public void setCommodityAmount(List<FPshuxingBean> commodityAmount) {
        CommodityAmount = commodityAmount;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    /**
     * InvoiceNum's accessors come last, apart from the other header fields. Declaration order has
     * no effect on behaviour.
     */
    public String getInvoiceNum() {
        return InvoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        InvoiceNum = invoiceNum;
    }



}
