/*
 * A logger whose verbose, debug and info calls do nothing, while warnings and errors go to the
 * Android log under a tag built by EntLog.getTag from the module prefix and the caller's tag. Each
 * warning and error first checks the caller's tag against the suppressed set, so a suppressed tag
 * produces no output at any level.
 */
package com.nd.ent;

import android.util.Log;

import java.util.HashSet;

/**
 * The logger of release builds: verbose, debug and info messages are dropped; warnings and errors
 * go to the Android log under "prefix-tag".
 */
class ProductLog implements ILog {
    /**
     * Filled by suppress and never emptied, so a tag stays silent for the rest of this logger's
     * life.
     */
    private final HashSet<String> mTagSuppressList = new HashSet<>();

    private final String mPrefix;

    ProductLog(String tagPrefix) {
        mPrefix = tagPrefix;
    }

    @Override
    public void suppress(String tag) {
        mTagSuppressList.add(tag);
    }

    /**
     * The verbose, debug and info overloads have empty bodies, so they neither log nor check
     * suppression.
     */
    @Override
    public void v(String tag, String msg) {
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
    }

    @Override
    public void d(String tag, String msg) {
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
    }

    @Override
    public void i(String tag, String msg) {
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
    }

    @Override
    public void w(String tag, String msg) {
        // The check uses the caller's raw tag, not the prefixed tag that is written to the log.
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
