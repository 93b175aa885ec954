/*
 * An immutable record of the arguments a group view was last bound with. Its constructor is
 * package-private, so only code in this package creates it.
 */
package com.nd.sdp.userinfoview.group.internal;

import java.util.Map;

/**
 * What a group view was last bound to.
 */
public final class GroupRequest {

    public final String mComponentId;
    public final long mUid;
    public final Map<String, String> mParams;
    public final int mGroupViewWidth;
    public final String mDefaultNickname;

    GroupRequest(String componentId, long uid, Map<String, String> params, int groupViewWidth, String defaultNickname) {
        mComponentId = componentId;
        mUid = uid;
        mParams = params;
        mGroupViewWidth = groupViewWidth;
        mDefaultNickname = defaultNickname;
    }
}
