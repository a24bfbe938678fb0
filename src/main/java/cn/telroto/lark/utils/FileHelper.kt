/*
 * Small file helpers: they read a text asset, report a file's size, and choose which path slot of
 * a picture-selector LocalMedia is in effect. getPicPath and resetPath test the same flags in the
 * same order. A path read from one slot is therefore written back to that same slot.
 */
package cn.telroto.lark.utils

import android.content.Context

import com.luck.picture.lib.entity.LocalMedia

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import kotlin.io.readText
import kotlin.io.use

object FileHelper {
    /**
     * 从Assets中读取文本文件，失败时返回空字符串
     */
    fun readFileFromAssets(context: Context, fileName: String): String {
        try {
            val inputReader = InputStreamReader(
                context.resources.assets.open(fileName),
                Charsets.UTF_8
            )
            val bufferReader = BufferedReader(inputReader)
            // use closes the reader when reading finishes. Any failure prints the stack trace and
            // returns an empty string, so callers never see an exception from here.
            return bufferReader.use {
                it.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取File文件的大小,注意返回的是字节
     */
    fun getFileSize(file: File?): Long? {
        if (file == null) {
            return null
        }
        // java.io.File.length returns 0 for a path that does not exist, so 0 may mean either an
        // empty file or a missing file.
        return file.length()
    }

    /**
     * LocalMedia 类获取实际路径
     * @param  media LocalMedia
     * @return String 裁剪、压缩、原图 路径
     */
    fun getPicPath(media: LocalMedia): String {
        val resultPath: String
        //裁剪路径
        if (media.isCut && !media.isCompressed) {
            resultPath = media.cutPath
        } else if (media.isCompressed || media.isCut && media.isCompressed) {
            //压缩路径
            resultPath = media.compressPath
        } else {
            //原图
            resultPath = media.path
        }
        return resultPath
    }

    /**
     * 重置LocalMedia 类路径
     * @param  media LocalMedia
     * @param  path 新路径
     */
    fun resetPath(media: LocalMedia, path: String) {
        //裁剪路径
        if (media.isCut && !media.isCompressed) {
            media.cutPath = path
        } else if (media.isCompressed || media.isCut && media.isCompressed) {
            //压缩路径
            media.compressPath = path
        } else {
            //原图
            media.path = path
        }
    }

    /**
     * 通过全路径获取，文件名称
     * @param path 路径
     */
    fun getFileNameByPath(path: String): String {
        var fileName = ""
        // Returns the text after the last slash, so "a/b/c.jpg" gives "c.jpg" and "a/" gives "". A
        // path with no slash also gives "".
        if (path.isNotEmpty() && path.contains("/")) {
            for (i in path.indices.reversed()) {
                if (path[i] == '/') {
                    if (i < path.length) fileName = path.substring(i + 1)
                    break
                }
            }
        }
        return fileName
    }
}
