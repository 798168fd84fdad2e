package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

/**
 * Stand-in for the exchange SDK's logger: it writes to the Android log.
 */
public final class BLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
