package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

/**
 * The side of a user info view that the view manager works with: which info it waits for (key and
 * creation batch) and the info it shows.
 */
public interface IUserInfoViewInternal extends UserInfoView {

    void setDbUserInfo(DBUserInfo info);

    DBUserInfo getDbUserInfo();

    void setInfoKey(InfoKey infoKey);

    InfoKey getInfoKey();

    /**
     * Marks which creation batch the view belongs to, so info for another batch can be told apart.
     */
    void setCreateId(long createId);

    long getCreateId();

    void reset();
}
