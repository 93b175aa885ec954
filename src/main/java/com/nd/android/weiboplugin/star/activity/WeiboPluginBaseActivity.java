package com.nd.android.weiboplugin.star.activity;

import com.nd.android.skin.base.BaseAppCompatActivity;

/**
 * Base screen of the weibo plug-in pages (follow groups and their members): a skinned AppCompat
 * activity.
 */
public class WeiboPluginBaseActivity extends BaseAppCompatActivity {
}
