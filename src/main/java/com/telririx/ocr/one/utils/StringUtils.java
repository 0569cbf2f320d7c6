/*
 * Small string helpers: an emptiness test that treats null as empty, and a list join.
 */
package com.telririx.ocr.one.utils;

import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 用分隔符连接列表，如 ["5","6"] -> "5,6"
     */
    public static String List2String(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives ""; a null item appears as "null".
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) sb.append(separator);
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
