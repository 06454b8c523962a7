/*
 * Converts dp to whole pixels using the screen density. Adding 0.5 before the cast rounds to the
 * nearest pixel, e.g. 3 dp at density 1.5 gives 5.
 */
package com.melderia.xy.util;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
