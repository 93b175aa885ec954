/*
 * Saves and loads privacy block lists for the current user, running service calls on an IO thread
 * and reporting to the held IdListCallback on the main thread. pageType, set through setPageType
 * before saving, decides whether the selected uids are stored as a forbid-from list
 * (FORBIT_OTHERS_MOMENT) or a forbid-to list. A successful save hands the returned config to
 * PrivacyManager.setPrivacyConfig before the callback's onComplete. userDataChanged is a flag that
 * callers set and read.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidFromBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidToBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivacyPresenter extends ValueHolder<IdListCallback> {

	private boolean userDataChanged = false;
	/**
	 * Stays -1 until setPageType is called. Any value other than FORBIT_OTHERS_MOMENT, including
	 * -1, saves a forbid-to list.
	 */
	private int pageType = -1;

	public void savePrivacyConfig(final ArrayList<Long> selectedUidList) {
		Subscription subscription = Observable.create(new Observable.OnSubscribe() {
			@Override
			public void call(Object o) {
				saveConfig((Subscriber)o);
			}

			public void saveConfig(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
				try {
					MicroblogPrivacyConfigBasicBean bean;
					if (pageType == PrivacyManager.FORBIT_OTHERS_MOMENT) {
						bean = new MicroblogPrivacyConfigForbidFromBean();
						((MicroblogPrivacyConfigForbidFromBean)bean).setForbidFrom(selectedUidList);
					} else {
						bean = new MicroblogPrivacyConfigForbidToBean();
						((MicroblogPrivacyConfigForbidToBean)bean).setForbidTo(selectedUidList);
					}
					// onNext runs before onCompleted, so PrivacyManager holds the new config by
					// the time the callback's onComplete fires.
					MicroblogPrivacyConfig result = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(WeiboUtils.getCurrentUid(),WeiboUtils.getVOrgId(), bean);
					subscriber.onNext(result);
					subscriber.onCompleted();
				} catch (DaoException e) {
					subscriber.onError(e);
				}
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber() {
			@Override
			public void onNext(Object o) {
				applyPrivacyConfig((MicroblogPrivacyConfig)o);
			}

			@Override
			public void onCompleted() {
				if (getValue() != null) {
					getValue().onComplete();
				}
			}

			@Override
			public void onError(Throwable e) {
				// Only a DaoException reaches the callback; other errors end without notifying it.
				if (e != null && e instanceof DaoException) {
					if (getValue() != null) {
						getValue().onError((DaoException) e);
					}
				}
			}

			public void applyPrivacyConfig(MicroblogPrivacyConfig microblogPrivacyConfig) {
				PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
			}
		});
		subscriptions.add(subscription);
	}


	public void loadUserList(final ArrayList<Long> uids, final ArrayList<String> gids) {
		// The observable comes from PrivacyManager built from the uids and gids, and each emitted
		// value is cast to List<Long>. Any failure reaches the callback as onError with a null
		// exception.
		Observable.create(PrivacyManager.generateUserListObservable(uids, gids))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onNext(Object list) {
						notifyUsersLoaded((List<Long>) list);
					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (getValue() != null) {
							getValue().onError((DaoException) null);
						}
					}

					public void notifyUsersLoaded(List<Long> result) {
						if (getValue() != null) {
							getValue().onIdsLoaded(result);
						}
					}
				});

	}


	/**
	 * 获取配置类型
	 */
	public int getPageType() {
		return pageType;
	}

	/**
	 * 配置界面配置类型
	 */
	public void setPageType(final int type) {
		pageType = type;
	}

	/**
	 * 获取标识用户是否改变数据
	 */
	public boolean isUserDataChanged() {
		return userDataChanged;
	}

	/**
	 * 设置标识用户是否改变数据
	 */
	public void setUserDataChanged(final boolean ifUserDataChanged) {
		userDataChanged = ifUserDataChanged;
	}
}
