/*
 * Serves as the default factory for download workers. Its public before hooks return null, while
 * its package-private create methods build a TaskEmitter, a ResEmitter and a DeleteFileAction. A
 * subclass registered with DownloadThreadConfig overrides a before hook to supply its own object
 * for a given task or resource. A null answer lets another factory or these defaults apply. It is
 * Parcelable by writing itself as a Serializable.
 */
package com.nd.sdp.ele.android.download.core.service.thread;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsDelResAction;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsResEmitter;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;

import java.io.Serializable;

/**
 * @desc create child thread
 */
public class DownloadThreadFactory implements Serializable, Parcelable {

    /**
     * Used as the registry key; the runtime class name gives each subclass its own slot by
     * default.
     */
    public String getKey() {
        return getClass().getName();
    }

    public AbsTaskEmitter beforeCreateTaskThread(Context context, DownloadTask downloadTask) {
        return null;
    }

    AbsTaskEmitter createTaskThread(Context context, DownloadTask downloadTask) {
        return new TaskEmitter(context, downloadTask);
    }

    public AbsResEmitter beforeCreateResourceThread(Context context, DownloadResource downloadResource) {
        return null;
    }

    AbsResEmitter createResourceThread(Context context, DownloadResource downloadResource) {
        return new ResEmitter(context, downloadResource);
    }

    public AbsDelResAction beforeCreateDeleteResourceThread(DownloadResource downloadResource) {
        return null;
    }

    AbsDelResAction createDeleteResourceThread(DownloadResource downloadResource) {
        return new DeleteFileAction();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes through Java serialization, so every field a subclass adds must be
        // serializable, or writing the parcel fails.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<DownloadThreadFactory> CREATOR = new Creator<DownloadThreadFactory>() {
        @Override
        public DownloadThreadFactory createFromParcel(Parcel source) {
            // The object read back keeps its concrete subclass; the cast only narrows the
            // reference.
            return (DownloadThreadFactory) source.readSerializable();
        }

        @Override
        public DownloadThreadFactory[] newArray(int size) {
            return new DownloadThreadFactory[size];
        }
    };
}
