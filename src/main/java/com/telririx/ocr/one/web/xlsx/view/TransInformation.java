/*
 * Gives Android's ReplacementTransformationMethod two parallel arrays; when drawing, the framework
 * shows each character from the first in place of the one at the same index in the second.
 */
package com.telririx.ocr.one.web.xlsx.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示大写：a-z显示为A-Z（只改显示，文字本身不变）
 */
public class TransInformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
