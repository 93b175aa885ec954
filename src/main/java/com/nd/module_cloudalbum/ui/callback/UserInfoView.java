/*
 * User info contract: the listener receives user lists, a count, a user's photo, task status and
 * error messages.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.UserInfo;
import com.nd.module_cloudalbum.sdk.model.ResultGetTaskStatus;

import java.util.List;

/**
 * Adds no view-side method beyond the inherited onRefresh.
 */
public interface UserInfoView extends ViewCallback {

    // listener
    interface UserInfoListener extends OwnerProvider {
        // users
        void showUsers(List<UserInfo> userInfos);

        // count
        void showUserCount(int userCount);

        // user photo
        void showUserPhoto(PhotoExt photoExt);

        // user task
        void showUserTask(ResultGetTaskStatus result);

        // error
        void showUserError(String errorMessage);
    }
}
