/*
 * Event receiver that refreshes the tags of the favorite shown on a detail screen. It reads favId
 * and ext_tag from a MapScriptable payload. When the id matches the screen's favorite and the tags
 * are a list, it stores them on the favorite and rebinds the tag view.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

class TagsUpdateReceiver implements EventReceiver {

    final CollectionsBaseDetailActivity activity;

    TagsUpdateReceiver(CollectionsBaseDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEvent(String eventName, Object obj) {
        if (obj != null && obj instanceof MapScriptable) {
            MapScriptable map = (MapScriptable) obj;
            if (map != null) {
                String refresh_favId = (String) map.get("favId");
                Object tags = map.get("ext_tag");
                List<String> refresh_tags = null;
                if (tags != null && tags instanceof List) {
                    refresh_tags = (List<String>) tags;
                }
                // Events for other favorites, a missing id or a non-list tag value leave the
                // screen untouched, while an empty list still replaces the tags.
                if (activity.favorite != null && !TextUtils.isEmpty(refresh_favId) && refresh_tags != null && refresh_favId.equals(activity.favorite.getFavId
                        ())) {
                    activity.favorite.setTags(refresh_tags);
                    activity.bindFavoriteTag(activity.favorite);
                }
            }
        }
    }
}
