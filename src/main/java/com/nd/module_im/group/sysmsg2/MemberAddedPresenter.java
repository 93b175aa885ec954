/*
 * Renders a group member-added system message as a chat line. getFallbackObservable parses the
 * message JSON, then combines an observable of member display names, reduced by
 * MemberAddedNameMapper, with one for the operator's name, and MemberAddedCombiner formats the
 * text. joinNames and allSucceeded are public helpers the combiner calls back into; they share no
 * state with the presenter. A missing group id yields a null observable rather than an empty one,
 * so callers must handle null.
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
 * 群成员加入系统消息
 */
public class MemberAddedPresenter extends AbstractSysMsgPresenter {

    public MemberAddedPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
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
     * Build observable, get members name and operator name. Then combine them with {@link MemberAddedCombiner}
     * to build the final message
     *
     * @param context Android Context, access resources
     * @param json Server message
     * @return Observable, to get final message
     */
    private Observable<Pair<Boolean,CharSequence>> buildObservable(final Context context, final JSONObject json) {
        // The group id is read from the top level first and from info.gid only when that is empty;
        // it is only checked for presence and is not passed on.
        String gid = json.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            JSONObject info = json.optJSONObject("info");
            if (info != null) {
                gid = info.optString("gid");
            }
        }

        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        // optInt and optString give 0 and the empty string when the fields are absent, so a
        // missing type falls to the plain wording in the combiner.
        final int type = json.optInt("type");
        final String operator = json.optString("operator");
        final ArrayList<String> members = getMembers(json);

        // Combine two observables, one to get all members, the another to get operator
        return Observable.combineLatest(
                ContactCacheManagerProxy.getInstance()
                        .getDisplayNames(ContactCacheType.USER, members.toArray(new String[members.size()]))
                        .map(new MemberAddedNameMapper(this)),
                ContactCacheManagerProxy.getInstance().getDisplayNameValue(ContactCacheType.USER, operator),
                new MemberAddedCombiner(this, json, type, operator, context));
    }

    /**
     * Get members array from json info
     * @param json json info
     * @return ArrayList with all the members
     */
    private ArrayList<String> getMembers(final JSONObject json) {
        final ArrayList<String> result = new ArrayList<>();
        try {
            // getJSONArray throws when members is missing or not an array; the exception is caught
            // and the empty list is returned, so the name lookup then receives an empty id array.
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
     * Separates names with a bare comma and no trailing comma: [A, B, C] gives "A,B,C", one name
     * gives "A", and an empty list gives an empty builder.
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
