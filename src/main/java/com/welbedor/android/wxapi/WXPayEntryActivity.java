package com.welbedor.android.wxapi;

/**
 * WeChat answers a pay request by starting this activity; the answer goes on to the holder
 * activity like the others.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
