/*
 * Lap recorder that stores uptime-clock timestamps and their labels in two parallel lists, then
 * reports the gap between each mark and the one before it. Reports go either to Android Log under
 * mTag or to a caller-supplied ITimeLogger. The constructor places a "start" mark, so the first
 * caller mark already has a predecessor to measure from.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 间歇计时器
 */
public class IntermittentTimer implements Serializable {

    private static final String LOG_FORMAT = "%s - %dms";
    final String mTag;
    /**
     * mParts and mPartTags stay aligned: index i holds the time and label of the i-th mark, and
     * mark appends to both together.
     */
    ArrayList<Long> mParts;
    ArrayList<String> mPartTags;
    /**
     * Index of the newest mark; it is 0 right after construction.
     */
    int mIndex;

    public IntermittentTimer(@NonNull String tag) {
        mTag = tag;
        mParts = new ArrayList<>();
        mPartTags = new ArrayList<>();
        mark("start");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 标记输出文本
     *
     * @param msg 标记文本
     */
    public void mark(String msg) {
        long current = SystemClock.uptimeMillis();
        mPartTags.add(msg);
        mParts.add(current);
        mIndex = mParts.size() - 1;
    }

    /**
     * 标记并且输出文本
     *
     * @param msg 标记文本
     * @return 与前一个标记的时间差
     */
    public long markAndCompute(String msg) {
        mark(msg);
        // The result is the gap to the previous mark, e.g. marks at 1000 and 1030 ms give 30.
        // After the constructor's "start" mark, mIndex here is at least 1.
        return mIndex <= 0 ? 0 : mParts.get(mIndex) - mParts.get(mIndex - 1);
    }

    /**
     * 通过Android系统Log输出所有标记文本之间的时间差
     */
    public void showAll() {
        int size = mParts.size();
        String text;
        // Starts at 1 because the "start" entry at index 0 has no predecessor. Each line reads
        // like "load - 30ms".
        for (int i = 1; i < size; i++) {
            text = String.format(LOG_FORMAT, mPartTags.get(i), mParts.get(i) - mParts.get(i - 1));
            Log.d(mTag, text);
        }
    }

    /**
     * 通过自定义的接口输出所有标记文本之间的时间差
     *
     * @param logger {@link ITimeLogger#log(String, long)}
     */
    public void showAll(ITimeLogger logger) {
        // A null logger falls back to Android Log output.
        if (logger == null) {
            showAll();
        } else {
            int size = mParts.size();
            for (int i = 1; i < size; i++) {
                logger.log(mPartTags.get(i), mParts.get(i) - mParts.get(i - 1));
            }
        }
    }


}
