package com.telririx.bklib.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodingUtils {

    /**
     * Encodes like JavaScript's encodeURIComponent: UTF-8, space as %20, and !'()~ left as they are.
     */
    public static String encodeURIComponent(String s) {
        try {
            // URLEncoder writes a space as +, so + becomes %20 here. A literal + is already %2B.
            // UTF-8 is always supported, so the catch is never reached.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!")
                    .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
