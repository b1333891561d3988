/*
 * A plain View that logs key-down and key long-press events as warnings and then leaves handling
 * to the default View behaviour, so it returns whatever View returns.
 */
package com.quaromex.android.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.belrozo.game.core.GameCore;

/**
 * 手势视图
 */
public class GestureView extends View {

    public GestureView(Context context) {
        super(context);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        GameCore.LOGGER.warn("GestureView => onKeyDown");
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        GameCore.LOGGER.warn("GestureView => onKeyLongPress");
        return super.onKeyLongPress(keyCode, event);
    }
}
