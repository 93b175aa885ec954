/*
 * Forwards log calls to android.util.Log unless the call's tag has been suppressed. Every level
 * method checks the raw tag against the suppression set and, if it is absent, logs under
 * EntLog.getTag(prefix, tag); for example, prefix "pay" and tag "net" give the Android tag
 * "pay-net".
 */
package com.nd.ent;

import android.util.Log;

import java.util.HashSet;

/**
 * Android Log adapter
 *
 */
class DebugLog implements ILog {
    /**
     * Holds raw tags, not prefixed ones; entries are only ever added, so a suppressed tag stays
     * silent for the life of this logger.
     */
    private final HashSet<String> mTagSuppressList = new HashSet<>();

    /**
     * Component prefix fixed at construction and joined to each tag with a hyphen.
     */
    private final String mPrefix;
    DebugLog(String tagPrefix) {
        mPrefix = tagPrefix;
    }
    /**
     * Takes effect for all levels at once, since each method checks the same set.
     */
    @Override
    public void suppress(String tag) {
        mTagSuppressList.add(tag);
    }

    @Override
    public void v(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.v(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.v(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.d(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.d(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void i(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.i(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.i(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    @Override
    public void w(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.w(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.w(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }

    /**
     * Logs only the throwable; Log builds the message from its stack trace.
     */
    @Override
    public void w(String tag, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.w(EntLog.getTag(mPrefix, tag), tr);
        }
    }

    @Override
    public void e(String tag, String msg) {
        if (!mTagSuppressList.contains(tag)) {
            Log.e(EntLog.getTag(mPrefix, tag), msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (!mTagSuppressList.contains(tag)) {
            Log.e(EntLog.getTag(mPrefix, tag), msg, tr);
        }
    }
}
