/*
 * Reads a config text file from the APK assets whose file name and content are both AES-hex
 * encoded with a key from the app's manifest meta-data. The plain name is encrypted to find the
 * asset, then its lines are joined and decrypted back to text.
 */
package com.belrozo.game.core.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtils {

    private static String AES_KEY = "";

    /**
     * 获取assets文件中的配置文件
     * @param context       上下文
     * @param assetsName    文件名
     * @param config        未使用
     */
    public static String readAssetsString(Context context, String assetsName, boolean config){
        //文件名与内容均经AES加密
        String aesKey = "";
        BufferedReader reader = null;
        try {
            // The cast requires the Application as context; any other context throws, which, like
            // a missing asset, is logged and yields null.
            aesKey = getAesKey((Application) context);
            String encode = AESUtils.encode(assetsName, aesKey);
            StringBuilder builder = new StringBuilder();
            AssetManager am = context.getAssets();
            reader = new BufferedReader(new InputStreamReader(am.open(encode)));
            String next;
            while ((next = reader.readLine()) != null){
                // readLine strips line breaks, so the hex text is joined with no separators before
                // decoding.
                builder.append(next);
            }
            return AESUtils.decode(builder.toString(), aesKey);
        } catch (Exception e) {
            Log.e("readAssetsString", "assetsName: " + assetsName);
        } finally {
            if (reader != null){
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    //获取AES秘钥
    private static String getAesKey(Application app) {
        // The key is cached once found; while the meta-data is absent, the lookup repeats on every
        // call.
        if (TextUtils.isEmpty(AES_KEY)) {
            AES_KEY = MetaDataUtils.getStringData(app, "com.belrozo.game.core.CONFIG_KEY", "");
        }
        return AES_KEY;
    }
}
