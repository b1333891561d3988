/*
 * Helpers for leaving the app: kill the process outright, close the main activity's task and then
 * kill, or send the user to the home screen while the game stays in the background.
 */
package com.belrozo.game.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.belrozo.game.core.GameCore;

public class AppUtils {

    // 立即结束当前进程
    public static void forceKillProcess() {
        Process.killProcess(Process.myPid());
    }

    // 关闭主活动后结束进程
    public static void exitApp() {
        Activity activity = GameCore.GLOBAL.obtainActivity();
        if (activity != null) {
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity before the process is killed.
            activity.finishAffinity();
        }
        forceKillProcess();
    }

    // 回到系统桌面，游戏留在后台
    public static void launchHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
