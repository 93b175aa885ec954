/*
 * Reports wired headset plug and unplug events to a callback by registering itself for
 * ACTION_HEADSET_PLUG between start and stop. onReceive skips the sticky broadcast delivered at
 * registration and turns the intent's state extra into a boolean.
 */
package com.nd.android.video.agora.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.android.video.util.DebugUtils;

/**
 * 监听有线耳机的插拔
 */
public class MtcHeadsetPlugReceiver extends BroadcastReceiver {

    public interface Callback {
        void mtcHeadsetStateChanged(boolean plugged);
    }

    private Callback mCallback;
    private boolean mStarted;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start(Context context) {
        // A null context or a second start is ignored, so the receiver is registered at most once
        // per start/stop pair.
        if (!mStarted && context != null) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            mStarted = true;
        }
    }

    public void stop(Context context) {
        if (mStarted && context != null) {
            // The flag is cleared first, so a failed unregister still leaves the receiver in the
            // stopped state.
            mStarted = false;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcHeadsetPlugReceiver not registered");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        // 注册时系统立即发送的粘性广播不是一次真正的插拔
        if (isInitialStickyBroadcast()) {
            return;
        }
        // Only state 1 counts as plugged; a missing extra defaults to 0, which means unplugged.
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        Callback callback = mCallback;
        if (callback != null) {
            callback.mtcHeadsetStateChanged(plugged);
        }
    }
}
