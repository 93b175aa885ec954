/*
 * Keeps in-memory lists of posts that are still being sent, one list per scope, and updates them
 * from broadcasts. Lists and observers sit in two static maps keyed by buildScopeKey, so every
 * receiver instance and every static caller shares them, with no synchronization. onReceive reads
 * the action type from the intent: 6 adds a copy of the post to each listed scope, 7 removes it
 * and deletes its stored record, and 8 either removes it or flags it as failed. After changing the
 * cache, onReceive calls the observers registered under the same key. Removal and failure flags
 * are also copied to the related public or school scope list, where that list is cached.
 */
package com.nd.android.weiboui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送中的本地微博管理，使用ArrayList，不同步
 * 
 */
public class LocalMicroblogManager extends BroadcastReceiver {
	/**
	 * Each key maps to its list of pending posts, newest first. The key leaves out the branch, so
	 * scopes that differ only in branch share one list.
	 */
	private static Map<String, List<MicroblogInfoExt>> microblogListCache = new HashMap<>();
	/**
	 * Keyed the same way as the post cache, so an observer hears about every scope that maps to
	 * its key.
	 */
	private static Map<String, List<MicroblogObserver>> observerCache = new HashMap<>();
	
	/**
	 * onReceive calls these after the cache has already changed, once for each observer registered
	 * under the scope's key.
	 */
	public static interface MicroblogObserver{
		public void onLocalMicroblogAdded(MicroblogScope microblogScope, MicroblogInfoExt microblog);
		public void onLocalMicroblogRemoved(MicroblogScope microblogScope, long createAt);
		public void onLocalMicroblogUpdated(MicroblogScope microblogScope, long createAt, MicroblogInfoExt microblog);
	}
	
	public LocalMicroblogManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Empties both maps. Lists that callers already hold stay with them, but this manager can no
	 * longer reach them.
	 */
	public static void clearCache(){
		microblogListCache.clear();
		observerCache.clear();
	}
	
	/**
	 * A null scope or post is ignored. A missing list is created and stored, and inserting at
	 * index 0 keeps the list newest first.
	 */
	public void addLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microblog){
		if(scope==null||microblog==null){
			return;
		}else{
			List<MicroblogInfoExt> list=getMicroblogListByScope(scope);
			if(list==null){
				list=new ArrayList<>();
				microblogListCache.put(buildScopeKey(scope), list);
			}
			list.add(0,microblog);
		}
	}

	/**
	 * 替换该scope对应的整个列表
	 * @param scope
	 * @param microblogList
	 */
	public static void setMicroblogList(MicroblogScope scope, List<MicroblogInfoExt> microblogList){
		if(scope == null || microblogList == null){
			return;
		}else{
			// Stores the caller's list object itself, so later adds, removals and flag changes
			// made here show up in that list.
			microblogListCache.put(buildScopeKey(scope), microblogList);
		}
	}

	public void removeLocalMicroblog(MicroblogScope scope, long createAt){
		if(scope==null){
			return;
		}else{
			// The first removal works on the scope's own list. The steps below then repeat it on
			// at most one related list. Both cases need a school scope from the square menu: a
			// public scope mirrors into the school list, and a branch-17 scope mirrors into the
			// public list.
			List<MicroblogInfoExt> list=getMicroblogListByScope(scope);
			removeFromList(list, createAt);
			
			MicroblogScope oldSchoolScope = MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
			// Resetting to null makes the second removeFromList do nothing when neither case
			// matches.
			list = null;
			if(oldSchoolScope != null && scope.isPublicScope() && getMicroblogListByScope(oldSchoolScope) != null) { //更新校内缓存
				list = getMicroblogListByScope(oldSchoolScope);
			}else if (oldSchoolScope != null && scope.branch == 17
					&& getMicroblogListByScope(MicroblogScopeUtil.createPublicScope()) != null){ // 更新公开的缓存
				list = getMicroblogListByScope(MicroblogScopeUtil.createPublicScope());
			}
			removeFromList(list, createAt);
		}
	}
	
	/**
	 * MicroblogUtils.isPendingPost decides the match. Breaking right after the remove stops the
	 * loop from indexing past the shrunken list with the stale count. Only the first entry with
	 * this createAt is removed.
	 */
	private void removeFromList(List<MicroblogInfoExt> list, long createAt){
		if(list!=null){
			int count=list.size();
			for(int i=0;i<count;i++){
				if(MicroblogUtils.isPendingPost(list.get(i), createAt)){
					list.remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Deletes the stored copy by the same createAt timestamp that identifies the post in the
	 * cache.
	 */
	private void deleteLocalRecord(long createAt){
		MicroblogInfoDao dao=new MicroblogInfoDao();
		dao.deleteByTimestamp(createAt);
	}
	
	/**
	 * 设置发送失败标记
	 * 
	 * @param scope 对应数据项的microbloglistfragment的数据scope
	 * @param createAt 数据项本地唯一标识
	 * @param isFailToSend
	 */
	public static void markSendFailed(MicroblogScope scope, long createAt, boolean isFailToSend){
		if(scope==null){
			return;
		}else{
			// Mirrors the flag the same way removeLocalMicroblog mirrors removals, with the same
			// school-scope requirement.
			List<MicroblogInfoExt> list=getMicroblogListByScope(scope);
			updateSendFailedFlag(list, createAt,isFailToSend);
			MicroblogScope oldSchoolScope = MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());

			list = null;
			if(oldSchoolScope != null && scope.isPublicScope()) { //更新校内缓存
				if(getMicroblogListByScope(oldSchoolScope) != null)
					list = getMicroblogListByScope(oldSchoolScope);
			}
			// This is a separate if, not an else-if, so when a scope is both public and branch 17,
			// the public list overwrites the school list and only the public list is flagged.
			if(oldSchoolScope != null && scope.branch == 17){ // 更新公开的缓存
				if(getMicroblogListByScope(MicroblogScopeUtil.createPublicScope()) != null)
					list = getMicroblogListByScope(MicroblogScopeUtil.createPublicScope());
			}
			updateSendFailedFlag(list, createAt,isFailToSend);
		}
	}
	
	/**
	 * Returns true once the first matching post is found, even when its PostParam is null and only
	 * an error is logged.
	 */
	private static boolean updateSendFailedFlag(List<MicroblogInfoExt> list, long createAt, boolean isFailToSend){
		if(list!=null){
			int count=list.size();
			for(int i=0;i<count;i++){
				if(MicroblogUtils.isPendingPost(list.get(i), createAt)){
					PostParam postParam = list.get(i).getPostParam();
					if(postParam != null){
						postParam.setIsFailToSend(isFailToSend);
					}else{
						WeiboLogger.error("LocalMicroblogManager", "刷新本地微博异常，PostParam == null");
					}
					return true;
				}
			}
		}
		return false;
	}

    /**
     * 带上分组
     *
     * @param microblogScope
     * @return
     */
    public static String buildScopeKeyWithBranch(MicroblogScope microblogScope) {
        String scopeStr = "";
        // A null scope yields an empty key.
        if (microblogScope == null) {
            scopeStr = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // For example, type 1, id 42 and branch 17 give "1_42_17". With a virtual-org extra
            // whose vorgId is 9, the key becomes "1_42_17_true_9".
            sb.append(microblogScope.scopeType).append("_").append(microblogScope.scopeId).append("_" + microblogScope.branch);

            //加上虚拟组织的判断
            if (null != microblogScope.getExtObject() &&
                    microblogScope.getExtObject() instanceof MicroblogScopeExtra && ((MicroblogScopeExtra) microblogScope.getExtObject()).isVirtualOrg) {
                MicroblogScopeExtra extra = (MicroblogScopeExtra) microblogScope.getExtObject();
                sb.append("_").append(extra.isVirtualOrg);
                sb.append("_").append(extra.vorgId);
            }

            scopeStr = sb.toString();
        }
        return scopeStr;
    }

    /**
     * Both caches use this key. The same scope gives "1_42", and "1_42_true_9" for the virtual-org
     * case. isVirtualOrg is only appended when it is true.
     */
    public static String buildScopeKey(MicroblogScope microblogScope){
        String scopeStr = "";
        if (microblogScope == null) {
            scopeStr = "";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(microblogScope.scopeType).append("_").append(microblogScope.scopeId);

            //加上虚拟组织的判断
            if (null != microblogScope.getExtObject() &&
                    microblogScope.getExtObject() instanceof MicroblogScopeExtra && ((MicroblogScopeExtra) microblogScope.getExtObject()).isVirtualOrg) {
                MicroblogScopeExtra extra = (MicroblogScopeExtra) microblogScope.getExtObject();
                sb.append("_").append(extra.isVirtualOrg);
                sb.append("_").append(extra.vorgId);
            }

            scopeStr = sb.toString();
        }
        return scopeStr;
    }

    public static List<MicroblogInfoExt> getMicroblogList(MicroblogScope scope) {
        // Returns the live cached list, and only for a normal scope outside branch 16. Any other
        // scope gets null even when an entry exists.
        boolean isPublic = scope != null && MicroblogScopeUtil.isNormalScope(scope) && !MicroblogScopeUtil.isBranch16Scope(scope);
        return isPublic ? microblogListCache.get(buildScopeKey(scope)) : null;
    }


	private static List<MicroblogInfoExt> getMicroblogListByScope(MicroblogScope scope){
		return scope == null ? null : microblogListCache.get(buildScopeKey(scope));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without an action type is treated as an add (6). A missing createAt reads as
		// 0.
		int broadcastType=intent.getIntExtra("broadcast_action_type", 6);
		MicroblogInfoExt microblog=(MicroblogInfoExt)intent.getSerializableExtra("topicinfo");
		MicroblogScope microblogScope=(MicroblogScope)intent.getSerializableExtra("microblogScope");
		long createAt=intent.getLongExtra("localCreateAt", 0);
		String strMicroblog = "";
		// The post is serialized once so that each scope or observer can get its own copy by
		// parsing the JSON. If serialization fails, the string stays empty and the parse falls
		// back to the shared object.
		try {
			strMicroblog = ClientResourceUtils.turnObjectToJsonParams(microblog);
		} catch (ResourceException e) {
			e.printStackTrace();
		}

		switch (broadcastType) {
		case 6: // 新增
			@SuppressWarnings("unchecked")
			List<MicroblogScope> scopeIdList=(List<MicroblogScope>)intent.getSerializableExtra("scopeList");
			// A missing scopeList makes this for-each throw NullPointerException.
			for (MicroblogScope scope : scopeIdList) {
				MicroblogInfoExt temp = null;
				try {
					temp = ClientResourceUtils.stringToObj(strMicroblog, MicroblogInfoExt.class);
				}catch (ResourceException e){

				}
				// Falling back to the shared object means each later scope overwrites the scope
				// fields of a post already added for an earlier scope.
				if(temp == null){
					temp = microblog;
				}
				temp.setScopeType(scope.scopeType);
				temp.setScopeId(scope.scopeId);
				temp.setScopeExtend(scope.scopeExtend);
				// The post must carry a PostParam here, or this call throws.
				temp.getPostParam().setScope(scope);
				addLocalMicroblog(scope,temp);
				
				List<MicroblogObserver> observerList=getObserverList(scope);
				if(observerList!=null&&!observerList.isEmpty()){
					for (MicroblogObserver observer : observerList) {
						observer.onLocalMicroblogAdded(scope, temp);
					}
				}
			}
			break;
		case 7: // 删除
			// The cache is updated before the record is deleted and before observers are called,
			// so observers already see the post removed.
			removeLocalMicroblog(microblogScope, createAt);
			deleteLocalRecord(createAt);
			
			List<MicroblogObserver> observerList=getObserverList(microblogScope);
			if(observerList!=null&&!observerList.isEmpty()){
				for (MicroblogObserver observer : observerList) {
					observer.onLocalMicroblogRemoved(microblogScope, createAt);
				}
			}
			
			
			break;
		case 8: // 更新
			// A post in the intent removes the pending entry. Without one, the entry stays and is
			// flagged as failed.
			if(microblog != null){
				removeLocalMicroblog(microblogScope, createAt);
			} else {
				markSendFailed(microblogScope, createAt, true);
			}
			
			List<MicroblogObserver> observerList1=getObserverList(microblogScope);
			if(observerList1!=null&&!observerList1.isEmpty()){
				for (MicroblogObserver observer : observerList1) {
					// Each observer gets its own parsed copy when the JSON round trip succeeds,
					// and the shared intent object otherwise.
					MicroblogInfoExt temp = null;
					try {
						temp = ClientResourceUtils.stringToObj(strMicroblog, MicroblogInfoExt.class);
					}catch (ResourceException e){

					}
					if(temp == null){
						temp = microblog;
					}
					observer.onLocalMicroblogUpdated(microblogScope, createAt, temp);
				}
			}
			break;
		default:
			break;
		}
	}
	
	private static List<MicroblogObserver> getObserverList(MicroblogScope scope){
		// A null scope looks up the empty-string key.
		return observerCache.get(buildScopeKey(scope));
	}
	
	public static void addObserver(MicroblogScope scope, MicroblogObserver observer){
		if(scope==null||observer==null){
			return;
		}else{
			List<MicroblogObserver> observerList=getObserverList(scope);
			if(observerList==null){
				observerList=new ArrayList<>();
				observerCache.put(buildScopeKey(scope), observerList);
			}
			// Duplicates are not checked, so an observer added twice gets two callbacks.
			observerList.add(observer);
		}
	}
	
	public static void removeObserver(MicroblogScope scope, MicroblogObserver observer){
		if(scope==null||observer==null){
			return;
		}else{
			List<MicroblogObserver> observerList=getObserverList(scope);
			if(observerList!=null&&observerList.contains(observer)){
				// List.remove removes only the first occurrence of the observer.
				observerList.remove(observer);
			}
		}
	}
}
