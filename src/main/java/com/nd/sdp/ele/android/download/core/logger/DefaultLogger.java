/*
 * Writes the download library's log lines to the Android log, one Log level per ILogger method,
 * under tags that all carry the "ele-download-" prefix, and can be put in a Parcel as a single
 * Serializable.
 */
package com.nd.sdp.ele.android.download.core.logger;

import android.os.Parcel;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Logger used until DownloadManager is given another one: writes to the Android log.
 */
public class DefaultLogger implements ILogger {

    /**
     * With tag "Task" the Android log tag becomes "ele-download-Task".
     */
    private static final String PREFIX = "ele-download-";

    public DefaultLogger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void debug(String tag, String content) {
        // String.valueOf writes a null content as the text "null" instead of passing null on to
        // Log.
        Log.d(PREFIX + tag, String.valueOf(content));
    }

    @Override
    public void info(String tag, String content) {
        Log.i(PREFIX + tag, String.valueOf(content));
    }

    @Override
    public void warn(String tag, String content) {
        Log.w(PREFIX + tag, String.valueOf(content));
    }

    @Override
    public void error(String tag, String content) {
        Log.e(PREFIX + tag, String.valueOf(content));
    }

    @Override
    public void error(String tag, String content, Throwable tr) {
        Log.e(PREFIX + tag, String.valueOf(content), tr);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Written as one Serializable, as ILogger.CREATOR reads it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
