/*
 * Callbacks that LocationSharePresenter delivers on the main thread, one for each service result.
 * updateShareStatus and updateShareInfo receive null when their request failed, and
 * hasBeenDisconnectedShare follows a 412 response.
 */
package com.nd.social.lbs.activity.view;

import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

public interface LocationShareView {
    void updateShareStatus(String imId, ShareStatus shareStatus);
    void joinShare(String imId, ShareInfo shareInfo);
    void joinShareError(String imId);
    void updateShareInfo(String imId, ShareLocationInfo shareLocationInfo);
    void reportLocationSuccess(String imId, ShareLocationInfo shareLocationInfo);
    void exitShare(String imId, UserStatus shareStatus);
    void hasBeenDisconnectedShare(String imId);
}
