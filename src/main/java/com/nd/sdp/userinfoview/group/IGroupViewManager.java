package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;

import java.util.Map;

/**
 * Makes user info group views and binds them to a user: the view shows what is known at once and
 * fills in when the user info service answers.
 */
public interface IGroupViewManager {

    /**
     * Main thread only. This is the same as the overload below with a null defaultNickname.
     */
    @MainThread
    IUserInfoGroupView getGroupView(Context context, String componentId, long uid, Map<String, String> params,
                                    int groupViewWidth, View insertView);

    /** As above; defaultNickname is shown until the user's name is known. */
    @MainThread
    IUserInfoGroupView getGroupView(Context context, String componentId, long uid, Map<String, String> params,
                                    int groupViewWidth, View insertView, String defaultNickname);

    /**
     * Rebinds a view from getGroupView to another user. GroupViewManager ignores views it did not
     * create.
     */
    @MainThread
    void bindGroupView(IUserInfoGroupView groupView, String componentId, long uid, Map<String, String> params,
                       int groupViewWidth, View insertView);

    /**
     * This replaces the view's earlier binding, so info for the old user no longer reaches the
     * view.
     */
    @MainThread
    void bindGroupView(IUserInfoGroupView groupView, String componentId, long uid, Map<String, String> params,
                       int groupViewWidth, View insertView, String defaultNickname);

    /** A new group view for the request. */
    @MainThread
    IUserInfoGroupView getGroupView(GroupRequestBuilder request);

    /** Binds the request's recycled view (see {@link GroupRequestBuilder#setRecycleUIV}) to the request. */
    @MainThread
    void bindGroupView(GroupRequestBuilder request);
}
