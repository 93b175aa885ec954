package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.List;

/**
 * The views of one creation batch that wait for the info of one key.
 */
class RequestK {

    private final InfoKey mInfoKey;
    private final List<UserInfoView> mViews;
    private final long mCreateId;

    RequestK(InfoKey infoKey, List<UserInfoView> views, long createId) {
        mInfoKey = infoKey;
        // The list is kept as given, not copied, so the caller's later changes show through
        // getViews().
        mViews = views;
        mCreateId = createId;
    }

    InfoKey getInfoKey() {
        return mInfoKey;
    }

    List<UserInfoView> getViews() {
        return mViews;
    }

    long getCreateId() {
        return mCreateId;
    }
}
