/*
 * Singleton entry point for quick replies. getQuickReplies returns a cold observable that loads
 * the stored list and seeds defaults on first use; the caller chooses its schedulers.
 * saveQuickReplies reloads the stored list on an IO thread and replaces it only when it differs
 * from the given list.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.im.bean.QuickReply;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public enum QuickReplyManager {
	INSTANCE;
	
	QuickReplyManager() {
	}
	
	public void saveQuickReplies(List<QuickReply> data) {
		// A null list is ignored. The save is fire-and-forget, so the caller gets no result or
		// error.
		if (data != null) {
			loadQuickReplies().doOnNext(new SaveQuickRepliesAction(this, data)).subscribeOn(Schedulers.io())
					.subscribe(new SaveQuickRepliesSubscriber(this));
		}
	}

    private Observable<List<QuickReply>> loadQuickReplies() {
        return Observable.create(new LoadQuickRepliesOnSubscribe(this));
    }
	
	public Observable<List<QuickReply>> getQuickReplies() {
        return loadQuickReplies().map(new ApplyDefaultQuickReplies(this));
	}
}
