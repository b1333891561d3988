/*
 * Hosts an empty, transparent full-screen FrameLayout and forwards its lifecycle to the
 * HolderActivityManager singleton. onCreate hands over the layout and the activity, and onResume
 * and onPause are relayed. Both activity results and new intents go to the manager's
 * onActivityResult. The isInit flag lets the first onResume pass and finishes the activity on any
 * later resume, so returning to this page closes it.
 */
package com.quaromex.android.core.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.HolderActivityManager;

public class HolderActivity extends AppCompatActivity {
    /**
     * True until the first onResume; after that, a resume means the user came back to this page.
     */
    private boolean isInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        setContentView(frameLayout);

        HolderActivityManager.getInstance().onCreate(frameLayout, this);
        GameCore.LOGGER.verbose("HolderActivity => onCreate");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameCore.LOGGER.verbose("HolderActivity => onNewIntent");
        // A new intent is passed on as a successful result with request code 0, so the manager
        // handles it on the same path as a real activity result.
        HolderActivityManager.getInstance().onActivityResult(this, 0, RESULT_OK, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!this.isInit) {
            this.finish();
        } else {
            this.isInit = false;
        }

        GameCore.LOGGER.verbose("HolderActivity => onResume");
        // The manager is told of the resume even when finish() was just called above.
        HolderActivityManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameCore.LOGGER.verbose("HolderActivity => onPause");
        HolderActivityManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameCore.LOGGER.verbose("HolderActivity => onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameCore.LOGGER.verbose("HolderActivity => onActivityResult");
        HolderActivityManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

}
