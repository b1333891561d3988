package com.sxl.expose.common.activity;

/**
 * 自定义网页
 */
public class CustomWebActivity extends SimpleWebActivity {
}
