package com.quaromex.android.core.activity;

/**
 * 单权限申请页面：带 "permission" 参数启动，逻辑与 PermissionActivity 相同
 */
public class OnePixelActivity extends PermissionActivity {
}
