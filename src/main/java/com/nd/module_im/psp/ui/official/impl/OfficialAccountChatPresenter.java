/*
 * Drives the official-account detail screen: restoreState finds the account by uri, id or a
 * serialized detail, lookups run on the io scheduler and deliver on the main thread, and helper
 * subscribers push the follow state and detail into PspDetailView. Each request kind keeps one
 * live subscription, and every stream except the openUrl one joins a CompositeSubscription that
 * loadDetail disposes along with the status observer. The package-visible fields are read and
 * written by those helper classes.
 */
package com.nd.module_im.psp.ui.official.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.psp.ui.official.PspDetailPresenter;
import com.nd.module_im.psp.ui.view.PspDetailView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OfficialAccountChatPresenter implements PspDetailPresenter {
    /**
     * Stays empty when the screen is opened by id, and the observer registered at the end of
     * restoreState watches this value.
     */
    private String uri = "";
    /**
     * One slot per request kind; each start unsubscribes the previous request of that kind first.
     * sendMessage and unfollow share unfollowSubscription.
     */
    private Subscription detailSubscription;
    private Subscription idSubscription;
    private Subscription unfollowSubscription;
    private Subscription followSubscription;

    /**
     * Not added to subscriptions, so loadDetail does not cancel it.
     */
    Subscription shortcutSubscription;
    private CompositeSubscription subscriptions;

    private IOAStatusObserver statusObserver;

    PspDetailView view;
    /**
     * followPending spans from followAccount until FollowSubscriber finishes; ignoreNextChange is
     * set by UriAccountOnSubscribe before a network refresh and cleared by the next change event
     * in OAStatusRefresher.
     */
    boolean ignoreNextChange = false, followPending = false;

    public OfficialAccountChatPresenter(PspDetailView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化方法
     */
    @Override
    public void restoreState(Bundle bundle) {
        // Order: a non-empty PSP_URI, then a non-zero PSP_ID, then a detail under psp_info_data; a
        // missing or null detail shows an error and returns before any observer is registered.
        uri = bundle.getString("PSP_URI", "");
        if (!TextUtils.isEmpty(uri)) {
            loadAccountByUri(uri, false);
        } else if (bundle.getLong("PSP_ID") != 0L) {
            // Only the id path allows a network fallback; uri loads here read without refresh.
            loadAccountById(bundle.getLong("PSP_ID"), true);
        } else {
            if (!bundle.containsKey("psp_info_data")) {
                view.showError();
                return;
            }
            OfficialAccountDetail info = (OfficialAccountDetail) bundle.getSerializable("psp_info_data");
            if (null == info) {
                view.showError();
                return;
            }
            uri = info.getUri() + "";
            // An explicit PSP_HAS_FOLLOWED is used as is; otherwise the local account list
            // decides, its copy replacing the Bundle's detail, and an account missing there counts
            // as not followed.
            if (bundle.containsKey("PSP_HAS_FOLLOWED")) {
                boolean followed = bundle.getBoolean("PSP_HAS_FOLLOWED");
                view.setFollowed(followed);
            } else {
                OfficialAccountDetail newInfo = MyOfficialAccounts.INSTANCE.getOfficialAccount(info.getPsp_id());
                if (newInfo != null) {
                    view.setFollowed(isFollowed(newInfo));
                    info = newInfo;
                } else {
                    uri = info.getUri() + "";
                    view.setFollowed(false);
                }
            }
            view.showDetail(info);
        }
        //注册订阅号信息更改后的观察者
        registerObserver(uri);
    }

    public void loadByUri(String uri) {
        loadAccountByUri(uri, false);
    }

    /**
     * Unsubscribing the previous uri load first keeps its late result from reaching the view after
     * a newer one.
     */
    public void loadAccountByUri(String uri, boolean refreshFromNet) {
        Observable<OfficialAccountDetail> uriObservable = createUriObservable(uri, refreshFromNet);
        if (null != detailSubscription) {
            detailSubscription.unsubscribe();
        }
        detailSubscription = uriObservable.subscribe(new OfficialAccountDetailSubscriber(this));
        subscriptions.add(detailSubscription);
    }

    public void loadAccountById(long id, boolean refreshFromNet) {
        Observable<AccountState> idObservable = createIdObservable(id, refreshFromNet);
        if (null != idSubscription) {
            idSubscription.unsubscribe();
        }
        idSubscription = idObservable.subscribe(new AccountStateSubscriber(this));
        subscriptions.add(idSubscription);
    }

    private Observable<OfficialAccountDetail> createUriObservable(String uri, boolean refreshFromNet) {
        Observable.OnSubscribe<OfficialAccountDetail> subscribe = new UriAccountOnSubscribe(this, uri, refreshFromNet);
        return Observable.create(subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<AccountState> createIdObservable(long id, boolean refreshFromNet) {
        Observable.OnSubscribe<AccountState> subscribe = new IdAccountOnSubscribe(this, id, refreshFromNet);
        return Observable.create(subscribe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void followAccount(long pspId, String username) {
        if (null != followSubscription) {
            followSubscription.unsubscribe();
        }
        // Set before subscribing so that a subscribe broadcast arriving mid-request is not turned
        // into a reload by OAStatusRefresher.
        followPending = true;
        followSubscription = OfficialAccountUtils.subscribeOfficialAccount(pspId, username)
                .subscribe(new FollowSubscriber(this, username));
        subscriptions.add(followSubscription);
    }

    /**
     * 取消订阅对应的订阅号
     */
    @Override
    public void sendMessage(long uri, String userName, String chatUrl) {
        if (null != unfollowSubscription) {
            unfollowSubscription.unsubscribe();
        }
        // Passes uri as the account id and chatUrl as the type argument of
        // unsubscribeOfficialAccount, and names the DetailSubscriber with chatUrl.
        unfollowSubscription = OfficialAccountUtils.unsubscribeOfficialAccount(uri, chatUrl)
                .subscribe(new DetailSubscriber(this, chatUrl));
        subscriptions.add(unfollowSubscription);
    }

    @Override
    public void openUrl(Context context, String chatId, String targetUri) {

        DeleteConversationOnSubscribe onSubscribe =
                new DeleteConversationOnSubscribe(this, targetUri, chatId);
        // Runs DeleteConversationOnSubscribe on the io scheduler and DeleteResultSubscriber on the
        // main thread with the given context.
        shortcutSubscription = Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteResultSubscriber(this, context));
    }

    /**
     * 取消关注：按账号id和类型退订，结果（账号详情）交给视图
     */
    @Override
    public void unfollow(long pspId, String convId, String type) {
        if (null != unfollowSubscription) {
            unfollowSubscription.unsubscribe();
        }
        // The name for DetailSubscriber comes from the local account list, falling back to convId
        // when the account is not stored there.
        OfficialAccountDetail known = MyOfficialAccounts.INSTANCE.getOfficialAccount(pspId);
        String name = known != null ? known.getPsp_name() : convId;
        unfollowSubscription = OfficialAccountUtils.unsubscribeOfficialAccount(pspId, type)
                .subscribe(new DetailSubscriber(this, name));
        subscriptions.add(unfollowSubscription);
    }

    @Override
    public void showDetail(OfficialAccountDetail detial) {
        // Reads the detail's follow info on the io scheduler and hands it to FollowInfoAction on
        // the main thread; errors are only printed.
        Subscription subscription = Observable.create(new FollowInfoOnSubscribe(this, detial))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FollowInfoAction(this), new ErrorLogger(this));
        subscriptions.add(subscription);
    }

    @Override
    public void openMenuUrl(Context context, String chatId, String targetUri) {
        // zip emits once both the display name and the avatar bitmap arrive, paired by
        // ShortcutPairFunc; a failure in either source reaches ShortcutSubscriber as an error
        // toast.
        Subscription subscription = Observable.zip(
                ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.PSP, chatId),
                AvatarManger.instance.getAvatarBitmapObservable(MessageEntity.PSP_AGENT, context, chatId),
                new ShortcutPairFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShortcutSubscriber(this, context, targetUri));
        subscriptions.add(subscription);
    }

    @Override
    public void loadDetail() {
        // Teardown: afterwards subscriptions is null, so the load, follow, unfollow and detail
        // methods must not be called again.
        OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
        statusObserver = null;
        if (null != subscriptions) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    boolean isFollowed(OfficialAccountDetail detail) {
        if (null != detail) {
            // SUB counts as followed, ENT only with is_visible 1, and anything else or null as not
            // followed; for example, type "ent" with is_visible 0 gives false.
            if ("SUB".equalsIgnoreCase(detail.getType())) {
                return true;
            } else if ("ENT".equalsIgnoreCase(detail.getType()) && detail.getIs_visible() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 订阅号状态
     */
    static class AccountState {
        public boolean following;
        public OfficialAccountDetail detail;

        public AccountState(boolean following, OfficialAccountDetail detail) {
            this.following = following;
            this.detail = detail;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 订阅号未找到异常
     */
    static class AccountNotFoundException extends Exception {
        AccountNotFoundException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 注册订阅号信息更改后的观察者
     *
     * @param uri 设定的订阅号 uri
     */
    private void registerObserver(final String uri) {
        // Kept in statusObserver so that loadDetail removes the same instance.
        statusObserver = new OAStatusRefresher(this, uri) ;
        OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
    }
}
