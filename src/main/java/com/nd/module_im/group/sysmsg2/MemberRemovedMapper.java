/*
 * Turns the operator's looked-up NameValue into the member-removed chat line;
 * MemberRemovedPresenter maps its operator-name observable through this class. The emitted flag is
 * the operator lookup's own flag, and the format string takes only the operator's display name, no
 * member names.
 */
package com.nd.module_im.group.sysmsg2;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class MemberRemovedMapper implements Func1 {
    final MemberRemovedPresenter presenter;
    final Context context;

    MemberRemovedMapper(MemberRemovedPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object operator_name) {
        NameValue operator = (NameValue) operator_name;
        return buildMessage(operator);
    }

    public Pair<Boolean, CharSequence> buildMessage(NameValue operator) {
        String operatorDisplayName = operator.second.toString();
        return Pair.create(operator.first,
                (CharSequence) context.getString(R.string.im_chat_group_member_removed, operatorDisplayName));
    }
}
