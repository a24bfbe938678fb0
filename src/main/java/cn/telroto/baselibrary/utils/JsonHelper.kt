/*
 * Parses JSON into the given class with a new Gson per call.
 */
package cn.telroto.baselibrary.utils

import com.google.gson.Gson

object JsonHelper {

    fun <T> fromJson(json: String?, clazz: Class<T>): T = Gson().fromJson(json, clazz)
}
