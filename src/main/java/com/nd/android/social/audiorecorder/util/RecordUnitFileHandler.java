/*
 * Appends the audio of finished non-main recording segments to the end of the group's main AMR
 * file, working on a background HandlerThread. setRecordInfo sets the group id, the main path and
 * the output format, and sendMergeUnit queues a segment. The worker thread skips the segment's
 * file header and its first SKIP_TIME worth of frames, appends the rest to the main file, deletes
 * the segment file and marks the unit merged. The same eligibility check runs before queuing, on
 * the worker, and for every copied chunk under the main-file lock, so changing the group or
 * calling release stops a merge partway through. release runs one final task on the worker and
 * then quits the thread.
 */
package com.nd.android.social.audiorecorder.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 录音组文件处理类
 */
public class RecordUnitFileHandler {

    /**
     * Milliseconds dropped from the start of each non-main segment; AudioRecordUnit subtracts the
     * same amount from its reported time.
     */
    public static int SKIP_TIME = 500;
    private static final int MSG_WHAT_MERGE = 101;

    /**
     * Header bytes to skip for each output format; only the formats listed here can be merged.
     */
    private static SparseArray<Integer> sHeadSizeMap = new SparseArray<Integer>();
    private static SparseArray<Byte> sFrameSizeMap;
    private static SparseArray<Byte> sWbFrameSizeMap;
    /**
     * Frames to drop: 500 / 20 = 25. This is multiplied by the byte size per frame for the
     * segment's mode.
     */
    private static int SKIP_FRAME_SIZE = SKIP_TIME / 20; //帧数

    static {
        //各个输出格式的语音头长度
        sHeadSizeMap.put(MediaRecorder.OutputFormat.RAW_AMR, 6);
        sHeadSizeMap.put(MediaRecorder.OutputFormat.AMR_NB, 6);
        sHeadSizeMap.put(MediaRecorder.OutputFormat.AMR_WB, 9);

        //各编码模式下每帧占用的字节数
        sFrameSizeMap = new SparseArray<Byte>();
        sFrameSizeMap.put(0, (byte)13); //AMR 4.75 kbps
        sFrameSizeMap.put(1, (byte)14); //AMR 5.15 kbps
        sFrameSizeMap.put(2, (byte)16); //AMR 5.9 kbps
        sFrameSizeMap.put(3, (byte)18); //AMR 6.7 kbps
        sFrameSizeMap.put(4, (byte)20); //AMR 7.4 kbps
        sFrameSizeMap.put(5, (byte)21); //AMR 7.95 kbps
        sFrameSizeMap.put(6, (byte)27); //AMR 10.2 kbps
        sFrameSizeMap.put(7, (byte)32); //AMR 12.2 kbps

        //AMR-WB 各编码模式下每帧占用的字节数
        sWbFrameSizeMap = new SparseArray<Byte>();
        sWbFrameSizeMap.put(0, (byte)18); //AMR-WB 6.60 kbps
        sWbFrameSizeMap.put(1, (byte)24); //AMR-WB 8.85 kbps
        sWbFrameSizeMap.put(2, (byte)33); //AMR-WB 12.65 kbps
        sWbFrameSizeMap.put(3, (byte)37); //AMR-WB 14.25 kbps
        sWbFrameSizeMap.put(4, (byte)41); //AMR-WB 15.85 kbps
        sWbFrameSizeMap.put(5, (byte)47); //AMR-WB 18.25 kbps
        sWbFrameSizeMap.put(6, (byte)51); //AMR-WB 19.85 kbps
        sWbFrameSizeMap.put(7, (byte)59); //AMR-WB 23.05 kbps
        sWbFrameSizeMap.put(8, (byte)61); //AMR-WB 23.85 kbps
    }

    private volatile int mRecordGroupId = -1; //录音组 id
    /**
     * Boxed hash of the main path, replaced only when the path changes. Other code can synchronize
     * on getMainFileLock to avoid writing the main file in the middle of a merge chunk.
     */
    private Object mMainFileLock = -1; //主文件锁
    private String mMainPath;
    private int mOutputFormat;
    private Handler mMainHandler;
    private Handler mFileHandler;
    private boolean isRelease;
    private HandlerThread mHandlerThread;

    public RecordUnitFileHandler() {
        mMainHandler = new Handler(Looper.getMainLooper());
        mHandlerThread = new HandlerThread("RecordUnitFileHandler");
        mHandlerThread.start();
        mFileHandler = new FileHandler(mHandlerThread.getLooper());
    }

    /**
     * 释放录音工具
     * @param runnable 释放前运行
     */
    public void release(final Runnable runnable) {
        // Set at once, so checkMergeUnit fails for merges that are queued or running, and they
        // stop at their next check.
        isRelease = true;
        // Posted to the worker, so it runs after the merges already queued; the thread is quit
        // only after the given runnable has run.
        mFileHandler.post(new Runnable() {
            @Override
            public void run() {
                if(runnable != null) {
                    runnable.run();
                }
                mHandlerThread.quit();
                mHandlerThread = null;
                mFileHandler = null;
            }
        });
    }

    /**
     * 设置录音信息
     * @param recordGroupId 录音组 id
     * @param path 主录音文件存储的路径
     * @param outputFormat {@link #sHeadSizeMap}
     */
    public void setRecordInfo(int recordGroupId, String path, int outputFormat) {
        mRecordGroupId = recordGroupId;
        // path must not be null, because it is hashed whenever it differs from the current one.
        // When the path is unchanged the lock object is kept, so a merge holding it and new
        // callers still share one lock.
        if(mMainPath == null || !mMainPath.equals(path)) {
            mMainPath = path;
            mMainFileLock = path.hashCode();
        }
        mOutputFormat = outputFormat;
    }

    /**
     * 是否支持 merge 录音文件
     * @return true 支持
     */
    public boolean isSupportMerge() {
        return sHeadSizeMap.get(mOutputFormat) != null;
    }

    /**
     * 发送需要合并的录音
     */
    public void sendMergeUnit(AudioRecordUnit unit) {
        // Units that fail the check are dropped here; after release this also keeps the cleared
        // mFileHandler from being used.
        if (checkMergeUnit(unit)) {
            Message msg = new Message();
            msg.what = MSG_WHAT_MERGE;
            msg.obj = unit;
            mFileHandler.sendMessage(msg);
        }
    }

    /**
     * 得到主文件锁
     * @return 主文件锁
     */
    public Object getMainFileLock() {
        return mMainFileLock;
    }

    /**
     * 合并语音文件
     * @param srcUnit 支语音文件
     */
    @WorkerThread
    private void mergeAMRUnit(AudioRecordUnit srcUnit, int skipHeadLength) {
        if(checkMergeUnit(srcUnit)) {
            boolean isSucceed = true;
            // Copied in 1024-byte chunks. The frame mode is read from the first byte of the first
            // chunk, which is the first byte after the header.
            byte[] buffer = new byte[1024];
            RandomAccessFile mainFile;
            RandomAccessFile srcFile;
            try {
                // "rws" syncs each write to storage, and seeking to the file's length turns each
                // write into an append.
                mainFile = new RandomAccessFile(mMainPath, "rws");
                mainFile.seek(mainFile.length()); //跳到文件最后
                srcFile = new RandomAccessFile(srcUnit.getPath(), "r");
                srcFile.seek(skipHeadLength); //跳过文件头
                int curLength = 0;
                int size = -1;
                Integer skipSize = null;
                while ((size = srcFile.read(buffer)) != -1) {
                    // Each chunk is rechecked and written under the main-file lock. A group change
                    // or release between chunks stops the copy and leaves the segment file
                    // unmerged and not deleted.
                    synchronized (getMainFileLock()) {
                        if(checkMergeUnit(srcUnit)) {
                            if(skipSize == null) {
                                byte info = buffer[0];
                                // Bits 3 to 6 of that byte select the mode index. For example,
                                // 0x3C gives (0x3C & 0x78) >> 3 = 7; for AMR_NB, mode 7 maps to 32
                                // bytes per frame, so 32 * 25 = 800 bytes are skipped.
                                info = (byte) ((info & 0x78) >> 3);

                                Byte tSkipSize2 = (mOutputFormat == MediaRecorder.OutputFormat.AMR_WB
                                        ? sWbFrameSizeMap : sFrameSizeMap).get(info);
                                if(tSkipSize2 == null) {
                                    // An unknown mode gives -1, which makes curLength <= skipSize
                                    // false from the start, so nothing is skipped.
                                    skipSize = -1; //只能随便给一个了
                                } else {
                                    skipSize = tSkipSize2.byteValue() * SKIP_FRAME_SIZE;
                                }
                            }
                            // While the skip boundary lies within or beyond this chunk, only the
                            // bytes after it are written. With skipSize 800 and a 1024-byte first
                            // chunk, tSize = 224 and buffer[800..1023] is written. With skipSize
                            // 1500, the first chunk writes nothing and the second writes its last
                            // 548 bytes.
                            if(curLength <= skipSize) {
                                int tSize = curLength + size - skipSize;
                                if(tSize > 0) {
                                    mainFile.write(buffer, size - tSize, tSize);
                                }
                            } else {
                                mainFile.write(buffer, 0, size);
                            }
                            curLength += size;
                        } else {
                            isSucceed = false;
                            break;
                        }
                    }
                }
                srcFile.close();
                mainFile.close();
                // The source file is deleted only when the whole copy finished.
                if (isSucceed) {
                    new File(srcUnit.getPath()).delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The unit is marked merged only if the copy completed and the unit still passes the
            // check.
            if (checkMergeUnit(srcUnit) && isSucceed) {
                srcUnit.setMerge();
            }
        }
    }

    private class FileHandler extends Handler {

        private FileHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null) {
                switch (msg.what) {
                    case MSG_WHAT_MERGE: // merge 录音单元
                        if(msg.obj instanceof AudioRecordUnit) {
                            // The header size comes from the format current when the message is
                            // handled; a format with no entry skips the merge.
                            Integer headSize = sHeadSizeMap.get(mOutputFormat);
                            if(headSize != null) {
                                mergeAMRUnit((AudioRecordUnit) msg.obj, headSize);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * A unit is eligible only when the handler is not released, the format can be merged, and a
     * group and main path are set. The unit must also belong to that group, not be the main
     * segment, not be merged yet, and have stopped recording.
     */
    private boolean checkMergeUnit(AudioRecordUnit unit) {
        return unit != null
                && !isRelease
                && isSupportMerge()
                && mRecordGroupId != -1
                && !TextUtils.isEmpty(mMainPath)
                && unit.getRecordGroupId() == mRecordGroupId
                && !unit.isMain()
                && !unit.isMerge()
                && !unit.isRecording();
    }
}
