package com.telririx.bklib.utils;

public class ValidateUtils {

    /**
     * A mainland China mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        // matches must cover the whole string, so 12 digits or a +86 prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
