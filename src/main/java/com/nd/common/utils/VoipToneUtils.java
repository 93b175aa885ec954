/*
 * Plays call tones from raw resources through one shared MediaPlayer held by an enum singleton,
 * and adds vibration. Each public play method goes through the synchronized playTone, which resets
 * the player in initEngine, checks ringer mode and volume, opens the resource descriptor, starts
 * playback, and then starts vibration even when sound was suppressed. release tears down the
 * player, the audio manager reference, the descriptor and the vibration; the completion listener
 * calls it for non-looping tones and the focus listener calls it on AUDIOFOCUS_LOSS. The audio
 * session id recorded in initEngine limits completion handling to the current player.
 */
package com.nd.common.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import com.justalk.cloud.sample.android.R;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

public enum VoipToneUtils {
    instance;

    private static String TAG = "VoipToneUtils";
    /**
     * Ring stream used both for playback and for the volume check, so tones follow the ringer
     * volume.
     */
    private int streamType = AudioManager.STREAM_RING;
    private long currentSessionID;
    private MediaPlayer mediaPlayer;
    private AudioManager audioManager;
    private Vibrator vibrator;
    private AssetFileDescriptor afd;

    VoipToneUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * An existing player is reused, and stopped if it is playing; reset below returns it to the
     * idle state, which setDataSource requires once a player has held a source.
     */
    private void initEngine(Context context) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(streamType);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.abandonAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // AUDIOFOCUS_LOSS releases everything; other focus changes are only logged.
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_GAIN");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_LOSS");
                        VoipToneUtils.this.release();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        DebugUtils.logd(TAG, "AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                }
            }
        });

        mediaPlayer.reset();
        // Recorded so onCompletion can tell whether it belongs to the current player.
        currentSessionID = mediaPlayer.getAudioSessionId();
    }

    /**
     * vibrateCount is handed to startVibrate as the repeat index, so 0 means vibration continues
     * until stopVibrate or release cancels it.
     */
    private synchronized void playTone(Context context, int resid,
                                       final IPlayCallback callback, final boolean isLooping,
                                       int vibrateCount) {
        try {
            initEngine(context);
            boolean canRing = checkVolume();
            DebugUtils.logd(TAG, "playTone " + canRing);
            // The descriptor from the previous tone is closed before a new one is opened.
            closedAfd();
            if (canRing) {
                afd = context.getResources().openRawResourceFd(resid);
                // When no descriptor is returned, the method returns before vibrating.
                if (afd == null) {
                    return;
                }
                // The descriptor points into the package file, so the start offset and length
                // select just this resource.
                mediaPlayer.setDataSource(
                        afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                mediaPlayer.setLooping(isLooping);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        DebugUtils.logw(TAG, "playTone completion");
                        // Only a completion from the current player on a non-looping tone releases
                        // and notifies; the looping ring never reaches this.
                        if (VoipToneUtils.this.currentSessionID == mp.getAudioSessionId() && !mp.isLooping()) {
                            VoipToneUtils.this.release();
                            if (callback != null)
                                callback.onCompletion(mp);
                        }
                    }
                });
                // prepare runs synchronously while the lock is held, so start follows only once
                // the source is ready.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            // Vibration runs whether or not sound was allowed, so silent or vibrate ringer modes
            // still vibrate.
            startVibrate(context, vibrateCount);
        } catch (Resources.NotFoundException e) {
            DebugUtils.loges(TAG, "playTone", e);
        } catch (IOException e) {
            DebugUtils.loges(TAG, "playTone", e);
        } catch (NullPointerException e) {
            DebugUtils.loges(TAG, "playTone", e);
        }
    }

    private void initVibratorEngine(Context context) {
        if (vibrator == null) {
            vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * repeat 0 selects the long 1200/1000 ms pattern, looped from its start until cancelled; any
     * other value selects the short pattern with that value as the repeat index.
     */
    public void startVibrate(Context context, int repeat) {
        initVibratorEngine(context);
        if (vibrator != null && vibrator.hasVibrator()) {
            long[] pattern = (repeat == 0) ? new long[]{1200, 1000, 1200,
                    1000} : new long[]{0, 200};
            vibrator.vibrate(pattern, repeat);
        }
    }

    public void stopVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * The player is stopped if still playing, then released and set to null. The audio manager
     * is cleared, so the next playTone fetches it again.
     */
    public synchronized void release() {
        DebugUtils.logd(TAG, "release()");
        try {
            if (mediaPlayer != null) {
                // Clearing the listener first keeps stop and release from running the completion
                // logic again.
                mediaPlayer.setOnCompletionListener(null);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            // If stop or release throws IllegalStateException this line is skipped and the field
            // keeps the old player; the finally block still runs.
            mediaPlayer = null;
        } catch (IllegalStateException e) {
            DebugUtils.loges(TAG, e);
        } finally {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                audioManager = null;
            }
            closedAfd();
            stopVibrate();
        }
    }

    /**
     * Returns false when audioManager is null, so initEngine must run first; silent or vibrate
     * ringer mode gives false, and otherwise true only when the ring stream's maximum volume, not
     * its current volume, is above 0.
     */
    private synchronized boolean checkVolume() {
        boolean isCanPlay = false;
        if (audioManager != null) {
            DebugUtils.logd(TAG, "checkVolume() AudioManager.RingerMode="
                    + audioManager.getRingerMode());
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                    || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) { // 静音/振动
                isCanPlay = false;
            } else if (audioManager.getStreamMaxVolume(streamType) > 0) {
                DebugUtils.logd(TAG,
                        "audioManager.getStreamMaxVolume(STREAM_TYPE) > 0");
                isCanPlay = true;
            } else {
                DebugUtils.logd(TAG, "other reason");
            }
        }
        return isCanPlay;
    }

    /**
     * Close errors are logged, not thrown, so release and playTone always continue.
     */
    private synchronized void closedAfd() {
        try {
            if (afd != null) {
                afd.close();
            }

        } catch (IOException e) {
            DebugUtils.loges(TAG, e);
        }
    }


    /**
     * The ring loops until release, and repeat 0 keeps the long vibration pattern going alongside
     * it.
     */
    public void playSpring(Context context, IPlayCallback callback) {
        playTone(context, R.raw.spring_ring, callback, true, 0);
    }

    /**
     * One-shot tone: the completion listener releases the player and calls back, and vibration
     * uses the short pattern.
     */
    public void playToneAccept(Context context, IPlayCallback callback) {
        playTone(context,
                R.raw.voip_accept_tone, callback, false, 1);
    }

    public void playToneEndCall(Context context, IPlayCallback callback) {
        playTone(context,
                R.raw.voip_endcall_tone, callback, false, 1);
    }

    public void playToneBusy(Context context, IPlayCallback callback) {
        playTone(context,
                R.raw.voip_busy, callback, false, 1);
    }

    public void playToneOffline(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_offline, callback, false, 1);
    }

    public void playToneNoAnswered(Context context, IPlayCallback callback) {
        playTone(context, R.raw.voip_not_answered, callback, false, 1);
    }

    /**
     * The tone plays once but vibrateCount 0 keeps vibrating until stopVibrate or release.
     */
    public void playToneWaiting(Context context, IPlayCallback callback) {
        playTone(context,
                R.raw.voip_waiting_tone, callback, false, 0);
    }

    public interface IPlayCallback {
        void onCompletion(MediaPlayer mp);
    }

    /**
     * Re-fetches the audio manager if release cleared it, then unmutes the microphone only when it
     * is muted.
     */
    public void restoryMicrophone(Context context) {
        if (audioManager == null)
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
    }


    /**
     * 获取设备音频状态信息
     */
    public synchronized String getMediaDeviceInfo(Context context) {
        String infoString;
        String errorLog = "getMediaDeviceInfo error";
        if (null == context)  {
            infoString=errorLog;
        } else {
            StringBuffer info = new StringBuffer();
            try {
                if (audioManager == null) {
                    audioManager = (AudioManager) context
                            .getSystemService(Context.AUDIO_SERVICE);
                }
                boolean isSpeakerPhoneState = audioManager.isSpeakerphoneOn();
                boolean isMicrophoneState = audioManager.isMicrophoneMute();
                info.append(" print device info--->");
                info.append(" ,isSpeakerphoneOn: ").append(isSpeakerPhoneState);
                info.append(" ,isMicrophoneMute: ").append(isMicrophoneState);
                if (Build.VERSION.SDK_INT >= 23) {
                    boolean isRingStreamMute = audioManager.
                            isStreamMute(AudioManager.STREAM_RING);
                    boolean isMusicStreamMute = audioManager.
                            isStreamMute(AudioManager.STREAM_MUSIC);
                    info.append(" ,isRingMute: ").append(isRingStreamMute);
                    info.append(" ,isMusicMute: ").append(isMusicStreamMute);
                }
            } catch (Exception e) {
                // Any exception while querying gives a fixed error string instead of partial
                // information.
                DebugUtils.loges(TAG, e);
                return "---printDeviceState--- error!!!";
            }
            infoString= info.toString();
        }

        return infoString;
    }
}
