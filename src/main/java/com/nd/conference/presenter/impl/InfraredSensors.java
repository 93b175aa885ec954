/*
 * Watches the device's proximity sensor and turns each reading into a callback flag: 1 when the
 * first value is 0, and 2 for any other value. When screen management has been switched on, the
 * same readings also acquire or release a wake lock. register stores the callback, starts
 * listening and builds the wake lock only if the flag is already set. EnablePowerManager sets the
 * flag and builds the lock itself, so it can run before or after register. unregister stops
 * listening, releases the lock and drops the callback.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.nd.common.utils.DebugUtils;
import com.nd.conference.presenter.IInfraredSensors;
import com.nd.sdp.imapp.fix.Hack;

public class InfraredSensors implements IInfraredSensors, SensorEventListener {
    public static final String TAG = "InfraredSensors";

    private SensorManager mSensorManager;
    private IInfraredSensors_callback mCallBack;
    /**
     * Gates every wake-lock step. Only EnablePowerManager sets it, and nothing here resets it.
     */
    private Boolean isManagerScreen = false;

    //点亮亮与感应释放
    private PowerManager mLocalPowerManager = null;
    private PowerManager.WakeLock mLocalWakeLock = null;

    public InfraredSensors() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void register(Context ctx, IInfraredSensors_callback mCallBack) {
        // The callback is stored before the listener is registered, so the first sensor event can
        // already reach it.
        this.mCallBack = mCallBack;
        mSensorManager = ((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE));
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);

        // This builds nothing unless EnablePowerManager has already set the flag.
        initPowerManager(ctx);
    }

    @Override
    public void unregister() {
        // Each resource is null-checked and then nulled, so calling unregister twice, or before
        // register, does no harm.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }

        if (mLocalWakeLock != null) {
            // The lock is not reference-counted, so this single release frees it however many
            // times it was acquired.
            mLocalWakeLock.release();
            mLocalWakeLock = null;
            mLocalPowerManager = null;
        }

        mCallBack = null;
        DebugUtils.logd(TAG, "unregister");
    }

    public void EnablePowerManager(Context ctx) {
        // The flag is set first because initPowerManager checks it before creating anything.
        isManagerScreen = true;
        initPowerManager(ctx);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorevent) {
        float[] arrayOfFloat = sensorevent.values;
        if (arrayOfFloat == null)
            return;

        if (sensorevent.sensor.getType() != Sensor.TYPE_PROXIMITY)
            return;

        // Only an exact 0 counts as close (flag 1). A reading such as 5.0 counts as open (flag 2)
        // and lets the lock go.
        if (arrayOfFloat[0] == 0) {
            DebugUtils.logd(TAG, "close");
            doCallBack(1);
            doPowerEvent(true);
        } else {
            DebugUtils.logd(TAG, "open");
            doCallBack(2);
            doPowerEvent(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    // ==============================================================================

    private void initPowerManager(Context ctx) {
        if (isManagerScreen) {
            mLocalPowerManager = ((PowerManager) ctx.getSystemService(Context.POWER_SERVICE));
            mLocalWakeLock = mLocalPowerManager.newWakeLock(32, TAG);
            // With reference counting off, one release undoes any number of acquires. doPowerEvent
            // also checks isHeld to avoid redundant calls.
            mLocalWakeLock.setReferenceCounted(false);
        }
    }

    //点亮感应释放服务灭屏状态
    private void doPowerEvent(boolean isClose) {
        if (isManagerScreen) {
            if (isClose) {
                // The isHeld checks mean that repeated identical readings neither re-acquire a
                // held lock nor release an unheld one.
                if (!mLocalWakeLock.isHeld()) {
                    DebugUtils.logd(TAG, "screen cloear");
                    mLocalWakeLock.acquire();
                }
            } else {
                if (mLocalWakeLock.isHeld()) {
                    DebugUtils.logd(TAG, "screen open");
                    mLocalWakeLock.release();
                }
            }
        }
    }

    private void doCallBack(int flag) {
        // Events that arrive after unregister has cleared the callback are dropped here.
        if (mCallBack != null) {
            mCallBack.callBack(flag);
        }
    }
}
