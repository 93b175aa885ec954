/*
 * Loads pages of microblogs from the timeline service obtained through MicroblogServiceFactory,
 * and wraps each MicroblogDetailList with MicroblogExtHelper.buildExtListFromDetails using the
 * caller's MicroblogExtOption. Most public methods are one-call adapters for a single list kind.
 * getMicroblogListByParam picks one of them from the scope's branch number and mostly routes the
 * call through the loader held by MicroblogManager. The per-user path, fetchMicroblogListByUser,
 * fills in missing user and org ids and turns a day into a microblog id range. It writes that
 * range back into the ListTaskParam, then adjusts the loaded items' eye state and user flags.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class MicroblogListLoader {

	public MicroblogListLoader() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取广场列表（按范围）
	 * 
	 * @param maxId
	 * @param size
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getSquareScopeList(long maxId, int size, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException{
		// getMicroblogListByParam chooses this by-scope variant over getSquareBoardList for branch
		// 1 when the square menu items contain a school scope.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListByScope(maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}
	
	/**
	 * 获取广场列表（按广场）
	 * 
	 * @param maxId
	 * @param size
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getSquareBoardList(long maxId, int size, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException{
		// Chosen for branch 9, and for branch 1 when the square menu has no school scope.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogListBySquare(maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * 获取广场列表（自定义圈）
	 * 
	 * @param scopeID
	 * @param maxId
	 * @param size
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getSquareCircleList(String scopeID, long maxId,
								   int size, MicroblogExtOption extOption, long orgId, long vOrgId)
			throws DaoException {
		// Used for branch 17, and for branch 0 when the scope type is not "2".
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareMicroblogList(scopeID, maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * 从服务上获取指定用户的微博列表信息
	 * 
	 * @param userId
	 *            要查询的用户ID
	 * @param maxId
	 *            微博id
	 * @param size
	 *            查询的微博的条数
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return 微博列表
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getUserMicroblogList2(long userId, long maxId, int size, MicroblogExtOption extOption, long orgId, long vOrgId)
			throws DaoException {
		// Unlike getUserMicroblogListWithMin, this passes no lower id bound; branch 3 calls it
		// with the task's user id.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(userId, maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * 获取指定用户在 maxId 与 minId 之间的微博列表
	 * @param userId
	 * 
	 * @param maxId
	 * 
	 * @param minId
	 * 
	 * @param size 
	 * 
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return 微博详情集合
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getUserMicroblogListWithMin(long userId, long maxId,
			long minId, int size, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException {

		// Both id bounds reach the service; fetchMicroblogListByUser calls this after turning a
		// day into the maxId/minId pair.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getUserMicroblogList(userId, maxId, minId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
		
	}

	/**
	 * 获取我关注的人的微博列表信息
	 * 
	 * @param maxId
	 *            微博id
	 * @param minId
	 * 
	 * @param size
	 *            查询的微博的条数
	 * @param isFolded
	 *            是否自动折叠
	 * @return 我关注的人的微博列表
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getFollowMicroblogList(long maxId, long minId, int size,
													   boolean isFolded, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException {
		// isFolded is passed through unchanged; getMicroblogListByParam computes it so that
		// folding is requested only on a fresh load.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getFollowUserMicroblogList(maxId, minId , size, false, isFolded, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * 获取分组对应的微博列表
	 * @param groupId 关系分组Id
	 * @param maxId
	 * @param minId
	 * @param size
	 * @param isFolded 是否自动折叠
	 * @param extOption
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return 与分组对应的微博列表
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getCustomGroupMicroblogList2(String groupId, long maxId, long minId, int size, boolean isFolded, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException{
		// Branch 16 passes scope.scopeId as groupId, whereas getGroupMicroblogList2 gets its id
		// from the task parameter.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCustomGroupMicroblogList(groupId, maxId, minId, size, false, isFolded, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}
	
	/**
	 * 获取话题列表
	 * 
	 * @param microblogScope MicroblogScope
	 * @param keyWord String
	 * @param maxId 微博id
	 * @param size 查询的微博的条数
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getTopicMicroblogList(MicroblogScope microblogScope, String keyWord, long maxId, int size, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException{
		// microblogScope may be null: branches 4 and 10 pass null when no school scope exists, and
		// a public scope with an empty scopeId otherwise.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getTopicMicroblogListWithPost(microblogScope, keyWord, maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}
	
	/**
	 * 获取广场置顶话题列表
	 * 
	 */
	public MicroblogInfoExtList getSquareTopTopicList(MicroblogExtOption extOption) throws DaoException {
		// Passes no paging or organisation arguments to the service.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getSquareTopicTopMicroblogList();
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}
	
	/**
	 * 获取-精选微博列表
	 * 
	 * @param pageOffset
	 * @param size
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getHandpickMicroblogList2(int pageOffset, int size, MicroblogExtOption extOption, String scopeType,String scopeId,long orgId, long vOrgId)
			throws DaoException {
		// Pages by offset rather than by id; getMicroblogListByParam passes param.pageIndex here,
		// with scopeType "0" or null depending on whether a school scope exists.
		MicroblogDetailList microblogInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getHandpickMicroblogList(pageOffset, size,false, scopeType, scopeId,orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * 获取微群（自定义圈）微博列表
	 * @param scopeId 圈ID
	 * @param maxId
	 * @param size 每页条数
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
     * @return 微群列表
	 */
	public MicroblogInfoExtList getCircleMicroblogList2(String scopeId, long maxId, int size, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException
	{
		// Branch 0 uses this only when scope.scopeType equals "2".
		MicroblogDetailList microblogInfoList =  MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getCircleMicroblogList(scopeId, maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * 获取指定分组的 微博列表
	 * 
	 * @param groupId 组ID
	 * @param maxId 根据微博id指定取某个微博之前的微博列表
	 * @param size  指定本次数据调用返回的微博条数
	 * @param extOption 扩展选项
	 * @param orgId 组织id
	 * @param vOrgId 虚拟组织id
	 * @return微博列表
	 */
	public MicroblogInfoExtList getGroupMicroblogList2(String groupId, long maxId, int size, MicroblogExtOption extOption, long orgId, long vOrgId)
			throws DaoException {
		MicroblogDetailList microblogInfoList =  MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getGroupMicroblogList(groupId, maxId, size, false, orgId, vOrgId);
		return MicroblogExtHelper.buildExtListFromDetails(microblogInfoList, extOption);
	}

	/**
	 * @brief 封装获取微博列表的接口
	 * @param scope 要获取列表的范围
	 * @param param 列表请求参数
	 * @param startTime 开始时间
	 * @param extOption 扩展选项
	 * @param orgId 组织id
     * @param vOrgId 虚拟组织id
	 * @return 返回符合条件的MicroblogInfoExtList
	 * @throws DaoException
	 */
	public MicroblogInfoExtList getMicroblogListByParam(MicroblogScope scope,
			ListTaskParam param, long startTime, MicroblogExtOption extOption, long orgId, long vOrgId) throws DaoException {
		// Only param is checked. scope must also be non-null because scope.branch is read before
		// any branch runs, and branch 0 calls setCircleMode on extOption.
		if (param == null) {
			throw new IllegalArgumentException("ListTaskParam 不能为空");
		}
		
		MicroblogExtHelper.checkOption(extOption);
		
		MicroblogInfoExtList microblogInfoList = null;
		// The task's minTime field carries the upper id bound and maxTime the lower one.
		// fetchMicroblogListByUser stores them back in the same crossed order, so these lines and
		// that write must change together.
		long maxId = param.minTime;
		long minId = param.maxTime;
		int size = param.pageSize;
		// Calls go through the loader held by MicroblogManager rather than this instance, except
		// in branches 15 and 17, which call this object's methods directly.
		MicroblogListLoader serviceExt = MicroblogManager.INSTANCE.getMBTimeLineService();
		switch (scope.branch) {
			case 0:
				// Changes the caller's own option, so circle mode stays set if the same option is
				// reused for other lists.
				extOption.setCircleMode(true);
				if (scope.scopeType.equals("2")) {
					microblogInfoList = serviceExt.getCircleMicroblogList2(scope.scopeId,
							maxId, size, extOption, orgId, vOrgId);
				} else {
					microblogInfoList = serviceExt.getSquareCircleList(scope.scopeId, maxId, size, extOption, orgId, vOrgId);
				}
				break;
			case 1:
				if(MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
					microblogInfoList = serviceExt.getSquareScopeList(maxId, size, extOption, orgId, vOrgId);
				}else {
					microblogInfoList = serviceExt.getSquareBoardList(maxId, size, extOption, orgId, vOrgId);
				}
				break;
			case 2:
				// Folding is requested only when the component property enables it and this is not
				// a load-more call; a true property with isLoadingMore true gives false.
				microblogInfoList = serviceExt.getFollowMicroblogList(maxId,minId,
						size, WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !param.isLoadingMore, extOption, orgId, vOrgId);
				break;
			case 3:
				microblogInfoList = serviceExt.getUserMicroblogList2(param.getUserId(), maxId, size, extOption, orgId, vOrgId);
				break;
			case 4:
			case 10:
				if(MicroblogScopeUtil.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null) {
					MicroblogScope ms = MicroblogScopeUtil.createPublicScope();
					ms.scopeId = "";
					microblogInfoList = serviceExt.getTopicMicroblogList(ms, param.getTopic(), maxId, size, extOption, orgId, vOrgId);
				}else {
					microblogInfoList = serviceExt.getTopicMicroblogList(null, param.getTopic(), maxId, size, extOption, orgId, vOrgId);
				}
				break;
			case 5:
				// Branch 5 passes the request's own scope to the topic query.
				microblogInfoList = serviceExt.getTopicMicroblogList(scope, param.getTopic(), maxId, size, extOption, orgId, vOrgId);
				break;
			case 6:
			case 7:
			case 8:
			case 11:
			case 12:
				// Hot lists need an Integer type code in param.param; without one, only a debug
				// line is logged and the method returns null.
				if (param.param == null || !(param.param instanceof Integer)) {
					WeiboLogger.debug("TimeLineServiceExt", "热门微博类型获取失败");
				} else {
					int type = (Integer) param.param;
					// Hot lists page by pageIndex, sinceId and maxId from the task, plus
					// startTime, instead of the crossed minTime/maxTime bounds.
					microblogInfoList = MicroblogManager.INSTANCE
							.getMicroblogHotServiceExt().getHotMicroblogs(
									type, startTime, param.pageIndex, size,
									param.sinceId, param.maxId, extOption, orgId, vOrgId);
				}
				break;
			case 9:
				microblogInfoList = serviceExt.getSquareBoardList(maxId, size, extOption, orgId, vOrgId);
				break;
			case 13:
				if (MicroblogScopeUtil
						.findSchoolScope(SquareMenuManager.INSTANCE
								.getSquareItemList()) != null) {
					microblogInfoList = serviceExt
							.getHandpickMicroblogList2(param.pageIndex, size, extOption, "0",
									null, orgId, vOrgId);
				} else {
					microblogInfoList = serviceExt
							.getHandpickMicroblogList2(param.pageIndex, size, extOption, null, null, orgId, vOrgId);
				}
				break;
			case 14:
				microblogInfoList = serviceExt.getGroupMicroblogList2(
						param.getGroupId(), maxId, size, extOption, orgId, vOrgId);
				break;
			case 15:
				// Passes the task so that a computed day range can be stored in it for later
				// pages.
				microblogInfoList = fetchMicroblogListByUser(param, param.getUserId(), maxId, minId, size,
						extOption, orgId, vOrgId);
				break;
			case 16:
				microblogInfoList = serviceExt.getCustomGroupMicroblogList2(
						scope.scopeId, maxId, minId, size, WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE && !param.isLoadingMore, extOption, orgId, vOrgId);
				break;
			case 17:
				microblogInfoList = getSquareCircleList(scope
						.scopeId, maxId, size, extOption, orgId, vOrgId);
				break;
			// Any other branch number returns null.
			default:
				break;
		}
		return microblogInfoList;
	}

	public MicroblogInfoExtList fetchMicroblogListByUser(ListTaskParam param, long userId, long maxId, long minId,
			int size, MicroblogExtOption extOption, long orgId, long vOrgId)
			throws DaoException {
		MicroblogInfoExtList result;
		// Missing inputs are filled in: a null option becomes createDefaultOption, a non-positive
		// user id means the current user, and -1 for either org id means the current one from
		// WeiboUtils.
		if (extOption == null) {
			extOption = MicroblogExtOption.createDefaultOption();
		}
		if (userId <= 0) {
			userId = WeiboUtils.getCurrentUid();
		}
		if (orgId == -1) {
			orgId = WeiboUtils.getOrgId();
		}
		if (vOrgId == -1) {
			vOrgId = WeiboUtils.getVOrgId();
		}
		// 未指定 minId 时，按目标日期当天的时间范围取微博 id 区间
		if (minId < 0) {
			// Starts from the current time, or from targetDayInMill when the task carries a
			// positive one.
			Calendar c = Calendar.getInstance();

			if (param != null && param.targetDayInMill > 0) {
				c.setTimeInMillis(param.targetDayInMill);
			}

			// Truncating to midnight and then setting HOUR_OF_DAY to 24 relies on the lenient
			// Calendar rolling into the next day. A target of 15:30 gives a start of 00:00:00.000
			// that day and an end of 00:00 the next day, normally 86,400,000 ms later.
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.MILLISECOND, 0);
			long dayStartTime = c.getTimeInMillis();
			c.set(Calendar.HOUR_OF_DAY, 24);
			long dayEndTime = c.getTimeInMillis();
			MicroblogTimeScope timeScope = MicroblogServiceFactory.INSTANCE.getMicroblogTimeLineService().getMidScopeWithTimeScope(
					dayStartTime, dayEndTime, orgId, vOrgId);
			// With no time scope, the ids stay as passed, so minId remains negative for the query.
			if (timeScope != null) {
				maxId = timeScope.getMaxMid();
				// The day's largest id is raised by one, except at Long.MAX_VALUE where adding
				// would wrap negative, and the smallest is lowered by one. For example, maxMid 500
				// and minMid 100 give maxId 501 and minId 99.
				if((timeScope.getMaxMid() < Long.MAX_VALUE))
					maxId = timeScope.getMaxMid() + 1;
				minId = timeScope.getMinMid() - 1;
				// Storing the range back lets later getMicroblogListByParam calls read the same
				// bounds and skip this computation, as long as the stored lower bound is not
				// negative.
				if (param != null) {
					param.timeScope = timeScope;
					param.minTime = maxId;
					param.maxTime = minId;
				}
			}
		}
		
		// Loaded through MicroblogManager's loader, not this instance.
		result = MicroblogManager.INSTANCE.getMBTimeLineService().getUserMicroblogListWithMin(userId, maxId,
				minId, size, extOption, orgId, vOrgId);
		// Eye state is looked up only when the task names a scope; the user flag reset runs on
		// every result.
		if (param != null && param.scope != null) {
			fillEyeChecked(result);
		}
		resetUcUserGot(result, extOption);
		
		return result;
	}
	
	private void fillEyeChecked(MicroblogInfoExtList result){
		// Null or empty results skip the event entirely.
		if (result != null && result.getItems() != null && !result.getItems().isEmpty()){
			List<String> toGetStateIdList = new ArrayList<>();
			for (MicroblogInfoExt ext : result.getItems()){
				toGetStateIdList.add(ext.getId());
			}
			MapScriptable params = new MapScriptable<>();
			params.put("weibo_key_mic_ids", toGetStateIdList);
			// Sends all item ids in one synchronous event and reads the id-to-state map from the
			// first response only; with no response or no map, every item keeps its current eye
			// state.
			MapScriptable[] resultArray = AppFactory.instance().triggerEventSync(AppFactory.instance().getApplicationContext(),
					"weibo_event_get_mic_state", params);
			Map<String, Boolean> stateMap = null;
			if (resultArray != null && resultArray.length > 0){
				stateMap = (Map<String, Boolean>) resultArray[0].get("weibo_key_mic_state");
			}
			if (stateMap != null){
				for (MicroblogInfoExt ext : result.getItems()){
					// Each item takes the state keyed by its own id.
					ext.setEyeChecked(stateMap.get(ext.getId()));
				}
			}
		}
	}
	
	private void resetUcUserGot(MicroblogInfoExtList extList,MicroblogExtOption extOption){
		// Acts only when there are items, the option enables the user list, and its user id list
		// is non-empty.
		if(extList != null && extList.getItems() != null && !extList.getItems().isEmpty() 
				&& extOption != null && extOption.isUserListEnabled() 
				&& extOption.getUserIdList() != null && !extOption.getUserIdList().isEmpty()) {
			List<Long> userIdList = extOption.getUserIdList();
			for (MicroblogInfoExt infoExt : extList.getItems()) {
				// Items whose author id is in the option's list get setUcUserGot(false); items
				// without a user are skipped.
				if(infoExt.getUser() != null && userIdList.contains(infoExt.getUser().getUid())) {
					infoExt.getUser().setUcUserGot(false);
				}
			}
		}
	}
}
