/*
 * Sets an activity's requested orientation from three inputs. Two are fixed at construction:
 * whether rotation is allowed and whether the device is a tablet. The third is the system
 * auto-rotate setting, read on each update. startObserver applies the orientation at once and
 * registers a ContentObserver on that setting, whose onChange re-applies it on the given handler's
 * thread. stopObserver unregisters it, and the mObserving flag makes repeated calls to either
 * method harmless.
 */
package com.nd.hy.android.problem.util.device;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * 屏幕方向：跟随系统“自动旋转”开关。开关打开且允许旋转时按传感器旋转；否则手机固定竖屏，平板固定横屏。
 */
public class RotationHelper {

    private final boolean mRotatable;
    private final boolean mTablet;
    private final Activity mActivity;
    private final ContentObserver mObserver;
    /**
     * True while the observer is registered; it prevents registering twice or unregistering when
     * not registered.
     */
    private boolean mObserving;

    /**
     * @param rotatable 系统允许自动旋转时页面是否跟随旋转
     * @param tablet    是否平板
     */
    public RotationHelper(boolean rotatable, boolean tablet, Activity activity, Handler handler) {
        mRotatable = rotatable;
        mTablet = tablet;
        mActivity = activity;
        mObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                applyOrientation();
            }
        };
    }

    public void startObserver() {
        // Applied on every call, even when already observing, so a restart picks up a setting that
        // changed while stopped.
        applyOrientation();
        if (!mObserving) {
            mActivity.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mObserver);
            mObserving = true;
        }
    }

    public void stopObserver() {
        if (mObserving) {
            mActivity.getContentResolver().unregisterContentObserver(mObserver);
            mObserving = false;
        }
    }

    private void applyOrientation() {
        // Four outcomes. Rotation allowed and auto-rotate on gives SENSOR_LANDSCAPE on a tablet or
        // SENSOR on a phone. Otherwise a tablet is fixed to LANDSCAPE and a phone to PORTRAIT. For
        // example, a phone built with rotatable false stays PORTRAIT whatever the setting is.
        if (mRotatable && isSystemAutoRotate(mActivity.getContentResolver())) {
            mActivity.setRequestedOrientation(mTablet ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            mActivity.setRequestedOrientation(mTablet ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private static boolean isSystemAutoRotate(ContentResolver resolver) {
        try {
            // Only the value 1 counts as on; a missing setting is treated as off.
            return Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }
}
