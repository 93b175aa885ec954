/*
 * Caches the user's privacy configuration and decides which visibility options apply. It also
 * rewrites a post's text by passing the post's visibility choice to WbAtView.getOnlyAtContent as a
 * list of user ids and a flag. The enum's single constant carries no state. The configuration
 * lives in a static field that setPrivacyConfig fills and reset clears. generateUserListObservable
 * builds an Rx source that merges chosen user ids with the members of chosen groups, fetched
 * synchronously through an app event, and caps the list at MAX_PERSON_CHOOSE. The two filter
 * methods map publish types to id lists: a true flag goes with permitted users, false with
 * forbidden users.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

import utils.wbAtUtils.WbAtView;

public enum PrivacyManager {

	INSTANCE;
	
	/**禁止他人访问*/
	public static int FORBIT_OTHERS_VISIT = 1;
	
	/**禁止他人圈时刻*/
	public static int FORBIT_OTHERS_MOMENT = 2;
	
	/** 陌生人隐私最多选择人数 **/
	public static int MAX_PERSON_CHOOSE = 31;

	/**
	 * Null until setPrivacyConfig is called and again after reset; isUserEnablePrivacy treats null
	 * as privacy turned off.
	 */
	private static MicroblogPrivacyConfig mPrivacyConfig = null;
	
	/**
	 * 好友发布可见权限是否可用，游客除外
	 */
	public static boolean isFriendsPrivacyEnable() {
		return WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY && !WeiboUtils.isGuest2();
	}
	
	/**
	 * 好友可见发布权限是否可用，游客和微组织除外
	 */
	public static boolean isFriendPublishTypeEnable() {
		return WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY 
				&& !WeiboUtils.isGuest2() && !WeiboUtils.hasOrgIds();
	}
	
	/**
	 * True only when a config is cached and its use flag equals 1; any other flag value counts as
	 * disabled.
	 */
	public static boolean isUserEnablePrivacy() {
		return mPrivacyConfig != null && (mPrivacyConfig.getUseFlag() == 1);
	}
	
	/**
	 * Nothing runs until the returned source is subscribed, and the group queries then run
	 * synchronously on the subscribing thread. groupUidList is created once per call, so it is
	 * shared by every subscription of the same source. The caller's uids list is appended to when
	 * group members are found.
	 */
	public static Observable.OnSubscribe<List<Long>> generateUserListObservable(final ArrayList<Long> uids, final ArrayList<String> gids) {
		final ArrayList<Long> groupUidList = new ArrayList<Long>();
		Observable.OnSubscribe<List<Long>> onSubscribe = new Observable.OnSubscribe<List<Long>>() {
			
			@Override
			public void call(final Subscriber<? super List<Long>> t) {
				
				collectVisibleUsers(t);
			}

			public void collectVisibleUsers(final Subscriber<? super List<Long>> t) {
				List<Long> result = new ArrayList<Long>();
				result.addAll(uids);
				// Example: 35 chosen ids give the first 31, emitted without querying any group.
				if (result.size() >= MAX_PERSON_CHOOSE) {
					result = result.subList(0, MAX_PERSON_CHOOSE);
					t.onNext(result);
					t.onCompleted();
				} else {
					try {
						for (String gid : gids) {
							MapScriptable param = new MapScriptable<String, String>();
							param.put("gid", gid);
							// One blocking event call per group id; a null or empty reply skips
							// that group.
							MapScriptable[] data = AppFactory.instance().triggerEventSync(WeiboUtils.appContext, "im_event_query_group_members", param);
							
							if (data == null || data.length == 0) {
								continue;
							}
							
							// retCode is cast to Integer, so a missing key or a value of another
							// type throws and lands in the outer catch.
							if (((Integer) data[0].get("retCode")).intValue() == 0) {
								ArrayList<Map> personMap = (ArrayList<Map>) data[0].get("gMemberInfos");
								if (personMap != null && personMap.size() > 0) {
									Long uid;
									for (Map map : personMap) {
										try {
											// Member uids arrive as strings; one that does not
											// parse as a long is logged and skipped without
											// stopping the loop.
											uid = Long.valueOf((String) map.get("uid"));
											groupUidList.add(uid);
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									}
								}
								
								uids.addAll(groupUidList);
								
								// LinkedHashSet drops duplicates while keeping first-seen order,
								// and then the current user is removed. Example: uids [5,7], group
								// members [7,9], current user 5 give [7,9].
								LinkedHashSet keepOrderSet = new LinkedHashSet(uids);
								//remove myself
								keepOrderSet.remove(new Long(WeiboUtils.getCurrentUid()));
								result = new ArrayList<Long>(keepOrderSet);
								// Once the cap is reached, the remaining groups are not queried.
								if (result.size() >= MAX_PERSON_CHOOSE) {
									result = result.subList(0, MAX_PERSON_CHOOSE);
									break;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						t.onError(e);
					}
					
					// If no group reply had retCode 0, result is still the plain copy of uids, and
					// the current user is not removed.
					t.onNext(result);
					t.onCompleted();
				}
			}
		 };
		
		return onSubscribe;
	}
	
	public static MicroblogPrivacyConfig getPrivacyConfig() {
		return mPrivacyConfig;
	}

	public static void setPrivacyConfig(MicroblogPrivacyConfig mPrivacyConfig) {
		PrivacyManager.mPrivacyConfig = mPrivacyConfig;
	}

	public static void reset() {
		mPrivacyConfig = null;
	}
	
	/**
	 * refine the At uids and filter At content.
	 */
	public static String filterCommentATContent(PostParam param) {
		String content = param.getContent();
		//先进行at过滤
		List<Long> uids = new ArrayList<Long>();
		int type = param.getPublishType();
		if (type == 1) {//只自己可见
			uids.add(Long.valueOf(param.getMicroblogUserId()));
			content = WbAtView.getOnlyAtContent(content, uids, true);
		} else if (param.getPermitUids() != null && param.getPermitUids().size() > 0) {
			uids.addAll(param.getPermitUids());
			uids.add(Long.valueOf(param.getMicroblogUserId()));
			content = WbAtView.getOnlyAtContent(content, uids, true);
		} else if (param.getForbidtUids() != null && param.getForbidtUids().size() > 0) {
			uids.addAll(param.getForbidtUids());
			content = WbAtView.getOnlyAtContent(content, uids, false);
		}

		return content;
	}
	
	/**
	 * May make a service call for the user's global forbid list, which is why DaoException can
	 * escape. For types 4 and 3 it also changes the post's publish type to 3.
	 */
	public static String filterMicroblogATContent(PostParam mPostParam) throws DaoException {
		String contentStr = mPostParam.getContent();
		int type = mPostParam.getPublishType();
		List<Long> uids = new ArrayList<Long>();
		List<Long> globalForbidUids = new ArrayList<Long>();
		if (type == 1) {//只自己可见
			uids.add(Long.valueOf(WeiboUtils.getCurrentUid()));
			contentStr = WbAtView.getOnlyAtContent(contentStr, uids, true);
		} else {
			//获取用户全局的权限的人
			MicroblogPrivacyConfig config = null;
			// The global privacy setting is fetched only when friend privacy is enabled and the
			// user has no org ids; otherwise globalForbidUids stays empty.
			if (isFriendsPrivacyEnable() && !WeiboUtils.hasOrgIds()) {
				config = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(WeiboUtils.getOrgId(), WeiboUtils.getVOrgId());
			}
			if (config != null && config.getUseFlag() == 1) {
				if (config.getForbidTo() != null) {
					globalForbidUids.addAll(config.getForbidTo());
				}
			}
			// The post's forbid list and the global forbid list are merged, and the post is then
			// stored as type 3.
			if (type == 4) {//好友可见，但有限制
				List<Long> forbidUids = mPostParam.getForbidtUids();
				if (forbidUids == null) {
					forbidUids = new ArrayList<Long>();
				} 

				uids.addAll(forbidUids);
				uids.addAll(globalForbidUids);
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, false);
				mPostParam.setPublishType(3);
			} else if (type == 3) {//部分人可见
				List<Long> permitUids = mPostParam.getPermitUids();
				if (permitUids == null) {
					permitUids = new ArrayList<Long>();
				} 

				uids.addAll(permitUids);
				//需要求差集，如果同时选中的部分人和禁止人里有相同人，则定义成禁止权限
				uids.removeAll(globalForbidUids);
				//部分人可见要加上自己
				uids.add(Long.valueOf(WeiboUtils.getCurrentUid()));
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, true);
				mPostParam.setPublishType(3);
			}  else if (type == 0 || type == 2) {
				uids.addAll(globalForbidUids);
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, false);
			}	
		}

		return contentStr;
	}
}
