package com.nd.android.common.widget.recorder.library;

import java.util.concurrent.TimeoutException;

/**
 * 按住录音的各个阶段：开始、手指上移（松开将取消）、回到按钮上、取消、太短、到达上限、完成、出错，以及
 * 录音中的音量和已录时长。
 */
public interface IAudioRecordCallback {

    /**
     * The recording has started; the other stage callbacks follow it.
     */
    void startRecord();

    /** The finger is back on the button: releasing it keeps the recording. */
    void normalRecord();

    /** The finger moved off the button: releasing it now cancels the recording. */
    void tryToCancelRecord();

    /** The recording was cancelled and its file deleted. */
    void cancelRecord();

    /** Released before the minimum time; the file is deleted. */
    void recordTooShort();

    /** The maximum time was reached; the recording up to then is kept at the path. */
    void recordTooLong(String filePath, TimeoutException exception);

    /**
     * Released normally after the minimum time; the finished file is at filePath.
     */
    void recordSuccess(String filePath);

    /**
     * The recording failed; the throwable carries the cause.
     */
    void recordError(Throwable throwable);

    /** The input level, 0 to 1, every volume-change duration. */
    void updateVolumeView(double volume);

    /** The time recorded so far and the maximum, in milliseconds. */
    void updateTime(long recordedTime, long maxTime);
}
