package com.belrozo.game.core.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * Callbacks for an activity starting and for results returned to it.
 */
public interface OnHolderActivityResult {
  void onActivityStarted(Activity activity);

  /***
   * 其他app数据回调给main activity
   * @param requestCode 请求code
   * @param resultCode  结果码
   * @param data        结果参数
   */
  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
