package com.nd.commonResource.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 社交组件不带标题栏兼容库的页面基类
 */
public class BaseActivity extends FragmentActivity {
}
