/*
 * Builds the member-added chat line once both the members' names and the operator's name have been
 * looked up; MemberAddedPresenter hands it to combineLatest, which calls call with both values.
 * The payload, type and operator are fixed at construction from the same message JSON, and the
 * emitted flag is true only when every name lookup succeeded.
 */
package com.nd.module_im.group.sysmsg2;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import org.json.JSONObject;

import rx.functions.Func2;

class MemberAddedCombiner implements Func2 {
    final MemberAddedPresenter presenter;
    final JSONObject payload;
    final int type;
    final String operator;
    final Context context;

    MemberAddedCombiner(MemberAddedPresenter presenter,
                        JSONObject payload,
                        int type,
                        String operator,
                        Context context
                        ) {
        this.presenter = presenter;
        this.payload = payload;
        this.type = type;
        this.operator = operator;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object memberNames, Object operatorName) {
        return buildMessage((List<NameValue>) memberNames, (NameValue) operatorName);
    }

    public Pair<Boolean, CharSequence> buildMessage(List<NameValue> memberNames, NameValue operatorName) {
        CharSequence names = presenter.joinNames(memberNames);
        String op_name = operatorName.second.toString();
        boolean allSucceeded = operatorName.first && presenter.allSucceeded(memberNames);

        // optInt yields 0 when has_more is absent, so the ellipsis is added only for an explicit
        // 1, e.g. "A,B" becomes "A,B...".
        final int hasMore = payload.optInt("has_more");
        if (hasMore == 1) {
            names = new StringBuilder(names).append("...");
        }


        CharSequence message;
        // A type of 1 selects the invite wording; any other value, including 0 for a missing
        // field, gives the plain added wording with no operator.
        if (type == 1) {
            // Whether the operator is the current user
            boolean isContain = (operator != null && operator.equals(IMGlobalVariable.getCurrentUri()));
            // When the current user is the inviter, the format takes only the names, so op_name is
            // not shown.
            if (isContain) {
                message = context.getString(R.string.im_chat_group_member_added_invite_me, names);
            } else {
                message = context.getString(R.string.im_chat_group_member_added_invite, op_name, names);
            }
        } else {
            message = context.getString(R.string.im_chat_group_member_added, names);
        }

        return Pair.create(allSucceeded, message);
    }
}
