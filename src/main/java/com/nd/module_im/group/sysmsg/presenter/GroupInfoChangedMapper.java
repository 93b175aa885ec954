/*
 * Maps the operator's resolved display name into the detailed group-info-changed text, combining
 * it with the gid, name, introduction, notice and join policy captured at construction. A policy
 * of 1 to 3 is shown as a label from a string array; any other value is shown as the raw number.
 * The Boolean of the result is the operator lookup's success flag.
 */
package com.nd.module_im.group.sysmsg.presenter;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.NameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class GroupInfoChangedMapper
        implements Func1<NameValue, Pair<Boolean, CharSequence>> {

    /**
     * Value as read by optInt, so 0 when the field is absent.
     */
    private final int requestPolicy;
    private final Context context;
    private final String groupName;
    private final String introduction;
    private final String notice;
    private final String gid;
    private final GroupInfoChangedPresenter owner;

    GroupInfoChangedMapper(GroupInfoChangedPresenter groupInfoChangedPresenter, int requestPolicy,
                           Context context, String gid, String groupName, String introduction, String notice) {
        this.owner = groupInfoChangedPresenter;
        this.requestPolicy = requestPolicy;
        this.context = context;
        this.gid = gid;
        this.groupName = groupName;
        this.introduction = introduction;
        this.notice = notice;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(NameValue operatorName) {

        return buildChangedDetail(operatorName);
    }

    public Pair<Boolean, CharSequence> buildChangedDetail(NameValue operatorName) {
        String operatorDisplayName = operatorName.second.toString();
        //request_policy 取值 1~3 时显示对应的策略文字, 否则直接显示数值
        if (requestPolicy > 0 && requestPolicy < 4) {
            String[] array = context.getResources().getStringArray(R.array
                    .im_chat_group_join_policy);
            // Policy values 1, 2, 3 select array entries 0, 1, 2, e.g. 2 picks array[1]; the array
            // needs at least three entries.
            String s = array[requestPolicy - 1];
            return Pair.create(operatorName.first,
                    context.getString(R.string.im_chat_group_info_changed_detail,
                            operatorDisplayName, gid, groupName, introduction, notice, s));
        } else {
            // For 0 (missing) or an out-of-range value such as 5, the int itself becomes the sixth
            // format argument. The same format string gets a String in the other branch, so its
            // sixth placeholder has to accept both, as %s does.
            return Pair.create(operatorName.first,
                    context.getString(R.string.im_chat_group_info_changed_detail,
                            operatorDisplayName, gid, groupName, introduction, notice,
                            requestPolicy));
        }
    }
}
