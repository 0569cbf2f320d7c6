/*
 * Converts dp to pixels by screen density; for example, 10 dp at density 3.0 gives 30 px.
 */
package com.telririx.bklib.utils;

import android.content.Context;

public class DisplayUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
