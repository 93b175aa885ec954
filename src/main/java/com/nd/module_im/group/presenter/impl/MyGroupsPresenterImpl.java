/*
 * Gives the group list view either all of the user's local groups or only those whose conversation
 * has a message time. Both lists are read on the io scheduler and delivered to the view on the
 * main thread. The view receives an empty list when a read throws. A new request unsubscribes the
 * previous one, so only the latest load reaches the view.
 */
package com.nd.module_im.group.presenter.impl;

import android.text.TextUtils;

import com.nd.module_im.group.presenter2.IMyGroupsPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the user's groups for the group list views. "My groups" is every group in the local
 * group store; "recent groups" are those that have a conversation with at least one message,
 * newest conversation first. Both are read on the io thread and handed to the view on the main
 * thread; a failed read shows an empty list.
 */
public class MyGroupsPresenterImpl implements IMyGroupsPresenter {
    private final IMyGroupsView view;
    /**
     * The load in flight. It is replaced on each request and cancelled first, so an older, slower
     * read cannot overwrite a newer one.
     */
    private Subscription subscription;

    public MyGroupsPresenterImpl(IMyGroupsView view) {
        this.view = view;
    }

    @Override
    public void getMyGroupsList() {
        load(Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
                // A null store list becomes an empty list; otherwise a copy is handed on, so the
                // view does not hold the store's own list.
                subscriber.onNext(groups == null ? new ArrayList<Group>() : new ArrayList<>(groups));
                subscriber.onCompleted();
            }
        }));
    }

    @Override
    public void getRecentGroupList() {
        load(Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                subscriber.onNext(recentGroups());
                subscriber.onCompleted();
            }
        }));
    }

    /**
     * Returns the groups that have a conversation with a positive last-message time, newest first.
     * An empty or null store gives an empty list.
     */
    static List<Group> recentGroups() {
        List<Group> groups = _IMManager.instance.getMyGroups().getGroupList();
        List<Group> recent = new ArrayList<>();
        if (groups == null || groups.isEmpty()) {
            return recent;
        }
        // Maps conversation id to last-message time; conversations with time 0 or less are left
        // out, so their groups never count as recent.
        final Map<String, Long> lastTimes = new HashMap<>();
        List<IConversation> conversations = _IMManager.instance.getAllConversations();
        if (conversations != null) {
            for (IConversation conversation : conversations) {
                if (conversation != null && conversation.getLastMsgTime() > 0) {
                    lastTimes.put(conversation.getConversationId(), conversation.getLastMsgTime());
                }
            }
        }
        // Keeps each recent group's time for the sort. It is keyed by the Group object itself, so
        // lookups rely on Group's equals and hashCode.
        final Map<Group, Long> times = new HashMap<>();
        for (Group group : groups) {
            String convId = group.getConvid();
            // A group with no conversation id, or whose conversation is not in lastTimes, is
            // dropped.
            if (!TextUtils.isEmpty(convId) && lastTimes.containsKey(convId)) {
                recent.add(group);
                times.put(group, lastTimes.get(convId));
            }
        }
        Collections.sort(recent, new Comparator<Group>() {
            @Override
            public int compare(Group a, Group b) {
                long ta = times.get(a);
                long tb = times.get(b);
                // Sorts in descending order of time: ta=100, tb=200 returns 1, so b (newer) comes
                // before a.
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return recent;
    }

    private void load(Observable<List<Group>> source) {
        // Cancels the previous load, so its result is never delivered.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed read still clears the view with an empty list rather than
                        // leaving old data.
                        e.printStackTrace();
                        view.setMyGroupsData(new ArrayList<Group>());
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        view.setMyGroupsData(groups);
                    }
                });
    }
}
