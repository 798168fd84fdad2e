/*
 * Converts the activity's display size from pixels to dp by dividing by the display density.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes in dp.
 */
public final class UIUtils {

    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example, 1080 pixels at density 2.75 gives about 392.7 dp; the float result is not
        // rounded.
        return metrics.widthPixels / metrics.density;
    }

    public static float getHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density;
    }
}
