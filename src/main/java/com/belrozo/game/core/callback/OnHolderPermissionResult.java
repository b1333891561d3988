package com.belrozo.game.core.callback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Single hook that receives the main activity when it is created.
 */
public interface OnHolderPermissionResult {

  /***
   * 监听权限
   * @param activity  main activity
   */
  void onCreate(AppCompatActivity activity);

}
