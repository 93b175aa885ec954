/*
 * Backs the chat settings view. loadConfig reads the three notification switches once from
 * SettingsProvider and hands them to the view as a map. getGroupRecommendStatus and
 * setGroupRecommendStatus read and change group recommendation through the GroupManager recommend
 * function and do nothing when that function is null. Every subscription goes into one
 * CompositeSubscription, which destroy clears.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.SettingsProvider;
import com.nd.module_im.im.presenter.IComCfgPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.recommend.IRecommendGroupFunction;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The chat settings: the message notification switches (kept by {@link SettingsProvider}) and
 * whether the user may be recommended groups (kept by the server).
 */
public class ComCfgPresenter implements IComCfgPresenter {

    private final IView mView;
    /**
     * In RxJava 1, clear unsubscribes everything added so far and leaves the composite usable for
     * later calls.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public ComCfgPresenter(IView view) {
        this.mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadConfig() {
        SettingsProvider settings = SettingsProvider.getInstance();
        // combineLatest produces nothing until all three settings have emitted at least once.
        // first() then takes that first map and unsubscribes, so later setting changes do not
        // reach onLoadConfigSucs again. If a source completes without emitting, first() fails with
        // NoSuchElementException, which reaches the error toast. There is no subscribeOn, so the
        // settings are read on the calling thread.
        mSubscriptions.add(Observable.combineLatest(settings.isNotificationEnabled(), settings.isSoundEnabled(),
                settings.isVibrateEnabled(), new Func3<Boolean, Boolean, Boolean, Map<String, Boolean>>() {
                    @Override
                    public Map<String, Boolean> call(Boolean notify, Boolean sound, Boolean vibrate) {
                        // The map is keyed by the SettingsProvider key constants and holds the
                        // notification, sound and vibrate values in that order.
                        Map<String, Boolean> map = new HashMap<>();
                        map.put(SettingsProvider.KEY_NEW_MSG_DISTURB, notify);
                        map.put(SettingsProvider.KEY_VOICE_DISTURB, sound);
                        map.put(SettingsProvider.KEY_VIBRATE_DISTURB, vibrate);
                        return map;
                    }
                }).first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Boolean>>() {
                    @Override
                    public void call(Map<String, Boolean> config) {
                        mView.onLoadConfigSucs(config);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.toast(throwable.getMessage());
                    }
                }));
    }

    /**
     * May return null; each caller then returns without touching the view.
     */
    private IRecommendGroupFunction recommend() {
        return GroupManager.getInstance().getRecommendFunction();
    }

    @Override
    public void getGroupRecommendStatus() {
        IRecommendGroupFunction function = recommend();
        if (function == null) {
            return;
        }
        mSubscriptions.add(function.isEnable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        // A null answer is shown as off.
                        mView.setGroupRecommendSwitch(enabled != null && enabled);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // the switch stays hidden when the status cannot be read
                    }
                }));
    }

    @Override
    public void setGroupRecommendStatus(boolean open) {
        IRecommendGroupFunction function = recommend();
        if (function == null) {
            return;
        }
        // The pending indicator is shown before the request and dismissed on every outcome,
        // success or error.
        mView.showPending(R.string.im_chat_operation_pending);
        // open picks enable or disable. A false or null answer and an error are handled alike:
        // failure toast, then the view reverses its switch. Only a true answer leaves the switch
        // as the user set it.
        Subscription subscription = (open ? function.enable() : function.disable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        mView.dismissPending();
                        if (ok == null || !ok) {
                            mView.toast(R.string.im_chat_operation_failed);
                            mView.reverseGroupRecommendSwitch();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.dismissPending();
                        mView.toast(R.string.im_chat_operation_failed);
                        mView.reverseGroupRecommendSwitch();
                    }
                });
        mSubscriptions.add(subscription);
    }

    @Override
    public void destroy() {
        // Cancels any request still running, so no callback reaches the view after this.
        mSubscriptions.clear();
    }
}
