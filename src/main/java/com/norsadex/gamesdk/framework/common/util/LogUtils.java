/*
 * Writes info logs under one fixed tag; the tests find SDK messages such as "Quick onResume" by
 * that tag.
 */
package com.norsadex.gamesdk.framework.common.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "norsadex";

    private LogUtils() {
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

}
