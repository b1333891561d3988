/*
 * Maps short permission-group names to the Android runtime permissions behind them, and picks the
 * set of groups that applies at the running SDK level. getAllPermissionType returns eight
 * constants chosen by SDK version, and both lookup methods walk that array. Because of this, a
 * requested name matches only the one constant chosen for this level, even where two constants
 * share a key. Requested names that match no key are silently ignored.
 */
package com.belrozo.game.plugin.system.enums;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PermissionType {
    CONTACTS("contacts", Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS),
    READ_PHONE("phone", Manifest.permission.READ_PHONE_STATE),
    STORAGE("storage", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    /**
     * Shares the storage key with STORAGE and replaces it from TIRAMISU on, where the media-read
     * permissions are used instead.
     */
    STORAGE_13("storage", Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
    LOCATION("location", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    MICROPHONE("microphone", Manifest.permission.RECORD_AUDIO),
    CALENDAR("calendar", Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
    CAMERA("camera", Manifest.permission.CAMERA),
    /**
     * Below S, the bluetooth key maps to the same two location permissions as LOCATION;
     * BLUETOOTH_S replaces it from S on.
     */
    BLUETOOTH("bluetooth", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
    BLUETOOTH_S("bluetooth", Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);

    public String key;
    public List<String> value;

    PermissionType(String key, String ... permissions) {
        this.key = key;
        // Arrays.asList gives a fixed-size list backed by the varargs array, so adding to or
        // removing from value throws.
        this.value = Arrays.asList(permissions);
    }

    public static PermissionType[] getAllPermissionType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new PermissionType[] { CONTACTS, READ_PHONE, STORAGE_13, LOCATION, MICROPHONE, CALENDAR, CAMERA, BLUETOOTH_S };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new PermissionType[] { CONTACTS, READ_PHONE, STORAGE, LOCATION, MICROPHONE, CALENDAR, CAMERA, BLUETOOTH_S };
        } else {
            return new PermissionType[] { CONTACTS, READ_PHONE, STORAGE, LOCATION, MICROPHONE, CALENDAR, CAMERA, BLUETOOTH };
        }
    }

    /**
     * Flattens the permissions of each requested group in the array's order, not the request's.
     * For example, requesting camera and phone on TIRAMISU yields READ_PHONE_STATE then CAMERA.
     * Below S, requesting both location and bluetooth yields each location permission twice.
     */
    public static List<String> getDeclarePermissions(List<String> requestPermissions) {
        List<String> declarePermissions = new ArrayList<>();
        for (PermissionType permissionType : getAllPermissionType()) {
            if (requestPermissions.contains(permissionType.key)) {
                declarePermissions.addAll(permissionType.value);
            }
        }
        return  declarePermissions;
    }

    /**
     * Uses the same matching as getDeclarePermissions but returns the constants themselves, at
     * most one per key.
     */
    public static List<PermissionType> getDeclarePermissionTypes(List<String> requestPermissions) {
        List<PermissionType> permissionTypes = new ArrayList<>();
        for (PermissionType permissionType : getAllPermissionType()) {
            if (requestPermissions.contains(permissionType.key)) {
                permissionTypes.add(permissionType);
            }
        }
        return permissionTypes;
    }
}
