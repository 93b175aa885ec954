/*
 * Loads the friend groups on a background thread and gives subclasses hooks to process each group
 * and to react when loading ends. With change observation on, every group init, add, remove or
 * rename notification goes into a subject. That subject is debounced and then calls load, so a
 * burst of changes causes one reload. load runs loadGroups on the io scheduler and reports back on
 * the main thread through onLoadError, where null means success. stop unregisters the observer and
 * cancels both subscriptions.
 */
package com.nd.module_im.friend.group;

import android.content.res.Resources;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 好友分组
 *
 */
abstract class FriendGroupPresenterBase implements IFriendGroupChangedObserver {
    /**
     * Each load replaces this with the list from the IM manager, so it can become null. Subclasses
     * read it after loading ends.
     */
    protected List<FriendGroup> friendGroups = new ArrayList<>();
    /**
     * Null when change observation is off, which turns the change callbacks into no-ops.
     */
    private PublishSubject<?> changeSubject;
    private Subscription debounceSubscription;
    private Resources resources;
    private Subscription loadSubscription;

    /**
     * 构造函数
     *
     * @param resources       res
     * @param observerChanged 是否观察变化
     */
    public FriendGroupPresenterBase(Resources resources, boolean observerChanged) {
        this.resources = resources;
        if (observerChanged) {
            _IMManager.instance.getMyFriends().addFriendGroupChangedObserver(this);
            changeSubject = PublishSubject.create();
            // debounce waits for 80 ms with no new event. For example, three changes 30 ms apart
            // yield one reload about 80 ms after the last one. Errors on this stream go to crash
            // reporting, not to the view.
            debounceSubscription = changeSubject.debounce(80, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReloadAction(this), new ReportErrorAction(this));
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     *
     * @param resources res
     */
    public FriendGroupPresenterBase(Resources resources) {
        this(resources, true);
    }

    public void stop() {
        _IMManager.instance.getMyFriends().removeFriendGroupChangedObserver(this);
        if (debounceSubscription != null) {
            debounceSubscription.unsubscribe();
            debounceSubscription = null;
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    /**
     * 加载结束回调，加载成功时 e 为 null
     *
     * @param e 异常
     */
    protected abstract void onLoadError(Throwable e);

    protected void onLoadStart() {
    }

    protected void onGroupLoaded(FriendGroup g) {
    }

    /**
     * 加载分组
     */
    protected void load() {
        // While a load is still subscribed, a new request is dropped rather than queued.
        if (loadSubscription == null || loadSubscription.isUnsubscribed()) {
            loadSubscription = Observable.create(new LoadGroupsOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ReloadDoneAction(this), new ErrorForwardAction(this));
        }
    }

    /**
     * 加载分组
     *
     * @param subscriber 订阅
     */
    void loadGroups(Subscriber<? super Void> subscriber) {
        try {
            // Runs on the io thread, so onLoadStart and onGroupLoaded are also called off the main
            // thread, before the main-thread completion hook.
            friendGroups = _IMManager.instance.getMyFriends().getFriendGroupList();
            if (friendGroups != null) {
                onLoadStart();
                for (FriendGroup g : friendGroups) {
                    // The group with ID 0 has its name replaced by the localized default-group
                    // string.
                    if (g.getFriendGroupId() == 0) {
                        g.setName(resources.getString(R.string.im_chat_friend_my_friends));
                    }
                    onGroupLoaded(g);
                }
            }
            // A single null item signals success; ReloadDoneAction turns it into
            // onLoadError(null).
            subscriber.onNext(null);
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }

    @Override
    public void onInitFriendGroup() {
        if (changeSubject != null) {
            changeSubject.onNext(null);
        }
    }

    @Override
    public void onAddFriendGroup(FriendGroup newFriendGroup) {
        onInitFriendGroup();
    }

    @Override
    public void onRemoveFriendGroup(long friendGroupId) {
        onInitFriendGroup();
    }

    @Override
    public void onRenameFriendGroup(FriendGroup friendGroup) {
        onInitFriendGroup();
    }
}
