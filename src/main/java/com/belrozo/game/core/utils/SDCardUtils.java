/*
 * Resolves storage directories for the app. hasSDCard chooses between external and internal roots.
 * getCacheDirs uses the external cache dir or the internal cache dir, and getFileDirs uses the
 * external Pictures-type files dir or the internal files dir; each creates its directory and falls
 * back to the internal one on exception. The public getters append a DirEnum folder, create it and
 * place an empty .nomedia file in it, then append an optional child name that is returned but not
 * created. getPictureDir builds a path under public Pictures or the cache dir for MediaStore
 * inserts.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;

import java.io.File;
import java.io.IOException;

/**
 * SD 卡
 */
public class SDCardUtils {
    /**
     * 判断是否存在SD卡
     *
     * @return boolean
     */
    public static boolean hasSDCard() {
        // True when external storage is mounted, or when it is built in and not removable, so
        // non-removable storage counts even when the mount state differs.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }

    /**
     * Returns the public Pictures directory, or the app cache directory when hasSDCard is false,
     * with fileName appended when it is non-empty. Only the directory is created here, never the
     * file.
     */
    protected static File getPictureDir(String fileName) {
        File picturePathFile = null;
        try {
            if (hasSDCard()) {
                picturePathFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                picturePathFile = GameCore.GLOBAL.obtainApplication().getCacheDir();// /data/data/package_name/cache
            }
            if (!picturePathFile.isDirectory() || !picturePathFile.exists()) {
                picturePathFile.mkdir();
            }
            if (!TextUtils.isEmpty(fileName)) {
                picturePathFile = new File(picturePathFile.getAbsolutePath(), fileName);
            }

            return picturePathFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //出错时退回应用缓存目录
        try {
            // Reached only when the first attempt throws; it repeats the same work on the internal
            // cache dir, using mkdirs.
            picturePathFile = GameCore.GLOBAL.obtainApplication().getCacheDir();// /data/data/package_name/cache
            if (!picturePathFile.exists() || !picturePathFile.isDirectory()) {
                picturePathFile.mkdirs();
            }
            if (!TextUtils.isEmpty(fileName)) {
                picturePathFile = new File(picturePathFile.getAbsolutePath(), fileName);
            }

            return picturePathFile;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only when the fallback also throws.
        return null;
    }


    /**
     * 文件目录下的文件
     */
    public static File getFile(FileUtils.DirEnum type, String parents) {
        try {
            // Example: type IMAGE_FILE and parents "a.png" give <root>/ImageFile/a.png, with
            // .nomedia placed in ImageFile.
            File pathParentFile = getFileDirs(GameCore.GLOBAL.obtainApplication().getApplicationContext());
            if (type != null) {
                pathParentFile = new File(pathParentFile, type.getValue());
            }
            if (!pathParentFile.exists() || !pathParentFile.isDirectory()) {
                pathParentFile.mkdirs();
            }
            // The .nomedia file goes into the type folder, or into the root itself when type is
            // null.
            checkAndCreateFile(pathParentFile.getAbsolutePath());
            if (!TextUtils.isEmpty(parents)) {
                pathParentFile = new File(pathParentFile, parents);
            }
            return pathParentFile;
        } catch (Exception e) {
            // Any exception, including a null root returned by getFileDirs, becomes a null result.
            return null;
        }
    }


    /**
     * 缓存目录下的文件
     */
    public static File getCacheFile(FileUtils.DirEnum type, String parents) {
        try {
            // Same steps as getFile, but rooted at the cache directory from getCacheDirs.
            File pathParentFile = getCacheDirs(GameCore.GLOBAL.obtainApplication().getApplicationContext());
            if (type != null) {
                pathParentFile = new File(pathParentFile, type.getValue());
            }
            if (!pathParentFile.exists() || !pathParentFile.isDirectory()) {
                pathParentFile.mkdirs();
            }
            checkAndCreateFile(pathParentFile.getAbsolutePath());
            if (!TextUtils.isEmpty(parents)) {
                pathParentFile = new File(pathParentFile, parents);
            }
            return pathParentFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存目录下带父目录后缀的文件
     */
    public static File getCacheWithParentFile(FileUtils.DirEnum type, String parents, String name) {
        try {
            // Example: IMAGE_CACHE with parents "chat" and name "x.jpg" gives
            // <cache>/ImageCache/chat/x.jpg, and .nomedia is placed in the chat folder.
            File pathParentFile = getCacheDirs(GameCore.GLOBAL.obtainApplication().getApplicationContext());
            if (type != null) {
                // parents is a folder inside the type's folder. When type is null, parents is ignored.
                pathParentFile = new File(pathParentFile, type.getValue() + File.separator + parents);
            }
            if (!pathParentFile.exists() || !pathParentFile.isDirectory()) {
                pathParentFile.mkdirs();
            }
            checkAndCreateFile(pathParentFile.getAbsolutePath());
            if (!TextUtils.isEmpty(name)) {
                pathParentFile = new File(pathParentFile, name);
            }
            return pathParentFile;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存 根目录
     *
     * @param type
     * @return /android/data/{package}/cache
     */
    public static File getCacheDir(FileUtils.DirEnum type) {
        try {
            File pathParentFile = getCacheDirs(GameCore.GLOBAL.obtainApplication().getApplicationContext());
            if (type != null) {
                pathParentFile = new File(pathParentFile, type.getValue());
            }
            if (!pathParentFile.exists() || !pathParentFile.isDirectory()) {
                pathParentFile.mkdirs();
            }
            checkAndCreateFile(pathParentFile.getAbsolutePath());
            // Returns the directory itself; no child name is appended.
            return pathParentFile;
        } catch (Exception e) {
            return null;
        }
    }

    //创建所在目录下面隐藏的nomedia文件(隐藏目录内的照片内容)
    private static File checkAndCreateFile(String pathParent) {

        // Only the .nomedia file is created. A failure is printed, and the File is returned
        // anyway.
        String tempParent = pathParent + File.separator + ".nomedia";

        File nomediaFile = new File(tempParent);
        if (!nomediaFile.exists()) {
            try {
                if (!nomediaFile.getParentFile().exists()) {
                    nomediaFile.getParentFile().mkdirs();
                }
                nomediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return nomediaFile;
    }

    private static File getCacheDirs(Context context) {
        if (context == null) {
            // The public getters catch this exception and return null instead.
            throw new IllegalArgumentException("Context is required.");
        }

        File pathParent = null;
        try {
            if (hasSDCard()) {
                pathParent = getExternalCacheDir(context);
            } else {
                pathParent = context.getCacheDir();
            }
            // An external dir that cannot be created is still returned; only an exception switches
            // to the internal cache dir.
            if (!pathParent.exists() || !pathParent.isDirectory()) {
                pathParent.mkdirs();
            }

            return pathParent;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                pathParent = context.getCacheDir();
                if (!pathParent.exists() || !pathParent.isDirectory()) {
                    pathParent.mkdirs();
                }
                return pathParent;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Null only when the internal cache dir also throws.
        return null;
    }

    private static File getFileDirs(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is required.");
        }

        File pathParent = null;
        try {
            if (hasSDCard()) {
                // Uses the Pictures subfolder of the external files dir rather than its root.
                pathParent = getExternalFileDir(context);
            } else {
                pathParent = context.getFilesDir();
            }

            if (!pathParent.exists() || !pathParent.isDirectory())
                pathParent.mkdirs();

            return pathParent;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                pathParent = context.getFilesDir();
                if (!pathParent.exists() || !pathParent.isDirectory()) {
                    pathParent.mkdirs();
                }
                return pathParent;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    private static File getExternalCacheDir(Context context) {
        File pathParent = context.getExternalCacheDir();
        if (pathParent == null) {
            // When the system gives no external cache dir, the path under the external storage
            // root is built by hand.
            final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
            pathParent = new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
        return pathParent;
    }

    private static File getExternalFileDir(Context context) {
        File pathParent = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pathParent == null) {
            // This fallback path ends in /file/ rather than in a Pictures subfolder like the path
            // getExternalFilesDir returns.
            final String fileDir = "/Android/data/" + context.getPackageName() + "/file/";
            pathParent = new File(Environment.getExternalStorageDirectory().getPath() + fileDir);
        }
        return pathParent;
    }

}
