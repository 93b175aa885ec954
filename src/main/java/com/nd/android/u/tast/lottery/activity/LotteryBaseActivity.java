package com.nd.android.u.tast.lottery.activity;

import android.os.Bundle;

import com.nd.android.u.tast.lottery.common.BaseActivity;

/**
 * 抽奖页面的基类：在创建前应用页面主题（initTheme），并读出是否隐藏标题栏的返回箭头
 * （"key_need_back_button" 为 "noneed" 时隐藏）。
 */
public abstract class LotteryBaseActivity extends BaseActivity {

    /** The intent extra that hides the back arrow when it is "noneed". */
    public static final String KEY_NEED_BACK_BUTTON = "key_need_back_button";

    /** Whether the title bar shows no back arrow. */
    protected boolean hideHomeAsUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so views made there already use it.
        initTheme();
        // A missing intent or any value other than "noneed" keeps the back arrow; the flag is
        // already set while super.onCreate runs.
        hideHomeAsUp = getIntent() != null && "noneed".equals(getIntent().getStringExtra(KEY_NEED_BACK_BUTTON));
        super.onCreate(savedInstanceState);
    }

    /** Sets the page's theme before its views are made; the default keeps the manifest's theme. */
    protected void initTheme() {
    }
}
