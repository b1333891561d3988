/*
 * Turns a byte count into a short text with a unit of B, KB, MB or G, dividing by 1024, 1048576 or
 * 1073741824 at each threshold. The two overloads differ only in the DecimalFormat they use. The
 * first picks a whole-number or two-decimal pattern by flag, and the second takes a format from
 * the caller and falls back to "#0" when it is null.
 */
package com.belrozo.game.core.utils;

import java.text.DecimalFormat;

/**
 * 文件大小 格式化（转换）
 */
public class FileSizeFormattingUtil {
    /**
     * 格式化  文件大小
     *
     * @param fileSize 文件大小(B)
     * @param isRound  是否四舍五入
     */
    public static String formatFileSize(long fileSize, boolean isRound) {
        // Zero and negative sizes return "0B" without formatting. Example: 1536 with isRound false
        // is 1.5, giving "1.5KB". With isRound true, "#0" rounds half-even, giving "2KB".
        if (fileSize <= 0) return "0B";
        DecimalFormat df = null;
        df = isRound ? new DecimalFormat("#0") : new DecimalFormat("#0.##");
        String fileSizeString = "";
        // The limits are exclusive, so exactly 1024 moves to the KB branch and gives "1KB".
        if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    public static String formatFileSize(long fileS, DecimalFormat df) {
        if (fileS <= 0) return "0B";
        if (df == null) {
            df = new DecimalFormat("#0");
        }
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

}
