/*
 * Turns a group-created system message into an Observable of (all names resolved, text) pairs.
 * getFallbackObservable reads the message json, checks that info and a gid exist, and parses the
 * members array. With no members it resolves the owner's display name and maps it through
 * GroupCreatedTextMapper. With members it combines the resolved member names, reduced by
 * MemberNameListMapper, with the owner's name in GroupMemberAddedCombiner. joinNames and
 * allSucceeded are public so that those helper classes can call back into the presenter.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class GroupCreatedPresenter extends AbstractSysMsgPresenter {

    public GroupCreatedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View fragment) {
        super(context, message, fragment);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        return buildCreateMessage(context, json);
    }


    /**
     * Returns null instead of an Observable when info or a gid is missing, so callers must handle
     * null.
     */
    private Observable<Pair<Boolean, CharSequence>> buildCreateMessage(Context context, JSONObject json) {
        String gid = json.optString("gid");
        JSONObject info = json.optJSONObject("info");
        if (null == info) {
            return null;
        }
        // The top-level gid wins when non-empty, otherwise info's gid is checked: top-level ""
        // with info gid "42" passes. The gid is only checked here and not used afterwards.
        if (TextUtils.isEmpty(TextUtils.isEmpty(gid) ? info.optString("gid") : gid)) {
            return null;
        }

        ArrayList<String> members = parseMembers(json);

        final String owner = info.optString("owner_uri");
        final String groupName = info.optString("gname");
        // members is also empty when the array is missing, since parseMembers swallows the
        // exception.
        if (members.isEmpty()) {
            return ContactCacheManagerProxy.getInstance()
                    .getDisplayNameValue(ContactCacheType.USER, owner)
                    .map(new GroupCreatedTextMapper(this, owner, context, groupName));
        } else {
            // combineLatest emits once both lookups have emitted and again on every later
            // emission, so the text can be rebuilt as names resolve.
            return Observable.combineLatest(
                    ContactCacheManagerProxy.getInstance()
                            .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                            .map(new MemberNameListMapper(this)),
                    ContactCacheManagerProxy.getInstance()
                            .getDisplayNameValue(ContactCacheType.USER, owner),
                    new GroupMemberAddedCombiner(this, owner, context));
        }

    }

    //解析消息中的成员列表
    private ArrayList<String> parseMembers(JSONObject json) {
        ArrayList<String> result = new ArrayList<String>();
        try {
            // getJSONArray throws JSONException when "members" is absent or not an array; the
            // catch below then leaves result empty.
            JSONArray members = json.getJSONArray("members");
            if (members != null && members.length() > 0) {
                for (int i = 0; i < members.length(); i++) {
                    // String.valueOf turns numeric ids into strings, e.g. 1001 becomes "1001".
                    result.add(String.valueOf(members.get(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Joins display names with a bare comma and no trailing separator: names A, B, C give "A,B,C";
     * an empty list gives an empty builder, which is returned as the CharSequence.
     */
    public CharSequence joinNames(List<NameValue> nameValues) {
        StringBuilder nameBuilder = new StringBuilder();
        int count = nameValues.size();
        for (int i = 0; i < count; i++) {
            nameBuilder.append(nameValues.get(i).second);
            if (i != count -1) {
                nameBuilder.append(",");
            }
        }

        return nameBuilder;
    }

    /**
     * True only when every entry's first flag is true; an empty list gives true.
     */
    public boolean allSucceeded(List<NameValue> nameValues) {
        for (int i = 0, count = nameValues.size(); i < count; i++) {
            if (!nameValues.get(i).first) {
                return false;
            }
        }
        return true;
    }
}
