/*
 * Converts density-independent pixels to screen pixels using the display density of the given
 * context's resources.
 */
package com.dorsalio.ddb.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, so 1.5dp at density 2 gives 3px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
