package com.telririx.bklib.utils;

/**
 * 主要功能：其他页面常用的数据
 */
public class UserUtils {

    /**
     * 存放用户登录后返回的授权token
     */
    public static String token;


}
