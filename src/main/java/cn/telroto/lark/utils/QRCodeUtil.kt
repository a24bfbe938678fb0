/*
 * Makes QR code bitmaps with ZXing and saves bitmaps as JPEG files that are also added to the
 * system gallery. Both functions return null rather than throwing on the failures they check.
 */
package cn.telroto.lark.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object QRCodeUtil {
    /**
     * 生成二维码图片，内容为空、尺寸无效或编码失败时返回 null
     */
    fun createQRCodeBitmap(content: String, width: Int, height: Int): Bitmap? {
        if (content.isEmpty() || width <= 0 || height <= 0) {
            return null
        }
        return try {
            // UTF-8 lets non-ASCII text encode correctly, and MARGIN 1 keeps the quiet zone around
            // the code to one module.
            val hints = hashMapOf<EncodeHintType, Any>(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 1
            )
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            // Pixels are stored row by row at index y * width + x. For a 200 by 200 code, the
            // point (3, 1) goes to index 203.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 保存图片：写成 JPEG 文件并加入系统相册，返回该文件；没有 context 或写文件失败时返回 null
     */
    fun saveImageToGallery(context: Context?, bmp: Bitmap): File? {
        if (context == null) {
            return null
        }
        // getExternalFilesDir gives null when external storage is unavailable, and the app's
        // internal files folder is used instead.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The current time in milliseconds names the file, which gives each save a new name.
        val file = File(dir, "${System.currentTimeMillis()}.jpg")
        try {
            FileOutputStream(file).use {
                // A compress call that reports failure returns null. The use block still closes
                // the stream on that early return.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, it)) {
                    return null
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        // The file itself is what callers upload, so a copy the gallery refuses only loses the
        // gallery entry.
        try {
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, file.name, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }
}
