/*
 * Converts a Bitmap to a single-line Base64 string of its JPEG bytes and back, through one lazily
 * created shared instance.
 */
package cn.telroto.lark.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class Base64Utile {

    private static Base64Utile instance;

    Base64Utile() {
    }

    public static Base64Utile getInstance() {
        if (instance == null) {
            synchronized (Base64Utile.class) {
                if (instance == null) {
                    instance = new Base64Utile();
                }
            }
        }
        return instance;
    }

    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 50 is lossy and drops alpha, so decoding the result gives a similar
        // image, not the same pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        byte[] bytes = outputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public Bitmap decodeBitmap(String content) {
        byte[] bytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
        // BitmapFactory returns null when the decoded bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
