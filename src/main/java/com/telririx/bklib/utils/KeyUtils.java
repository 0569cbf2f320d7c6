/*
 * Builds pseudo-unique codes from the current day, the current time and random characters, and
 * derives photo IDs from them.
 */
package com.telririx.bklib.utils;

import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * 主要功能：获取生成的唯一编号
 */
public class KeyUtils {

    public static SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

    public static String getCode() {

        String time = String.valueOf(System.currentTimeMillis());
        String date = DateUtils.stampToDate(formatter, System.currentTimeMillis());
        // With a 13-digit millisecond string, substring(5, 12) keeps seven digits, so the code is
        // 8 + 4 + 7 + 4 = 23 characters long.
        return date + getRandomStr(4) + time.substring(5, time.length() - 1) + getRandomStr(4);
    }

    //生成指定长度的随机字符串
    public static String getRandomStr(int len) {
        // Draws each character uniformly from the 62 letters and digits in str.
        Random random = new Random();
        StringBuffer sb = new StringBuffer();

        String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < len; i++) {
            char c = str.charAt(random.nextInt(str.length()));
            sb.append(c);
        }
        return sb.toString();
    }


    public static String getPhotoID() {

        // start is 0 to 4, so the 25-character slice ends by index 29, inside the 32-character MD5
        // hex string.
        int start = (int) (Math.random() * 5);
        String pid = MyMD5Util.stringToMD5(getCode()).toUpperCase();
        return "PID_" + (pid.substring(start, start + 25));
    }

}
