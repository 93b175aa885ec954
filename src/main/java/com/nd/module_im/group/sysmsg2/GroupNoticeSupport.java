package com.nd.module_im.group.sysmsg2;

import android.text.TextUtils;

import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.im.contactscache.ContactCacheType;

import org.json.JSONObject;

import rx.Observable;

/**
 * Name look-ups shared by the group invite and group level notices. A notice carries the group
 * id as "gid" (top level or inside "info") and may carry the group name as "gname"; when the
 * name is missing it is looked up in the contact cache.
 */
public final class GroupNoticeSupport {
    private GroupNoticeSupport() {
    }

    /** Reads a field from the top level first, then from "info". Empty when absent. */
    public static String field(JSONObject json, String key) {
        // optString gives "" for an absent key. "info" is read only when the top-level value is
        // empty; for example, {"info":{"gid":"5"}} yields "5".
        String value = json.optString(key);
        if (TextUtils.isEmpty(value)) {
            JSONObject info = json.optJSONObject("info");
            if (info != null) {
                value = info.optString(key);
            }
        }
        return value == null ? "" : value;
    }

    /** Group name from the notice, or the cached display name of its gid. */
    public static Observable<CharSequence> groupName(JSONObject json) {
        String gname = field(json, "gname");
        if (!TextUtils.isEmpty(gname)) {
            // A name in the notice wins over the cache, even when a gid is present.
            return Observable.just((CharSequence) gname);
        }
        String gid = field(json, "gid");
        if (TextUtils.isEmpty(gid)) {
            // Without a gid there is nothing to look up, so the name is empty.
            return Observable.just((CharSequence) "");
        }
        // take(1) emits the first cached name and then completes, so a combination waiting on both
        // names can finish.
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.GROUP, gid).take(1);
    }

    /** Display name of a user id; an empty id gives an empty name. */
    public static Observable<CharSequence> userName(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return Observable.just((CharSequence) "");
        }
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, uid).take(1);
    }
}
