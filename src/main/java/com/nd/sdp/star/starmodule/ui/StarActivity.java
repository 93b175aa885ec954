/*
 * Abstract activity base that adds a lazily created message handler, optional portrait locking
 * before subclass setup, and soft keyboard helpers. onBaseCreate applies lockScreenOrientation and
 * then calls onBasicCreate, which subclasses implement. Keyboard visibility is sampled in onStop.
 * If the keyboard was showing, showSoftInput is posted through the same handler 500 ms after
 * onRestart. onDestroy clears that handler's queue, so a pending post does not run after
 * destruction.
 */
package com.nd.sdp.star.starmodule.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity 基类
 * 扩展一些基础功能
 */
public abstract class StarActivity extends StarCompatActivity implements StarHandler.HandleListener {

    /**
     * Created on the first getHandler call and null until then, which onDestroy checks before
     * clearing it.
     */
    private Handler mHandler;

    /**
     * Whether the keyboard looked visible at the last onStop that was not part of finishing; read
     * in onRestart.
     */
    private boolean mSoftInputOnStop = false;

    public StarActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取Handler
     */
    public Handler getHandler() {
        // Passes this activity, which implements StarHandler.HandleListener, to the new
        // StarHandler; later calls reuse the same instance.
        if (mHandler == null)
            mHandler = new StarHandler(this);
        return mHandler;
    }

    /**
     * Empty by default; subclasses override it to react to messages for this HandleListener.
     */
    @Override
    public void handleMessage(int msgId, Message msg) {

    }

    /**
     * 实现onBaseCreate：按需锁定竖屏，然后调用onBasicCreate
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (lockScreenOrientation(savedInstanceState))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //调用onBasicCreate
        onBasicCreate(savedInstanceState);
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    /**
     * 子类可根据需要重写该方法来决定是否锁定为竖屏
     */
    protected boolean lockScreenOrientation(Bundle savedInstanceState) {
        return true;
    }

    /**
     * 绑定没有OnClickListener的根视图，点击时隐藏软键盘
     */
    protected void bindHideSoftInputOnRootClick() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        // Returns quietly if the content frame is missing or no layout has been set yet.
        if (root == null || root.getChildCount() <= 0)
            return;
        View view = root.getChildAt(0);
        // An existing click listener is kept rather than replaced.
        if (view.hasOnClickListeners())
            return;
        view.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                hideSoftInput();
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // Hiding needs the focused view's window token, so nothing happens when no view has
            // focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 显示软键盘
     */
    protected void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示软键盘
        if (imm != null && getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            // The keyboard is shown only when focus is on an EditText; other focused views are
            // ignored.
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    /**
     * 软键盘是否显示中
     */
    protected boolean isSoftInputVisible() {
        View decorView = getWindow().getDecorView();
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // Example: decor height 1920 and a visible frame from 0 to 1000 give 1000/1920 ≈ 0.52,
        // below 0.8, so the keyboard counts as visible. If the height is 0, the double division
        // yields Infinity or NaN and the result is false.
        int visibleHeight = r.bottom - r.top;
        int height = decorView.getHeight();
        return (((double) visibleHeight) / height) < 0.8d; // 可见区域小于 0.8 倍高度，判断为软键盘显示中
    }

    /**
     * onStop 时记录软键盘状态，onRestart 时恢复软键盘
     */

    @Override
    protected void onStop() {
        super.onStop();
        // A finishing activity is not recorded, so the flag keeps its earlier value.
        if (!isFinishing()) mSoftInputOnStop = isSoftInputVisible();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // showSoftInput runs 500 ms later and acts only if an EditText holds focus at that moment.
        if (mSoftInputOnStop) getHandler().postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                showSoftInput();
            }
        }, 500);
    }

    /**
     * 移除Handler中所有待处理的回调和消息
     */
    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including a delayed
        // showSoftInput posted by onRestart.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
