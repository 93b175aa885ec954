package com.nd.sdp.userinfoview.sdk.internal.name;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

/**
 * Display names of users, kept for a while so that a list of user infos does not ask the account
 * service once per row.
 */
public interface INameCache {

    /** Never empty: falls back to the user id. */
    @NonNull
    @WorkerThread
    String getName(long uid);
}
