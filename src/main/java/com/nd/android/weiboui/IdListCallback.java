/*
 * Callback for an asynchronous id list load, reporting ids, a DaoException error, and completion.
 */
package com.nd.android.weiboui;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IdListCallback {
    void onComplete();

    void onIdsLoaded(List<Long> ids);

    void onError(DaoException cause);
}
