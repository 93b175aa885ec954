/*
 * Contract for a user-info source: getInfos fetches infos for the given uids on a worker thread,
 * and getPriority lets providers be sorted.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.List;
import java.util.Map;

public interface IProvider extends Comparable<IProvider> {

    int getPriority();

    @NonNull
    @WorkerThread
    List<DMUserInfo> getInfos(String component, List<Long> uids,
                              Map<String, String> extras, long version);

}
