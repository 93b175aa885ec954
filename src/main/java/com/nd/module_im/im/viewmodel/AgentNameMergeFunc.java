/*
 * Turns an initial agent display name into a name stream. The stream emits that name at once.
 * After the first init-finish notification from AgentUserManager, it may also emit a name that
 * AgentDisplayNameMapper builds from the initial name on the main thread, if NonEmptyTextFilter
 * lets it through.
 */
package com.nd.module_im.im.viewmodel;

import nd.sdp.android.im.core.agent.AgentUserManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 小号的名称发生变化，合并观察名称的流
 *
 */
class AgentNameMergeFunc implements Func1<CharSequence, Observable<CharSequence>> {

    final AgentRecentConversation nameSource;

    AgentNameMergeFunc(AgentRecentConversation nameSource) {
        this.nameSource = nameSource;
    }

    @Override
    public Observable<CharSequence> call(CharSequence initName) {
        return mergeWithInitName(initName);
    }

    public Observable<CharSequence> mergeWithInitName(CharSequence initName) {
        // take(1) allows only one follow-up notification, so the merged stream emits at most two
        // names.
        return Observable.merge(
                Observable.just(initName),
                AgentUserManager.getInitFinishNotifyObservable()
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new AgentDisplayNameMapper(this, initName))
                        .filter(new NonEmptyTextFilter(this))
        );
    }

}
