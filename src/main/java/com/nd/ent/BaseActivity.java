/*
 * Base activity that applies the theme returned by initThemeRes before creation. It also offers a
 * text hint for an exception and a check for whether the page is embedded in the app-factory home
 * page.
 */
package com.nd.ent;

import android.os.Bundle;
import android.support.annotation.StyleRes;

import com.nd.android.skin.base.BaseAppCompatActivity;

/**
 * 页面基类：创建前套用 initThemeRes 给出的主题；可知本页是否嵌在应用工厂首页里
 */
public class BaseActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so the window and views are created with it. A
        // value of 0 keeps the manifest theme.
        int theme = initThemeRes();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
    }

    /** 页面主题，0 表示不换 */
    @StyleRes
    protected int initThemeRes() {
        return 0;
    }

    /** 异常的提示语 */
    protected String getErrorHint(Throwable throwable) {
        // String.valueOf turns a null message into the text "null". Only a null throwable gives an
        // empty string.
        return throwable == null ? "" : String.valueOf(throwable.getMessage());
    }

    /** 本页作为子页面嵌在应用工厂首页（有父 Activity）时为 true */
    protected boolean isInAppFactoryTopInterface() {
        // getParent is non-null only when this activity is hosted inside another activity.
        return getParent() != null;
    }
}
