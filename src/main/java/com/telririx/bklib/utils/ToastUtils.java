/*
 * Toast shortcuts: each overload works out the text and the duration, formats the text when
 * arguments are given, and passes both to show(Context, CharSequence, int).
 */
package com.telririx.bklib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 主要功能：自定义吐司工具类
 */

public class ToastUtils {

    public static void show(Context context, int resId) {
        show(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Java prefers fixed-arity overloads, so show(ctx, id, 5) picks this method and treats 5 as a
     * duration, not as a format argument.
     */
    public static void show(Context context, int resId, int duration) {
        show(context, context.getResources().getText(resId), duration);
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void show(Context context, int resId, Object... args) {
        // The resource string is read with getString and used as the format pattern.
        show(context, String.format(context.getResources().getString(resId), args), Toast.LENGTH_SHORT);
    }

    /**
     * Likewise show(ctx, "%d", 3) matches the CharSequence-and-duration overload, so the pattern
     * is shown unformatted and 3 is used as the duration.
     */
    public static void show(Context context, String format, Object... args) {
        show(context, String.format(format, args), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration, Object... args) {
        show(context, String.format(context.getResources().getString(resId), args), duration);
    }

    public static void show(Context context, String format, int duration, Object... args) {
        show(context, String.format(format, args), duration);
    }
}
