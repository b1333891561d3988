/*
 * Turns a local file path into something another app can open.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriUtils {

    /**
     * 本地文件交给其他应用读取：Android 7.0 起给出本应用 FileProvider（authority 为 包名.share）的
     * content Uri 并授权 targetPackage 读取，更早的版本给出原路径
     */
    public static String getCompatUri(Context context, String targetPackage, String localPath) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return localPath;
        }
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".share", new File(localPath));
        // The grant lets targetPackage read the content Uri without the share Intent carrying its
        // own grant flag.
        context.grantUriPermission(targetPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
