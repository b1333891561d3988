/*
 * Deletes and measures app storage. The clean methods empty the app's cache, files, database and
 * preference directories, or a given path, by deleting each entry found directly inside them.
 * deleteFolderFile instead walks a tree recursively. getFolderSize sums file lengths recursively,
 * getFormatSize turns a byte count into a two-decimal B/K/M/G/T string, and getFolderSizeOut
 * combines both to log every child. getAppSizeTop26 asks the system storage statistics service for
 * the app's code, data and cache byte counts and passes them to a callback.
 */
package com.belrozo.game.plugin.system.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * 缓存清除工具类
 */
public class FileCacheUtils {
    /**
     * Shared formatter used only for the byte branch of getFormatSize. It is replaced on every
     * call.
     */
    private static DecimalFormat df;

    /**
     * 清除内部缓存
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除数据库
     */
    public static void cleanDatabases(Context context) {
        // Builds the path from a fixed /data/data prefix plus the package name instead of asking
        // the Context for it.
        deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/databases"));
    }

    /**
     * 清除配置文件
     */
    public static void cleanSharedPreference(Context context) {
        deleteFilesByDirectory(new File("/data/data/" + context.getPackageName() + "/shared_prefs"));
    }

    /**
     * 清除指定数据库
     */
    public static void cleanDatabaseByName(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    /**
     * 清除/data/data/com.xxx.xxx/files下的内容
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除外部缓存
     * 外部存储上本应用的 cache 目录
     */
    public static void cleanExternalCache(Context context) {
        // External storage is touched only when it is mounted; otherwise the call does nothing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除自定义路径下的文件
     */
    public static void cleanCustomCache(String filePath) {
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * 清除本应用所有的数据
     */
    public static void cleanApplicationData(Context context, String... filepath) {
        // Runs the five directory cleanups in this fixed order, then cleans each custom path.
        // Calling with no extra paths passes an empty array, so the null check matters only when
        // null is passed explicitly.
        cleanInternalCache(context);
        cleanExternalCache(context);
        cleanDatabases(context);
        cleanSharedPreference(context);
        cleanFiles(context);
        if (filepath == null) {
            return;
        }
        for (String filePath : filepath) {
            cleanCustomCache(filePath);
        }
    }

    /**
     * 删除方法 这里只会删除某个文件夹下的文件，如果传入的directory是个文件，将不做处理
     */
    private static void deleteFilesByDirectory(File directory) {
        // Only direct children are touched. File.delete removes files and empty folders only, so a
        // non-empty subfolder stays with its contents; deleteFolderFile does a full recursive
        // wipe. A missing path or a plain file is ignored.
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                item.delete();
            }
        }
    }

    /**
     * 返回目录下各文件(夹)大小之和，并按大小降序逐个打印日志
     * 出错时返回 0
     */
    public static long getFolderSizeOut(File f) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or an unreadable path. The resulting
            // exception lands in the catch, and the method then reports 0, not a partial sum.
            File flist[] = f.listFiles();

            // 按大小降序排列
            Arrays.sort(flist, (o1, o2) -> Long.compare(getFolderSize(o2), getFolderSize(o1)));

            // Each child's size is computed again here and added to the total. It is then logged
            // under the ASize tag with a folder or single-file label.
            for (int i = 0; i < flist.length; i++) {
                File file = flist[i];
                long fileSize = getFolderSize(file);
                size = size + fileSize;
                String dFactorSize = getFormatSize(fileSize);
                if (file.isDirectory()) {
                    Log.d("ASize", "Q-> 文件夹: " + file.getAbsolutePath() + ", " + dFactorSize);
                } else {
                    Log.d("ASize", "Q-> 单文件: " + file.getAbsolutePath() + ", " + dFactorSize);
                }
            }
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 取得文件夹大小
     *
     * @param f 文件夹
     * @return 返回文件夹下所有文件大小之和
     */
    public static long getFolderSize(File f) {
        long size = 0;
        try {
            // Recurses into subfolders and adds file lengths. A plain file passed in has no
            // listing, so the exception is caught and 0 is returned. An error deeper down keeps
            // whatever was summed so far. Example: a folder with a 100-byte file and a subfolder
            // holding a 50-byte file gives 150.
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 刪除指定目录下文件及目录
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Children are always deleted with the flag set to true, so the whole subtree
                // goes. The flag decides only whether this path itself is removed.
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        File f = files[i];
                        deleteFolderFile(f.getAbsolutePath(), true);
                    }
                }
                // A directory is removed only if it ended up empty, so a single child that failed
                // to delete keeps it in place.
                if (deleteThisPath) {
                    if (!file.isDirectory()) {
                        //如果是文件，删除
                        file.delete();
                    } else {
                        //目录,目录下没有文件或者目录就删除
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Any error stops the walk quietly, and entries already deleted stay deleted.
                e.printStackTrace();
            }
        }
    }

    /**
     * 转換文件大小
     */
    public static String getFormatSize(double size) {
        // Each unit divides by 1024 and stops at the first value below 1. Example: 1536 gives
        // kiloByte 1.5 and megaByte about 0.0015, so the result is 1.50K. 500 gives 500.00B.
        df = new DecimalFormat("0.00");
        double kiloByte = size / 1024;
        String bSize = df.format(size);
        if (kiloByte < 1) {
            return bSize + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing through Double.toString keeps the shortest decimal form, so HALF_UP rounding
            // to two places works on the printed digits; for example, 1.005 becomes 1.01.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }

    /**
     * Formats the recursive size of a folder. A plain file or an unreadable path yields 0.00B.
     */
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 查询本应用占用的存储空间
     * 仅在查询出错时回调失败
     */
    public static void getAppSizeTop26(Context context, CommCallback<AppSpaceInfo> commCallback) {
        // Reports once, synchronously, on the calling thread. success stays true when the data
        // directory is missing or no stats come back, and in that case data is null. It turns
        // false only when a lookup throws.
        boolean isOK = true;
        AppSpaceInfo spaceInfo = null;
        try {
            String pkgName = context.getPackageName();
            // StorageStatsManager and queryStatsForUid exist from API 26. On older systems,
            // whatever error results is caught by the outer Throwable handler and reported as a
            // failure.
            StorageStatsManager stats = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager stm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // The data directory is rebuilt as the folder named after the package, under the
            // parent of getDataDir.
            File dataDir = new File(context.getDataDir().getParent(), pkgName);
            if (dataDir.exists()) {
                try {
                    // Queries by the UUID of the storage volume that holds that directory and by
                    // the app's uid.
                    StorageStats storageStats = stats.queryStatsForUid(stm.getUuidForPath(dataDir), context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).uid);
                    if (storageStats != null) {
                        // App bytes go to apkBytes, data bytes to dataBytes and cache bytes to
                        // cacheByte.
                        spaceInfo = new AppSpaceInfo(storageStats.getAppBytes(), storageStats.getDataBytes(), storageStats.getCacheBytes());
                        spaceInfo.packageName = pkgName;
                    }
                } catch (IOException | PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    isOK = false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isOK = false;
        }

        commCallback.onFinished(isOK, spaceInfo);
    }

    /**
     * Single result callback. data may be null even when success is true.
     */
    public interface CommCallback<T> {
        void onFinished(boolean success, T data);
    }

    /**
     * Byte counts from the system storage stats, plus the package they belong to. Instances are
     * created only inside this class.
     */
    public static class AppSpaceInfo {
        public String packageName;
        public long apkBytes;
        public long dataBytes;
        public long cacheByte;

        AppSpaceInfo(long apkBytes, long dataBytes, long cacheByte) {
            this.apkBytes = apkBytes;
            this.dataBytes = dataBytes;
            this.cacheByte = cacheByte;
        }
    }

    public static class FSize {
        public File file;
        public long size;
    }
}
