/*
 * Sets the activity's requested orientation from the system auto-rotate setting and keeps it
 * updated. The constructor picks a policy once. A tablet that needs orientation is held to
 * landscape, following the sensor when auto-rotate is on. A phone that needs orientation gets one
 * fixed request and no observer. Otherwise the rule is full sensor with auto-rotate on, and
 * landscape or the current orientation with it off. For the two observed policies, an anonymous
 * RotationObserver applies the same rule again on each setting change, but only between
 * startObserver and stopObserver.
 */
package com.nd.sdp.android.module.fine.view.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Description:	视频旋转（横屏幕）处理 </p>
 */
public class RotationHelper {
    /**
     * Null when the phone branch is taken, which turns startObserver and stopObserver into no-ops.
     */
    private RotationObserver mRotationObserver;

    public RotationHelper(boolean isNeedOrientation, boolean isTablet, FragmentActivity activity, Handler handler) {
        initOrientation(isNeedOrientation, isTablet, activity, handler);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据当前设备类型，自动处理播放器方向
     */
    public void initOrientation(boolean isNeedOrientation, boolean isTablet, final FragmentActivity activity,
            Handler handler) {
        if (isNeedOrientation) {
            if (isTablet) {
                setTabletOrientation(activity);
                // The observer captures activity and repeats the tablet rule on every change of
                // the setting, so the request follows the toggle without polling.
                mRotationObserver = new RotationObserver(activity, handler) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        setTabletOrientation(activity);
                    }
                };
            } else {
                activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            }

        } else {
            setCustomOrientation(activity);
            mRotationObserver = new RotationObserver(activity, handler) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onChange(boolean selfChange) {
                    setCustomOrientation(activity);
                }
            };
        }

    }

    /**
     * If auto-rotate is on (setting value 1), either landscape direction is allowed. If it is off,
     * the screen is locked to landscape.
     */
    private void setTabletOrientation(FragmentActivity activity) {
        if (getRotationStatus(activity) == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * If auto-rotate is on, all four orientations follow the sensor; if it is off, a landscape
     * device is locked to landscape, and otherwise the current Configuration orientation is
     * passed as the request.
     */
    private void setCustomOrientation(FragmentActivity activity) {
        if (getRotationStatus(activity) == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(activity.getResources().getConfiguration().orientation);
        }
    }

    private int getRotationStatus(Context context) {
        // Defaults to 0, so a missing setting counts as auto-rotate off and both callers take
        // their locked branch.
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Must be balanced by stopObserver, because the resolver keeps the observer registered and
     * keeps calling it until it is unregistered.
     */
    public void startObserver() {
        if (mRotationObserver != null) {
            mRotationObserver.startObserver();
        }
    }

    public void stopObserver() {
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
    }

    /**
     * Description: 旋转屏方向变化 监听器
     */
    public abstract class RotationObserver extends ContentObserver {
        ContentResolver mResolver;

        public RotationObserver(Context context, Handler handler) {
            // onChange callbacks are delivered through the given handler.
            super(handler);
            mResolver = context.getContentResolver();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void startObserver() {
            // Watches only the auto-rotate setting URI; false means changes to URIs below it are
            // not reported.
            mResolver.registerContentObserver(
                    Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, this);

        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }

        @Override
        public abstract void onChange(boolean selfChange);
    }
}
