package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Luban image compressor (not served by any registry): samples each picture
 * down until its long side is below 2 x 1280 px and writes it again as a JPEG of quality 60 into
 * the target directory (the context's cache directory unless set).
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final List<File> files = new ArrayList<>();
    private String targetDir;
    private OnRenameListener renameListener;

    private Luban(Context context) {
        targetDir = context.getCacheDir().getAbsolutePath();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    /** Compresses every loaded file on the calling thread and returns the written files. */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        // Every loaded file is recompressed here, even a small one, whereas the library by default
        // returns files under 100 KB unchanged.
        for (File file : files) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The picture is not turned by its EXIF orientation here, whereas the library rotates
            // JPEGs before writing them.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + file);
            }
            String name = renameListener == null ? System.currentTimeMillis() + ".jpg" : renameListener.rename(file.getPath());
            File target = new File(targetDir, name);
            try (OutputStream os = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            results.add(target);
        }
        return results;
    }
}
