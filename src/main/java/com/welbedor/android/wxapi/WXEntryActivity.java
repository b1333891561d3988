/*
 * Pass-through activity that shows nothing: it forwards its launch extras in a new intent within
 * onCreate and finishes.
 */
package com.welbedor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaromex.android.core.activity.HolderActivity;

/**
 * WeChat answers a login, share or mini-program request by starting this activity. The answer is
 * handed on to the holder activity that sent the request (its onNewIntent passes it to
 * IWXAPI.handleIntent and the request's listener), and this page closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, HolderActivity.class);
        // Copies every extra, so the holder receives the answer exactly as it arrived.
        intent.putExtras(getIntent());
        // CLEAR_TOP with SINGLE_TOP reuses the holder already in the task, delivering through
        // onNewIntent and closing anything above it, instead of stacking a new holder.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishes at once so this page never stays in the back stack.
        finish();
    }
}
