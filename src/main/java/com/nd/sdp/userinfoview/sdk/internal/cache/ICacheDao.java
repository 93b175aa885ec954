package com.nd.sdp.userinfoview.sdk.internal.cache;

import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;

import java.util.Map;

/**
 * Cache lookup and store for user infos; query returns null on a miss or when the entry is older
 * than invalidTime.
 */
public interface ICacheDao {
    /**
     * query
     * <p>
     * query by component uid and extraParams, filter by updateTime, return null if can't get
     *
     * @param component   component
     * @param uid         uid
     * @param invalidTime invalidTime
     * @param extraParams extraParams
     * @return DMUserInfo | null
     */
    DMUserInfo query(String component, long uid, long invalidTime, Map<String, String> extraParams);

    /**
     * update
     * <p>
     * update cache by DMUserInfo
     *
     * @param dmUserInfo dmUserInfo
     */
    void update(DMUserInfo dmUserInfo);
}
