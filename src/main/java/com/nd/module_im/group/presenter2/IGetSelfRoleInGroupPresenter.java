/*
 * Contract for fetching the current user's role in a group by ID; the view receives the RoleInfo
 * or the error.
 */
package com.nd.module_im.group.presenter2;

import android.content.Context;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 获取自身在群组中的角色
 */
public interface IGetSelfRoleInGroupPresenter {

    void getRole(Context context, long groupId);

    void quit();

    interface IView {
        void onGetRole(RoleInfo roleResult);

        void onError(Throwable e);
    }

}
