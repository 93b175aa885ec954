/*
 * Joins the display names of removed members with the operator's name into the kick-role chat
 * line. MemberKickedPresenter passes it to Observable.combineLatest, which calls call with the
 * mapped member list and the operator's NameValue. The emitted flag is true only when the operator
 * lookup and every member lookup report success.
 */
package com.nd.module_im.group.sysmsg2;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func2;

class KickRoleCombiner implements Func2 {
    final MemberKickedPresenter presenter;
    final Context context;

    KickRoleCombiner(MemberKickedPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object memberNames, Object operatorName) {
        return buildMessage((List<NameValue>) memberNames, (NameValue) operatorName);
    }

    public Pair<Boolean,CharSequence> buildMessage(List<NameValue> memberNames, NameValue operatorName) {
        CharSequence names = presenter.joinNames(memberNames);
        String op_name = operatorName.second.toString();
        boolean allSucceeded = operatorName.first && presenter.allSucceeded(memberNames);

        // The format string takes the operator name first, then the comma-joined member names.
        CharSequence message = context.getString(R.string.im_chat_group_member_removed_kick_role, op_name, names);

        return Pair.create(allSucceeded, message);
    }
}
