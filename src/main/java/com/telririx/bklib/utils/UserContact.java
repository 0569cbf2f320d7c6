/*
 * Process-wide static holders for app data; the object fields stay null and the non-final ints
 * keep their initial values until other code assigns them.
 */
package com.telririx.bklib.utils;

import com.telririx.bklib.bean.BaiDuTokenInfo;
import com.telririx.bklib.bean.CouponInfoBean;
import com.telririx.bklib.bean.ProjectBean;
import com.telririx.bklib.bean.UserBean;
import com.telririx.bklib.bean.UserCouponListBean;
import com.telririx.bklib.bean.VipBean;

import java.util.List;

/**
 * 主要功能：常用数据存放在此处
 */
public class UserContact {

    /**
     * 初始版本号
     */
    public static final int initVerCode = 102;


    public static final String WX = "WX";
    public static final String QQ = "QQ";
    /**
     * Starts equal to initVerCode but, unlike it, can be reassigned; SharedUtils.getVersion falls
     * back to initVerCode, not to this field.
     */
    public static int verCode = 102;
    public static String appVer = "1.0.2";

    /**
     * Null until other code assigns it, as are the other object fields below.
     */
    public static String wxCode;

    public static List<VipBean> vipList;

    public static int wxErrCode;

    public static List<String> listStrategys;

    public static ProjectBean projectBean;

    public static UserCouponListBean userCouponListBean;

    public static CouponInfoBean couponInfoBean;

    public static BaiDuTokenInfo baiDuTokenInfo;

    public static UserBean userBean;

}
