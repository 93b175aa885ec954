/*
 * Renders the message shown when members are kicked from a group. getFallbackObservable requires a
 * top-level gid, reads member ids and the operator from the JSON, and combines a member-names
 * observable mapped by MemberKickedNameMapper with the operator's name observable.
 * KickRoleCombiner formats the result and calls back into joinNames and allSucceeded. Unlike
 * MemberAddedPresenter, gid is not looked up under info, and a missing one returns null.
 */
package com.nd.module_im.group.sysmsg2;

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

/**
 * 群聊-群主踢人
 */
public class MemberKickedPresenter extends AbstractSysMsgPresenter {
    public MemberKickedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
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
     * Build observable, get members name and operator name. Then combine them with {@link KickRoleCombiner}
     * to build the final message
     *
     * @param context Android Context, access resources
     * @param json Server message
     * @return Observable, to get final message
     */
    private Observable<Pair<Boolean,CharSequence>> buildObservable(final Context context, final JSONObject json) {
        // Only the top-level gid is consulted; an empty or absent value ends with a null
        // observable.
        final String gid = json.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        final ArrayList<String> members = getMembers(json);
        // An absent operator becomes the empty string, which is still passed to the name lookup.
        final String operator = json.optString("operator");

        ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER);
        // Combine two observables, one to get all members, the another to get operator
        return Observable.combineLatest(
                ContactCacheManagerProxy.getInstance()
                        .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                        .map(new MemberKickedNameMapper(this)),
                ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operator),
                new KickRoleCombiner(this, context));
    }

    /**
     * Get members array from json info
     * @param json json info
     * @return ArrayList with all the members
     */
    private ArrayList<String> getMembers(final JSONObject json) {
        final ArrayList<String> result = new ArrayList<>();
        try {
            // getJSONArray throws when members is missing or not an array; the catch leaves the
            // result empty, so the kicked-member text then has no names.
            final JSONArray members = json.getJSONArray("members");
            if (members != null && members.length() > 0) {
                for (int i = 0; i < members.length(); ++i) {
                    // String.valueOf turns non-string ids into text, e.g. a numeric 1001 becomes
                    // "1001".
                    final String member = String.valueOf(members.get(i));
                    result.add(member);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Separates names with a bare comma and no trailing comma: [A, B] gives "A,B", and an empty
     * list gives an empty builder.
     */
    public CharSequence joinNames(List<NameValue> names) {
        // Splice members names
        StringBuilder sb = new StringBuilder();
        final int size = names.size();
        for (int i = 0; i < size; i++) {
            NameValue nameValue = names.get(i);
            sb.append(nameValue.second);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        return sb;
    }

    /**
     * Returns false at the first entry whose flag is false; an empty list counts as all succeeded.
     */
    public boolean allSucceeded(List<NameValue> names) {
        boolean allSucceeded = true;
        final int size = names.size();
        for (int i = 0; i < size; i++) {
            NameValue nameValue = names.get(i);
            if (!nameValue.first) {
                allSucceeded = false;
                break;
            }
        }
        return allSucceeded;
    }
}
