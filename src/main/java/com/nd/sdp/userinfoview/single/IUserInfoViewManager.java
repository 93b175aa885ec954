/*
 * Declares the main-thread calls for getting UserInfoView instances for a component, uid and
 * parameters, and for binding a list of existing views to a user.
 */
package com.nd.sdp.userinfoview.single;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import java.util.List;
import java.util.Map;

/**
 * <p> UserInfoViewManager接口 </p>
 */
public interface IUserInfoViewManager {

    @NonNull
    @MainThread
    List<UserInfoView> getUserInfoView(String componentId, long uid, Map<String, String> params, int count, LayoutInflater inflater);

    @MainThread
    void bindUserInfoView(String componentId, long uid, Map<String, String> params, List<UserInfoView> userInflaterList);
}
