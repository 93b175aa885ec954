/*
 * Acts as the source for the quick-reply observable: each subscription emits the whole stored list
 * once and then completes. Before loading, it compares the language saved in settings with the
 * current system language. If they differ, it has the store refresh its texts and updates the
 * saved language, and only then reads the list.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.singleton.ImSettings;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.storage.QuickReplyStore;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LoadQuickRepliesOnSubscribe implements Observable.OnSubscribe<List<QuickReply>> {

    final QuickReplyManager manager;

    LoadQuickRepliesOnSubscribe(QuickReplyManager _manager) {
        manager = _manager;
    }

    @Override
    public void call(Subscriber<? super List<QuickReply>> subscriber) {
        emitQuickReplies(subscriber);
    }

    public void emitQuickReplies(Subscriber<? super List<QuickReply>> subscriber) {
        String curLanguage = CommonUtils.getCurrSysLanguage();
        ImSettings settings = ImSettings.getInstance();
        // This check runs on every subscription, before loadAll, so the list that is emitted is
        // read after any text refresh.
        if (!settings.getLanguage().equals(curLanguage)) {
            QuickReplyStore.getInstance().refreshTexts();
            settings.updateLanguage();
        }
        subscriber.onNext(QuickReplyStore.getInstance().loadAll());
        // Exactly one list is emitted before completion.
        subscriber.onCompleted();
    }
}
