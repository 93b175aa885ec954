/*
 * Renders the system message telling the current user they were removed from a group.
 * getFallbackObservable resolves the group id and name from the JSON, looks up the operator's
 * display name, and maps it through SelfRemovedMapper with those values. A missing info object or
 * group id gives a null observable.
 */
package com.nd.module_im.group.sysmsg2;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

/**
 * 群聊-自己被移除群聊
 */
public class SelfRemovedPresenter extends AbstractSysMsgPresenter {
    public SelfRemovedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        return buildObservable(context, json);
    }

    /**
     * Build observable, get operator name. Then map it with {@link SelfRemovedMapper} to build the final message
     *
     * @param context Android Context, access resources
     * @param json Server message
     * @return Observable, to get final message
     */
    private Observable<Pair<Boolean, CharSequence>> buildObservable(final Context context, final JSONObject json) {
        String gid = json.optString("gid");
        String gname = "";
        final JSONObject info = json.optJSONObject("info");

        // info is required even when the top-level gid is present, because the group name is read
        // only from it.
        if (info == null) {
            return null;
        }

        // The top-level gid wins; info.gid is used only when it is empty.
        if (TextUtils.isEmpty(gid)) {
            gid = info.optString("gid");
        }

        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        gname = info.optString("gname");
        // Example: info {gid: "g1"} with no gname gives gname "g1".
        if (TextUtils.isEmpty(gname)) {
            // Fallback to gid
            gname = gid;
        }

        // 获取被踢字样
        final String operator = json.optString("operator");
        // An absent operator becomes the empty string, which is still passed to the name lookup.
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operator)
                .map(new SelfRemovedMapper(this, gid, context, gname));
    }
}
