/*
 * Builds the title, body and denial hint shown in a permission dialog for four permission keys.
 * setPermissionDesc replaces a shared static map of body-text overrides decoded from a JSON object
 * of string pairs. getPermissionDesc reads that map and falls back to built-in text where a key is
 * absent.
 */
package com.belrozo.game.engine.utils;

import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 权限描述
 */
public class PermissionDescUtil {

    private static HashMap<String, String> mPermissionMap;

    public static void setPermissionDesc(String value, String method, NativeCallbacks callbacks) {
        try {
            // On a parse exception the previous map is kept. Null or blank input makes Gson return
            // null, which clears the overrides.
            mPermissionMap = new Gson().fromJson(value, new TypeToken<HashMap<String, String>>(){}.getType());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 textTitle 弹框标题；1 textContent 弹框内容；2 拒绝后的提示
     * @param permissionKey         权限键
     * @return                      3 位长度 String 数组
     */
    public static String[] getPermissionDesc(String permissionKey) {
        if (GlobalManager.getInstance().isHwApp()) {
            return null;
        }
        // Reading the field once into a local keeps one map for the whole call, even if
        // setPermissionDesc replaces it meanwhile.
        HashMap<String, String> permissionMap = mPermissionMap;
        if (permissionMap == null) {
            permissionMap = new HashMap<>();
        }
        String[] dialogText = new String[]{"", "", ""};
        if ("storage".equals(permissionKey)) {
            dialogText[0] = "存储权限使用说明";
            // Because this uses containsKey rather than a null check, a key mapped to null gives a
            // null body instead of the default.
            dialogText[1] =
            permissionMap.containsKey(permissionKey) ?
            permissionMap.get(permissionKey) :
            "用于在添加、制作、上传、发布、分享、下载图片等场景中读取和写入相册和文件内容";
            dialogText[2] = "需要同意”存储权限“才能正常使用该功能，请在应用设置中允许我们应用访问您的存储权限！";
        } else if ("camera".equals(permissionKey)) {
            dialogText[0] = "相机权限使用说明";
            dialogText[1] =
            permissionMap.containsKey(permissionKey) ?
            permissionMap.get(permissionKey) :
            "用于拍摄图片等功能";
            dialogText[2] = "需要同意”相机权限“才能正常使用该功能，请在应用设置中允许我们应用访问您的相机权限！";
        } else if ("location".equals(permissionKey)) {
            dialogText[0] = "定位权限申请说明";
            // Location and bluetooth have no default body, so slot 1 stays null unless the map
            // overrides it; unknown keys return null below.
            dialogText[1] =
            permissionMap.containsKey(permissionKey) ?
            permissionMap.get(permissionKey) :
            null;
            dialogText[2] = "需要同意”定位权限“才能正常使用该功能，请在应用设置中允许我们应用访问您的定位权限！";
        } else if ("bluetooth".equals(permissionKey)) {
            dialogText[0] = "蓝牙权限申请说明";
            dialogText[1]
                    =
                    permissionMap.containsKey(permissionKey) ?
                    permissionMap.get(permissionKey) :
                    null;
            dialogText[2] = "需要同意”蓝牙权限“才能正常使用该功能，请在应用设置中允许我们应用访问您的蓝牙权限！";
        } else {
            return null;
        }
        return dialogText;
    }
}
