/*
 * String helpers for passing text between Java and a web page: escaping for a single-quoted
 * JavaScript literal, and turning HTML into plain text.
 */
package com.telririx.ocr.one.utils;

public class HtmlUtils {

    /**
     * 转义后放入单引号的JS字符串：反斜杠、单引号、换行、回车
     */
    public static String changeHtml(String html) {
        if (html == null) return "";
        // Backslashes are doubled first; done later, this step would also double the backslashes
        // the other replacements add.
        return html.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 同changeHtml，但文本中已有的"\n"两个字符仍作为换行转义
     */
    public static String changeStrwithOutEnter(String str) {
        return changeHtml(str).replace("\\\\n", "\\n");
    }

    /**
     * 去掉标签，还原常用实体
     */
    public static String HtmlToStr(String html) {
        if (html == null) return "";
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }
}
