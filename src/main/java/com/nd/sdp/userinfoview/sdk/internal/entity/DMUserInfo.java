/*
 * Groups one user's display items for one component with extra parameters, an update time and a
 * processed flag, and returns them as a UserInfo. The constructor stores the map through
 * EntMapUtil.getUnmodifiableCopyMap and the list through UIVSUtil.immutableList. The getters hand
 * back those stored values without further copying.
 */
package com.nd.sdp.userinfoview.sdk.internal.entity;

import com.nd.ent.EntMapUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.process.UserInfo;
import com.nd.sdp.userinfoview.sdk.process.UserInfoItem;

import java.util.List;
import java.util.Map;

/**
 * 用户信息数据项
 *
 */
public final class DMUserInfo implements UserInfo {
    private final String mComponentId;
    private final long mUid;
    private final Map<String, String> mExtraParam;
    private List<? extends UserInfoItem> mInfos;
    private final long mUpdateTime;
    private final boolean mHasProcessed;

    public DMUserInfo(final String componentId, final long uid, final Map<String, String> extraParam,
                      final List<? extends UserInfoItem> infos, final long updateTime, final boolean hasProcessed) {
        mComponentId = componentId;
        mUid = uid;
        mExtraParam = EntMapUtil.getUnmodifiableCopyMap(extraParam);
        mInfos = UIVSUtil.immutableList(infos);
        mUpdateTime = updateTime;
        mHasProcessed = hasProcessed;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The cast is unchecked: callers that read elements as DBUserInfo rely on the constructor
     * having been given DBUserInfo items, or a failure appears only when an element is used.
     */
    @Override
    public List<DBUserInfo> getUserInfoItemList() {
        return (List<DBUserInfo>) mInfos;
    }

    @Override
    public String getComponentId() {
        return mComponentId;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public Map<String, String> getExtraParam() {
        return mExtraParam;
    }

    @Override
    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public boolean hasProcessed() {
        return mHasProcessed;
    }
}
