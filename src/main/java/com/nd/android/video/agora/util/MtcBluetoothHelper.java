/*
 * Tracks the addresses of connected Bluetooth headsets and can route call audio to them over SCO.
 * start obtains a HEADSET profile proxy and registers for headset connection-state broadcasts.
 * Both the proxy listener and the receiver lead into refreshDevices, which rebuilds the address
 * list from the proxy and fires the callback only when the list differs. stop undoes start, clears
 * the list without a callback and turns SCO off if it is on. Every access to the address list in
 * this class holds the list's own monitor.
 */
package com.nd.android.video.agora.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.nd.android.video.util.DebugUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙耳机：记录已连接的蓝牙耳机地址，连接变化时回调，并可把通话音频切到蓝牙耳机
 */
public class MtcBluetoothHelper {

    public interface Callback {
        void mtcBluetoothChanged();
    }

    /** 已连接的蓝牙耳机地址 */
    public final List<String> mAddressList = new ArrayList<String>();

    private final Context mContext;
    private final AudioManager mAudioManager;
    private Callback mCallback;
    /**
     * Null until the profile service connects, and again after it disconnects or stop runs;
     * refreshDevices then produces an empty list.
     */
    private BluetoothHeadset mHeadset;
    /**
     * Prevents registering the receiver twice; it stays false when the device has no Bluetooth
     * adapter.
     */
    private boolean mStarted;

    /**
     * Any connection-state broadcast triggers a full rebuild; the intent's extras are not read.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDevices();
        }
    };

    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                // Stored before refreshing so that refreshDevices can query the new proxy.
                mHeadset = (BluetoothHeadset) proxy;
                refreshDevices();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // Cleared before refreshing, so the list becomes empty and the callback fires if
                // it held any address.
                mHeadset = null;
                refreshDevices();
            }
        }
    };

    public MtcBluetoothHelper(Context context) {
        // Keeps the application context when there is one, so the receiver registration does not
        // hold on to an Activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper no bluetooth");
            return;
        }
        // Set before the proxy request, so even when that throws SecurityException the receiver is
        // still registered and stop will undo it.
        mStarted = true;
        try {
            adapter.getProfileProxy(mContext, mProfileListener, BluetoothProfile.HEADSET);
        } catch (SecurityException e) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper no permission");
        }
        mContext.registerReceiver(mReceiver, new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
    }

    public void stop() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        try {
            // Unregistering first stops further broadcasts from rebuilding the list after it is
            // cleared below.
            mContext.unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper not registered");
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && mHeadset != null) {
            adapter.closeProfileProxy(BluetoothProfile.HEADSET, mHeadset);
        }
        mHeadset = null;
        // Cleared without calling the callback, unlike refreshDevices.
        synchronized (mAddressList) {
            mAddressList.clear();
        }
        // SCO is switched off only when it is on, in the reverse order of link.
        if (mAudioManager != null && mAudioManager.isBluetoothScoOn()) {
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
    }

    /**
     * 已连接的蓝牙耳机数
     */
    public int getCount() {
        synchronized (mAddressList) {
            return mAddressList.size();
        }
    }

    /**
     * 把通话音频切到指定地址的蓝牙耳机，该耳机未连接时返回false
     */
    public boolean link(String address) {
        synchronized (mAddressList) {
            // A null address, or one that is no longer in the list since the last refresh, returns
            // false before audio is touched.
            if (address == null || !mAddressList.contains(address)) {
                return false;
            }
        }
        if (mAudioManager == null) {
            return false;
        }
        // SCO is started first, then routing is switched on; true means the request was issued,
        // not that the audio link is already up.
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        return true;
    }

    private void refreshDevices() {
        List<String> addresses = new ArrayList<String>();
        // Read once into a local so a concurrent disconnect that nulls the field cannot take
        // effect in the middle of the loop.
        BluetoothHeadset headset = mHeadset;
        if (headset != null) {
            try {
                for (BluetoothDevice device : headset.getConnectedDevices()) {
                    addresses.add(device.getAddress());
                }
            } catch (SecurityException e) {
                DebugUtils.logw(DebugUtils.AGOR_SDK_ADAPTER, "MtcBluetoothHelper no permission");
            }
        }
        boolean changed;
        synchronized (mAddressList) {
            // List equality is order-sensitive, so [A, B] against [B, A] counts as a change.
            // Example: old [A], new [A, B] gives changed = true and one callback; old [] and new
            // [] give none.
            changed = !mAddressList.equals(addresses);
            mAddressList.clear();
            mAddressList.addAll(addresses);
        }
        // The callback runs outside the lock, so a slow callback does not block other threads
        // waiting on the list.
        Callback callback = mCallback;
        if (changed && callback != null) {
            callback.mtcBluetoothChanged();
        }
    }
}
