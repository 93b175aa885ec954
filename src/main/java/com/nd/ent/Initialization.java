/*
 * Tracks one initialization run through a start time and an end time, both supplied by the caller,
 * and computes the status fresh on every query. No start means failed, an end older than the start
 * means still running until the optional timeout, and a finished run counts as done only within
 * the valid period. Calling setUpdateStartTime again starts a new run, and every method locks the
 * instance.
 */
package com.nd.ent;

/**
 * 一次初始化（如读取角色、孩子列表）的状态：0 未完成或失败，1 进行中，2 已完成。
 * 完成的结果在有效期内有效；进行中超过超时时间视为失败。
 */
public class Initialization {

    public static final int STATUS_FAILED = 0;
    public static final int STATUS_INITIALIZING = 1;
    public static final int STATUS_INITIALIZED = 2;

    private final long mValidMillis;
    private final Long mTimeoutMillis;
    private long mUpdateStartTime;
    private long mUpdateEndTime;

    /**
     * @param validMillis   完成的结果保持有效的时长
     * @param timeoutMillis 进行中的最长时长，null 表示不超时
     */
    public Initialization(long validMillis, Long timeoutMillis) {
        mValidMillis = validMillis;
        mTimeoutMillis = timeoutMillis;
    }

    public synchronized int getInitializationStatus(long now) {
        if (mUpdateStartTime == 0L) {
            return STATUS_FAILED;
        }
        // An end time older than the start marks a run in progress; e.g. start 1000, end 0,
        // timeout 5000: now 4000 gives INITIALIZING, now 7000 gives FAILED.
        if (mUpdateEndTime < mUpdateStartTime) {
            if (mTimeoutMillis != null && now - mUpdateStartTime > mTimeoutMillis) {
                return STATUS_FAILED;
            }
            return STATUS_INITIALIZING;
        }
        // Example: end 2000 with valid period 60000 gives INITIALIZED up to now 62000 and FAILED
        // from 62001.
        return now - mUpdateEndTime <= mValidMillis ? STATUS_INITIALIZED : STATUS_FAILED;
    }

    public synchronized void setUpdateStartTime(long time) {
        mUpdateStartTime = time;
    }

    /**
     * 结束时间；在 reset 之后调用不会让状态变为已完成
     */
    public synchronized void setUpdateEndTime(long time) {
        if (mUpdateStartTime != 0L) {
            mUpdateEndTime = time;
        }
    }

    public synchronized void reset() {
        mUpdateStartTime = 0L;
        mUpdateEndTime = 0L;
    }
}
