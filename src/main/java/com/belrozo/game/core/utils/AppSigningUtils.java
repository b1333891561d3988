/*
 * Computes a digest of the app's first signing certificate and returns it as lowercase hex. MD5
 * gives 32 characters and SHA1 gives 40. Every failure inside getDigest, such as a missing package
 * or an unknown algorithm, turns into a null result.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import java.security.MessageDigest;

/**
 * 应用签名证书摘要，返回小写十六进制（无冒号），失败返回 null
 */
public class AppSigningUtils {

    public static String getMD5(Context context) {
        return getDigest(context, "MD5");
    }

    public static String getSHA1(Context context) {
        return getDigest(context, "SHA1");
    }

    private static String getDigest(Context context, String algorithm) {
        try {
            PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            // From API 28, signers come from SigningInfo; GET_SIGNATURES is the older flag used on
            // earlier systems.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES)
                        .signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            // Only the first signer is hashed, so an app signed with more than one certificate
            // yields just one digest.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two hex digits, negatives included, for example -1
                // prints as "ff" and 10 as "0a".
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // Also covers an empty signer array, where signatures[0] throws.
            return null;
        }
    }
}
