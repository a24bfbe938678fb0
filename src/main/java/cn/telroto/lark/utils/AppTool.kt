package cn.telroto.lark.utils

import android.content.Context
import android.content.pm.PackageManager

object AppTool {
    /**
     * 读取 manifest 中 application 的 meta-data，没有该项时返回 null
     */
    fun getAppMetaData(context: Context?, key: String): String? {
        if (context == null) {
            // A null context gives null, the same as a missing key.
            return null
        }
        return try {
            // Without GET_META_DATA the info carries no metaData bundle, so every key would read
            // null.
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A numeric value is stored by the manifest as a number, so it is turned into text.
            info.metaData?.get(key)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 当前版本名，读取失败时返回空字符串
     */
    fun getVersionName(context: Context): String {
        return try {
            // versionName may be null in the package info; that case also gives "".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 应用名，即 manifest 中 application 的 label
     */
    fun getAppName(context: Context): String {
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
