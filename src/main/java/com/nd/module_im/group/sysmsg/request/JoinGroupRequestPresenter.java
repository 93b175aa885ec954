/*
 * Builds the text and the action handling for a system message in which a user asks to join a
 * group. The action handler is created lazily and cached. getFallbackObservable reads the group
 * id, the requester URI, the group name and the note from the inherited JSON, and resolves the
 * requester's display name through the contact cache. JoinRequestNameMapper then formats these
 * into the shown text.
 */
package com.nd.module_im.group.sysmsg.request;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.NtfGroupRequestItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.module_im.sysmsg.SysMsgActionListener;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class JoinGroupRequestPresenter extends AbstractSysMsgPresenter {

    public JoinGroupRequestPresenter(final Context context,
                                     final SystemMessageImpl message,
                                     final BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SysMsgActionListener getActionHandler() {
        // Without a view, no handler is created. With one, the NtfGroupRequestItemPresenter is
        // built on the first call and stored in the inherited actionHandler field, so later calls
        // return the same instance.
        if (view == null) {
            return null;
        }

        if (actionHandler == null) {
            actionHandler = new NtfGroupRequestItemPresenter(context, view, message);
        }
        return actionHandler;
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        return buildJoinText(context, json);
    }

    private Observable<Pair<Boolean, CharSequence>> buildJoinText(final Context context, final JSONObject json) {
        Observable<Pair<Boolean, CharSequence>> ret = null;
        final String gid = json.optString("gid");
        // A missing or empty gid leaves ret null, so the method returns null rather than an
        // Observable.
        if (!TextUtils.isEmpty(gid)) {
            final String uid = json.optString("uri");
            final JSONObject groupInfo = json.optJSONObject("group_info");
            String groupName = null;
            if (null != groupInfo) {
                groupName = groupInfo.optString("gname");
            }
            // Falls back to the raw id when group_info or its gname is absent. For example,
            // {"gid":"42","uri":"u1"} shows the group as 42.
            if (TextUtils.isEmpty(groupName)) {
                groupName = gid;
            }
            final String note = json.optString("note");
            final String finalGroupName = groupName;
            ret = ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, uid)
                    .map(new JoinRequestNameMapper(note, context, finalGroupName));
        }
        return ret;
    }


}
