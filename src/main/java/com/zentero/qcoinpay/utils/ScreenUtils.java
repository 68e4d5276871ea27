/*
 * Caches display metrics in static fields: the init methods copy them from an activity, and later
 * readers get those stored values.
 */
package com.zentero.qcoinpay.utils;

import android.app.Activity;
import android.content.Context;

public class ScreenUtils {
    /**
     * 0 until initDensity runs.
     */
    public static float density;
    private static int sWidth, sHeight;

    public static void initDensity(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static void initScreenSize(Activity activity) {
        sWidth = activity.getResources().getDisplayMetrics().widthPixels;
        sHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the width stored by initScreenSize, or 0 before it runs.
     */
    public static int getScreenWidth(Context context) {
        return sWidth;
    }

    public static int getScreenHeight(Context context) {
        return sHeight;
    }
}
