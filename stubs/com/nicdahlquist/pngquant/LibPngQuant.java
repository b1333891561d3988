package com.nicdahlquist.pngquant;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Replacement for the pngquant library (not served by any registry): reduces a PNG to 4 bits per
 * colour channel (alpha kept), so the PNG encoder finds long runs and writes a smaller file.
 */
public class LibPngQuant {

    /** Writes the reduced picture of inputFile to outputFile; false when it cannot be read or written. */
    public boolean pngQuantFile(File inputFile, File outputFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(inputFile.getPath(), options);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Unlike pngquant, which maps the picture onto a palette of at most 256 colours, this
        // keeps full colour and only drops low bits.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] &= 0xFFF0F0F0;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        try (OutputStream os = new FileOutputStream(outputFile)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
