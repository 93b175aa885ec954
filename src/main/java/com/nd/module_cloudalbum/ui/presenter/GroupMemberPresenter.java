/*
 * Loads an IM group's members into a list owned by the caller and reports them to a
 * GroupMemberListener view. showMembers cancels any pending request, clears the list, resets
 * paging and starts a fetch; addMembers starts one only while hasMore is set and loading is 0.
 * Each fetch reads the group's members through ImGroupUtil on the thread chosen by
 * newThreadTransformer, appends them to the shared list under its lock and then clears hasMore, so
 * later addMembers calls do nothing until showMembers resets paging.
 */
package com.nd.module_cloudalbum.ui.presenter;

import android.util.Log;

import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.callback.GroupMemberView;
import com.nd.module_cloudalbum.ui.util.ImGroupUtil;
import com.nd.module_cloudalbum.ui.util.RxSchedulerUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

public class GroupMemberPresenter implements GroupMemberView {

    private final GroupMemberListener view;
    /**
     * The latest subscriber, kept so cancelRequest can unsubscribe it before a new fetch replaces
     * it.
     */
    private Subscriber subscriber;
    /**
     * 1 while a fetch is running and 0 otherwise; addMembers checks it to avoid starting a second
     * fetch.
     */
    private final AtomicInteger loading = new AtomicInteger(0);
    private final AtomicInteger pageOffset = new AtomicInteger(0);
    private final AtomicBoolean hasMore = new AtomicBoolean(true);

    public GroupMemberPresenter(GroupMemberListener view) {
        this.view = view;

    }

    private void resetPaging() {
        pageOffset.set(0);
        hasMore.set(true);
    }

    private Observable<MemberResult> fetchMembers(final List<GroupMember> members, final long groupId) {
        return Observable.create(new Observable.OnSubscribe<MemberResult>() {
            @Override
            public void call(Subscriber<? super MemberResult> subscriber) {

                MemberResult result = new MemberResult();
                result.members = members;

                List<GroupMember> fetchedData = ImGroupUtil.getGroupMembers(view.getContext(), groupId);
                // Locks the caller's list, the same lock showMembers takes to clear it; the append
                // is skipped when fetchedData is null or the subscriber was cancelled meanwhile.
                synchronized (members) {
                    if (fetchedData != null && !subscriber.isUnsubscribed()) {
                        members.addAll(fetchedData);
                    }
                }
                // The offset becomes the list size after the append, for example 20 members
                // already held plus 15 fetched gives 35.
                pageOffset.set(members.size());
                hasMore.set(false);
                result.hasMore = true;

                subscriber.onNext(result);
                // loading is reset only here, after onNext has been delivered.
                loading.set(0);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulerUtil.<MemberResult>newThreadTransformer());

    }

    private Subscriber createSubscriber() {
        subscriber = new Subscriber<MemberResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("Dev", "getGroupMemberListRecursion error!!", e);
                view.hideLoading();
                view.showEmpty();
            }

            @Override
            public void onNext(MemberResult memberResult) {
                view.hideLoading();
                // A null result, a null list or an empty list all show the empty state.
                if (memberResult == null || memberResult.members == null || memberResult.members.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showGroupMembers(memberResult.members, memberResult.hasMore);
                }

            }
        };
        return subscriber;
    }

    private void cancelRequest() {
        if (subscriber != null) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }

    @Override
    public void onRefresh() {
        cancelRequest();
    }

    @Override
    public void showMembers(List<GroupMember> members, long groupId) {
        cancelRequest();
        loading.set(1);
        view.showLoading();
        synchronized (members) {
            members.clear();
        }
        resetPaging();

        fetchMembers(members, groupId).subscribe(createSubscriber());
    }

    @Override
    public void addMembers(List<GroupMember> members, long groupId) {
        if (hasMore.get() && loading.get() == 0) {
            loading.set(1);
            fetchMembers(members, groupId).subscribe(createSubscriber());
        }
    }

    private class MemberResult {
        private List<GroupMember> members;
        private boolean hasMore = false;
    }
}
