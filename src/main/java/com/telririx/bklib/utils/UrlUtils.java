/*
 * Holds fixed web addresses, URI scheme prefixes and query fragments as constants.
 */
package com.telririx.bklib.utils;

/**
 * 主要功能：存放Http请求地址
 */
public class UrlUtils {

    /**
     * wxPayUrl and payStatusUrl equal the fallbacks in the matching SharedUtils getters, which
     * return a stored value instead when there is one.
     */
    public static final String wxPayUrl = "http://m.photoapp.example/pages/wxpay/wxpay";
    public static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    public static final String qqCustomerUrl = "http://wpa.qq.com";

    public static final String payStatusUrl = "http://m.photoapp.example/pages/paystatus/paystatus";
    public static final String protocolUrl = "https://m.portal.example/pages/sprotocol/sprotocol";
    public static final String vipProtocolUrl = "https://m.portal.example/pages/vprotocol/vprotocol";
    public static final String privacyUrl = "https://m.portal.example/pages/sprivacy/sprivacy";
    public static final String childUrl = "http://m.portal.example/pages/childrenprivacy/childrenprivacy";

    public static final String COMPRIVACY = "&a=a2";
    /**
     * Ends with =, so a value is appended directly after it.
     */
    public static final String wxParams = "?payUrl=";
    public static final String ALIPAYS_SCHEME = "alipays://";

}
