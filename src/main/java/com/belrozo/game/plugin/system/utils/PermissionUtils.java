/*
 * Handles permission requests that arrive over the game bridge. Each entry point parses JSON from
 * the game, maps the given names to declared Android permissions through PermissionType, and
 * answers through GameEngine.BRIDGE.nativeCallGame using the caller's callbackId. hasPermission
 * and permissionForbade only query state. The two check methods open a holder permission activity,
 * request through PermissionX, and close the activity in the result handler. They then reply, and
 * may afterwards show a dialog that offers the app settings.
 */
package com.belrozo.game.plugin.system.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.PermissionDescUtil;
import com.belrozo.game.plugin.system.enums.PermissionType;
import com.belrozo.game.plugin.system.model.PermissionModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.permissionx.guolindev.PermissionX;
import com.quaromex.android.core.activity.PermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtils {

    /**
     * Answers with a map from each mapped permission type's key to whether the app currently holds
     * that type's first Android permission.
     */
    public static void hasPermission(String params, final String callbackId, NativeCallbacks nativeCallbacks) {
        // params must be a JSON array of strings. Malformed JSON throws from Gson out of this
        // method, while null, empty or unmapped input is answered with a failure.
        ArrayList<String> permissions = new Gson().fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (permissions == null || permissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("权限参数数组为空"));
            return;
        }

        List<PermissionType> permissionTypes = PermissionType.getDeclarePermissionTypes(permissions);
        if (permissionTypes.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("映射原生权限组失败，错误的权限参数"));
            return;
        }

        HashMap<String, Boolean> mapResult = new HashMap<>();
        // Only the first Android permission of each type is checked, and the result is stored
        // under the type's key.
        for (PermissionType permissionType : permissionTypes) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permissionState = GameCore.GLOBAL.obtainApplication().checkSelfPermission(permissionType.value.get(0));
                mapResult.put(permissionType.key, permissionState == PackageManager.PERMISSION_GRANTED);
            } else {
                // 6.0以下手机默认权限都是打开的，并且不允许关闭也不允许弹出提示
                mapResult.put(permissionType.key, true);
            }
        }

        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                BridgeCallResult.buildSuc(mapResult));
    }

    /**
     * Answers with a map from each mapped type's key to the rationale flag of that type's first
     * Android permission, queried on the current activity.
     */
    public static void permissionForbade(String params, final String callbackId, NativeCallbacks nativeCallbacks) {
        ArrayList<String> permissions = new Gson().fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (permissions == null || permissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("权限参数数组为空"));
            return;
        }

        List<PermissionType> permissionTypes = PermissionType.getDeclarePermissionTypes(permissions);
        if (permissionTypes.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("映射原生权限组失败，错误的权限参数"));
            return;
        }

        HashMap<String, Boolean> mapResult = new HashMap<>();
        for (PermissionType permissionType : permissionTypes) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // shouldShowRequestPermissionRationale is false for a permission never requested,
                // one already granted, and one denied with don't-ask-again. It is true after an
                // ordinary denial.
                boolean forbade = GameCore.GLOBAL.obtainActivity().shouldShowRequestPermissionRationale(permissionType.value.get(0));
                mapResult.put(permissionType.key, forbade);
            } else {
                // 6.0以下手机默认权限都是打开的，并且不允许关闭也不允许弹出提示
                mapResult.put(permissionType.key, false);
            }
        }

        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                BridgeCallResult.buildSuc(mapResult));
    }

    /**
     * params is a JSON array of names. The whole mapped set is requested at once, and the reply
     * carries allGranted plus the granted and denied lists.
     */
    public static void checkPermission(String params, final String callbackId, NativeCallbacks nativeCallbacks) {
        ArrayList<String> permissions = new Gson().fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (permissions == null || permissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("权限参数数组为空"));
            return;
        }

        // The first raw name, before mapping, selects the explanation texts shown to the user.
        final String descKey = permissions.get(0);
        final List<String> declarePermissions = PermissionType.getDeclarePermissions(permissions);
        if (declarePermissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("映射原生权限组失败，错误的权限参数"));
            return;
        }

        // The request runs inside a holder permission activity that the lambda receives. Both the
        // result handler and the error path close it through shutdownPermission.
        GameCore.GLOBAL.obtainHolderActivity().launchPermission(GameCore.GLOBAL.obtainActivity(), activity -> {
            try {
                // Only a PermissionActivity shows the top banner, and only when the group has a
                // title and text at indexes 0 and 1. Otherwise the request simply goes ahead.
                if (activity instanceof PermissionActivity) {
                    String[] descGroup = PermissionDescUtil.getPermissionDesc(descKey);
                    if (descGroup != null && descGroup.length >= 2) {
                        ((PermissionActivity) activity).showTopPopDialog(descGroup[0], descGroup[1]);
                    }
                }
                PermissionX
                        .init(activity)
                        .permissions(declarePermissions)
                        .request((allGranted, grantedList, deniedList) -> {
                            // The holder activity is closed first, before the reply is sent.
                            GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(activity);

                            HashMap<String, Object> mapResult = new HashMap<>();
                            mapResult.put("allGranted", allGranted);
                            // grantedList and deniedList hold entries of declarePermissions, not
                            // the names the game sent.
                            mapResult.put("grantedList", grantedList);
                            mapResult.put("deniedList", deniedList);
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                                    BridgeCallResult.buildSuc(mapResult));

                            // Only the first declared permission is checked. The settings dialog
                            // appears when its rationale flag is false, using descGroup[0] as the
                            // title and descGroup[2] as the message.
                            if (!allGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                String singlePermission = declarePermissions.get(0);
                                String[] descGroup = PermissionDescUtil.getPermissionDesc(descKey);
                                if (descGroup != null) {
                                    boolean forbade = !GameCore.GLOBAL.obtainActivity().shouldShowRequestPermissionRationale(singlePermission);
                                    if (forbade) {
                                        new AlertDialog.Builder(GameCore.GLOBAL.obtainActivity())
                                                .setTitle(descGroup[0])
                                                .setMessage(descGroup[2])
                                                .setNegativeButton("不同意", (dialog, which) -> dialog.dismiss())
                                                .setPositiveButton("前往设置", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    SystemUtils.openAppSetting();
                                                })
                                                .create()
                                                .show();
                                    }
                                }
                            }
                        });
            } catch (Exception e) {
                // If setting up the request throws, the game still gets a success result. Its map
                // holds only allGranted set to false, with no lists, and the holder activity is
                // closed.
                HashMap<String, Object> mapResult = new HashMap<>();
                mapResult.put("allGranted", false);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                        BridgeCallResult.buildSuc(mapResult));
                GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(activity);
            }
        });
    }

    public static void checkPermissionWithRemindDialog(String params, final String callbackId, NativeCallbacks nativeCallbacks) {
        // params is a PermissionModel object. Keys left out keep the model's default texts,
        // because the class has a no-argument constructor that Gson runs.
        PermissionModel permissionModel = new Gson().fromJson(params, PermissionModel.class);
        if (permissionModel == null || permissionModel.permissions == null || permissionModel.permissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("权限参数数组为空"));
            return;
        }

        final String descKey = permissionModel.permissions.get( 0 );
        final List<String> declarePermissions = PermissionType.getDeclarePermissions(permissionModel.permissions);
        if (declarePermissions.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                    BridgeCallResult.buildFail("映射原生权限组失败，错误的权限参数"));
            return;
        }

        // Same launch and request flow as checkPermission; only the dialog after a denial differs.
        GameCore.GLOBAL.obtainHolderActivity().launchPermission( GameCore.GLOBAL.obtainActivity(), activity -> {
            try {
                if (activity instanceof PermissionActivity) {
                    String[] descGroup = PermissionDescUtil.getPermissionDesc(descKey);
                    if (descGroup != null && descGroup.length >= 2) {
                        ((PermissionActivity) activity).showTopPopDialog(descGroup[0], descGroup[1]);
                    }
                }
                PermissionX
                        .init(activity)
                        .permissions(declarePermissions)
                        .request((allGranted, grantedList, deniedList) -> {
                            GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(activity);

                            HashMap<String, Object> mapResult = new HashMap<>();
                            mapResult.put("allGranted", allGranted);
                            mapResult.put("grantedList", grantedList);
                            mapResult.put("deniedList", deniedList);
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                                    BridgeCallResult.buildSuc(mapResult));

                            // Unlike checkPermission, this reminder dialog shows on any denial, on
                            // every API level and whatever the rationale state, using the texts
                            // from params.
                            if (!allGranted) {
                                new AlertDialog.Builder(GameCore.GLOBAL.obtainActivity())
                                        .setTitle(permissionModel.title)
                                        .setMessage(permissionModel.desc)
                                        .setNegativeButton(permissionModel.negativeText, (dialog, which) -> dialog.dismiss())
                                        .setPositiveButton(permissionModel.positiveText, (dialog, which) -> {
                                            dialog.dismiss();
                                            SystemUtils.openAppSetting();
                                        })
                                        .create()
                                        .show();
                            }
                        });
            } catch (Exception e) {
                HashMap<String, Object> mapResult = new HashMap<>();
                mapResult.put("allGranted", false);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackId,
                        BridgeCallResult.buildSuc(mapResult));
                GameCore.GLOBAL.obtainHolderActivity().shutdownPermission(activity);
            }
        });
    }

}
