/*
 * Bridges the recorder's events to SendGiftDialog. startRecord stops playback, shows the ripples
 * and sets isRecording. updateTime tracks the elapsed length, capped at 120 s. A successful or
 * too-long recording shows the result with that length, while cancel or error resets the panel and
 * falls back to the last saved recording. Each override calls the base class first, then updates
 * the dialog's shared fields.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Dialog;

import com.nd.android.backpacksystem.R;
import com.nd.android.common.widget.recorder.library.DefaultAudioRecordCallback;
import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.concurrent.TimeoutException;

/**
 * 录音回调
 */
class GiftRecordCallback extends DefaultAudioRecordCallback {
    final SendGiftDialog dialog;
    /**
     * Latest clamped duration in milliseconds, written by updateTime and read when recording ends;
     * it starts at 0, so a result shown before any tick reports zero.
     */
    private long recordDuration;

    GiftRecordCallback(SendGiftDialog dialog, Dialog dialogContext) {
        super(dialogContext);
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateVolumeView(double volume) {
        super.updateVolumeView(volume);
    }

    @Override
    public void normalRecord() {
        super.normalRecord();
        dialog.touchToRecordText.setText(R.string.bp_lift_up_to_finish_record);
    }

    @Override
    public void tryToCancelRecord() {
        super.tryToCancelRecord();
        dialog.resetRecordState();

        // Set after resetRecordState, which would otherwise leave its long-press prompt in place.
        dialog.touchToRecordText.setText(R.string.bp_release_to_cancel);
        dialog.isRecording = false;

        // 如果本地有上次的录音，则恢复。
        if (dialog.savedFilePath != null && new File(dialog.savedFilePath).exists()) {
            // RecordFileNameGenerator overwrote recordFilePath when this attempt began; pointing
            // it back to the earlier finished file keeps that recording playable and sendable.
            dialog.recordFilePath = dialog.savedFilePath;
        }
    }

    @Override
    public void recordTooLong(String s, TimeoutException e) {
        super.recordTooLong(s, e);
        dialog.showRecordResult(recordDuration);
    }

    @Override
    public void recordError(Throwable throwable) {
        super.recordError(throwable);
        dialog.restoreLastRecord();
    }

    @Override
    public void startRecord() {
        // Stops any running playback before the base class starts capturing.
        AudioRecordPlayer.stop();
        super.startRecord();
        dialog.touchToRecordText.setText(R.string.bp_lift_up_to_finish_record);
        dialog.showRipples();
        dialog.isRecording = true;
    }

    @Override
    public void recordSuccess(String s) {
        super.recordSuccess(s);
        dialog.showRecordResult(recordDuration);
    }

    @Override
    public void updateTime(long min, long max) {
        super.updateTime(min, max);
        // Scales min by 1000 before clamping, e.g. min=130 gives 130000, which clampRecordDuration
        // caps at 120000.
        recordDuration = dialog.clampRecordDuration(1000L * min);
    }
}
