/*
 * Builds the text for a group-info-changed system message by resolving the operator's display name
 * and mapping it through GroupInfoChangedMapper. The operator is read from the top level of the
 * json, while all group fields come from its info object.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class GroupInfoChangedPresenter extends AbstractSysMsgPresenter {

    public GroupInfoChangedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View fragment) {
        super(context, message, fragment);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        return buildInfoChangedMessage(context, json);
    }

    /**
     * Returns null only when info is missing. Nothing else is checked, so absent strings reach the
     * text as "" from optString and an absent request_policy as 0.
     */
    private Observable<Pair<Boolean, CharSequence>> buildInfoChangedMessage(Context context, JSONObject json) {
        JSONObject info = json.optJSONObject("info");
        if (null == info) {
            return null;
        }

        String operator = json.optString("operator");
        String gid = info.optString("gid");
        String notice = info.optString("notice");
        String introduction = info.optString("introduction");
        String groupName = info.optString("gname");
        int requestPolicy = info.optInt("request_policy");
        // No text appears until the name lookup emits; each later emission maps to a new pair.
        return ContactCacheManagerProxy.getInstance()
                .getDisplayNameValue(ContactCacheType.USER, operator)
                .map(new GroupInfoChangedMapper(this, requestPolicy, context,
                        gid, groupName, introduction, notice));
    }
}
