package com.sxl.expose.common.activity;

/**
 * H5 试玩网页
 */
public class WebKitActivity extends SimpleWebActivity {
}
