/*
 * Checks what a freshly set-up MainActivity puts on screen and in GameCore.GLOBAL: the overlays
 * under the content view, the ad containers the activity proxy hands out, and the plugin configs.
 * It also checks that the config asset can be read by name through AssetsUtils while not appearing
 * in the asset root.
 */
package com.welbedor.android;

import android.view.ViewGroup;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.AssetsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsSplashAndGameOverlaysWithEnabledPlugins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly two overlays, the splash first and the game second.
        assertEquals(2, content.getChildCount());
        // the splash overlay first, then the game overlay with the ad containers
        assertNull(content.getChildAt(0).findViewById(com.quaromex.android.core.R.id.ad_splash_container));
        ViewGroup game = (ViewGroup) content.getChildAt(1);
        // assertSame requires the very view inside the game overlay, not just an equal one.
        assertSame(GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer(), game.findViewById(com.quaromex.android.core.R.id.ad_banner_container));
        assertNotNull(GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer());
        // GameCore.GLOBAL is expected to hold the activity that was just set up.
        assertSame(activity, GameCore.GLOBAL.obtainActivity());
        assertTrue(GameCore.GLOBAL.getSDKConfigs().get("plugin_common").enable);
    }

    @Test
    public void configAssetsAreReadOnlyThroughTheManifestKey() throws Exception {
        // The name is absent from the root listing of the assets...
        assertFalse(Arrays.asList(RuntimeEnvironment.getApplication().getAssets().list("")).contains("app_configs.json"));
        // ...yet reading it by that name with the flag true yields content that contains "cocos".
        assertTrue(AssetsUtils.readAssetsString(RuntimeEnvironment.getApplication(), "app_configs.json", true).contains("\"cocos\""));
        // A missing asset gives null rather than an exception.
        assertNull(AssetsUtils.readAssetsString(RuntimeEnvironment.getApplication(), "missing.json", true));
    }
}
