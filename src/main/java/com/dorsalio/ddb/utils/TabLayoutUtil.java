/*
 * Re-lays out the tabs of a support TabLayout: it reaches its private tab container by reflection,
 * sets every tab to equal width and adds margins given in dip. Call it after the tabs have been
 * added.
 */
package com.dorsalio.ddb.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class TabLayoutUtil {

    /**
     * Reads TabLayout's private field "slidingTabIndicator" (design 28.0.0's name) by reflection,
     * so this depends on that internal name. It only adjusts tabs that exist at call time.
     */
    public static void setIndicator(Context ctx, TabLayout tabs, int leftDip, int rightDip){
    Class<?> tabLayoutClass = tabs.getClass();
    Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
    LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Each dip value is converted to pixels and the fraction is truncated by the int cast.
        int left = (int) getDimension(ctx, leftDip);
        int right = (int) getDimension(ctx, rightDip);

        for (int i = 0; i < llTab.getChildCount(); i++) {
        View child = llTab.getChildAt(i);
        // Clearing the padding leaves the margins as the only horizontal spacing.
        child.setPadding(0, 0, 0, 0);
        // A width of 0 with weight 1 splits the row equally among the tabs, and the margins come
        // out of each share.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = left;
        params.rightMargin = right;
        child.setLayoutParams(params);
            child.invalidate();
    }
}
//dp
private static float getDimension(Context context, float dip) {
    // Density comes from the system display metrics, so 8 dip at density 2.0 gives 16 px.
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
}
}
