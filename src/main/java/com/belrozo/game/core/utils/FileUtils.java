package com.belrozo.game.core.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 文件处理
 */
public class FileUtils {
    /**
     * 新建文件 - 如 图片
     *
     * @param context
     * @param fileName
     * @param fileMimeType
     * @return uri
     */
    public static Uri savePublicFile(Context context, String fileName, FileMimeType fileMimeType) {
        // Only inserts a MediaStore row and writes no bytes; copyPublicFile fills the returned
        // uri. The uri may be null if the insert fails.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // MediaStore refuses a wildcard type: the file name's own type, the wildcard only when unknown
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType != null ? mimeType : fileMimeType.getValue());
        // The DATA path comes from getPictureDir, so video rows also point under the Pictures
        // directory or the cache dir. Android 10 and later refuse the DATA column and place the
        // row under Pictures or Movies themselves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.DATA, SDCardUtils.getPictureDir(fileName).getAbsolutePath());
        }
        //获取文件创建时间，修改时间
        long timeStamp = System.currentTimeMillis() / 1000;
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, timeStamp);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, timeStamp);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        // Any type other than VIDEO_MINE_TYPE goes into the Images collection.
        switch (fileMimeType) {
            case VIDEO_MINE_TYPE:
                uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                break;
            default:
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                break;
        }
        return uri;
    }

    /**
     * 复制文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @return 是否复制成功
     */
    public static boolean copyFile(File srcFile, File destFile) {
        // A missing source returns false without touching the destination.
        if (srcFile == null || !srcFile.exists()) return false;
        if (destFile != null && destFile.exists()) {
            //先删除目标文件
            destFile.delete();  //要考虑是否 文件存在，并且正在被使用中
        }
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileInputStream is = null;
        FileOutputStream os = null;

        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(destFile);

            // Only len bytes are written, because the last read may fill part of the buffer.
            byte[] bytes = new byte[2048];
            int len = -1;
            while ((len = is.read(bytes)) != -1) {
                os.write(bytes, 0, len);
            }
            os.flush();
            return true;
        } catch (Exception e) {
            // Errors are printed and reported as false; the destination may be left partly
            // written.
            e.printStackTrace();
            return false;
        } finally {
            //关闭流
            CloseUtils.closeIO(is, os);
        }
    }

    /**
     * 复制文件
     * 新建图片文件，
     * <p>
     * 复制文件，MediaStore 数据库
     * <p>
     * 不用扫描SD卡 scanFile
     *
     * @param srcPath
     */
    public static boolean copyPublicFile(Context context, String srcPath, Uri destUri) {
        // Returns false for a null uri, empty path, missing source, unopenable stream or any
        // exception. It returns true only after the full copy is flushed.
        if (destUri == null || TextUtils.isEmpty(srcPath)) return false;
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) return false;
        ContentResolver resolver = context.getContentResolver();

        OutputStream os = null;
        InputStream is = null;
        try {
            os = resolver.openOutputStream(destUri);
            if (os != null) {
                //读取文件
                is = new FileInputStream(srcFile);
                byte[] bytes = new byte[2048];
                int len = -1;
                while ((len = is.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                }
                os.flush();

                // Returning inside try still runs finally, so both streams are closed.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.closeIO(is, os);
        }
        return false;
    }


    /**
     * 读取文件内容
     *
     * @param srcFile
     */
    public static String readContent(File srcFile) {
        StringBuilder sb = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        String line = null;
        try {
            //字节流  字符流  字符缓冲流
            fis = new FileInputStream(srcFile);
            isr = new InputStreamReader(fis);
            reader = new BufferedReader(isr);
            // readLine drops line terminators, so lines are joined without separators; "a\nb"
            // reads as "ab". The reader uses the platform default charset.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // An empty file returns "", which is distinct from the null returned on failure.
            return sb.toString();
        } catch (Exception e) {
            // 读取失败时返回 null
        } finally {
            // Closing the reader also closes the wrapped streams, so the later closes repeat on
            // already closed streams.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 文件类型
     */
    public enum FileMimeType {
        /**
         * 图片
         */
        IMAGE_MINE_TYPE("image/*"),
        /**
         * 视频
         */
        VIDEO_MINE_TYPE("video/*");
        /**
         * A wildcard MIME type, written into the MIME_TYPE column by savePublicFile only when the file name has no known type.
         */
        private String value;

        FileMimeType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Each value is a subdirectory name that SDCardUtils appends under the files or cache base
     * directory.
     */
    public enum DirEnum {

        //下载的apk
        DOWNLOAD("Download"),

        //图片缓存(如，IM图片缓存)
        IMAGE_CACHE("ImageCache"),

        //图片压缩缓存(如，IM图片上传前压缩)
        IMAGE_COMPRESS("ImageCompress"),

        //图片文件
        IMAGE_FILE("ImageFile"),

        APP("Application");

        DirEnum(String value) {
            this.value = value;
        }

        private String value;

        public String getValue() {
            return value;
        }
    }

}
