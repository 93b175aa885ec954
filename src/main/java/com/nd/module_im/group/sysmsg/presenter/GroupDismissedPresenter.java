/*
 * Builds the text for a group-dismissed system message without any name lookup, so it returns an
 * Observable of a single pair flagged true. The group id and name are both read from the info
 * object.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

import rx.Observable;

public class GroupDismissedPresenter extends AbstractSysMsgPresenter {

    public GroupDismissedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View fragment) {
        super(context, message, fragment);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        return buildDismissedMessage(context, json);
    }

    /**
     * Returns null when info or its gid is missing; callers must handle null.
     */
    private Observable<Pair<Boolean, CharSequence>> buildDismissedMessage(Context context, JSONObject json) {
        JSONObject info = json.optJSONObject("info");
        if (null == info) {
            return null;
        }
        String gid = info.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        String groupName = info.optString("gname");
        // With gname absent or empty the gid is shown instead, e.g. gid "42" and no gname put "42"
        // into the dismissed text. The flag is true because no name is left to resolve.
        if (TextUtils.isEmpty(groupName)) {
            groupName = gid;
        }
        return Observable.just(Pair.create(true,
                context.getString(R.string.im_chat_group_dimissed, groupName)));
    }
}
