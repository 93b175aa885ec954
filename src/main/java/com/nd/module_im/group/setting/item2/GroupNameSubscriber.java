/*
 * Receives the result of a group rename: completion and failure both hide the row's progress
 * indicator, and a failure also shows a toast with the text ErrorMessages builds from the error
 * and the rename-failed fallback.
 */
package com.nd.module_im.group.setting.item2;

import com.nd.module_im.R;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Subscriber;

class GroupNameSubscriber extends Subscriber {
    final GroupNameItem item;

    GroupNameSubscriber(GroupNameItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        item.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        item.dismissProgress();
        String message = ErrorMessages.messageOrResource(e, R.string.im_chat_modify_group_name_error);
        item.showToast(message);
    }

    @Override
    public void onNext(Object o) {
        // Results arrive untyped and are cast to the field map of the modified group.
        onGroupModified((Map<String, Object>) o);
    }

    public void onGroupModified(Map<String, Object> data) {

    }
}
