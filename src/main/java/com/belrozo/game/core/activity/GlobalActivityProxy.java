/*
 * On the activity's first start, inflates a layout of ad containers and adds it to the activity's
 * content view. It keeps references to the splash, portrait banner, landscape banner, dialog
 * container and dialog view for later callers. The layout is adjusted by the global screen
 * orientation, the debug flag and optional colour strings from the app config. Every getter
 * returns null until onStart has run.
 */
package com.belrozo.game.core.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.quaromex.android.core.R;

public class GlobalActivityProxy extends MainActivityLifecycle {

    protected Activity mActivity;
    protected ViewGroup mADBannerContainer;
    protected ViewGroup mADBannerHengContainer;
    protected ViewGroup mADDialogContainer;
    protected ViewGroup mADSplashContainer;
    protected ViewGroup mADDialogView;

    @Override
    public void onStart(Activity activity) {
        // The inherited started flag keeps a repeat onStart from adding the ad layout a second
        // time.
        if(this.isActivityStarted){
            return;
        }
        GameCore.LOGGER.debug("BaseADActivityProxy onStart");
        super.onStart(activity);
        mActivity = GameCore.GLOBAL.obtainActivity();
        //将内置的内容View添加到主ContentView里
        ViewGroup activityDecorView = activity.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with attachToRoot false takes the content view's layout params without
        // attaching; the view is added only at the end, once configured.
        final View gameView = inflater.inflate(R.layout.layout_game, activityDecorView, false);
        mADSplashContainer = gameView.findViewById(R.id.ad_splash_container);
        mADBannerContainer = gameView.findViewById(R.id.ad_banner_container);
        mADBannerHengContainer = gameView.findViewById(R.id.ad_banner_container_heng);
        mADDialogContainer = gameView.findViewById(R.id.ad_dialog_container);
        mADDialogView = gameView.findViewById(R.id.ad_dialog);
        boolean isVertical = GameCore.GLOBAL.isScreenVertical();
        if(!isVertical){ //横竖屏布局调整
            // In landscape the dialog is narrowed to 48 percent of its constrained width.
            setHorizontalDialogView(mADDialogView);
        }
        if(GameCore.GLOBAL.isDebug()){
            // A translucent grey tint marks the dialog area in debug mode; a configured
            // ad_dialog_bg below overrides it.
            mADDialogView.setBackgroundColor(Color.parseColor("#33CFCFCF"));
        }

        // Color.parseColor throws IllegalArgumentException on a malformed value, so a bad config
        // string makes onStart fail.
        String ad_banner_bg = GameCore.GLOBAL.getAppConfigs().extraConfig.ad_banner_bg;
        String ad_dialog_bg = GameCore.GLOBAL.getAppConfigs().extraConfig.ad_dialog_bg;
        // The portrait banner is white unless ad_banner_bg sets another colour.
        mADBannerContainer.setBackgroundColor(Color.WHITE);
        if(!TextUtils.isEmpty(ad_banner_bg)){
            // Colours whichever banner matches the current orientation, while the white default
            // above goes to the portrait banner only.
            getADBannerContainer().setBackgroundColor(Color.parseColor(ad_banner_bg));
        }
        if(!TextUtils.isEmpty(ad_dialog_bg)){
            mADDialogView.setBackgroundColor(Color.parseColor(ad_dialog_bg));
        }
        activityDecorView.addView(gameView);
    }



    /**
     * Casts to ConstraintLayout params, so the view's parent must be a ConstraintLayout; the
     * percent only applies when the width is a percentage match constraint.
     */
    private void setHorizontalDialogView(View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.matchConstraintPercentWidth = 0.48f;
        view.setLayoutParams(params);
    }


    /**
     * Chooses by orientation on every call, so callers get the container for the current screen
     * direction.
     */
    public ViewGroup getADBannerContainer() {
        boolean isVertical = GameCore.GLOBAL.isScreenVertical();
        return isVertical ? mADBannerContainer : mADBannerHengContainer;
    }

    public ViewGroup getADDialogContainer() {
        return mADDialogContainer;
    }

    public ViewGroup getADSplashContainer() {
        return mADSplashContainer;
    }

    public ViewGroup getADDialogView() {
        return mADDialogView;
    }

}
