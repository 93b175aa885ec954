/*
 * Builds the fallback text of a grade-down notice from the notice's grade field and the group's
 * name, formatted with the degraded string.
 */
package com.nd.module_im.group.level2;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.group.sysmsg2.GroupNoticeSupport;
import com.nd.module_im.group.sysmsg2.GroupNoticeTextFunc;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.AbstractSysMsgPresenter;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;

/**
 * Notice GRP_GRADE_DOWN: the group was lowered to the given grade.
 */
public class GroupLevelDegradePresenter extends AbstractSysMsgPresenter {
    public GroupLevelDegradePresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getFallbackObservable() {
        // The grade is used as raw text through Observable.just, with no lookup; only the group
        // name is resolved.
        return Observable.zip(Observable.just((CharSequence) GroupNoticeSupport.field(json, "grade")), GroupNoticeSupport.groupName(json),
                new GroupNoticeTextFunc(context, R.string.im_chat_group_level_degraded));
    }
}
