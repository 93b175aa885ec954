/*
 * Fetches the comment and interaction counters for one microblog object on an IO thread and passes
 * the result to the held CounterCallback on the Android main thread. The Single emits a single
 * CmtIrtObjectCounter or a DaoException. The subscriber forwards only non-null successes, and the
 * Subscription is added to the inherited subscriptions collection.
 */
package com.nd.android.weiboui;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentCountPresenter extends ValueHolder<CounterCallback> {

	public void loadCommentCount(final String Id, final boolean isFirstTime) {
		Subscription subscription = Single.create(new Single.OnSubscribe() {
			@Override
			public void call(Object o) {
				loadCount((SingleSubscriber)o);
			}

			public void loadCount(SingleSubscriber<? super CmtIrtObjectCounter> subscriber) {

				long orgId = WeiboUtils.getCurrentUid();
				long virtualOrgId = WeiboUtils.getVOrgId();

				CmtIrtObjectCounter objectCounter = null;
				try {
					// Asks for every object type from BottomMenuManager, scoped to the current uid
					// and virtual org id. A DaoException skips onSuccess and goes to onError
					// instead.
					objectCounter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter(
							"MICROBLOG",
							"OBJECT",
							Id,
							BottomMenuManager.getAllCountObjectType(),
							orgId,
							virtualOrgId);
					subscriber.onSuccess(objectCounter);
				} catch (DaoException daoException) {
					daoException.printStackTrace();
					subscriber.onError(daoException);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SingleSubscriber() {
					@Override
					public void onSuccess(Object o) {
						notifyCounter((CmtIrtObjectCounter) o);
					}

					@Override
					public void onError(Throwable error) {

					}

					public void notifyCounter(CmtIrtObjectCounter value) {
						// The callback may be unset, so both it and the counter are checked;
						// isFirstTime is passed through unchanged.
						if (getValue() != null && value != null) {
							getValue().onCounterChanged(value, isFirstTime);
						}
					}
				});

		subscriptions.add(subscription);
	}

}
