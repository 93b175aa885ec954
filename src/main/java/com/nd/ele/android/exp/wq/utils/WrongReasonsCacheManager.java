/*
 * Keeps one shared map from user tag id to wrong-reason text and uses it to build the labels shown
 * for a question's reasons. setWrongReasons loads the map, while add, update and delete keep it in
 * step with edits. getWrongReasons prefers the cached text over each tag's own value.
 */
package com.nd.ele.android.exp.wq.utils;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.TagType;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WrongReasonsCacheManager {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls get the same
     * instance.
     */
    private static WrongReasonsCacheManager sInstance;
    /**
     * Null until set, add or update is first called; while it is null, getWrongReasons uses each
     * tag's own value.
     */
    private Map<String, String> mWrongReasons;

    private WrongReasonsCacheManager() {
    }

    public static final synchronized WrongReasonsCacheManager getInstance() {

        if (sInstance == null) {
            sInstance = new WrongReasonsCacheManager();
        }
        return sInstance;
    }

    /**
     * A null or empty list yields the single default label. Otherwise only WRONG_REASON tags
     * contribute, so a non-empty list without any of them yields an empty list.
     */
    public List<String> getWrongReasons(List<UserTag> wrongReasons) {

        List<String> wrongReasonList = new ArrayList<>();
        if (wrongReasons == null || wrongReasons.isEmpty()) {
            wrongReasonList.add(AppContextUtil.getString(R.string.ele_exp_wq_wrong_reason_defaault));
            return wrongReasonList;
        }

        // The size check below counts every tag in the list, of any type.
        for (UserTag userTag : wrongReasons) {
            if (TagType.WRONG_REASON.getName().equals(userTag.getTagType())) {
                // the default reason is only shown when it is the sole entry
                if (wrongReasons.size() > 1 && WqDataConvertUtil.DEFAULT_WRONG_REASON_ID.equals(userTag.getUserTagId())) {
                    continue;
                }

                String wrongReason = userTag.getTagValue();
                if (mWrongReasons != null) {
                    String cacheWrongReason = mWrongReasons.get(userTag.getUserTagId());
                    // An empty cached string does not override the tag's own value.
                    if (!TextUtils.isEmpty(cacheWrongReason)) {
                        wrongReason = cacheWrongReason;
                    }
                }
                wrongReasonList.add(wrongReason);
            }
        }

        return wrongReasonList;
    }

    /**
     * Replaces the whole map; null or empty input leaves an empty map rather than null.
     */
    public void setWrongReasons(List<UserTag> wrongReasons) {
        mWrongReasons = new HashMap<>();
        if (wrongReasons == null || wrongReasons.isEmpty()) {
            return;
        }

        for (UserTag wrongReason : wrongReasons) {
            mWrongReasons.put(wrongReason.getUserTagId(), wrongReason.getTagValue());
        }
    }

    public void addWrongReason(UserTag userTag) {
        if (userTag == null) {
            return;
        }

        if (mWrongReasons == null) {
            mWrongReasons = new HashMap<>();
        }

        mWrongReasons.put(userTag.getUserTagId(), userTag.getTagValue());
    }

    public void deleteWrongReason(UserTag userTag) {
        if (userTag == null) {
            return;
        }

        if (mWrongReasons == null) {
            return;
        }

        mWrongReasons.remove(userTag.getUserTagId());

    }

    public void updateWrongReason(String userTagId, String wrongReason) {

        if (mWrongReasons == null) {
            mWrongReasons = new HashMap<>();
        }

        mWrongReasons.put(userTagId, wrongReason);

    }
}
