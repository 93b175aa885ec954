package com.nd.android.sdp.netdisk.sdk.rx;

import com.nd.android.sdp.netdisk.sdk.api.CreateFileObservable;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultPostCreateFile;

import rx.Observable;

/**
 * Observables of the net disk calls, run off the main thread.
 */
public final class NetDiskObservables {

    /**
     * Holds only static factories and is never instantiated.
     */
    private NetDiskObservables() {
    }

    /**
     * Passes the arguments straight to CreateFileObservable without checking them.
     */
    public static Observable<ResultPostCreateFile> createFile(String objectId, long parentId, String name) {
        return CreateFileObservable.createFileObservable(objectId, parentId, name);
    }
}
