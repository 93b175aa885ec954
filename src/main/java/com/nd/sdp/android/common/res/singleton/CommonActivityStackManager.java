/*
 * Tracks created activities and a foreground flag by receiving application lifecycle callbacks on
 * the single enum instance. init must run first, because it registers that instance with the
 * Application. After that, each created activity is pushed onto a shared stack and each destroyed
 * one is removed. Resume clears the background flag and pause sets it, so the flag reads true
 * until the first resume. closeAllActivitys finishes every tracked activity except those whose
 * simple class name matches one of the two login names.
 */
package com.nd.sdp.android.common.res.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Stack;

public enum CommonActivityStackManager implements Application.ActivityLifecycleCallbacks{
    INSTANCE;

    private boolean mAppSentToBackground = true;
    private final Stack<Activity> mActivityStack = new Stack<>();

    // 登录界面，不能结束
    private static final String sUC_LOGIN_ACTIVITY = "UcLoginActivity";
    private static final String sSTAR_LOGIN_ACTIVITY = "LoginUserActivity";

    CommonActivityStackManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void init(Context context){
        Context ctx = context.getApplicationContext();
        if (ctx instanceof Application) {
            Application application = (Application) ctx;
            // When the application context is not an Application, no callbacks are registered and
            // the stack stays empty.
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @NonNull
    public Stack<Activity> getActivityStack(){
        return mActivityStack;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        mActivityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mAppSentToBackground = false;

    }

    @Override
    public void onActivityPaused(Activity activity) {
        mAppSentToBackground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    public boolean isAppSentToBackground() {
        return mAppSentToBackground;
    }

    public void closeAllActivitys() {
        if (mActivityStack.isEmpty()) {
            return;
        }
        // The loop runs over a copy so that removals from mActivityStack while activities finish
        // cannot disturb the iteration.
        Stack<Activity> temp = new Stack<>();
        temp.addAll(mActivityStack);
        for (Activity activity : temp) {
            if (activity == null) {
                continue;
            }

            String className = activity.getClass().getSimpleName();
            // Matching uses the simple name only, so a class with either name in any package stays
            // open.
            if (sUC_LOGIN_ACTIVITY.equals(className) ||
                    sSTAR_LOGIN_ACTIVITY.equals(className)) {
                // 登录不结束
                continue;
            }
            Logger.d("CommonActivityStackManager", "close " + className);
            activity.finish();
        }
        temp.clear();
    }

}
