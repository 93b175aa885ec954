/*
 * Drives the chat tab's recent list. Each list from RecentConversationListProvider is merged into
 * the view's SortedList by applyList; while mHold is set it is parked in mPendingList and applied
 * when the hold ends. Every applied list restarts the unread-total watch. The IM connection and
 * forced-offline streams live in their own composite in mImSubscription, and a connectivity
 * receiver on the global context reports network changes. onDestroy ends all three groups, and
 * both register methods can safely be called again.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.util.SortedList;
import android.util.Log;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.presenter.IRecentContactPresenter;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.viewmodel.RecentConversationListProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The recent conversation list of the chat tab: keeps the view's sorted list in step with the IM
 * conversations (holding the updates while the list scrolls), the unread total, the connection
 * and network state.
 */
public class RecentContactPresenter implements IRecentContactPresenter {

    private static final String TAG = "RecentContactPresenter";

    private final IView mView;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Kept apart from mSubscriptions, so the IM observers can be registered and unregistered
     * repeatedly without touching the loads.
     */
    private Subscription mImSubscription;
    /**
     * The unread-total watch for the list applied last; it is replaced each time applyList runs.
     */
    private Subscription mUnreadSubscription;
    /**
     * Non-null exactly while a receiver is registered; this guards against registering twice.
     */
    private BroadcastReceiver mNetworkReceiver;

    /** while true the list is not touched (the user scrolls); the latest list waits */
    private boolean mHold;
    /**
     * Only the newest held list is kept. If two lists arrive during one hold, only the second is
     * applied on release.
     */
    private List<IRecentConversation> mPendingList;

    public RecentContactPresenter(IView view) {
        this.mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getConversations() {
        mView.setProgressVisible(true);
        mSubscriptions.add(new RecentConversationListProvider().getRecentConversations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IRecentConversation>>() {
                    @Override
                    public void call(List<IRecentConversation> conversations) {
                        // The progress indicator is hidden even when the list is only parked.
                        mView.setProgressVisible(false);
                        if (mHold) {
                            mPendingList = conversations;
                        } else {
                            applyList(conversations);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setProgressVisible(false);
                        Log.w(TAG, "load recent conversations failed", throwable);
                    }
                }));
    }

    /**
     * Removal walks backwards, so each removeItemAt leaves the indexes still to check unchanged;
     * contains relies on IRecentConversation's equals. SortedList.add then places every item by
     * the list's callback and updates an item the callback deems the same, instead of adding it
     * twice. All changes sit between the view's begin and end batch calls.
     */
    private void applyList(List<IRecentConversation> conversations) {
        SortedList<IRecentConversation> sortedList = mView.getSortedList();
        mView.beginBatchedUpdates();
        for (int i = sortedList.size() - 1; i >= 0; i--) {
            if (!conversations.contains(sortedList.get(i))) {
                sortedList.removeItemAt(i);
            }
        }
        for (IRecentConversation conversation : conversations) {
            sortedList.add(conversation);
        }
        mView.endBatchedUpdates();
        watchUnreadTotal(conversations);
    }

    /** the sum of the unread counts of the listed conversations */
    private void watchUnreadTotal(List<IRecentConversation> conversations) {
        // In RxJava 1, CompositeSubscription.remove also unsubscribes, so the previous total stops
        // reaching the view.
        if (mUnreadSubscription != null) {
            mSubscriptions.remove(mUnreadSubscription);
        }
        // combineLatest over an empty list completes without emitting, so an empty list sets the
        // total to 0 directly.
        if (conversations.isEmpty()) {
            mView.setUnReadCount(0);
            return;
        }
        List<Observable<Integer>> counts = new ArrayList<>();
        for (IRecentConversation conversation : conversations) {
            // A failing count becomes 0 instead of ending the whole total; combineLatest keeps
            // using that source's last value.
            counts.add(conversation.getUnreadCount().onErrorReturn(new Func1<Throwable, Integer>() {
                @Override
                public Integer call(Throwable throwable) {
                    return 0;
                }
            }));
        }
        // No total is reported until every count has emitted once. Counts of 2, 0 and 5 give 7, a
        // null count adds 0, and distinctUntilChanged drops repeats of the same total.
        mUnreadSubscription = Observable.combineLatest(counts, new FuncN<Integer>() {
            @Override
            public Integer call(Object... args) {
                int sum = 0;
                for (Object arg : args) {
                    sum += arg == null ? 0 : (Integer) arg;
                }
                return sum;
            }
        }).distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        mView.setUnReadCount(count);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "unread total failed", throwable);
                    }
                });
        mSubscriptions.add(mUnreadSubscription);
    }

    @Override
    public void holdRectContactUpdate(boolean hold) {
        mHold = hold;
        // The pending list is taken and cleared before it is applied, so it is never applied
        // twice.
        if (!hold && mPendingList != null) {
            List<IRecentConversation> pending = mPendingList;
            mPendingList = null;
            applyList(pending);
        }
    }

    @Override
    public void scrollToNextUnreadMsg(int headerCount, int firstPosition, int lastPosition) {
        SortedList<IRecentConversation> list = mView.getSortedList();
        int size = list.size();
        // An empty list has nothing to scroll to.
        if (size == 0) {
            return;
        }
        // The next unread conversation after the first visible one, wrapping round to the top.
        for (int step = 1; step <= size; step++) {
            // Steps 1 to size visit every index once, starting just after firstPosition. With size
            // 5, firstPosition 3 and only index 1 unread, the visits are 4, 0 and then 1, which is
            // found.
            int index = (firstPosition + step) % size;
            if (hasUnread(list.get(index))) {
                // Indexes are list indexes, so headerCount is added for the view. A match reached
                // by wrapping to the top is jumped to; a match further down is scrolled to
                // smoothly.
                if (index < firstPosition) {
                    mView.scrollToPosition(index + headerCount);
                } else {
                    mView.smoothScrollToPosition(index + headerCount);
                }
                return;
            }
        }
        if (hasUnread(list.get(Math.min(firstPosition, size - 1)))) {
            mView.smoothScrollToPosition(Math.min(firstPosition, size - 1) + headerCount);
        }
    }

    private static boolean hasUnread(IRecentConversation conversation) {
        // A row without a conversation counts as having nothing unread.
        return conversation.getConversation() != null && conversation.getConversation().getUnreadMessageAmount() > 0;
    }

    @Override
    public void registerImObserver() {
        // Dropping the previous observers first keeps repeated calls from stacking duplicate
        // callbacks.
        unregisterImObserver();
        CompositeSubscription im = new CompositeSubscription();
        im.add(_IMManager.instance.getIMConnectionStatusObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IMConnectionStatus>() {
                    @Override
                    public void call(IMConnectionStatus status) {
                        mView.onIMConnectionStatusChanged(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "connection status failed", throwable);
                    }
                }));
        im.add(_IMManager.instance.getForceOfflineObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mView.onForceOffLine();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "force offline failed", throwable);
                    }
                }));
        // Both streams share one composite, so a single unsubscribe in unregisterImObserver ends
        // them together.
        mImSubscription = im;
        // The current status is pushed at once, so the view does not wait for the next change to
        // learn it.
        mView.onIMConnectionStatusChanged(_IMManager.instance.getIMConnectStatus());
    }

    @Override
    public void unregisterImObserver() {
        if (mImSubscription != null) {
            mImSubscription.unsubscribe();
            mImSubscription = null;
        }
    }

    @Override
    public void registerNetworkChangeListener() {
        if (mNetworkReceiver != null) {
            return;
        }
        Context context = IMGlobalVariable.getContext();
        // With no global context nothing is registered and mNetworkReceiver stays null, so a later
        // call can try again.
        if (context == null) {
            return;
        }
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on each CONNECTIVITY_ACTION broadcast and reports whether an active network
                // is connected now.
                mView.onNetworkChanged(isConnected(context));
            }
        };
        context.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager or no active network counts as disconnected.
        return info != null && info.isConnected();
    }

    @Override
    public void unregisterNetworkChangeListener() {
        if (mNetworkReceiver == null) {
            return;
        }
        // The receiver is removed through the same global context it was registered on. If that
        // context is null now, the reference is still dropped below.
        Context context = IMGlobalVariable.getContext();
        if (context != null) {
            try {
                context.unregisterReceiver(mNetworkReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered any more
            }
        }
        mNetworkReceiver = null;
    }

    @Override
    public void onDestroy() {
        // Clearing covers the list load and the unread watch; the IM observers and the receiver
        // are released by the two calls after it.
        mSubscriptions.clear();
        unregisterImObserver();
        unregisterNetworkChangeListener();
    }
}
