/*
 * Reads and sets the device's music-stream volume through the system AudioManager, obtained once
 * from the application context. When no AudioManager is available, the getters return neutral
 * values and setVolume does nothing.
 */
package com.nd.sdp.ele.android.video.core.system;

import android.content.Context;
import android.media.AudioManager;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The device's music stream volume, which the player's volume controls change.
 */
public class Volume {

    private final AudioManager mAudioManager;

    public Volume(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getVolume() {
        return mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * At least 1, so it can divide.
     */
    public int getMaxVolume() {
        return mAudioManager == null ? 1 : Math.max(1, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public void setVolume(int volume) {
        if (mAudioManager != null) {
            // Clamps to 0..max, e.g. 20 with a maximum of 15 sets 15 and -3 sets 0; flags 0 ask
            // for no system volume UI.
            int value = Math.max(0, Math.min(volume, getMaxVolume()));
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        }
    }
}
