/*
 * Bridges Android activity events to the game script and to plugin listeners. Resume, pause, back
 * presses and configuration changes reach the game through nativeCallGame as an event name plus a
 * string payload. New intents and activity results are passed to each MainActivityLifecycle
 * listener from GlobalManager, in list order.
 */
package com.welbedor.android;

import android.content.Intent;
import android.content.res.Configuration;

import com.belrozo.adn.base.util.PadCheckerUtils;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.manager.GlobalManager;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class MainActivity extends AppActivity {
    @Override
    protected void onResume() {
        super.onResume();

        nativeCallGame("onCocosResume","");
    }

    protected void onPause() {
        super.onPause();

        nativeCallGame("onCocosPause","");
    }

    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        //getApps activityLifecycle中的onNewIntent
        List<MainActivityLifecycle> activities = GlobalManager.getInstance().getActivities();
        // A null or empty listener list skips dispatch.
        if (activities != null && !activities.isEmpty()) {
            for (MainActivityLifecycle activityLifecycle : activities) {
                activityLifecycle.onNewIntent(this,intent);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The payload is "1" when the screen is judged wide, for example an unfolded device, and
        // "0" otherwise.
        nativeCallGame("onFoldScreenState",PadCheckerUtils.isWideScreen(this)?"1":"0");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //getApps activityLifecycle中的onActivityResult
        List<MainActivityLifecycle> activities = GlobalManager.getInstance().getActivities();
        if (activities != null && !activities.isEmpty()) {
            for (MainActivityLifecycle activityLifecycle : activities) {
                activityLifecycle.onActivityResult(this,requestCode,resultCode,data);

            }
        }
    }

    @Override
    public void onBackPressed() {
        // The game is told before the default back handling runs.
        nativeCallGame("onBackPressed","");
        super.onBackPressed();
    }
}
