/*
 * Compresses a bitmap to JPEG bytes under a byte limit, reducing quality first and then size.
 * Scaled copies made along the way are recycled here. The caller's bitmap is recycled only when
 * asked.
 */
package com.belrozo.game.core.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    // 压缩到 32KB 以内（微信分享缩略图上限）
    public static byte[] compressBitmapSizeUntil32(Bitmap bitmap, boolean recycle) {
        return compressBitmapSizeUntil(bitmap, 32 * 1024, recycle);
    }

    // 压缩到 128KB 以内（微信小程序封面上限）
    public static byte[] compressBitmapSizeUntil128(Bitmap bitmap, boolean recycle) {
        return compressBitmapSizeUntil(bitmap, 128 * 1024, recycle);
    }

    /**
     * 先逐步降低 JPEG 质量，仍超出上限时把宽高减半再压，直到不超过 maxBytes
     */
    private static byte[] compressBitmapSizeUntil(Bitmap bitmap, int maxBytes, boolean recycle) {
        Bitmap current = bitmap;
        byte[] data;
        while (true) {
            int quality = 100;
            // Quality steps through 100, 90, …, 10, at most ten tries; the loop stops once quality
            // reaches 0.
            do {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                current.compress(Bitmap.CompressFormat.JPEG, quality, output);
                data = output.toByteArray();
                quality -= 10;
            } while (data.length > maxBytes && quality > 0);
            // The loop ends once the data fits, or once a side is 1 pixel, since halving would
            // give a zero-size bitmap. In that second case the returned bytes can still exceed
            // maxBytes.
            if (data.length <= maxBytes || current.getWidth() <= 1 || current.getHeight() <= 1) {
                break;
            }
            // Integer halving: a 1000×800 bitmap becomes 500×400, then 250×200, with each size
            // retried from quality 100.
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            // Only intermediate copies are recycled here; the caller's original is left to the
            // recycle flag.
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bitmap) {
            current.recycle();
        }
        // The bytes were already copied out, so the source can be recycled without changing the
        // result.
        if (recycle) {
            bitmap.recycle();
        }
        return data;
    }
}
