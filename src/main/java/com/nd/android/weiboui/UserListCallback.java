/*
 * Callback that receives a loaded list of account User objects, or the DaoException when loading
 * fails.
 */
package com.nd.android.weiboui;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface UserListCallback {
    void onUsersLoaded(List<User> data);

    void onError(DaoException cause);
}
