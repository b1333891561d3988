/*
 * Validates the running app against the shared check list and against SDK plugin settings read
 * from GameCore. envCheckList reads the CheckList and runs the package-name check before the
 * signature check. Each of these checks calls AppUtils.forceKillProcess when it is enabled and its
 * expected value is empty or differs from the value read from the Application. The plugin checks
 * do not kill the process: they log an error and return false. The appId and secret-key checks run
 * the enabled check first, so a null or disabled SDKInfo is reported before its fields are read.
 */
package com.belrozo.game.core.utils;

import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.ApplicationInfo;
import com.belrozo.game.core.model.CheckList;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.model.SignatureInfo;

/**
 * 环境检测类
 */
public class EnvironmentChecker {


    /**
     * 环境验证
     */
    public static void envCheckList() {
        CheckList checkList = GameCore.GLOBAL.obtainCheckList();
        // A null check list skips both the package-name and the signature check, so nothing is
        // verified.
        if (checkList == null) return;
        //包名
        checkApplication(checkList.applicationInfo);
        //签名
        checkSignature(checkList.signatureInfo);
    }

    /**
     * 插件启用检查
     *
     * @param sdkInfo 插件信息
     * @param name    插件名
     */
    public static boolean checkPluginEnabled(SDKInfo sdkInfo, String name) {
        if (sdkInfo == null) {
            GameCore.LOGGER.error(String.format("【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中没有添加此 SDK 信息", name));
            return false;
        }
        if (!sdkInfo.enable) {
            GameCore.LOGGER.error(String.format("【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中没有开启此 SDK，请将 enable 设为 true", sdkInfo.name));
            return false;
        }
        return true;
    }

    /**
     * 插件启用及 appId 检查
     *
     * @param sdkInfo 插件信息
     * @param name    插件名
     */
    public static boolean checkPluginAppId(SDKInfo sdkInfo, String name) {
        if (!checkPluginEnabled(sdkInfo, name)) return false;
        // TextUtils.isEmpty treats null and the empty string alike, so a missing appId fails the
        // same way as a blank one.
        if (TextUtils.isEmpty(sdkInfo.appId)) {
            GameCore.LOGGER.error(String.format("【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中此 SDK 的 appid 为空，请补充", name));
            return false;
        }
        return true;
    }

    public static boolean checkPluginSecretKey(SDKInfo sdkInfo, String name) {
        if (!checkPluginEnabled(sdkInfo, name)) return false;
        if (TextUtils.isEmpty(sdkInfo.secretKey)) {
            GameCore.LOGGER.error(String.format("【%s】插件加载失败！错误信息：【sdk_configs.json】配置文件中此 SDK 的 secret key 为空，请补充", name));
            return false;
        }
        return true;
    }

    /**
     * 签名验证
     *
     * @param signatureInfo 签名信息
     */
    private static void checkSignature(SignatureInfo signatureInfo) {
        // A missing or disabled signature block skips both the MD5 and the SHA1 comparison.
        if (signatureInfo == null || !signatureInfo.enable)
            return;
        Application application = GameCore.GLOBAL.obtainApplication();
        //MD5 验证
        String md5 = AppSigningUtils.getMD5(application);
        // An empty expected MD5 counts as a mismatch, so enabling the check without a configured
        // value always calls forceKillProcess.
        if (TextUtils.isEmpty(signatureInfo.md5) || !TextUtils.equals(md5, signatureInfo.md5)) {
            AppUtils.forceKillProcess();
        }
        //SHA 验证
        String sha = AppSigningUtils.getSHA1(application);
        if (TextUtils.isEmpty(signatureInfo.sha1) || !TextUtils.equals(sha, signatureInfo.sha1)) {
            AppUtils.forceKillProcess();
        }
    }


    /**
     * 包名验证
     *
     * @param applicationInfo 包名信息
     */
    private static void checkApplication(ApplicationInfo applicationInfo) {
        if (applicationInfo == null || !applicationInfo.enable)
            return;
        Application application = GameCore.GLOBAL.obtainApplication();
        String appId = com.belrozo.game.core.utils.DeviceUtils.getApplicationId(application);
        // TextUtils.equals treats null as unequal to any non-null id, so a device id that reads as
        // null also triggers forceKillProcess.
        if (TextUtils.isEmpty(applicationInfo.applicationId) || !TextUtils.equals(appId, applicationInfo.applicationId)) {
            AppUtils.forceKillProcess();
        }
    }

}
