/*
 * Forwards debug, info and error messages to android.util.Log. msg.toString() turns a null message
 * into the text "null" instead of passing null on.
 */
package cn.telroto.baselibrary.utils

import android.util.Log

/**
 * Logging through android.util.Log, under the tag "lark" unless one is given.
 */
object LogUtil {
    private const val TAG = "lark"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }
}
