/*
 * Base skinned activity that applies the shared theme, the user's font size and the status bar
 * color at creation, and can hand the back key to a hosting container. After ndDispatchKeyEvent,
 * onBackPressed leaves the activity open and raises isReplaceDefault, which onKeyUp turns into a
 * false result for that back key-up.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.tumblr.remember.Remember;

public class CommonBaseCompatActivity extends BaseAppCompatActivity {

    //标记是否进入了容器的dispatchKeyEvent
    private boolean isRunContainer = false;
    //标记是否需要替换原本的默认onBackPress()方法
    private boolean isReplaceDefault = false;

    public CommonBaseCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Remember is initialised first because applyThemeStyle reads the font level through
        // FontPref, which uses Remember. Theme and status bar color are applied before
        // super.onCreate.
        Remember.init(this.getApplicationContext(), this.getApplicationContext().getPackageName());
        initTheme();
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyThemeStyle() {
        super.applyThemeStyle();
        // Passing true forces the font-size style to override matching attributes already in the
        // theme.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sizes the toolbar divider, when the layout has one, to the skin's divider height; any
        // exception is swallowed so a missing skin resource cannot break creation.
        try {
            View divider = findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                int dividerHeight = SkinManager.getInstance()
                        .getSystemSkinContext()
                        .getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                layoutParams = layoutParams != null ? layoutParams
                        : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                layoutParams.height = dividerHeight;

            }
        } catch (Exception e) {}
    }

    protected void initTheme() {
        setTheme(R.style.CommonBase_Theme);
    }

    /**
     * 默认为ColorRes
     * @return 状态栏颜色
     */
    @ColorRes
    protected int getStatusBarColorResId() {
        return 0;
    }


    @Override
    protected void onDestroy() {
        isRunContainer = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isRunContainer) {
            isReplaceDefault = true;
        } else {
            isReplaceDefault = false;
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //若是退出事件，并且是需要替换掉默认onBackPress时，返回false
        boolean isKeyBack = event.getKeyCode() == KeyEvent.KEYCODE_BACK;
        if (isKeyBack) {
            // The super call runs first because a tracked back key-up is where Activity calls
            // onBackPressed, and that is what sets isReplaceDefault.
            boolean result = super.onKeyUp(keyCode, event);
            if (isReplaceDefault) {
                isReplaceDefault = false;
                Logger.w(CommonBaseCompatActivity.class.getSimpleName(), "该换肤基类向框架抛出事件!");
                result = false;
            } else {
                isReplaceDefault = false;
            }
            return result;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @SuppressWarnings("unused")
    public boolean ndDispatchKeyEvent(KeyEvent event) {
        // This flag stays true until onDestroy, so every later back press is left to the container
        // too, including ones not routed through here.
        isRunContainer = true;
        return dispatchKeyEvent(event);
    }
}
