/*
 * Keeps the user's group list, related groups and group members in step with the server, storing
 * results through a GroupOperator and telling observers when loads succeed or fail. update runs on
 * an io thread: it compares the local and server group revisions, picks a full reload, an
 * incremental sync or none, then syncs conversations, group roles and group levels.
 * loadRelatedGroup pages related groups into the database and reports to observers on the main
 * thread. The enum singleton holds the load flags and subscriptions that these callbacks, the is*
 * getters and close share, while updateGroupMember syncs one group's members on the caller's
 * thread.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.RelatedGroupDB;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IRelatedGroupObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public enum GroupInnerUtil {
	INSTANCE;

	/**
	 * Result of the last update: set by handleInitFailure, cleared by handleInitSuccess.
	 */
	private boolean loadFailed = false;

	/**
	 * Written only in loadRelatedGroup's callbacks, which run on the main thread.
	 */
	boolean relatedGroupLoadFailed = false;
	boolean loadingRelatedGroup = false;

	/**
	 * Volatile because update assigns it on the caller's thread while update's subscriber clears
	 * it on the io thread, as that chain has no observeOn.
	 */
	volatile Subscription loadSubscription;

	/**
	 * Unsubscribing and nulling loadSubscription also lets the next update call start a fresh
	 * load.
	 */
	public void close(){
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }
    }

	/**
	 * True from the moment update stores its subscriber until that subscriber gets its first
	 * callback; update also uses this to refuse a second concurrent load.
	 */
	public boolean isLoad(){
		return loadSubscription != null;
	}

	public boolean isLoadFailed(){
		return loadFailed;
	}

	public boolean isLoadingRelatedGroup(){
		return loadingRelatedGroup;
	}

	public boolean isLoadRelatedGroupFailed(){
		return relatedGroupLoadFailed;
	}

	/**
	 * Runs on update's io thread, so listeners are called off the main thread; the flag is set
	 * only after all listeners return.
	 */
	private void handleInitFailure(Throwable e){
		for(IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners){
			listener.onGroupInitFailed(e);
		}
		loadFailed = true;
	}

	private void handleInitSuccess(List<Group> groupList){
		loadFailed = false;
        for(IGroupChangedObserver listener : MyGroups.getInstance().groupChangedListeners){
			listener.onGroupListInit();
		}
	}

    /**
     * 同步会话
     * Sync the conversation
     *
     * @param groupList 群列表
     */
    final void syncConversations(List<Group> groupList) {
        List<Group> tmpList;
        // A null list (no sync needed, or fullupdate got no context) or an empty one falls back to
        // the groups MyGroups holds, so conversations are still synced.
        if (groupList == null || groupList.size() == 0) {
            tmpList = _IMManager.instance.getMyGroups().getGroupList();
        } else {
            tmpList = groupList;
        }

        ArrayList<String> convid_list = new ArrayList<>();
        for (Group group : tmpList) {
            convid_list.add(group.getConvid());
        }

        IConversationSynchronize synchronize = IMSDKInstanceHolder.INSTANCE.getConversationSynchronizeFactory().getSynchronizeInterface(EntityGroupType.GROUP);
        // With no synchronizer registered for group conversations, the collected ids are dropped.
        if (null != synchronize) {
            synchronize.syncConversation(convid_list);
        }
    }

    private Subscription relatedGroupSubscription;

	/**
	 * Each call starts a new load and overwrites relatedGroupSubscription; the flags are reset
	 * only by the final callbacks.
	 */
	public void loadRelatedGroup() {
		Log.d("GroupInnerUtil", "loadRelatedGroup ");
		loadingRelatedGroup = true;
		relatedGroupSubscription = Observable.create(new Observable.OnSubscribe<List<RelatedGroupDB>>() {
			@Override
			public void call(Subscriber<? super List<RelatedGroupDB>> subscriber) {
				GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
				int offset = 0;
				List<RelatedGroupDB> netRelateds = new ArrayList<RelatedGroupDB>();
				try {
					List<RelatedGroupDB> relatedGroupDBs;
					// Pages of 100 until a short page: 250 related groups take pages of 100, 100
					// and 50; exactly 200 needs a third request that returns 0.
					do {
						relatedGroupDBs = operator.getRelatedGroups(offset, 100);
						netRelateds.addAll(relatedGroupDBs);
						offset += 100;
					} while (relatedGroupDBs.size() >= 100);

					subscriber.onNext(netRelateds);
					subscriber.onCompleted();
				} catch (Exception e) {
					e.printStackTrace();
					subscriber.onError(e);
				}
			}
		}).flatMap(new Func1<List<RelatedGroupDB>, Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call(final List<RelatedGroupDB> relatedGroupDBs) {
				return Observable.create(new Observable.OnSubscribe<Boolean>() {
					@Override
					public void call(Subscriber<? super Boolean> subscriber) {
						try {
							GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
							// Replaces the stored related groups with the whole fetched list in
							// one call, after all pages have arrived.
							operator.dbDeleteAndInsertRelatedGroup(relatedGroupDBs, true);

							if (MyGroups.getInstance().isRelatedGroupEmpty()) {
							}
							subscriber.onNext(true);
						} catch (Exception e) {
							e.printStackTrace();
							Logger.e("GroupInnerUtil", "loadRelatedGroup call " + e.toString());
							subscriber.onError(e);
						} finally {
							subscriber.onCompleted();
						}
					}
				});
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean event) {
						// Reached only after the database write, so observers reading related
						// groups see the new data.
						relatedGroupLoadFailed = false;
						loadingRelatedGroup = false;
						for (IRelatedGroupObserver observer : MyGroups.getInstance().getIRelatedGroupObservers()) {
							observer.onLoadListSuccess();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable error) {
						relatedGroupLoadFailed = true;
						loadingRelatedGroup = false;
						for (IRelatedGroupObserver observer : MyGroups.getInstance().getIRelatedGroupObservers()) {
							observer.onLoadListFailed(error);
						}
					}
				});
	}

    /**
     * 全量更新
     */
    public List<Group> fullupdate(GroupOperator operator, Context context) throws Exception {
        // A null context yields null, which update passes on to syncConversations and onNext.
        if (context == null) {
            return null;
        }
        int offset = 0;
        List<Group> netGroups = new ArrayList<Group>();
        List<Group> groupList;
        // Same 100-per-page loop as related groups; a failing page throws before the database is
        // touched.
        do {
            groupList = operator.netGetGroupList(offset, 100);
            netGroups.addAll(groupList);
            offset += 100;
        } while (groupList.size() >= 100);
        // Replaces every stored Group row with the fetched list.
        ContactDbUtil.createDbUtil(context).deleteAndInsert(Group.class, netGroups);
        return netGroups;
    }

    private List<Group> loadAllGroupsFromDb(GroupOperator operator) {
        int offset = 0;
        List<Group> groupList = null;
        List<Group> allGroups = new ArrayList<Group>();
        // Pages of 200 until a null or short page: 450 rows take pages of 200, 200 and 50.
        do {
            groupList = operator.dbGetGroupList(offset, 200);
            if (null != groupList) {
                allGroups.addAll(groupList);
                if (groupList.size() < 200) {
                    break;
                }
            } else
                break;
            offset += 200;
        } while (true);

        return allGroups;
    }

    /**
     * Applies server changes after rev in batches of 50, then returns every stored group, not just
     * the changed ones.
     */
    private List<Group> syncGroupChanges(GroupOperator operator, long rev) throws Exception {
        //增量更新
        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        ResultGroupSyn resultGroupSyn;
        do {
            resultGroupSyn = operator.getGroupSyn(currentUri, rev, 50);//一次请求50个

            List<GroupSyn> synInfoList = resultGroupSyn.groupSyns;
            for (GroupSyn groupSyn : synInfoList) {

                Group group = groupSyn.info.getGroup_info();
                //添加条群状态信息 ：所有者，管理员，普通成员
                group.grade = groupSyn.info.getMember_grade();
                group.setRoleID(groupSyn.info.getMember_role_id());

                Log.e("levelUp","gName:"+group.getGroupName()+" group level id:"+groupSyn.info.getGroup_info().getLevelID());

                int action = groupSyn.action;
                // Actions 1 and 2 upsert the group, 3 deletes it; any other action is skipped.
                if (action == 1
                        || action == 2) {
                    operator.dbSaveGroup(group);
                } else if (action == 3) {
                    operator.dbDeleteGroup(group.getGid());
                    // Resetting the member revision to -1 makes a later updateGroupMember for this
                    // gid do a full member reload.
                    operator.saveGroupMemberSynRev(group.getGid(), -1L);
                }
            }
            if (synInfoList.size() != 0) {
                // The next request starts after the last entry's rev; an empty batch ends the loop
                // even if end is not 1.
                rev = synInfoList.get(synInfoList.size() - 1).rev;
            } else {
                break;
            }
        } while (resultGroupSyn.end != 1L);
        return loadAllGroupsFromDb(operator);
    }


	private Subscription pendingSubscription;

	/**
	 * 进行群聊列表数据更新同步
	 * @param context 上下文
	 * @param uri 本用户uri，用于区分不同用户缓存数据
	 */
	public void update(final Context context, final String uri) {
		Log.e("levelTest","GroupInnerUtil update:"+context+" uri:"+uri);
		// Ignored when context is null, uri is empty or an update is still running.
		if (context != null && !TextUtils.isEmpty(uri) && loadSubscription == null) {
			Observable<List<Group>> loadObservable = Observable.create(new Observable.OnSubscribe<List<Group>>() {
				@Override
				public void call(Subscriber<? super List<Group>> subscriber) {
					try {
						Log.e("levelTest","GroupInnerUtil update:"+context);

						GroupOperator operator = GroupFactory.getGroupOperator(context, uri);

						long groupRevLocal = operator.getGroupSynRevLocal();
						long groupRevNew = operator.getGroupSynRev(IMSDKGlobalVariable.getCurrentUri()).groupRev;

						/*
						* 是否同步群列表
						* groupRevLocal为-1或距离上次同步时间大于阈值，则进行全量同步
						* 否则groupRevLocal小于服务端版本时进行增量同步，不小于则不进行同步
						* */
						List<Group> groupList = null;
						// 90 days in milliseconds, 60*60*24*90*1000 = 7,776,000,000; the leading
						// 60L keeps the product in long, since it exceeds the int maximum of about
						// 2.1 billion.
						final long SYNC_THRESHOLD_MILS = 60L * 60 * 24 * 90 * 1000;
						long lastSyncTime = operator.getGroupSynTime();
						// Full reload when never synced (-1) or the last run was over 90 days ago;
						// incremental when local is behind the server; otherwise groupList stays
						// null.
						if (groupRevLocal == -1L || (System.currentTimeMillis() - lastSyncTime) > SYNC_THRESHOLD_MILS){
							groupList = fullupdate(operator, context);
						} else if(groupRevLocal < groupRevNew) {
							groupList = syncGroupChanges(operator, groupRevLocal);
						}

						// Saved on every run that gets this far, even with no sync, so the 90-day
						// reload only triggers after 90 days with no completed update.
						operator.saveGroupSynRev(groupRevNew);
						operator.saveGroupSynTime(System.currentTimeMillis());

						syncConversations(groupList);

                        // 根据数据库中群列表，更新群角色信息
                        List<Group> allGroups = _IMManager.instance.getMyGroups().getGroupList();
						// Any exception from role or level updates goes to onError, so the run
						// counts as failed even though revisions were already saved.
						updateGroupRoles(context,uri,allGroups);

						updateGroupLevels(context,operator);

						// May emit null when no sync ran; handleInitSuccess still notifies
						// listeners.
						subscriber.onNext(groupList);
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally {
						subscriber.onCompleted();
					}
				}
			}).subscribeOn(Schedulers.io());
			// The subscriber is stored before subscribing, so a callback that runs first can clear it.
			Subscriber<List<Group>> loadSubscriber = new Subscriber<List<Group>>() {
				@Override
				public void onCompleted() {
					// Clears the field only if it still points at this subscriber, so onCompleted
					// after onNext, or a stale subscriber, cannot clear a newer load.
					if (loadSubscription == this) {
						loadSubscription = null;
					}
				}

				@Override
				public void onError(Throwable e) {
					if (loadSubscription == this) {
						loadSubscription = null;
					}
					handleInitFailure(e);
				}

				@Override
				public void onNext(List<Group> groupList) {
					if (loadSubscription == this) {
						loadSubscription = null;
					}
					handleInitSuccess(groupList);
				}
			};
			loadSubscription = loadSubscriber;
			loadObservable.subscribe(loadSubscriber);
		}
	}

	//同步群等级信息
	private void updateGroupLevels(Context context, GroupOperator operator) {
		GroupManager.getInstance().getLevelFunction().updateAllGroupLevelInfo(context,operator);
	}

	/**
	 * 同步群角色接口
	 * @param context 上下文对象
	 * @param uri 用户uri
	 * @param allGroups 群列表
	 * @throws Exception 同步失败，抛出异常
	 */
	private void updateGroupRoles(Context context, String uri, List<Group> allGroups) throws Exception {
		// Roles are refreshed for all groups first, then fixMissingRoleGroup runs on the same
		// list; either may throw to the caller.
		GroupRoleManager.INSTANCE.updateAllGroupsRole(context, allGroups);
		GroupRoleManager.INSTANCE.fixMissingRoleGroup(context,uri, allGroups);
	}

	/**
	 * Fetches all members in pages of 200 and saves them in one call: 430 members take pages of
	 * 200, 200 and 30; a null result or list stops paging early.
	 */
	private void fullSyncGroupMembers(GroupOperator operator, long gid) throws Exception {
		ResultGetGroupMemberList resGetGroupMemberList;

		int offset = 0;
		List<GroupMember> netMembers = new ArrayList<GroupMember>();
		do {
			resGetGroupMemberList = operator.getGroupMemberList(gid, offset, 200);
			if (null == resGetGroupMemberList) {
				break;
			}

			List<GroupMember> groupMemberList = resGetGroupMemberList.getList();
			if (groupMemberList != null) {
				netMembers.addAll(groupMemberList);
			}

			offset += 200;
			if (groupMemberList == null || groupMemberList.size() < 200) {
				break;
			}
		} while (true);

		operator.dbSaveGroupMemberList(gid, netMembers);
	}

	/**
	 * Applies member changes after groupMemberRev in batches of 50; a null result or empty batch
	 * stops, otherwise the loop runs until end is 1.
	 */
	private void syncGroupMembers(GroupOperator operator, long gid, long groupMemberRev) throws Exception{
		ResultGroupMemberSyn resultGroupMemberSyn;
		do {
			resultGroupMemberSyn = operator.getGroupMemberSyn(gid, groupMemberRev, 50);
			if(resultGroupMemberSyn == null){
				break;
			}
			List<GroupMemberSyn> groupMemberSyns = resultGroupMemberSyn.groupMemberSyns;
			for (GroupMemberSyn groupMemberSyn : groupMemberSyns) {
				int action = groupMemberSyn.action;
				GroupMember member = groupMemberSyn.info;
				// Actions 1 and 2 save or update the member, 3 deletes it by uri; any other action
				// is skipped.
				switch (action) {
					case 1:
					case 2:
						operator.dbSaveOrUpdateGroupMember(member);
						break;
					case 3:
						operator.dbDeleteGroupMember(gid, member.getUri());
						break;
				}
			}

			if (groupMemberSyns.size() == 0) {
				break;
			}
			//判断数据是否全部接收完毕
			groupMemberRev = groupMemberSyns.get(groupMemberSyns.size() - 1).rev;
		}while(resultGroupMemberSyn.end != 1L);
	}

	public void updateGroupMember(long gid, GroupOperator operator) throws Exception{
		// -1 means never synced or reset by syncGroupChanges after the group was deleted.
		long groupMemberRevLocal = operator.getGroupMemberSynRevLocal(gid);
		long groupMemberRevNew = operator.getGroupSynInfoRev(gid+"").memberRev;
		
		if (groupMemberRevLocal == -1L) {
			fullSyncGroupMembers(operator, gid);
		} else if(groupMemberRevLocal < groupMemberRevNew){
			syncGroupMembers(operator, gid, groupMemberRevLocal);
		} else {
			// Already current, so the stored revision is left unchanged.
			return;
		}
		// Stores the server revision read before syncing, so changes arriving during the sync are
		// fetched again next time.
		operator.saveGroupMemberSynRev(gid, groupMemberRevNew);

	}
}
