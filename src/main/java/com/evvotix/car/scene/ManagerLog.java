/*
 * Logging helpers that write every message under the one Android tag "SceneManager", with the
 * caller's tag embedded in the text as "@tag@: msg", at info, error, debug or warning level.
 */
package com.evvotix.car.scene;

import android.util.Log;

public class ManagerLog {

    private static final String TAG = "SceneManager";

    public static void info(String tag, String msg) {
        Log.i(TAG, "@"+tag+"@: "+msg);
    }

    public static void err(String tag, String msg) {
        Log.e(TAG, "@"+tag+"@: "+msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, "@"+tag+"@: "+msg);
    }

    public static void warning(String tag, String msg, Throwable throwable) {
        Log.w(TAG, "@"+tag+"@: "+msg, throwable);
    }

}
