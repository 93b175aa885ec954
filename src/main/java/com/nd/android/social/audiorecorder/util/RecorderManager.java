/*
 * Records audio through a single process-wide MediaRecorder, split into units that are appended to
 * a main file path, and reports progress to weakly held listeners. Calls must go initRecord, then
 * any number of startRecorder/stopRecord pairs, then releaseRecord; the flags isRequestInit and
 * isRequestRecording make out-of-order calls return without effect. Each startRecorder creates a
 * unit: the main path is used when there is no previous unit, or when the previous one is main and
 * isEffective reports false; otherwise a new file in the temp directory is used. Units that stop
 * normally or by timeout are kept in mRecordUnits and passed to the file handler. A main-looper
 * timer polls every 500 ms to enforce the time limit, check for failure and publish the running
 * total.
 */
package com.nd.android.social.audiorecorder.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.social.audiorecorder.util.storage.AudioStorageUtils;
import com.nd.android.social.audiorecorder.util.storage.StorageUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 描述：录音器，使用单例模式：
 *
 * 1、调用{@link #initRecord(int, String, int)}初始化</br>
 * 2、调用{@link #startRecorder()}开始录音</br>
 * 3、调用{@link #stopRecord()}停止录音</br>
 * 4、调用{@link #cancelRecord()}取消录音</br>
 * 5、调用{@link #releaseRecord(boolean)}释放录音资源（传true表示连同录音文件一并删除）</br>
 */
public class RecorderManager {
    /**
     * Codes passed to onStopRecord; the private stopRecord and cancelRecord use the literals 1, 3
     * and 4, which equal FAIL, CANCEL and TOO_SHORT.
     */
    public static final int STOP_TYPE_NORMAL = 0;
    public static final int STOP_TYPE_FAIL = 1;
    public static final int STOP_TYPE_TIME_OUT = 2;
    public static final int STOP_TYPE_CANCEL = 3;
    public static final int STOP_TYPE_TOO_SHORT = 4;
    private static RecorderManager sInstance;
    //是否支持合并
    private boolean mUserSupportMerge;
    //当前录音器状态
    private boolean isRequestInit;
    /**
     * isRequestInit is true from initRecord until releaseRecord; isRequestRecording is true from
     * startRecorder until the next stopRecord, so recording implies initialized.
     */
    private boolean isRequestRecording;
    //录音的主文件地址
    private String mMainPath;
    //当前录音单元组的ID
    private int mRecordGroupId;
    //当前录音单元，可能为空
    private AudioRecordUnit mCurRecordUnit;
    //所有录音单元
    private LinkedList<AudioRecordUnit> mRecordUnits;
    /**
     * Both directories are fixed by the Context given on first construction and are reused by
     * every later session.
     */
    private String mMainDir;
    private String mTempDir;
    private int mOutputFormat;
    private int mAudioEncoder;
    //录音文件处理器
    private RecordUnitFileHandler mFileHandler;
    //计时器
    private TimeChangeRunnable mTimeChangeRunnable = new TimeChangeRunnable();
    // 最长录制时间
    private int mMaxRecordTime;
    private MediaRecorder mMediaRecorder;
    private LinkedList<WeakReference<RecorderListener>> mListenerList = new LinkedList();

    /**
     * AMR_NB is set for both the container and the encoder, which matches the ".amr" names given
     * to every unit file.
     */
    private RecorderManager(Context context) {
        this.mRecordUnits = new LinkedList();
        this.mMainDir = AudioStorageUtils.getAudioFileMainPath(context).getAbsolutePath();
        this.mTempDir = AudioStorageUtils.getAudioFileTempPath(this.mMainDir);
        this.mOutputFormat = MediaRecorder.OutputFormat.AMR_NB;
        this.mAudioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
    }

    /**
     * The context only matters on the first call; later calls return the existing instance
     * unchanged.
     */
    public static RecorderManager getRecorderManager(Context context) {
        if(sInstance == null) {
            synchronized(RecorderManager.class) {
                if(sInstance == null) {
                    sInstance = new RecorderManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Releasing with isCancel true first discards the previous session, deleting its main file and
     * temp directory. isRequestInit must be set before resetRecord, which does nothing while it is
     * false.
     */
    public void initRecord(int maxRecordTime, String existedFilePath, int existedFileRecordTime) {
        this.releaseRecord(true);
        this.isRequestInit = true;
        this.mMaxRecordTime = maxRecordTime;
        this.mFileHandler = new RecordUnitFileHandler();
        this.resetRecord(existedFilePath, existedFileRecordTime);
    }

    /**
     * A non-empty path with a positive time reuses that file as an already recorded main unit and
     * seeds the unit list with it. For example, an empty path with time 5 still starts a fresh
     * random ".amr" file with no current unit. Any recording in progress is first stopped
     * normally, so listeners receive onStopRecord.
     */
    public void resetRecord(String existedFilePath, int existedFileRecordTime) {
        if(this.isRequestInit) {
            this.stopRecord();
            if(!TextUtils.isEmpty(existedFilePath) && existedFileRecordTime > 0) {
                this.mMainPath = existedFilePath;
                this.mRecordGroupId = existedFilePath.hashCode();
                this.mCurRecordUnit = new AudioRecordUnit(this.mRecordGroupId, this.mMainPath, true, existedFileRecordTime);
                this.mRecordUnits.clear();
                this.mRecordUnits.add(this.mCurRecordUnit);
            } else {
                File recorderFile = new File(this.mMainDir, UUID.randomUUID().toString() + ".amr");
                this.mMainPath = recorderFile.getAbsolutePath();
                this.mRecordGroupId = this.mMainPath.hashCode();
                this.mCurRecordUnit = null;
                this.mRecordUnits.clear();
            }

            this.mFileHandler.setRecordInfo(this.mRecordGroupId, this.mMainPath, this.mOutputFormat);
        }
    }

    /**
     * With isCancel the current unit is cancelled (its file deleted) and the handler is given a
     * task that deletes the main file and the temp directory; otherwise the current unit is
     * stopped and kept. mFileHandler becomes null, so anything that touches it must first check
     * isRequestInit.
     */
    public void releaseRecord(boolean isCancel) {
        if(this.isRequestInit) {
            if(isCancel) {
                this.cancelRecord();
            } else {
                this.stopRecord();
            }

            Object runnable = null;
            if(isCancel) {
                runnable = new Runnable() {
                    public void run() {
                        StorageUtils.delete(RecorderManager.this.mMainPath);
                        StorageUtils.delete(RecorderManager.this.mTempDir);
                    }
                };
            }

            this.mFileHandler.release((Runnable)runnable);
            this.mFileHandler = null;
            this.isRequestInit = false;
        }
    }

    /**
     * Ignored while a session is initialized; the value only takes effect for the next initRecord.
     */
    public void setSupportMerge(boolean supportMerge) {
        if(!this.isRequestInit) {
            this.mUserSupportMerge = supportMerge;
        }

    }

    /**
     * Before init only the user choice counts; during a session the file handler must also report
     * support.
     */
    public boolean isSupportMerge() {
        return !this.isRequestInit?this.mUserSupportMerge:this.mUserSupportMerge && this.mFileHandler.isSupportMerge();
    }

    /**
     * index is the number of units already kept, so with group id 123 and two kept units a
     * follow-on unit records to "123_2.amr" in the temp directory.
     */
    private AudioRecordUnit createRecordUnit(AudioRecordUnit preRecordUnit, int index) {
        Object unit;
        if(preRecordUnit != null && (!preRecordUnit.isMain() || preRecordUnit.isEffective())) {
            File recorderFile = new File(this.mTempDir, this.mRecordGroupId + "_" + index + ".amr");
            unit = new AudioRecordUnit(this.mRecordGroupId, recorderFile.getAbsolutePath(), false);
        } else {
            unit = new AudioRecordUnit(this.mRecordGroupId, this.mMainPath, true);
        }

        return (AudioRecordUnit)unit;
    }

    private void checkDir(AudioRecordUnit recordUnit) {
        File file = new File(recordUnit.getPath()).getParentFile();
        if(!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * Only acts when initialized and not already recording; isRequestRecording is set first so the
     * failure path below can still pass the guard in stopRecord.
     */
    public void startRecorder() {
        if(this.isRequestInit && !this.isRequestRecording) {
            this.isRequestRecording = true;
            this.mCurRecordUnit = this.createRecordUnit(this.mCurRecordUnit, this.mRecordUnits.size());
            this.checkDir(this.mCurRecordUnit);
            boolean isSucceed;
            try {
                isSucceed = true;
                this.mMediaRecorder = new MediaRecorder();
                this.mMediaRecorder.setAudioSource(1);
                this.mMediaRecorder.setOutputFile(this.mCurRecordUnit.getPath());
                this.mMediaRecorder.setOutputFormat(this.mOutputFormat);
                this.mMediaRecorder.setAudioEncoder(this.mAudioEncoder);
                // 主文件录音时与文件处理器共用锁
                Object lock;
                // Units outside the main file lock on the new recorder itself, which no other code
                // holds, so only main-file recording contends with the file handler.
                if(this.mCurRecordUnit.isMain()) {
                    lock = this.mFileHandler.getMainFileLock();
                } else {
                    lock = this.mMediaRecorder;
                }

                synchronized(lock) {
                    this.mMediaRecorder.prepare();
                    this.mMediaRecorder.start();
                }

                this.mCurRecordUnit.startRecord();
            } catch (Exception e) {
                e.printStackTrace();
                isSucceed = false;
            }

            // Listeners get onStartRecord and the timer starts even on failure, so they always see
            // a start followed by a stop with STOP_TYPE_FAIL.
            this.dispatchOnStartRecord();
            this.mTimeChangeRunnable.start();
            if(!isSucceed) {
                this.stopRecord(1);
            }
        }

    }

    public void stopRecord() {
        this.stopRecord(STOP_TYPE_NORMAL);
    }

    /**
     * Only stops the recorder when the current unit reports it is recording; exceptions from
     * MediaRecorder.stop are swallowed so release still runs and the recorder is cleared.
     */
    private void stopRecord(int type) {
        if(this.isRequestInit && this.isRequestRecording) {
            this.isRequestRecording = false;
            boolean isRecording = this.mCurRecordUnit != null && this.mCurRecordUnit.isRecording();
            if(this.mMediaRecorder != null) {
                if(isRecording) {
                    try {
                        this.mMediaRecorder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.mMediaRecorder.release();
                this.mMediaRecorder = null;
            }

            // Only a normal stop is reclassified: a unit that is not recording or is marked failed
            // becomes FAIL, and a recording unit with time 0 or less becomes TOO_SHORT. Timeout,
            // fail and cancel codes pass through unchanged.
            int stopType = type;
            if(type == 0) {
                if(isRecording && !this.mCurRecordUnit.isRecordFail()) {
                    if(isRecording && this.mCurRecordUnit.getRecordTime() <= 0) {
                        stopType = 4;
                    }
                } else {
                    stopType = 1;
                }
            }

            if(isRecording) {
                this.mCurRecordUnit.stopRecord();
                // Only NORMAL and TIME_OUT keep the unit; every other outcome deletes the unit's
                // file so it never reaches the file handler.
                if(stopType != STOP_TYPE_FAIL && stopType != STOP_TYPE_CANCEL && stopType != STOP_TYPE_TOO_SHORT) {
                    this.mRecordUnits.add(this.mCurRecordUnit);
                    this.mFileHandler.sendMergeUnit(this.mCurRecordUnit);
                } else {
                    File file = new File(this.mCurRecordUnit.getPath());
                    if(file.exists()) {
                        file.delete();
                    }
                }
            }

            // The timer is stopped before listeners are told, so no time-change callback follows
            // onStopRecord.
            this.mTimeChangeRunnable.stop();
            this.dispatchOnStopRecord(stopType);
        }

    }

    public void cancelRecord() {
        this.stopRecord(3);
    }

    public boolean isStartRecord() {
        return this.isRequestInit && this.isRequestRecording;
    }

    /**
     * Counts only kept units, not the one being recorded; because the total is clamped, this is
     * true exactly when it equals the maximum.
     */
    public boolean isTimeOver() {
        return this.getTotalRecordTime() >= this.mMaxRecordTime;
    }

    public int getMaxRecordTime() {
        return this.mMaxRecordTime;
    }

    /**
     * May still return the time of a unit that was discarded by a failed, cancelled or too-short
     * stop.
     */
    public int getCurRecordTime() {
        return this.mCurRecordUnit != null?this.mCurRecordUnit.getRecordTime():0;
    }

    public int getTotalRecordTime() {
        return this.getTotalRecordTime(false);
    }

    /**
     * With containTemp the current unit is added unless it is the last kept unit, which is already
     * in the sum. Example: kept units of 3 and 4 plus a live unit at 2 give 9, clamped to 8 when
     * the maximum is 8.
     */
    public int getTotalRecordTime(boolean containTemp) {
        int time = 0;
        AudioRecordUnit lastUnit = null;

        AudioRecordUnit unit;
        for(Iterator previewList = this.mRecordUnits.iterator(); previewList.hasNext(); time += unit.getRecordTime()) {
            unit = (AudioRecordUnit)previewList.next();
            lastUnit = unit;
        }

        if(containTemp && this.mCurRecordUnit != null && !this.mCurRecordUnit.equals(lastUnit)) {
            time += this.mCurRecordUnit.getRecordTime();
        }

        if(time >= this.mMaxRecordTime) {
            time = this.mMaxRecordTime;
        }

        return time;
    }

    public String getPath() {
        return this.mMainPath;
    }

    /**
     * Maps the peak amplitude since the last call to a level from 1 to maxLevel. maxDbInt is
     * (int)(20*log10(1638)) = 64 and db is capped at 63. Example with maxLevel 7 and amplitude
     * 2000: 2000/20 = 100, db = 40, 7*40/64 = 4.375, level = 5. Silence gives level 1, and so does
     * an invalid maxLevel or no active recorder.
     */
    public int getVoiceLevel(int maxLevel) {
        int level = 1;
        if(maxLevel >= 1 && this.mMediaRecorder != null) {
            try {
                double amplitude = (double)this.mMediaRecorder.getMaxAmplitude() / 20.0D;
                if(amplitude < 1.0D) {
                    amplitude = 1.0D;
                }

                double db = 20.0D * Math.log10(amplitude);
                int maxDbInt = (int)(Math.log10(1638.0D) * 20.0D);
                db = Math.min(db, (double)(maxDbInt - 1));
                level = (int)((double)maxLevel * db / (double)maxDbInt) + 1;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        return level;
    }

    /**
     * Appends the listener unless a live reference to an equal listener already exists; cleared
     * references are skipped but never removed. Because references are weak, callers must keep
     * their own strong reference or callbacks stop.
     */
    public void addOnRecorderListener(RecorderListener listener) {
        Iterator iterator = this.mListenerList.iterator();

        WeakReference tmp;
        do {
            if(!iterator.hasNext()) {
                this.mListenerList.add(new WeakReference(listener));
                return;
            }

            tmp = (WeakReference)iterator.next();
        } while(tmp.get() == null || !((RecorderListener)tmp.get()).equals(listener));

    }

    /**
     * Cleared references are skipped, so collected listeners are silently dropped from
     * notification.
     */
    private void dispatchOnStartRecord() {
        Iterator iterator = this.mListenerList.iterator();

        while(iterator.hasNext()) {
            WeakReference reference = (WeakReference)iterator.next();
            if(reference.get() != null) {
                ((RecorderListener)reference.get()).onStartRecord();
            }
        }

    }

    private void dispatchOnStopRecord(int stopType) {
        Iterator iterator = this.mListenerList.iterator();

        while(iterator.hasNext()) {
            WeakReference reference = (WeakReference)iterator.next();
            if(reference.get() != null) {
                ((RecorderListener)reference.get()).onStopRecord(stopType);
            }
        }

    }

    private void dispatchOnRecordTimeChange(int newTime, int maxTime) {
        Iterator iterator = this.mListenerList.iterator();

        while(iterator.hasNext()) {
            WeakReference reference = (WeakReference)iterator.next();
            if(reference.get() != null) {
                ((RecorderListener)reference.get()).onRecordTimeChange(newTime, maxTime);
            }
        }

    }

    public interface RecorderListener {
        void onStartRecord();

        void onStopRecord(int stopType);

        void onRecordTimeChange(int curTime, int maxTime);
    }

    /**
     * Reposts itself on the main looper every 500 ms while isStart is true, so every tick and the
     * listener callbacks it triggers run on the main thread.
     */
    private class TimeChangeRunnable implements Runnable {
        private static final int DELAYED = 500;
        private Handler mHandler;
        private boolean isCheckFile;
        private boolean isStart;

        private TimeChangeRunnable() {
            this.mHandler = new Handler(Looper.getMainLooper());
        }

        /**
         * A timeout or failure stop calls stop() on this runnable, clearing isStart, so the second
         * check skips both the time callback and the repost. The failure check runs only on the
         * first tick after each start.
         */
        public void run() {
            if(this.isStart) {
                int time = RecorderManager.this.getTotalRecordTime(true);
                if(time >= RecorderManager.this.mMaxRecordTime) {
                    RecorderManager.this.stopRecord(STOP_TYPE_TIME_OUT);
                }

                if(!this.isCheckFile && RecorderManager.this.mCurRecordUnit != null) {
                    if(RecorderManager.this.mCurRecordUnit.isRecordFail()) {
                        RecorderManager.this.stopRecord(STOP_TYPE_FAIL);
                    }

                    this.isCheckFile = true;
                }

                if(this.isStart) {
                    RecorderManager.this.dispatchOnRecordTimeChange(time, RecorderManager.this.mMaxRecordTime);
                    this.mHandler.postDelayed(this, 500L);
                }
            }

        }

        /**
         * Stopping first removes any pending post so only one tick chain runs; the first tick is
         * posted at once rather than after the delay.
         */
        public void start() {
            if(this.isStart) {
                this.stop();
            }

            this.isStart = true;
            this.isCheckFile = false;
            this.mHandler.post(this);
        }

        public void stop() {
            this.isStart = false;
            this.mHandler.removeCallbacks(this);
        }
    }
}
