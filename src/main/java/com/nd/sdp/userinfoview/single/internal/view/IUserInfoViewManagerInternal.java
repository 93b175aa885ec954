/*
 * Manager contract for views: attach and detach are reported through add and remove, fetched user
 * info arrives through onInfos, all on the main thread.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.support.annotation.MainThread;

import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;

public interface IUserInfoViewManagerInternal extends IUserInfoViewManager {

    @MainThread
    void add(IUserInfoViewInternal ucv);

    @MainThread
    void remove(IUserInfoViewInternal ucv);

    @MainThread
    void onInfos(DMUserInfo infoList);
}
