/*
 * Persists app settings as key-value pairs in one private SharedPreferences file named by PROJECT.
 * Each setter writes one key with commit(), which writes synchronously on the calling thread, and
 * each getter reads that key back with a fixed default when it is absent. Every method stores the
 * preferences object in the static sharedPreferences field, but only setSoftHeight and
 * getSoftHeight go through the lazy getSharedPreferences helper; the rest fetch it from the
 * context each time. Each key is written and read with one type only; reading it with another
 * getter type throws ClassCastException.
 */
package com.telririx.bklib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    private static final String PROJECT = "BAOKUN";
    /**
     * Shared by all methods and reassigned by most calls.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPreferences getSharedPreferences(Context context) {
        // The preferences are fetched only while the field is null; after that, the context passed
        // in is ignored.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("baseUrl", baseUrl);
        // commit blocks until the value is written, so this does disk work on the caller's thread.
        editor.commit();
    }

    public static String getBaseUrl(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // The default covers a missing key, and the second return also covers a stored value that
        // StringUtils.isEmpty rejects, such as an empty string saved through setBaseUrl.
        String baseUrl = sharedPreferences.getString("baseUrl", "https://api.backend.example/");
        if (!StringUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        return "https://api.backend.example/";
    }

    public static void setFontJsUrl(Context context, String fontJsUrl) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("fontJsUrl", fontJsUrl);
        editor.commit();
    }

    public static String getFontJsUrl(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // There is no emptiness check, so a stored empty string is returned as it is, unlike
        // getBaseUrl.
        return sharedPreferences.getString("fontJsUrl", "https://cdn.jsdelivr.net/npm/china_vfs_fonts_all@1.0.0/china_vfs_fonts_all.js");
    }

    public static void setBaiduTokenBean(Context context, String baiduTokenBean) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("BaiduToken", baiduTokenBean);
        editor.commit();
    }

    public static String getBaiduTokenBean(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns null when no token string has been saved.
        return sharedPreferences.getString("BaiduToken", null);
    }

    public static void setFreeOcrNum(Context context, int couponNum) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value is stored under the key freeNum.
        editor.putInt("freeNum", couponNum);
        editor.commit();
    }

    public static Integer getFreeOcrNum(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns 0 when never set; the int is boxed into the Integer return value.
        int couponNum = sharedPreferences.getInt("freeNum", 0);
        return couponNum;
    }

    public static void setCouponNum(Context context, String couponNum) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CouponNum", couponNum);
        editor.commit();
    }

    public static String getCouponNum(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns an empty string, not null, when never set.
        String couponNum = sharedPreferences.getString("CouponNum", "");
        return couponNum;
    }

    public static void setSoftHeight(Context context, int softHeight) {
        // Goes through the lazy helper, so once the field is set the context given here has no
        // effect.
        sharedPreferences = getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("softHeight", softHeight);
        editor.commit();
    }

    public static Integer getSoftHeight(Context context) {
        sharedPreferences = getSharedPreferences(context);
        // The default of 600 applies until setSoftHeight stores a value.
        Integer height = sharedPreferences.getInt("softHeight", 600);
        return height;
    }

    public static void setStrategy(Context context, String strategy) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("strategy", strategy);
        editor.commit();
    }

    public static String getStrategy(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns null when never set.
        String strategy = sharedPreferences.getString("strategy", null);
        return strategy;
    }

    public static void setBaseMultiPrice(Context context, float baseMultiPrice) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat("baseMultiPrice", baseMultiPrice);
        editor.commit();
    }

    public static float getBaseMultiPrice(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns 1.88f until a value has been stored.
        float baseMultiPrice = sharedPreferences.getFloat("baseMultiPrice", 1.88f);
        return baseMultiPrice;
    }

    public static void setTakeAddr(Context context, String takeAddr) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("takeAddr", takeAddr);
        editor.commit();
    }

    public static String getTakeAddr(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns null when never set, unlike getPhotoID, which defaults to an empty string.
        String addr = sharedPreferences.getString("takeAddr", null);
        return addr;
    }

    public static void setPhotoID(Context context, String photoId) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("photoId", photoId);
        editor.commit();
    }

    public static String getPhotoID(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns an empty string when never set.
        String id = sharedPreferences.getString("photoId", "");
        return id;
    }

    public static void setAgreeUse(Context context, boolean isAgree) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("agreeUse", isAgree);
        editor.commit();
    }

    public static boolean getAgreeUse(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns false until set; agreeUse and agreement are separate keys, and each is set on
        // its own.
        boolean isAgree = sharedPreferences.getBoolean("agreeUse", false);
        return isAgree;
    }

    public static void setUserInfo(Context context, String user) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("userInfo", user);
        editor.commit();
    }

    public static String getUserInfo(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        String userInfo = sharedPreferences.getString("userInfo", null);
        return userInfo;
    }

    public static void setAgreement(Context context, boolean agreement) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("agreement", agreement);
        editor.commit();
    }

    public static boolean getAgreement(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns false until setAgreement stores a value.
        boolean isAgree = sharedPreferences.getBoolean("agreement", false);
        return isAgree;
    }

    public static void setVersion(Context context, int verCode) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("verCode", verCode);
        editor.commit();
    }

    public static int getVersion(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Falls back to UserContact.initVerCode, so a version that was never stored reads as the
        // initial version constant.
        int verCode = sharedPreferences.getInt("verCode", UserContact.initVerCode);
        return verCode;
    }

    public static void setWxPayUrl(Context context, String wxPayUrl) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("wxPayUrl", wxPayUrl);
        editor.commit();
    }

    public static String getWxPayUrl(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // The fallback matches UrlUtils.wxPayUrl, and the second return also covers a stored value
        // that StringUtils.isEmpty rejects.
        String email = sharedPreferences.getString("wxPayUrl", "http://m.photoapp.example/pages/wxpay/wxpay");
        if (!StringUtils.isEmpty(email)) {
            return email;
        }
        return "http://m.photoapp.example/pages/wxpay/wxpay";
    }

    public static void setPayStatusUrl(Context context, String payStatusUrl) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("payStatusUrl", payStatusUrl);
        editor.commit();
    }

    public static String getPayStatusUrl(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Same pattern as getWxPayUrl; the fallback matches UrlUtils.payStatusUrl.
        String email = sharedPreferences.getString("payStatusUrl", "http://m.photoapp.example/pages/paystatus/paystatus");
        if (!StringUtils.isEmpty(email)) {
            return email;
        }
        return "http://m.photoapp.example/pages/paystatus/paystatus";
    }

    public static void setMpID(Context context, String mpID) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mpId", mpID);
        editor.commit();
    }

    public static String getMpID(Context context) {
        sharedPreferences = context.getSharedPreferences(PROJECT, Context.MODE_PRIVATE);
        // Returns an empty string when never set.
        String mpId = sharedPreferences.getString("mpId", "");
        return mpId;
    }
}
