/*
 * Plays this tile's local audio file on the shared AudioRecordPlayer and mirrors the play state
 * onto an IAudioView. A click on an existing file toggles playback: it stops the player when this
 * tile is playing, and otherwise calls doPlayAudio. doPlayAudio stops whatever is already playing
 * and starts the new path with mConfig. The player callbacks in mConfig are what set and clear the
 * playing flag and tell the view. Pausing the host stops playback only while this tile is playing,
 * and removing the tile always stops the player.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.IAudioView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 音频瓦片基类<br/>
 */
public abstract class AudioTile extends BaseTransmittableTile {
    /**
     * Only the player callbacks change this flag: onPlayerStart sets it, and stop or completion
     * clears it. It keeps the view from getting repeated start or stop notices.
     */
    boolean playing = false;

    /** 音频播放器配置 */
    protected AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig
            .Builder()
            .setAudioRecordPlayerCallback(new PlayerCallBack() {
                @Override
                public void onPlayerStart() {
                    // If the player reports start several times during one playback, the view is
                    // told only once.
                    if (!playing) {
                        playing = true;
                        ((IAudioView) mView).onPlayStart();
                    }
                }

                @Override
                public void onPlayerStop() {
                    // A stop with no playback in progress is ignored, so the view never gets a
                    // stop without a start.
                    if (playing) {
                        playing = false;
                        ((IAudioView) mView).onPlayStop();
                    }
                }

                @Override
                public void onPlayerPause() {
                }

                @Override
                public void onPlayerCompletion() {
                    // Completion clears the flag without checking it and sends onPlayCompleted
                    // rather than onPlayStop.
                    playing = false;
                    ((IAudioView) mView).onPlayCompleted();
                }

                @Override
                public void onPlayModeChange() {

                }
            })
            .build();

    public AudioTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File file) {
        super(context, platter, file);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setView(ITileView contentView) {
        // The callbacks and doPlayAudio cast mView to IAudioView, so any other view type is
        // refused here.
        if (!(contentView instanceof IAudioView)) {
            throw new IllegalArgumentException("AudioTile Work With IAudioView, Please give me one");
        }
        super.setView(contentView);
    }

    @Override
    protected void procClickOnExistFile(@NonNull String path) {
        // The flag decides the toggle: a second click while this tile is playing stops it instead
        // of restarting it.
        if (playing) {
            AudioRecordPlayer.INSTANCE.stop();
        } else if(!playing) {
            doPlayAudio(path);
        }
    }


    /**
     * 重载父类相关方法实现逻辑，在Host中视图发生变化是停止播放<br/>
     */
    @Override
    public void onPause() {
        super.onPause();
        // The player is shared, so this stops it only when this tile's own flag is set. An idle
        // tile therefore leaves other playback alone.
        if (playing) {
            AudioRecordPlayer.INSTANCE.stop();
        }
    }


    @Override
    public void onRemoved(View view) {
        // This stops the shared player whatever the flag says, before the superclass does its
        // removal work.
        AudioRecordPlayer.INSTANCE.stop();
        super.onRemoved(view);
    }


    /**
     * 调用播放播放器播放<br/>
     *
     * @param path 音频文件路径
     */
    protected void doPlayAudio(String path) {
        // Stopping first ends any current playback before this path starts. The view is told about
        // the start directly, but the flag is still left for onPlayerStart to set.
        AudioRecordPlayer.INSTANCE.stop();
        AudioRecordPlayer.INSTANCE.playVoice(StyleUtils.contextThemeWrapperToActivity(mContext), path, mConfig);
        ((IAudioView) mView).onPlayStart();
    }
}
