/*
 * Loads one group's members off the UI thread, gives each a display name, attaches the group's
 * role list and hands the result to a view. It then keeps that member list in step with SDK change
 * events and offers case-insensitive search over it. fresh runs an RxJava chain: it finds the
 * group locally or by sync, updates members when online, reads them from the database, names them
 * from notes or cached user profiles, fetches roles, and delivers everything on the main thread
 * into the shared mGroupMembers. The observers registered by init and removed by cancelAll edit
 * that same list in place and push it back to the view. They act only after a fresh has set
 * mGroup.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.im.contactscache.CacheValue;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.error.ErrorMessages;
import com.nd.module_im.group.presenter2.IGroupMemberBasePresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupMemberBasePresenter implements IGroupMemberBasePresenter {
    Context mContext;

    IGroupMemberBasePresenter.View mView;
    Group mGroup;
    /**
     * Non-null while a load chain is running, which is how fresh refuses to start a second one;
     * both terminal callbacks set it back to null.
     */
    Subscription mGetGroupMemberSub;
    /**
     * Kept so that a new search can unsubscribe the previous one; set to null when a search
     * finishes or fails.
     */
    Subscription mSearchGroupMemberSub;
    /**
     * Comes from the last successful fresh or the latest role-hierarchy event, and is null before
     * either; it is passed to the view as is.
     */
    List<RoleInfo> mRoleInfos = null;
    /**
     * Final so that every update mutates the same instance that was handed to getDataSuccess:
     * fresh replaces its contents, and the observers add, remove or edit entries in place.
     */
    final List<GroupMember> mGroupMembers = new LinkedList<>();

    /**
     * Filled step by step along the fresh chain: the group first, then the named members, then the
     * roles.
     */
    static class GetGroupMemberResult {
        public Group group;
        public List<GroupMember> groupMembers;
        public List<RoleInfo> roleInfos;

        GetGroupMemberResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    /**
     * Only stores the view and context; change observers are not attached until init is called.
     */
    public GroupMemberBasePresenter(View view, Context mContext) {
        this.mView = view;
        this.mContext = mContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void fresh(final long gid) {
        // A call made while a load is still running is ignored, not queued, so the gid passed to
        // that later call is dropped.
        if (mGetGroupMemberSub == null || mGetGroupMemberSub.isUnsubscribed()) {
            mView.showProgressDialog();
            // The whole chain below runs on the IO scheduler and its subscriber callbacks run on
            // the main thread, which is why the subscriber may touch the view directly.
            mGetGroupMemberSub = Observable.create(new Observable.OnSubscribe<GetGroupMemberResult>() {

                @Override
                public void call(Subscriber<? super GetGroupMemberResult> subscriber) {
                    try {
                        GetGroupMemberResult result = new GetGroupMemberResult();
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);

                        //如果本地没有则再到网络同步中查找一次
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(gid);
                        }

                        // A group found neither locally nor by sync ends the chain with an
                        // exception, which onError turns into the fetch-failed toast.
                        if (group == null) {
                            subscriber.onError(new Exception());
                        } else {
                            result.group = group;

                            // 更新群成员
                            if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                                // This update runs before the database read below; when offline,
                                // the read returns whatever members are already stored.
                                _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                            }

                            List<GroupMember> groupMembers = group.getMembersAllFromDb();
                            // An empty member list is treated as a failure rather than as an empty
                            // group, so the view gets the error toast instead of an empty list.
                            if (groupMembers.size() == 0) {
                                subscriber.onError(new Exception());
                            } else {
                                result.groupMembers = groupMembers;
                                subscriber.onNext(result);
                                subscriber.onCompleted();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }

            }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {

                @Override
                public Observable<GetGroupMemberResult> call(final GetGroupMemberResult result) {
                    // Member URIs are collected in list order so that the contact cache can be
                    // queried in one batch call.
                    String[] ids = new String[result.groupMembers.size()];
                    for (int i = 0, size = result.groupMembers.size(); i < size; ++i) {
                        ids[i] = result.groupMembers.get(i).getUri();
                    }
                    return ContactCacheManagerProxy.getInstance().<User>getContacts(ContactCacheType.USER, ids)
                            .map(new Func1<List<CacheValue<User>>, GetGroupMemberResult>() {
                                @Override
                                public GetGroupMemberResult call(List<CacheValue<User>> values) {
                                    // Users are keyed by the decimal string of their uid because
                                    // that is what member URIs are matched against below; for
                                    // example, uid 12345 is stored under "12345".
                                    Map<String, User> users = new HashMap<>();
                                    // A null cache result leaves the map empty, so every member
                                    // without a note falls through to being named by its URI.
                                    if (values != null) {
                                        for (CacheValue<User> v:values) {
                                            User user = v.second;
                                            users.put("" + user.getUid(), user);
                                        }
                                    }

                                    for (GroupMember groupMember:result.groupMembers) {
                                        //如果 groupMember 中有备注名，则直接使用备注名
                                        String name = groupMember.getNote();
                                        if (!TextUtils.isEmpty(name)) {
                                            GroupUtils.setSimplePinyinName(groupMember, name);
                                        } else {
                                            // Without a note, the name falls back from the cached
                                            // user's full nickname to the UserHelper variant and
                                            // finally to the raw URI. Noted members go through
                                            // setSimplePinyinName, while all the others go through
                                            // setNameSimpleSequencer.
                                            User user = users.get(groupMember.getUri());
                                            if (user != null) {
                                                name = user.getNickNameFull();
                                                if (TextUtils.isEmpty(name)) {
                                                    name = UserHelper.getNickNameFull(user);
                                                }
                                            }
                                            if (TextUtils.isEmpty(name)) {
                                                name = groupMember.getUri();
                                            }
                                            groupMember.setNameSimpleSequencer(name);
                                        }
                                    }

                                    return result;
                                }

                            });

                }
            }).flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
                @Override
                public Observable<GetGroupMemberResult> call(final GetGroupMemberResult result) {
                    // Roles are fetched after naming. If this observable errors, the whole load
                    // fails and no members reach the view, even though they were already read.
                    return GroupRoleManager.INSTANCE.getGroupRolesObservable(mContext, gid + "").map(new Func1<List<RoleInfo>, GetGroupMemberResult>() {
                        @Override
                        public GetGroupMemberResult call(List<RoleInfo> roleInfos) {
                            result.roleInfos = roleInfos;
                            return result;
                        }
                    });
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<GetGroupMemberResult>() {
                @Override
                public void onCompleted() {
                    mGetGroupMemberSub = null;
                    mView.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    mGetGroupMemberSub = null;
                    mView.dismissProgressDialog();
                    mView.toast(ErrorMessages.messageOrResource(e, R.string.im_chat_fetch_group_detail_failed));
                }

                @Override
                public void onNext(GetGroupMemberResult result) {
                    // The contents of the shared list are replaced rather than the list itself, so
                    // the view and the observers keep working on one instance.
                    mGroup = result.group;
                    mRoleInfos = result.roleInfos;
                    mGroupMembers.clear();
                    mGroupMembers.addAll(result.groupMembers);
                    // The view is told whether this is a department group by comparing the group's
                    // tag with the DEPARTMENT value.
                    mView.setIsDepartMentGroup(mGroup.getTag() == GroupTag.DEPARTMENT.getValue());
                    mView.getDataSuccess(mGroupMembers, mRoleInfos);
                }
            });
        }
    }

    @Override
    public void searchGroupMember(final String search) {
        // Any running search is cancelled first, so only the latest query can report to the view.
        // An empty query cancels without starting a new search and leaves the progress dialog
        // untouched.
        if(mSearchGroupMemberSub != null) {
            mSearchGroupMemberSub.unsubscribe();
        }
        if(!TextUtils.isEmpty(search)) {
            mView.showProgressDialog();
            mSearchGroupMemberSub = Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
                @Override
                public void call(Subscriber<? super List<GroupMember>> subscriber) {
                    try {
                        // searchMember returns null when nothing matches; onNext below treats null
                        // and an empty list alike and reports no result.
                        subscriber.onNext(searchMember(search));
                    } catch(Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<List<GroupMember>> () {
                  @Override
                  public void onCompleted() {
                      mSearchGroupMemberSub = null;
                      mView.dismissProgressDialog();
                  }

                  @Override
                  public void onError(Throwable e) {
                      mView.toast(e.getLocalizedMessage());
                      mSearchGroupMemberSub = null;
                      mView.dismissProgressDialog();
                  }

                  @Override
                  public void onNext(List<GroupMember> groupMembers) {
                      // Both a null result and an empty list lead to getNoResult, so the view
                      // needs no null handling of its own.
                      if(groupMembers == null || groupMembers.size() <= 0) {
                          mView.getNoResult();
                      } else {
                          mView.getSearchResult(groupMembers);
                      }
                  }
              });
        }
    }

    /**
     * 搜索成员，放到非UI线程中执行
     * @param search 搜索词
     * @return  搜索到的成员
     * @throws Exception
     */
    public List<GroupMember> searchMember(String search) throws Exception {
        // Returns null both when no members are loaded and when nothing matches; it never returns
        // an empty list.
        List<GroupMember> result = null;
        List<GroupMember> newMembers = new ArrayList<GroupMember>();
        if(mGroupMembers.size() != 0) {
            // Iterates a copy rather than the shared list, which the main-thread observers may
            // change while this runs on an IO thread.
            newMembers.addAll(mGroupMembers);
            List<String> uris = new LinkedList<>();
            for (GroupMember member : newMembers) {
                uris.add(member.getUri());
            }

            List<String> resultUris = new LinkedList<>();

            for (String uri:uris) {
                User user = null;
                try {
                    // Each user is read with a blocking cache call, one per member, which is why
                    // this method must run off the UI thread. A lookup that throws, like a user
                    // missing from the cache, just leaves that member unmatched.
                    user = ContactCacheManagerProxy.getInstance().<User>getCache(ContactCacheType.USER).get(uri).map(CacheValue.<User>toValue()).toBlocking().first();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    String orgUserCode = "";
                    try {
                        // A missing org_user_code gives null, and the toLowerCase call then
                        // throws; the catch resets the code to an empty string. That empty code
                        // contains only the empty query, which searchGroupMember never passes.
                        orgUserCode = (String) user.getOrgExInfo().get("org_user_code");
                        orgUserCode = orgUserCode.toLowerCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                        orgUserCode = "";
                    }

                    // Matching is a case-insensitive substring test on the full nickname, short
                    // nickname, display name or org code. For example, the query "LI" matches the
                    // nickname "Xiao Li".
                    search = search.toLowerCase();
                    String nickNameFull = UserHelper.getNickNameFull(user);
                    String nickNameShort = UserHelper.getNickNameShort(user);
                    String displayName = UserHelper.getUserDisplayName(user);
                    if ((nickNameFull != null && nickNameFull.toLowerCase().contains(search)) || (nickNameShort != null && nickNameShort.toLowerCase().contains(search)) || (displayName != null && displayName.toLowerCase().contains(search)) || orgUserCode.contains(search)) {
                        resultUris.add(uri);
                    }
                }
            }

            if (resultUris.size() == 0) {
                result = null;
            } else {
                result = new LinkedList<>();
                // A second pass keeps the snapshot's member order in the result;
                // resultUris.contains scans linearly, so this costs members times matches.
                for (GroupMember member:newMembers) {
                    if (resultUris.contains(member.getUri())) {
                        result.add(member);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void init() {
        // Must be paired with cancelAll, which removes these same two observer instances.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
    }

    @Override
    public void cancelAll() {
        // Only the load chain is cancelled here; a search still in progress keeps running until it
        // ends.
        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            mGetGroupMemberSub.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
    }

    /**
     * 群成员变化监听类
     */
    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {

        @Override
        public void onRemoveGroupMember(long gid, List<String> uris) {
            //如果是本群的成员则刷新成员
            if (mGroup != null && mGroup.getGid() == gid) {
                // While no members are loaded, removal events are dropped and the view is not
                // refreshed.
                if (mGroupMembers.size() != 0) {
                    removeGroupMember(gid, uris);
                    mView.getDataSuccess(mGroupMembers, mRoleInfos);

                }
            }
        }
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> groupMembers) {
            //如果是本群的成员则刷新成员
            if(mGroup!= null&&mGroup.getGid() == gid) {
                // Each incoming member first removes an equal existing entry, so a re-added member
                // replaces its old entry instead of appearing twice; this depends on
                // GroupMember.equals.
                for (GroupMember member:groupMembers) {
                    mGroupMembers.remove(member);
                }
                mGroupMembers.addAll(groupMembers);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onGroupMemberInit(long gid, List<GroupMember> groupMembers) {
            // An init event for the loaded group replaces the whole list, as fresh does, but keeps
            // the current role list.
            if(mGroup != null && gid == mGroup.getGid()) {
                mGroupMembers.clear();
                mGroupMembers.addAll(groupMembers);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        // If the removed URIs include the current user, the view is told the group is gone before
        // the list is edited. For each URI only the first matching member is removed, because the
        // inner loop breaks; for example, uris [a, b] against [a, c, b] leaves [c].
        public void removeGroupMember(long gid, List<String> uris) {
            if (uris.contains(IMSDKGlobalVariable.getCurrentUri())) {
                mView.onRemoveGroup(gid);
            }
            for (int i = 0; i < uris.size(); i++) {
                for (int j = 0; j < mGroupMembers.size(); j++) {
                    String memberUri = mGroupMembers.get(j).getUri();
                    String removeUri = uris.get(i);
                    if (!TextUtils.isEmpty(memberUri) && memberUri.equals(removeUri)) {
                        mGroupMembers.remove(j);
                        break;
                    }

                }
            }
        }

        /**
         * 群成员退群监听
         *
         * @param gid 群ID
         * @param uri 群成员uri
         */
        @Override
        public void onGroupMemberQuit(long gid, String uri) {
            if (mGroup != null&&mGroup.getGid() == gid) {
                // The single URI is wrapped in a list so that quitting reuses the batch removal
                // path, including the check for the current user.
                List<String> uris = new ArrayList<String>();
                uris.add(uri);
                removeGroupMember(gid, uris);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onInviteGroupMemberAccept(long gid, GroupMember member) {
            //如果是本群的成员则刷新成员
            if(mGroup != null && mGroup.getGid() == gid) {
                // Goes through the add path with a one-element list, so an accepted member
                // replaces any equal existing entry.
                List<GroupMember> newMembers = new ArrayList<GroupMember>();
                newMembers.add(member);
                onAddGroupMember(gid, newMembers);
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

        @Override
        public void onGroupMemberRoleChange(long gid, List<String> memberUris, RoleInfo roleInfo) {
            //如果是本群的成员则刷新成员
            if (mGroup != null && gid ==  mGroup.getGid()&&memberUris != null) {
                // Every loaded member whose URI matches gets the new role id; mRoleInfos itself is
                // not touched, so the view receives the old hierarchy with the updated ids.
                for (String uri : memberUris) {
                    for (GroupMember mMembers : mGroupMembers) {
                        if (mMembers.getUri().equals(uri)) {
                            mMembers.setRoleId(roleInfo.getId());
                        }
                    }
                }
                mView.getDataSuccess(mGroupMembers, mRoleInfos);
            }
        }

            @Override
            public void onGroupRoleHierarchyChange(long gid, List<RoleInfo> roleInfos) {
                // The role hierarchy is replaced only for this group's gid, and the view is
                // refreshed with it.
                if (mGroup != null && mGroup.getGid() == gid) {
                    mRoleInfos = roleInfos;
                    mView.getDataSuccess(mGroupMembers, mRoleInfos);
                }
            }
    };


    private IGroupChangedObserver groupChageobserver = new IGroupChangedObserver() {

        @Override
        public void onGroupInitFailed(Throwable throwable) {
        }

        @Override
        public void onAddGroup(Group groupId) {

        }

        @Override
        public void onRemoveGroup(long gid) {
            // Group dismissal is forwarded for any gid without comparing it to mGroup; the other
            // group events are received but have no effect here.
            mView.onGroupDismiss(gid);

        }

        @Override
        public void onCreateGroup(Group groupId) {

        }

        @Override
        public void onGroupInfoChange(Group group, Map<String, Object> map) {

        }

        @Override
        public void onJoinGroupAccept(Group group) {

        }

        @Override
        public void onGroupLevelChanged(Group group) {

        }
        @Override
        public void onGroupListInit() {
        }

    };

    /**
     * 根据UserUri获取群成员信息
     *
     * @param uri User Uri
     * @return 群成员信息
     */
    private GroupMember getGroupMemberByUri(String uri) {

        // Returns the first member whose URI equals the argument by a linear scan. It returns null
        // for an empty URI, an empty list or no match, and members with a null URI are skipped.
        if(TextUtils.isEmpty(uri)) {
            return null;
        }
        if(mGroupMembers.size() == 0) {
            return null;
        }
        for(GroupMember member:mGroupMembers) {
            String mUri = member.getUri();
            if(mUri != null&&mUri.equals(uri)) {
                return member;
            }
        }
        return null;
    }

}
