/*
 * Runs the two privacy requests as RxJava pipelines: the blocking service call runs on an io
 * thread and the result arrives on the main thread. Both pipelines write the returned config into
 * PrivacyManager in onNext and then notify the view in onCompleted, so the view can read the new
 * value. togglePrivacy works out the new flag from that cached config, so it flips the real state
 * only after a load or an earlier toggle has filled the cache. getValue gives the attached view
 * and may be null, which every callback checks.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigSwitchStateBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

/**
 * Presenter for the privacy switch: loads the user's privacy setting and flips its use flag,
 * storing each result in PrivacyManager and reporting to the attached view, if any.
 */
public class PrivacySwitchPresenter extends ValueHolder<PrivacyView> {

    public PrivacySwitchPresenter() {
        // Boolean.FALSE unboxes to false, so this print never runs; the block only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches the privacy setting on an io thread and delivers it on the main thread; the
     * subscription is kept in subscriptions so it can be released with the presenter.
     */
    public void loadPrivacy() {

        // The OnSubscribe body runs once per subscription, on the thread chosen by subscribeOn.
        Subscription sub = Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                fetchPrivacy(subscriber);
            }

            private void fetchPrivacy(Subscriber<? super MicroblogPrivacyConfig> subscriber) {

                try {
                    // The org id and the virtual org id select whose setting is fetched. The call
                    // blocks, which is why it runs on Schedulers.io.
                    MicroblogPrivacyConfig privacyConfig = MicroblogServiceFactory.INSTANCE
                            .getMicroblogUserService()
                            .getUserPrivacySetting(WeiboUtils.getOrgId(),
                                    WeiboUtils.getVOrgId());
                    // onNext stores the config before onCompleted tells the view, so the view sees
                    // the new value when notified.
                    subscriber.onNext(privacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException error) {

                    // Only DaoException is turned into onError here.
                    subscriber.onError(error);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        applyPrivacyConfig(microblogPrivacyConfig);
                    }

                    private void applyPrivacyConfig(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        // The stored config is the one togglePrivacy later reads to choose the
                        // next flag.
                        PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
                    }

                    @Override
                    public void onCompleted() {
                        // The view may have been detached while the request ran, so every callback
                        // checks it first.
                        if (getValue() != null) {
                            getValue().onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than DaoException are dropped without notifying the view.
                        if (e instanceof DaoException && getValue() != null) {
                            getValue().onError((DaoException) e);
                        }
                    }
                });
        // Unsubscribing this Subscription stops any later onNext and onCompleted calls for this
        // load.
        subscriptions.add(sub);
    }

    /**
     * Sends the opposite of the cached use flag to the server. The subscription is not added to
     * subscriptions, so it runs to the end even if the presenter is released.
     */
    public void togglePrivacy() {
        Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                togglePrivacyConfig(subscriber);
            }

            private void togglePrivacyConfig(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                // The request body carries only the new use flag.
                MicroblogPrivacyConfigSwitchStateBean microblogPrivacyConfigSwitchStateBean =
                        new MicroblogPrivacyConfigSwitchStateBean();
                // This runs on the io thread and reads whatever the main thread last stored.
                MicroblogPrivacyConfig microblogPrivacyConfig = PrivacyManager.getPrivacyConfig();
                // A missing cached config counts as off, so the first toggle always requests flag
                // 1.
                if (microblogPrivacyConfig != null && microblogPrivacyConfig.getUseFlag() == 1) {
                    microblogPrivacyConfigSwitchStateBean.setUseFlag(0);
                } else {
                    microblogPrivacyConfigSwitchStateBean.setUseFlag(1);
                }

                try {
                    // The server returns the config as it stands after the change, and onNext
                    // stores it in place of the cached one.
                    microblogPrivacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService()
                            .setUserPrivacySetting(WeiboUtils.getOrgId(),
                                    WeiboUtils.getVOrgId(),
                                    microblogPrivacyConfigSwitchStateBean);
                    subscriber.onNext(microblogPrivacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    // On failure onNext never runs, so the cached config stays as it was.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        applyPrivacyConfig(microblogPrivacyConfig);
                    }

                    private void applyPrivacyConfig(MicroblogPrivacyConfig microblogPrivacyConfig) {
                        PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
                    }

                    @Override
                    public void onCompleted() {
                        if (getValue() != null) {
                            // The view is told before the statistics event is sent, and the event
                            // is sent even when no view is attached.
                            getValue().onToggled();
                        }

                        // Reads the config just stored by onNext, so the event reflects the
                        // server's answer, not the requested flag.
                        MicroblogPrivacyConfig microblogPrivacyConfig = PrivacyManager.getPrivacyConfig();
                        if (microblogPrivacyConfig != null && 1 == microblogPrivacyConfig.getUseFlag()) {
                            // A use flag of 1 records the open event; any other value, or a null
                            // config, records the close event.
                            EventAspect.statisticsEvent(WeiboUtils.appContext, "social_weibo_friends_privacy_open", null);
                        } else {
                            EventAspect.statisticsEvent(WeiboUtils.appContext, "social_weibo_friends_privacy_close", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e != null && e instanceof DaoException && getValue() != null) {
                            // A failed toggle sends no statistics event, because that happens only
                            // in onCompleted.
                            getValue().onError((DaoException) e);
                        }
                    }
                });
    }
}
