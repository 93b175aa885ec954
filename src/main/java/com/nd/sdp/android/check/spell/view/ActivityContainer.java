/*
 * Reports whether an Activity is still alive without keeping it from being collected, since the
 * Activity is held only through a weak reference.
 */
package com.nd.sdp.android.check.spell.view;

import android.app.Activity;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class ActivityContainer implements ViewContainer {
    private WeakReference<Activity> mActivity;

    public ActivityContainer(Activity activity){
        mActivity=new WeakReference<>(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isDestroy() {
        // Activity.isDestroyed exists only from API level 17, so older releases fall back to
        // isFinishing. In both branches a true result also clears the reference, and later calls
        // then keep returning true.
        if (Build.VERSION.SDK_INT>=17){
            if (mActivity.get()==null||mActivity.get().isDestroyed()){//Activity回收了，即空了或者destroy
                mActivity.clear();
                return true;
            }else {
                return false;
            }
        }else {
            if (mActivity.get()==null||mActivity.get().isFinishing()){//Activity回收了，即空了或者finish了
                mActivity.clear();
                return true;
            }else {
                return false;
            }
        }

    }
}
