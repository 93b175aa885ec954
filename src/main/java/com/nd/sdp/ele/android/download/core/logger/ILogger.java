package com.nd.sdp.ele.android.download.core.logger;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Logger contract that can travel in a Parcel; implementations must also be Serializable because
 * CREATOR reads them back with readSerializable.
 */
public interface ILogger extends Serializable, Parcelable {

    Creator<ILogger> CREATOR = new Creator<ILogger>() {
        @Override
        public ILogger createFromParcel(Parcel source) {
            // Implementations must write themselves with writeSerializable, or this read will not
            // match.
            return (ILogger) source.readSerializable();
        }

        @Override
        public ILogger[] newArray(int size) {
            return new ILogger[size];
        }
    };

    /**
     * debug log api
     * @param tag
     * @param content
     */
    void debug(String tag, String content);

    /**
     * info log api
     * @param tag
     * @param content
     */
    void info(String tag, String content);

    /**
     * warn log api
     * @param tag
     * @param content
     */
    void warn(String tag, String content);

    /**
     * error log api
     * @param tag
     * @param content
     */
    void error(String tag, String content);

    /**
     * error log api
     * @param tag
     * @param content
     * @param tr        exception
     */
    void error(String tag, String content, Throwable tr);
}
