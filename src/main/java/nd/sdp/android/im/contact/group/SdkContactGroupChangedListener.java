/*
 * Receives group events such as creation, joining, removal, member and role changes, level
 * upgrades and degrades, and info and icon changes. It updates the local database and caches
 * first, then tells the registered observers. Most handlers build an RxJava Observable: the
 * network or database work runs on the io scheduler and the result arrives on the Android main
 * thread. Several steps are handed to companion classes that are given this instance, and the
 * static access methods let other code in the package reach the private helpers. Group rows are
 * read and written through a GroupOperator from GroupFactory for the current context and user URI,
 * and observers come from the shared listener lists in MyGroups.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.CommandHandler;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.Dispatch.DispatchGroupLevelUpgrade;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleReset;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Enum with the single constant INSTANCE, so one shared instance receives every group event.
 */
public enum SdkContactGroupChangedListener
{
    INSTANCE;

    SdkContactGroupChangedListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Package-visible static bridge that lets code outside this enum, but in the same package,
     * call the private applyLevelUpgrade on a given instance; the access methods that follow do
     * the same for the other private helpers.
     */
    static Observable accessApplyLevelUpgrade(SdkContactGroupChangedListener listener, JSONObject data) {
        return listener.applyLevelUpgrade(data);
    }

    static void accessNotifyRoleOfCurrentUserChanged(SdkContactGroupChangedListener listener, long gid) {
        listener.notifyRoleOfCurrentUserChanged(gid);
    }

    static void accessNotifyGroupMembersAdded(SdkContactGroupChangedListener listener, long gid, List members) {
        listener.notifyGroupMembersAdded(gid, members);
    }

    static void accessNotifyCreateGroupObservers(SdkContactGroupChangedListener listener, Group group) {
        listener.notifyCreateGroupObservers(group);
    }

    /**
     * Bridge to the private isDegradeAllowed; because that method blocks on database lookups,
     * callers should not run it on the main thread.
     */
    static boolean accessIsDegradeAllowed(SdkContactGroupChangedListener listener, int dispatchLevelID, int groupLevelID) {
        return listener.isDegradeAllowed(dispatchLevelID, groupLevelID);
    }

    /**
     * sdk里面群单独创建的回调
     *
     * @param gid 收到群的gid
     */
    @SuppressWarnings("unused")
    public void onCreateGroup(long gid) {
        // CommandHandler runs execute() and hands its result, which may be null, to the callback
        // object built with this instance.
        LogUtils.d(this.getClass().toString() + "  onCreateGroup", String.valueOf(gid));
        CommandHandler.postCommand(new RequestCommand<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Group execute() throws Exception {
                GroupOperator groupOperator = GroupFactory.getGroupOperator(
                        IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                // A failed fetch yields null, which is returned as is; nothing is saved in that
                // case.
                Group groupInfo = groupOperator.getGroupFromNet(gid);
                if (groupInfo != null) {
                    groupOperator.dbSaveGroup(groupInfo);
                }
                return groupInfo;
            }
        }, new SdkContactGroupChangedListenerCreateGroupCallback(this));

    }

    /**
     * Null results are dropped here, so a group whose fetch failed never reaches the observers.
     */
    private void notifyCreateGroupObservers(Group result) {
        if (result == null) {
            return;
        }
        // Observers are called one after another on the calling thread, in list order.
        for (IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners) {
            listener.onCreateGroup(result);
        }
    }

    /**
     * 从网络获取群信息并保存，之后异步处理并通知观察者
     *
     * @param gid 群id
     */
    @SuppressWarnings("unused")
    public void onAddGroup(long gid) {
        // The network fetch and database save below run on the thread that calls this method; only
        // the notification step moves to the io scheduler and then the main thread.
        LogUtils.d(this.getClass().toString() + "  onAddGroup", String.valueOf(gid));
        try {
            GroupOperator groupOperator = GroupFactory.getGroupOperator(
                    IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            final Group group = groupOperator.getGroupFromNet(gid);

            if (group != null) {
                groupOperator.dbSaveGroup(group);
                // The members are loaded before the Observable is built, so the companion
                // OnSubscribe sees a group that is already saved with its members.
                group.getMembersAll();
                rx.Observable.create(new SdkContactGroupChangedListenerAddGroupOnSubscribe(this, group))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SdkContactGroupChangedListenerAddGroupNotifier(this),
                                new SdkContactGroupChangedListenerAddGroupErrorLogger(this));

            }
        } catch (Exception e) {
            // Any failure in the fetch, the save or the Rx setup is only printed, and no observer
            // is told.
            e.printStackTrace();
        }
    }

    /**
     * sdp推送
     *
     * @param tid              类型
     * @param cid              创建者uri
     * @param cuid             创建者uid
     * @param gid              群id
     * @param gname            群名
     * @param membercount      群人数
     * @param gnotice          群公告
     * @param gavatar          群头像
     * @param gextinfo         拓展信息
     * @param group_level_info 群等级信息
     * @param group_version    群版本号
     */
    @SuppressWarnings("unused")
    public void onAddGroup(final String tid, String cid, long cuid, final long gid,
                           final String gname, final int membercount, final String gnotice,
                           final String gavatar, final String gextinfo, final String group_level_info,
                           final int group_version) {
        // Everything here runs on the caller's thread, and the group is fetched again from the
        // network by gid.
        GroupOperator groupOperator = GroupFactory.getGroupOperator(
                IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        final Group group = groupOperator.getGroupFromNet(gid);
        //如果请求群信息失败，就放弃
        if (group != null) {
            try {
                // A DbException is printed but does not stop the flow, so observers can still be
                // notified about a group that was not stored locally.
                groupOperator.dbSaveGroup(group);
            } catch (DbException e) {
                e.printStackTrace();
            }
            notifyAddGroupObservers(group);
        }
    }


    /**
     * 本地降级通知
     *
     * @param data 降级数据
     */
    public void onGroupDegradeInGroupConversation(JSONObject data) {
        // isLevelFunctionEnable emits first, and the handler companion turns that into the degrade
        // work; the subscribeOn call puts the check and the flatMap on the io scheduler.
        GroupManager.getInstance().isLevelFunctionEnable()
                .flatMap(new SdkContactGroupChangedListenerLevelDegradeHandler(this, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkContactGroupChangedListenerLevelDegradeSubscriber(this));
    }

    /**
     * Returns true unless both level records exist and the dispatched level number is higher than
     * the stored one. For example, a dispatched levelNum of 2 against a stored 3 is allowed (2 <=
     * 3), while 4 against 3 is refused. If either level record is missing, the default of true is
     * kept.
     */
    private boolean isDegradeAllowed(int dispatchLevelID, int groupLevelID) {
        boolean allowed = true;
        // toBlocking().first() blocks until the lookup emits and throws if the sequence completes
        // without a value; that exception goes to the caller.
        GroupLevelInfo groupLevelInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), groupLevelID).toBlocking().first();
        GroupLevelInfo dispatchGroupLevelInfo = GroupLevelFunction.getInstance().getGroupLevelByID(IMSDKGlobalVariable.getContext(), dispatchLevelID).toBlocking().first();
        if (groupLevelInfo != null && dispatchGroupLevelInfo != null) {
            Log.e("levelUp", "degrade to levelid:" + dispatchGroupLevelInfo.getLevelID() + " levelNum" + dispatchGroupLevelInfo.getLevelNum() + " last saved levelid:" + groupLevelInfo.getLevelID() + " num:" + groupLevelInfo.getLevelNum());
            // Equal level numbers count as allowed, so a degrade to the same level is accepted.
            if (dispatchGroupLevelInfo.getLevelNum() <= groupLevelInfo.getLevelNum()) {
                allowed = true;
            } else {
                allowed = false;
            }
        }
        return allowed;

    }

    /**
     * 本地升级通知
     *
     * @param data 升级数据
     */
    public void onGroupUpgradeInGroupConversation(JSONObject data) {
        // Same pipeline as the degrade path; the upgrade handler companion receives this instance
        // and the raw data, and can reach applyLevelUpgrade through its access bridge.
        GroupManager.getInstance().isLevelFunctionEnable()
                .flatMap(new SdkContactGroupChangedListenerLevelUpgradeHandler(this, data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkContactGroupChangedListenerLevelUpgradeSubscriber(this));


    }

    /**
     * Emits either null or the updated group, then completes. Null means nothing should be
     * announced, either because no local group exists or because its level was 0. A parse, lookup
     * or save failure goes to onError instead.
     */
    private Observable<Group> applyLevelUpgrade(final JSONObject data) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super Group> subscriber) {
                try {
                    // The whole JSON payload is mapped to DispatchGroupLevelUpgrade; its group
                    // part supplies the gid and its setting part supplies the new level ID.
                    DispatchGroupLevelUpgrade groupLevelUpgradeInfo = ClientResourceUtils.stringToObj(data.toString(), DispatchGroupLevelUpgrade.class);
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                    // Only the locally stored group is consulted; a group missing from the
                    // database is not fetched from the network.
                    Group group = groupOperator.dbGetGroup(groupLevelUpgradeInfo.getGroup().getGid());
                    if (group == null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    //当前level为0时，只保存新的level，不发出该群
                    if (group.getLevelID() == 0) {
                        group.setLevelID(groupLevelUpgradeInfo.getSetting().getLevelID());
                        groupOperator.dbSaveGroup(group);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    Log.e("levelUp", "upgrade id:" + groupLevelUpgradeInfo.getSetting().getLevelID() + " group cur:" + group.getLevelID() + " last:" + group.getLastLevelID());
                    // lastLevelID is filled only while it is 0, so it keeps the level from before
                    // the first announced upgrade. Trace: level 3, last 0, upgrade to 5 gives
                    // last=3 and level=5; a later upgrade to 7 gives last=3 and level=7.
                    if (group.getLastLevelID() == 0) {
                        group.setLastLevelID(group.getLevelID());
                    }
                    group.setLevelID(groupLevelUpgradeInfo.getSetting().getLevelID());
                    // The group is saved before it is emitted, so downstream code reads a state
                    // that is already stored.
                    groupOperator.dbSaveGroup(group);
                    subscriber.onNext(group);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

    }

    public void onGroupDegradeInGroupHelper(final JSONObject data) {
    }

    /**
     * Package-visible and final; both onAddGroup variants can use it. A null group is ignored, and
     * observers run on the calling thread.
     */
    final void notifyAddGroupObservers(Group group) {
        if (group == null) {
            return;
        }
        //通知所有的观察者群已经添加
        for (IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners) {
            listener.onAddGroup(group);
        }
    }

    /**
     * 移除群的回调
     */
    @SuppressWarnings("unused")
    public void onRemoveGroup(final long gid) {
        LogUtils.d("SdkContactGroupChangedListener, onRemoveGroup gid=", String.valueOf(gid));
        LogUtils.d(this.getClass().toString() + " onRemoveGroup", String.valueOf(gid));
        // The database cleanup runs on the io scheduler; the observer callbacks and the icon cache
        // removal run on the main thread afterwards.
        rx.Observable.create(new rx.Observable.OnSubscribe<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Void> subscriber) {

                GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                // Only the group's own cleanup depends on a local row; the member sync and role
                // steps below run even when no row exists.
                Group group = groupOperator.dbGetGroup(gid);
                if(group != null){
                    // The conversation ID comes from the stored row, so the no-disturb reset and
                    // the filterGroups removal must happen before the row is deleted.
                    IMCommonInterface.resetNoDisturb(group.getConvid());
                    MyGroups.getInstance().filterGroups.remove(group.getConvid());
                    try {
                        // A failed delete is printed and the cleanup goes on, so observers are
                        // still told the group was removed.
                        groupOperator.dbDeleteGroup(gid);
                    }catch(DbException e){
                        e.printStackTrace();

                    }

                }

                // The member sync value for this gid is written as -1 whether or not a local group
                // row was found.
                groupOperator.saveGroupMemberSynRev(gid,-1);
                try {
                    GroupRoleDbOperator.INSTANCE.deleteRoleInfos(IMSDKGlobalVariable.getContext(), gid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null value is emitted only to trigger the main-thread action; exceptions
                // thrown earlier in call() go to the error action instead.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Void ignored) {
                        for (IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners) {
                            listener.onRemoveGroup(gid);
                        }

                        // The icon cache is keyed by the gid as a string, the same form
                        // onGroupIconChange passes as gaid.
                        GroupFactory.removeGroupIconCache(gid+"");
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; the observers are not called when the cleanup
                        // fails.
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });

    }


    /**
     * 群增加成员
     *
     * @param gid  增加成员的群id
     * @param uris 增加成员的uri
     */
    @SuppressWarnings("unused")
    public void onAddGroupMember(final long gid, final List<String> uris) {
        LogUtils.d("SdkContactGroupChangedListener, onAddGroupMember gid=", String.valueOf(gid) + " uri:" + uris);
        // Without subscribeOn, the existence check and the member refresh below run on the
        // caller's thread; only notifyGroupMembersAdded moves to other threads.
        rx.Observable.create(new rx.Observable.OnSubscribe<List<GroupMember>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                // If the group is not known, null is emitted and the filter below drops it, so no
                // notification follows.
                boolean exist = ContactGroupOperator.checkGroupExistAndUpdate(gid);
                if (!exist) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                List<GroupMember> memberList = new ArrayList<>();
                for (String uri : uris) {
                    // Each URI gives one refreshed member, in the same order as uris; duplicate
                    // URIs give duplicate entries.
                    GroupMember groupMember = GroupMember.reflashGroupMember(gid, uri);
                    memberList.add(groupMember);
                }
                subscriber.onNext(memberList);
                subscriber.onCompleted();
            }
        }).filter(new Func1<List<GroupMember>, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(List<GroupMember> groupMembers) {
                // Null and empty lists are both dropped; for example, an empty uris list builds an
                // empty memberList and no observer is called.
                return groupMembers != null && groupMembers.size() > 0;
            }
        }).subscribe(new Action1<List<GroupMember>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(List<GroupMember> groupMembers) {
                notifyGroupMembersAdded(gid, groupMembers);
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // A null uris list throws in the loop above and ends up here, where it is only
                // logged.
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });

    }

    /**
     * Each registered member observer is emitted as its own item; the list is walked on the io
     * scheduler and each observer is handed to the notifier on the main thread with the same gid
     * and members.
     */
    private void notifyGroupMembersAdded(long gid, List<GroupMember> members) {
        Observable.from(MyGroups.getInstance().groupMemberChangedListeners).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new SdkContactGroupChangedListenerAddGroupMemberNotifier(this, gid, members),
                new SdkContactGroupChangedListenerAddGroupMemberErrorLogger(this));
    }

    /**
     * 群删除成员回调
     *
     * @param gid  群id
     * @param uris 删除群成员的uri
     */
    @SuppressWarnings("unused")
    public void onRemoveGroupMember(long gid, final List<String> uris) {
        LogUtils.d("SdkContactGroupChangedListener, onRemoveGroupMember gid=", String.valueOf(gid) + " uri:" + uris);

        // The OnSubscribe companion gets the URIs and gid for the io-thread work, and the notifier
        // gets the gid for the main-thread callbacks.
        rx.Observable.create(new SdkContactGroupChangedListenerRemoveGroupMemberOnSubscribe(this, uris, gid))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkContactGroupChangedListenerRemoveGroupMemberNotifier(this, gid),
                        new SdkContactGroupChangedListenerRemoveGroupMemberErrorLogger(this));
    }

    /**
     * 管理员同意被邀请进群回调
     *
     * @param gid  群gid
     * @param uris 同意接收的uri
     */
    @SuppressWarnings("unused")
    public void onInviteGroupMemberAccept(long gid, final String uris) {
        LogUtils.d("SdkContactGroupChangedListener, onInviteGroupMemberAccept gid=", String.valueOf(gid) + " uri:" + uris);
        // Although the filter is placed before subscribeOn, it still runs on the io thread,
        // because that is where the OnSubscribe emits.
        rx.Observable.create(new SdkContactGroupChangedListenerInviteGroupMemberAcceptOnSubscribe(this, gid, uris))
                .filter(new SdkContactGroupChangedListenerInviteGroupMemberAcceptFilter(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkContactGroupChangedListenerInviteGroupMemberAcceptNotifier(this, gid),
                        new SdkContactGroupChangedListenerInviteGroupMemberAcceptErrorLogger(this));

    }

    /**
     * 非管理员接收申请成功之后获取群消息回调
     *
     * @param gid 群id
     */
    @SuppressWarnings("unused")
    public void onJoinGroupAccept(long gid) {
        LogUtils.d(this.getClass().toString() + " onJoinGroupAccept", String.valueOf(gid));
        // Same pattern as the invite path: the OnSubscribe does the work on io, the filter decides
        // whether anything is delivered, and the notifier runs on the main thread.
        rx.Observable.create(new SdkContactGroupChangedListenerJoinGroupAcceptOnSubscribe(this, gid))
                .filter(new SdkContactGroupChangedListenerJoinGroupAcceptFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkContactGroupChangedListenerJoinGroupAcceptNotifier(this),
                        new SdkContactGroupChangedListenerJoinGroupAcceptErrorLogger(this));

    }

    /**
     * 用户主动退群
     *
     * @param gid 群id
     * @param uri 退群人uri
     */
    @SuppressWarnings("unused")
    public void onGroupMemberQuit(long gid, String uri) {
        LogUtils.d("SdkContactGroupChangedListener, onGroupMemberQuite gid=", String.valueOf(gid) + " uri:" + uri);
        // Both the OnSubscribe and the notifier receive the quitting member's URI along with the
        // gid.
        rx.Observable.create(new SdkContactGroupChangedListenerGroupMemberQuitOnSubscribe(this, gid, uri))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SdkContactGroupChangedListenerGroupMemberQuitNotifier(this, gid, uri),
                        new SdkContactGroupChangedListenerGroupMemberQuitErrorLogger(this));

    }

    /**
     * 群成员被设为管理员或取消管理员之后的回调, 内部调用
     *
     * @param context  上下文
     * @param gid      群id
     * @param uris     被更改的成员的uri
     * @param roleType 被更改成的新角色类型
     */
    @SuppressWarnings("unused")
    public void onGroupMemberRoleChangedNew(final Context context, long gid, List<String> uris, int roleType) {
        // Invalid input returns silently: a non-positive gid or roleType, a null context, or a
        // null or empty URI list.
        if (gid <= 0 || context == null || roleType <= 0 || uris == null || uris.size() <= 0) {
            return;
        }
        // The order of observeOn and subscribeOn does not change the threads: the OnSubscribe
        // still runs on io and the notifier on the main thread.
        Observable
                .create(new SdkContactGroupChangedListenerGroupMemberRoleChangeOnSubscribe(this, context, uris, gid, roleType))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SdkContactGroupChangedListenerGroupMemberRoleChangeNotifier(this, context, gid, roleType, uris),
                        new SdkContactGroupChangedListenerGroupMemberRoleChangeErrorLogger(this));
    }

    /**
     * 群权限发生变更，内部调用
     *
     * @param dispatchRolePermissionChanged 群角色权限改变的结构体
     */
    @SuppressWarnings("unused")
    public void onGroupRolePermissionChanged(DispatchRolePermissionChanged dispatchRolePermissionChanged) {
        // A null payload, or one with no changed roles, is ignored before any thread switch.
        if (dispatchRolePermissionChanged == null || dispatchRolePermissionChanged.getChangeRoles() == null
                || dispatchRolePermissionChanged.getChangeRoles().size() <= 0) {
            return;
        }

        Observable
                .create(new SdkContactGroupChangedListenerGroupRolePermissionChangeOnSubscribe(this, dispatchRolePermissionChanged))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SdkContactGroupChangedListenerGroupRolePermissionChangeNotifier(this),
                        new SdkContactGroupChangedListenerGroupRolePermissionChangeErrorLogger(this));
    }

    /**
     * Runs on the caller's thread with blocking database reads. It returns quietly when the group
     * row or its role list is missing.
     */
    private void notifyRoleOfCurrentUserChanged(long gid) {
        Group group = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri())
                .dbGetGroup(gid);
        if (group == null) return;
        List<RoleInfo> roleInfos = GroupRoleDbOperator.INSTANCE.getRoleInfos(IMSDKGlobalVariable.getContext(), gid);
        if (roleInfos == null || roleInfos.size() <= 0) return;
        for (RoleInfo roleInfo : roleInfos) {
            // Matches the stored role ID of the current user's group row. Each matching RoleInfo
            // sends one notification, with a one-element list holding the current user's URI.
            if (roleInfo.getId() == group.getRoleID()) {
                List<String> list = new ArrayList<>();
                list.add(IMSDKGlobalVariable.getCurrentUri());
                for (IGroupMemberChangedObserver listener : MyGroups.getInstance().groupMemberChangedListeners) {
                    listener.onGroupMemberRoleChange(group.getGid(), list, roleInfo);
                }
            }
        }
    }

    /**
     * 群角色重置之后的回调，内部调用
     *
     * @param dispatchRoleReset 群角色重置对象
     */
    @SuppressWarnings("unused")
    public void onGroupRoleReset(final DispatchRoleReset dispatchRoleReset) {
        // Only the payload's presence and a positive gid are checked here; the payload itself goes
        // only to the notifier, not to the OnSubscribe.
        if (dispatchRoleReset == null || dispatchRoleReset.getGid() <= 0) {
            return;
        }

        Observable
                .create(new SdkContactGroupChangedListenerGroupRoleResetOnSubscribe(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SdkContactGroupChangedListenerGroupRoleResetNotifier(this, dispatchRoleReset),
                        new SdkContactGroupChangedListenerGroupRoleResetErrorLogger(this));
    }

    /**
     * 群角色层次结构变更，内部调用
     *
     * @param gid   群id
     * @param roles 群角色
     */
    @SuppressWarnings("unused")
    public void onGroupRoleHierarchyChanged(final long gid, final List<RoleInfo> roles) {
        if (gid <= 0 || roles == null || roles.size() <= 0) {
            return;
        }

        // Only one subscriber is passed, with no separate error action; it receives the roles and
        // gid for the main-thread step.
        Observable
                .create(new SdkContactGroupChangedListenerGroupRoleHierarchyChangeOnSubscribe(this, gid, roles))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new SdkContactGroupChangedListenerGroupRoleHierarchyChangeSubscriber(this, roles, gid));
    }

    /**
     * 群成员初始化
     *
     * @param gid        群id
     * @param groupUsers 群成员
     */
    public void onGroupMemberInit(long gid, List<GroupMember> groupUsers) {
        // Called synchronously on the caller's thread, and the member list is passed to every
        // observer unchanged, with no null check.
        for (IGroupMemberChangedObserver listener : MyGroups.getInstance().groupMemberChangedListeners) {
            listener.onGroupMemberInit(gid, groupUsers);
        }
    }

    /**
     * 群信息改变
     *
     * @param gid        群id
     * @param extraInfo  群拓展信息
     */
    public void onGroupInfoChange(long gid, String extraInfo) {
        LogUtils.d("SdkContactGroupChangedListener, onGroupInfoChange gid=",
                String.valueOf(gid) + " extra_info:" + extraInfo);
        // The operator is resolved on the caller's thread, before subscription, so it is bound to
        // the user URI that is current at call time.
        final GroupOperator groupOperator = GroupFactory.getGroupOperator(
                IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());

        // The OnSubscribe companion uses the prepared operator and the gid on io; the notifier
        // then runs on the main thread.
        rx.Observable.create(new SdkContactGroupChangedListenerGroupInfoChangeOnSubscribe(this, groupOperator, gid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SdkContactGroupChangedListenerGroupInfoChangeNotifier(this),
                        new SdkContactGroupChangedListenerGroupInfoChangeErrorLogger(this));
    }

    /**
     * Only clears the cached icon for this key; no observer is notified.
     */
    public void onGroupIconChange(String gaid){
        GroupFactory.removeGroupIconCache(gaid);
    }
}
