/*
 * Adapts a real Android Activity to the AbsActivity contract by forwarding finish, window flags,
 * context, activity launches and menu registration to the wrapped activity. Launching for a result
 * requires a callback set through setActivityResultCallback first. The container flag then decides
 * whether the wrapped activity or its parent issues the launch.
 */
package com.nd.smartcan.webview.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IMenuRegisterListener;
import com.nd.smartcan.webview.webinterface.AbsActivity;

import java.util.Map;

public class CommonAbsActivity extends AbsActivity {
    private String TAG = CommonAbsActivity.class.getName();
    /**
     * Receives every delegated call; supplied once in the constructor.
     */
    private Activity mRealActivity;

    /**
     * Webview是否嵌套在其他container中.true表示在其他container中。false表示不嵌套在其他container中
     */
    private boolean mActivityInOtherContainer;

    public CommonAbsActivity(Activity realActivity) {
        super();
        mRealActivity = realActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void finish() {
        mRealActivity.finish();
    }

    @Override
    public void openHardwareAccelerate() {
        // Flag and mask are the same single flag, so only hardware acceleration is switched on and
        // other window flags stay unchanged.
        mRealActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }


    @Override
    public Context getContext() {
        return mRealActivity;
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Without a callback the request is dropped and only a warning is logged.
        if (mCallback != null) {
            //在其他的container中的时候，需要使用父Activity的startActivityForResult方法，实现嵌套startActivityForResult
            if (mActivityInOtherContainer && mRealActivity.getParent() != null) {
                // Falls back to the wrapped activity when it has no parent, even if the container
                // flag is set.
                mRealActivity.getParent().startActivityForResult(intent, requestCode);
            } else {
                mRealActivity.startActivityForResult(intent, requestCode);
            }
        } else {
            Logger.w(TAG, "请先调用 setActivityResultCallback 方法");
        }
    }

    @Override
    public boolean registerMenu(Map<String, String> params) {
        // Returns false when the wrapped activity does not implement IMenuRegisterListener;
        // otherwise returns that listener's own result.
        return mRealActivity instanceof IMenuRegisterListener &&
                ((IMenuRegisterListener) mRealActivity).registerMenu(params);
    }

    @Override
    public boolean unRegisterMenu(String id) {
        return mRealActivity instanceof IMenuRegisterListener &&
                ((IMenuRegisterListener) mRealActivity).unRegisterMenu(id);
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        // Stores into the inherited mCallback that startActivityForResult checks before launching.
        mCallback = callback;
    }

    @Override
    public ActivityResultCallback getActivityResultCallback() {
        return mCallback;
    }

    /**
     * 获取WebView的宿主是否在另外一个container中.
     *
     * @return true,表示在其他的container中.false表示自己就是一个container
     */
    public boolean getIsActivityInOtherContainer() {
        return mActivityInOtherContainer;
    }

    /**
     * 设置Webview的宿主是否在另外一个container中
     *
     * @param isInOhter true表示在其他的container中。false表示是自己就是一个container
     */
    public void setIsActivityInOtherContainer(boolean isInOhter) {
        // Must be set before startActivityForResult runs to change which activity issues the
        // launch.
        mActivityInOtherContainer = isInOhter;
    }


}
