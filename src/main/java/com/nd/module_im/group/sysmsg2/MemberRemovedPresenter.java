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
 * 群聊-群成员移除
 */
public class MemberRemovedPresenter extends AbstractSysMsgPresenter {
    public MemberRemovedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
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
     * Build observable, get operator name. Then map it with {@link MemberRemovedMapper} to build the final message
     *
     * @param context Android Context, access resources
     * @param json    Server message
     * @return Observable, to get final message
     */
    private Observable<Pair<Boolean, CharSequence>> buildObservable(final Context context, final JSONObject json) {
        // Here the group id is read only from the top level; a missing id returns null instead of
        // an observable.
        final String gid = json.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        // A missing operator becomes an empty string, which is still passed to the name lookup.
        final String operator = json.optString("operator");
        return ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operator)
                .map(new MemberRemovedMapper(this, context));
    }
}
