/*
 * Tracks one recorded audio segment: its group id, its file path, whether it is the main segment,
 * and how long it recorded. The time comes from SystemClock.elapsedRealtime, so wall-clock changes
 * do not affect it. startRecord and stopRecord bracket the recording, and while recording each
 * time query recomputes the elapsed milliseconds. RecordUnitFileHandler reads these flags to
 * decide whether the segment can be appended to the main file, and calls setMerge once it has
 * been.
 */
package com.nd.android.social.audiorecorder.util;

import android.os.SystemClock;

import java.io.File;
import java.io.Serializable;

/**
 * 录音单元
 */
public class AudioRecordUnit implements Serializable {

    private int mRecordGroupId; //录音组 id
    private String mPath; //文件路径
    private boolean isMain; //是否主节点数据
    private long mStartTime; //录音开始时间
    private int mRecordTime; //录音时长
    /**
     * Volatile because RecordUnitFileHandler calls setMerge on its worker thread while other
     * threads read the flag.
     */
    private volatile boolean isMerge; //是否录音合并
    private boolean isRecording; //是否在录音中

    public AudioRecordUnit(int recordGroupId, String path, boolean isMain) {
        this(recordGroupId, path, isMain, 0);
    }

    public AudioRecordUnit(int recordGroupId, String path, boolean isMain, int recordTime) {
        mRecordGroupId = recordGroupId;
        mPath = path;
        this.isMain = isMain;
        mRecordTime = recordTime;
    }

    public void startRecord() {
        if(!isRecording) {
            isRecording = true;
            mStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void stopRecord() {
        if(isRecording) {
            // Saves the final elapsed time into mRecordTime; this must run before isRecording is
            // cleared, or the time since start would be lost.
            getRecordTime();
            isRecording = false;
        }
    }

    /**
     * 获取录音时长
     * @return 录音时长
     */
    public int getRecordTime() {
        return getRecordTimeReal(false);
    }

    private int getRecordTimeReal(boolean isIgnoreCheck) {
        if(isRecording) {
            mRecordTime = (int) (SystemClock.elapsedRealtime() - mStartTime);
        }

        int recordTime = mRecordTime;
        if(!isIgnoreCheck) {
            if(!isMain) {
                // A non-main segment loses its first SKIP_TIME milliseconds when it is merged, so
                // that span is not counted: 2000 ms becomes 1500 ms, and 1400 ms becomes 900 ms,
                // which the next check then sets to 0.
                recordTime -= RecordUnitFileHandler.SKIP_TIME;
            }
            // Segments shorter than one second count as zero, which makes isEffective false.
            if(recordTime < 1000) {
                recordTime = 0;
            }
        }
        return recordTime;
    }

    /**
     * 得到是否有效数据
     * @return true 有效
     */
    public boolean isEffective() {
        return getRecordTime() > 0 && new File(mPath).length() > 0;
    }

    /**
     * 是否录音失败
     * @return true 失败
     */
    public boolean isRecordFail() {
        // Uses the unadjusted time, so a segment that ran for more than 500 ms but left an empty
        // or missing file counts as failed.
        return getRecordTimeReal(true) > 500 && new File(mPath).length() <= 0;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setMerge() {
        isMerge = true;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public boolean isMain() {
        return isMain;
    }

    public String getPath() {
        return mPath;
    }

    public int getRecordGroupId() {
        return mRecordGroupId;
    }
}
