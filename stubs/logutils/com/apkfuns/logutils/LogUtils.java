// Stand-in for LogUtils (com.apkfuns.logutils.LogUtils): writes each message to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

import java.util.IllegalFormatException;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** msg is a format for args; args a format does not take are written after it. */
    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        if (msg != null && msg.contains("%")) {
            try {
                return String.format(msg, args);
            } catch (IllegalFormatException e) {
                // not a usable format: written as plain text below
            }
        }
        StringBuilder text = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        return text.toString();
    }
}
