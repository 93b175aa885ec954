/*
 * Drives a group-detail screen reached from search: it loads a group's details, reports whether
 * the user is already a member, and runs join or apply-to-join requests. Each request wraps a
 * blocking SDK call in an Observable, runs it on the IO scheduler and delivers results or errors
 * to the view on the Android main thread. Every subscription is collected in one
 * CompositeSubscription. The constructor registers group and member observers that reload the
 * detail whenever an event concerns the group id in mGid. release() must be called to cancel
 * pending work and unregister those observers.
 */
package com.nd.module_im.group.presenter.impl;

import android.util.Pair;

import com.nd.module_im.group.presenter2.ISearchGroupDetailPresenter;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchGroupDetailPresenterImpl implements ISearchGroupDetailPresenter {

    @Override
    public void getGroupDetail(long gid) {
        // The id is stored before the load starts, so observer events arriving during the fetch
        // are already matched against this group.
        mGid = gid;
        // subscribeOn keeps the blocking SDK calls off the UI thread, and observeOn ensures every
        // view callback runs on the main thread.
        Subscription subscription = getGroupDetailObservable(gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, Map<String, Object>>>() {
                    @Override
                    public void call(Pair<Boolean, Map<String, Object>> booleanMapPair) {
                        setDetailToView(booleanMapPair);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onGetGroupDetailError(throwable);
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        //ignore.
                    }
                });
        // Tracking the subscription lets release() cancel a load that is still in flight.
        mCompositeSubscription.add(subscription);
    }

    private Observable<Pair<Boolean, Map<String, Object>>> getGroupDetailObservable (final long gid) {
        return Observable.create(new Observable.OnSubscribe<Pair<Boolean, Map<String, Object>>>() {
            @Override
            public void call(Subscriber<? super Pair<Boolean, Map<String, Object>>> subscriber) {
                // Skips the local lookup and the remote fetch entirely when nobody is listening
                // any more.
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                Group localGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                // Membership is judged only from the locally cached group list. A cached group
                // whose gid is 0 or negative counts as not joined.
                boolean isInGroup = localGroup != null && localGroup.getGid() > 0;

                Map<String, Object> resultMap = null;
                try {
                    // The detail map is read through a Group built from the id alone. A failure
                    // surfaces as ResourceException and is forwarded to the error callback.
                    resultMap = new Group(gid).getGroupExtInfo();
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onNext(new Pair<>(isInGroup, resultMap));
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void setDetailToView(Pair<Boolean, Map<String, Object>> pair) {
        Map<String, Object> groupDetail = pair.second;
        // The map values are cast directly, so gid, request_policy and member_num must be stored
        // as Integer objects. A Long or a missing key fails here with an exception.
        int gid = (int) groupDetail.get("gid");
        mView.setGroupName((String) groupDetail.get("gname"));
        // The view receives the membership flag together with the group's join policy, so it can
        // choose between showing a direct join and an apply flow.
        mView.setRequestJoinPolicy(gid, pair.first, (int) groupDetail.get("request_policy"));
        mView.setIntro((String) groupDetail.get("introduction"));
        mView.setMemberCount((Integer) groupDetail.get("member_num"));
        mView.setAvatar(gid);

        // Converting through a string accepts the id whether it is boxed as Integer or Long. For
        // example, 123 becomes "123" and then 123L, which keeps mGid aligned with the id the
        // server returned.
        mGid = Long.parseLong(groupDetail.get("gid") + "");
    }

    ISearchGroupDetailView mView;
    /**
     * Once unsubscribed, RxJava's CompositeSubscription also unsubscribes anything added to it
     * later, so requests started after release() do not deliver.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Both observers are attached here, so the SDK holds a reference to this presenter until
     * release() removes them.
     */
    public SearchGroupDetailPresenterImpl(ISearchGroupDetailView view) {
        mView = view;

        _IMManager.instance
                .getMyGroups()
                .addGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance
                .getMyGroups()
                .addGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    /**
     * mGid stays 0 until getGroupDetail runs, so observer events before the first load are matched
     * only against id 0.
     */
    long mGid;

    /**
     * Each callback ignores events for other groups and otherwise reloads the whole detail. This
     * keeps the membership flag and join policy current after joins, removals and info edits.
     */
    private IGroupChangedObserver mGroupChangedObserver = new GroupChangeObserverAdapter() {
        @Override
        public void onAddGroup(Group group) {
            if (group.getGid() != mGid) {
                return;
            }
            getGroupDetail(mGid);
        }

        @Override
        public void onRemoveGroup(long gid) {
            // Removal reports only the id, so the comparison is made on the id directly.
            if (gid != mGid) {
                return;
            }
            getGroupDetail(mGid);
        }

        @Override
        public void onJoinGroupAccept(Group group) {
            if (group.getGid() != mGid) {
                return;
            }
            getGroupDetail(mGid);
        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> info) {
            if (group.getGid() != mGid) {
                return;
            }
            getGroupDetail(mGid);
        }
    };

    /**
     * A role change for members of the shown group also triggers a full reload.
     */
    private IGroupMemberChangedObserver mGroupMemberChangedObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberRoleChange(long l, List<String> list, RoleInfo roleInfo) {
            if (l != mGid) {
                return;
            }
            getGroupDetail(mGid);
        }
    };

    @Override
    public void release() {
        // Cancelling before removing the observers means no pending result reaches the view after
        // release.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        _IMManager.instance
                .getMyGroups()
                .removeGroupChangedObserver(mGroupChangedObserver);
        _IMManager.instance
                .getMyGroups()
                .removeGroupMemberChangedObserver(mGroupMemberChangedObserver);
    }

    @Override
    public void joinGroupDirect(final long gid) {
        // A direct join sends an empty extra message.
        Subscription subscription = getJoinGroupObservable(gid, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                    @Override
                    public void call(GroupJoinResult groupJoinResult) {
                        // The view takes the group id as an int and receives the SDK's result type
                        // from the join call.
                        mView.onJoinDirectResult((int) gid, groupJoinResult.getType());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onJoinDirectError(throwable);
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        //ignore.
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void applyJoinGroup(long gid, String applyMsg) {
        // The user's application text is passed as the extra field of the same join call used for
        // a direct join.
        Subscription subscription = getJoinGroupObservable(gid, applyMsg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupJoinResult>() {
                    @Override
                    public void call(GroupJoinResult groupJoinResult) {
                        mView.onApplyJoinResult(groupJoinResult.getType());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.onApplyJoinError(throwable);
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        //ignore.
                    }
                });

        mCompositeSubscription.add(subscription);
    }

    private Observable<GroupJoinResult> getJoinGroupObservable (final long gid, final String extra) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinResult>() {
            @Override
            public void call(Subscriber<? super GroupJoinResult> subscriber) {
                try {
                    // joinGroup blocks on the IO thread. Any exception it throws is routed to the
                    // subscriber's error callback instead of escaping the scheduler.
                    GroupJoinResult result = _IMManager.instance
                            .getMyGroups()
                            .joinGroup(gid, extra);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                } finally {
                    subscriber.onStart();
                }
            }
        });
    }
}
