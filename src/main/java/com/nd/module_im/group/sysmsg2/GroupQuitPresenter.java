package com.nd.module_im.group.sysmsg2;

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

/**
 * 群聊-退出群聊系统消息
 */
public class GroupQuitPresenter extends AbstractSysMsgPresenter {
    public GroupQuitPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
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
     * Build observable that emits the quit message with the group name, or the group id if the name is empty
     *
     * @param context Android Context, access resources
     * @param json Server message
     * @return Observable, to get final message
     */
    private Observable<Pair<Boolean, CharSequence>> buildObservable(final Context context, final JSONObject json) {
        // Only "info" is read; a top-level gid is ignored, and a missing "info" or id returns
        // null.
        String gname = "";
        final JSONObject info = json.optJSONObject("info");

        if (info == null) {
            return null;
        }

        final String gid = info.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        gname = info.optString("gname");
        if (TextUtils.isEmpty(gname)) {
            // Fallback to gid
            gname = gid;
        }

        // No lookup is needed, so the result is always marked as succeeded and emitted at once.
        Pair<Boolean, CharSequence> message = Pair.create(true, (CharSequence) context.getString(R.string
                .im_chat_group_quited, gname));
        return Observable.just(message);
    }
}
