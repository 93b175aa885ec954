/*
 * Plugs the appraise feature into the app factory's component lifecycle. It hands the service host
 * config to its DAOs, loads the signed-in user's ids, role and, for guardians, children into the
 * shared AppraiseInstance, and routes page requests to the activity that fits that role. Loading
 * runs on an IO thread through init, guarded by an Initialization tracker that goPage checks
 * before navigating. Login events force a reload, while network recovery and a failed goPage retry
 * only when the tracker reports status 0. Static helpers keep a per-user weekly notified flag in
 * shared preferences, with week boundaries judged against the server's date.
 */
package com.nd.sdp.appraise.component;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.nd.ent.EntToastUtil;
import com.nd.ent.Initialization;
import com.nd.sdp.appraise.AppraiseInstance;
import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.activity.AppraiseListActivity;
import com.nd.sdp.appraise.activity.AppraiseSummaryActivity;
import com.nd.sdp.appraise.activity.SelectChildrenActivity;
import com.nd.sdp.appraise.dao.AppraiseDao;
import com.nd.sdp.appraise.dao.SchoolInfoDao;
import com.nd.sdp.appraise.dao.UCDao;
import com.nd.sdp.appraise.dao.VOrgDao;
import com.nd.sdp.appraise.entity.NodeInfoEntity;
import com.nd.sdp.appraise.util.AppraiseACache;
import com.nd.sdp.appraise.util.JsonUtil;
import com.nd.sdp.appraise.util.SharedPreferenceUtil;
import com.nd.sdp.appraise.util.StringUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppraiseComponent extends ComponentBase {
	private final static String TAG = "AppraiseComponent";
	private final static String REALM = "rrt.nd";
	public final static String USER_ID_KEY = "user_id";
	public final static String NICK_NAME = "nick_name";
	public static String sSharedPrefenceName = "pop_notify_cache";
	private static String HAS_NOTIFY_KEY = "hasNotify";
	private static String LAST_NOTIFY_DATE_KEY = "lastNotifyDate";
	public static String sCurrentServerTime = "";
	private static final String ITEMS = "items";
	private static final String NODE_ID_KEY = "node_id";
	private static final String NODE_TYPE = "node_type";
	private static final String ORG_ID_KEY = "org_id";
	private static final String V_ORG_ID_KEY = "v_org_id";
	private static final String GUARDIANSHIP = "guardianship";
	public final static String APPRAISE_COUNT_CACHE_KEY = "appraise_count_cache";
	private static boolean sHasNotifyThisWeek = false;
	private static final String ON_LOGOUT = "onLogOut";
	/**
	 * Tracks when initInfo last started and ended; the span passed is 24 * 60 * 60 * 1000 =
	 * 86,400,000 ms, one day. goPage proceeds only on status 2, and init reloads on status 0 or
	 * when forced.
	 */
	private final Initialization mInfoInitialization = new Initialization(24 * 60 * 60 * 1000L, null);

	@Override
	public void onInit() {
		// get the service host configuration which can make request to access
		// the remote server and parse the model
		final IConfigManager cfgMgr = AppFactory.instance().getConfigManager();
		// Without a config manager the four DAOs receive no service host config; when present, all
		// four share the same bean looked up by this component's id.
		if (cfgMgr != null) {
			final IConfigBean bean = cfgMgr.getServiceBean(getId());
			AppraiseDao.getInstance().setServiceHostConfig(bean);
			SchoolInfoDao.getInstance().setServiceHostConfig(bean);
			UCDao.getInstance().setServiceHostConfig(bean);
            VOrgDao.getInstance().setServiceHostConfig(bean);
		}
	}

	/**
	 * 在组件完成初始化后回调，通知组件已正常运行
	 */
	@Override
	public void afterInit() {
		//业务组件 第一次初始化
		init(false);
		// Binds the ON_LOGOUT event to this component's onLogOut method, which logOutEvent later
		// fires through triggerEventAsync.
		AppFactory.instance().registerEvent(getContext(), ON_LOGOUT, this.getId(), "onLogOut", false);
	}

	/**
	 * 组件被destroy方法回调
	 */
	@Override
	public void onDestroy() {

	}

	/**
	 * 该方法是SDK内部跳转时回调 <br>
	 * 是SDK提供的一系列context.goPage 和 navigateToPage的路由
	 *
	 * @param pageUri 跳转页面的路径对象
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
        // Status 0 shows a failure toast and starts a non-forced reload, status 1 only shows a
        // toast, and any value other than 0, 1 or 2 returns silently. Only status 2 reaches the
        // navigation below.
        int initializationStatus = mInfoInitialization.getInitializationStatus(System.currentTimeMillis());
        if (initializationStatus == 0) {
            EntToastUtil.show(context, context.getString(R.string.appraise_initial_critical_info_failed));
            init(false);
            return;
		} else if (initializationStatus == 1) {
			EntToastUtil.show(context, context.getString(R.string.appraise_initializing_critical_info_failed));
			return;
		} else if (initializationStatus != 2) {
			return;
		}

		// A summary request with params opens the summary for a given id; every other request is
		// routed by role further down.
		if (pageUri.getPageName() != null && pageUri.getPageName().equals(SUMMARY_PAGE_NAME) && pageUri.getParam() != null) {
            Intent intent = new Intent(context, AppraiseSummaryActivity.class);
			Map<String,String> params = pageUri.getParam();
            // With no "id" param the id stays 0; a non-numeric id makes Long.valueOf throw
            // NumberFormatException.
            long uid = 0;
			if (params.containsKey("id")) {
                uid = Long.valueOf(params.get("id"));
			}

			if (AppraiseInstance.instance().getUserRole().equals("student")) {
				AppraiseInstance.instance().setUid(uid);
			} else if (AppraiseInstance.instance().getUserRole().equals("guardian")) {
				AppraiseInstance.instance().setCurrentStudentId(uid);
				if (AppraiseInstance.instance().getChildrenList() != null && AppraiseInstance.instance().getChildrenList().size() > 0) {
					for (Map children : AppraiseInstance.instance().getChildrenList()) {
						// Children maps hold user_id as Double, the type the cast expects; the
						// nickname is set for the matching child and left unchanged when none
						// match.
						if(uid == ((Double)children.get(USER_ID_KEY)).longValue()) {
							AppraiseInstance.instance().setCurrentStudentName((String) children.get(NICK_NAME));
						}
					}
				}
			}
			context.startActivity(intent);
		} else {
			Intent intent ;
			if (AppraiseInstance.instance().getUserRole().equals("student")) {
				intent = new Intent(context, AppraiseSummaryActivity.class);
			} else if (AppraiseInstance.instance().getUserRole().equals("guardian")) {
				// Guardian routing depends on how many children getChildrenInfo stored: none shows
				// the failure toast and opens nothing, one is selected directly and opens the
				// summary, and two or more open SelectChildrenActivity so the user picks.
				if (AppraiseInstance.instance().getChildrenList() == null ||
						AppraiseInstance.instance().getChildrenList().isEmpty()) {
					EntToastUtil.show(context, context.getString(R.string.appraise_initial_critical_info_failed));
					return;
				} else if (AppraiseInstance.instance().getChildrenList().size() == 1) {
					AppraiseInstance.instance().setCurrentStudentId(((Double)((Map)AppraiseInstance.instance().getChildrenList().get(0)).get(USER_ID_KEY)).longValue());
					AppraiseInstance.instance().setCurrentStudentName((String)((Map)AppraiseInstance.instance().getChildrenList().get(0)).get(NICK_NAME));
					intent = new Intent(context, AppraiseSummaryActivity.class);
				} else {
					intent = new Intent(context, SelectChildrenActivity.class);
				}
			} else {
				// Any role other than student or guardian lands on the list page.
				intent = new Intent(context, AppraiseListActivity.class);
			}
			context.startActivity(intent);
		}
	}

	/**
	 * 该方法是SDK内部跳转时回调 <br>
	 * 是SDK提供的一系列context.goPageForResult和navigateToPageForResult的路由
	 *
	 * @param pageUri  跳转页面的路径对象
	 * @param listener 回调监听器
	 */
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		// do nothing
	}

	/**
	 * 获取页面 <br>
	 * 保留使用
	 *
	 * @param pageUri 跳转页面的路径对象
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		// Always names the list activity, whatever page the uri asks for.
		return new PageWrapper(AppraiseListActivity.class.getName(), pageUri);
	}

	private static final String SUMMARY_PAGE_NAME = "summary";

	/**
	 * reInit true reloads whatever the status; false reloads only when status is 0, so repeated
	 * network or goPage triggers do not restart a load that is running or already done.
	 */
	private void init(final boolean reInit) {
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				long currentTimeMillis = System.currentTimeMillis();
				int status = mInfoInitialization.getInitializationStatus(currentTimeMillis);
				if (reInit || status == 0) {
					initInfo();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
			}
		}, new Action1<Throwable>() {
			// Exceptions thrown inside call, including unchecked ones such as a failed number
			// parse in initInfo, arrive here through RxJava; resetting the tracker lets the next
			// init(false) reload.
			@Override
			public void call(Throwable throwable) {
				Log.e(TAG, "init failed", throwable);
				mInfoInitialization.reset();
			}
		});
	}

	/**
	 * Synchronized so concurrent init calls from login, network and goPage run one load at a time
	 * against the shared AppraiseInstance. The start time is recorded before any work; the end
	 * time and the hasNotify default are written only when a current user exists.
	 */
	@WorkerThread
	private synchronized void initInfo() {
		mInfoInitialization.setUpdateStartTime(System.currentTimeMillis());
		CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
		if (null != currentUser) {
			try {
				AppraiseInstance.instance().setCurrentUser(currentUser);
				AppraiseInstance.instance().setUid(currentUser.getUserInfo().getUid());
				// The v_org_id entry is turned into text and parsed, so a missing entry becomes
				// "null" and Long.parseLong throws NumberFormatException, which escapes to the
				// error handler in init.
				AppraiseInstance.instance().setUserVOrgId(Long.parseLong(currentUser.getUserInfo().getOrgExInfo().get(V_ORG_ID_KEY) + ""));
				AppraiseInstance.instance().setUserOrgId(currentUser.getUserInfo().getOrgNode().getOrgId());
				AppraiseInstance.instance().setNodeId(currentUser.getUserInfo().getOrgNode().getNodeId());
				Map<String, Object> nodeParam = new HashMap<>();
				nodeParam.put(ORG_ID_KEY, AppraiseInstance.instance().getUserOrgId());
				nodeParam.put(NODE_ID_KEY, AppraiseInstance.instance().getNodeId());
				nodeParam.put(V_ORG_ID_KEY, AppraiseInstance.instance().getUserVOrgId());
				// The role comes from the node_type of the node fetched with the org, node and
				// virtual org ids; goPage routes by this value.
				NodeInfoEntity node = VOrgDao.getInstance().getNodeInfo(nodeParam);
				AppraiseInstance.instance().setUserRole((String)node.getmNodeExinfo().get(NODE_TYPE));

				if (AppraiseInstance.instance().getUserRole().equals("guardian")) {
					// Cleared first so a failed children lookup leaves null rather than a previous
					// user's children.
					AppraiseInstance.instance().setChildrenList(null);
					List<Map> guardianshipList = JsonUtil.convertToList((String) currentUser.getUserInfo().getOrgExInfo().get(GUARDIANSHIP), Map.class);
					getChildrenInfo(guardianshipList);
				}

			} catch (AccountException | JSONException e) {
				// Checked failures reset the tracker, yet the steps after the try still run.
				Log.e(TAG, e.getMessage());
				mInfoInitialization.reset();
			} catch (DaoException e) {
				e.printStackTrace();
				mInfoInitialization.reset();
			}

			// Stores "false" under the unsuffixed hasNotify key if nothing is stored there; the
			// weekly flag methods below use uid-suffixed keys.
			String hasNotify = SharedPreferenceUtil.read(getContext(), HAS_NOTIFY_KEY, "");
			if (StringUtil.isNullOrEmpty(hasNotify)) {
				SharedPreferenceUtil.write(getContext(), HAS_NOTIFY_KEY, "false");
			}
			mInfoInitialization.setUpdateEndTime(System.currentTimeMillis());
		}
	}

	/**
	 * 登录完成事件，业务组件自行区分首登事件还是热登事件
	 */
	@Override
	public void loginInEvent(MapScriptable feedData) {
		// Forced reload so the newly logged-in user's ids and role replace the previous ones even
		// after a finished load.
		init(true);
	}

	/**
	 * 热登录事件
	 */
	@Override
	public void loginEvent(MapScriptable feedData) {
		init(true);
	}

	/**
	 * 网络状态事件
	 * 检测网络状态是否变化，变化说明网络正常了
	 */
	@Override
	public void onNetWorkChange(MapScriptable mapScriptable) {
		// Ignored unless the payload carries a Boolean connection flag; a reconnect retries
		// loading only when the tracker reports status 0.
		if (mapScriptable == null || !(mapScriptable.get("key_is_network_connection") instanceof Boolean)) {
			return;
		}
		boolean isNetworkAvailable = (boolean) mapScriptable.get("key_is_network_connection");
		if (isNetworkAvailable) {
			init(false);
		}
	}

	@Override
	public void logOutEvent(MapScriptable feedData) {
		triggerEventAsync(getContext(), ON_LOGOUT, null);
		// Clears the local appraise cache when one is available.
		AppraiseACache mAppCache = AppraiseACache.get(getContext());
		if (mAppCache != null) {
			mAppCache.clear();
		}
	}

	/**
	 * Each guardianship entry is reduced to a map holding only its user_id, and all are sent in
	 * one batch request with the realm from getRealm. A DaoException, an empty response or an
	 * empty items list leaves the children list as initInfo set it, null. Each returned item is
	 * copied as user_id plus nick_name.
	 */
	private void getChildrenInfo(List<Map> guardianshipList) {
		if (guardianshipList == null || guardianshipList.isEmpty()) {
			return;
		}
		List<Map> inputUidList = new ArrayList<>();
		for (int i = 0; i < guardianshipList.size(); i++) {
			inputUidList.add(new HashMap());
			inputUidList.get(i).put(USER_ID_KEY, guardianshipList.get(i).get(USER_ID_KEY));
		}
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("realm", getRealm());
		String responseStr = null;
		try {
			responseStr = UCDao.getInstance().batchGetUserInfo(inputUidList, paramMap);
		} catch (DaoException e) {
			Log.e(TAG, e.getMessage());
		}

		if (responseStr != null && !"".equals(responseStr)) {
			Map responseMap = JsonUtil.convertToObj(responseStr, Map.class);
			List<Map> childrenInfoList = (List) responseMap.get(ITEMS);
			if (childrenInfoList == null || childrenInfoList.isEmpty()) {
				return;
			}
			List<Map> childrenList = new ArrayList<>();
			for (int i = 0; i < childrenInfoList.size(); i++) {
				Map<String, Object> child = new HashMap<>();
				child.put(USER_ID_KEY, childrenInfoList.get(i).get(USER_ID_KEY));
				child.put(NICK_NAME, childrenInfoList.get(i).get(NICK_NAME));
				childrenList.add(child);
			}
			AppraiseInstance.instance().setChildrenList(childrenList);
		}
	}

	/**
	 * Reads the stored flag for the current uid, defaulting to false. When true, it fetches the
	 * server's date (yyyy-MM-dd) into sCurrentServerTime and drops the flag once the Sunday
	 * closing the last pop's week lies before that date. Example: a pop on a Wednesday gives that
	 * week's Sunday; a server date on that Sunday keeps true, the following Monday gives false.
	 * With no stored date the flag stays true.
	 */
	public static boolean hasNotifyThisWeek(Context context) throws DaoException, ParseException {
		sHasNotifyThisWeek = Boolean.parseBoolean(SharedPreferenceUtil.read(context, HAS_NOTIFY_KEY + "_" + AppraiseInstance.instance().getUid(), "false"));
		if (sHasNotifyThisWeek) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			//获取服务器当前时间，格式为"yyyy-MM-dd"
			sCurrentServerTime = AppraiseDao.getInstance().getServerTime().getmServerTime();
			String lastPopDate = SharedPreferenceUtil.read(context, LAST_NOTIFY_DATE_KEY + "_" + AppraiseInstance.instance().getUid(), "");
			if (!StringUtil.isNullOrEmpty(lastPopDate)) {
				Calendar lastPopSunday = getSundayOfLastPop(lastPopDate);
				Calendar current = Calendar.getInstance();
				current.setTime(dateFormat.parse(sCurrentServerTime));
				if (lastPopSunday.before(current)) { //如果上次弹出的星期天在当前时间之前，则设sHasNotifyThisWeek为false
					sHasNotifyThisWeek = false;
				}
			}
		}
		return sHasNotifyThisWeek;
	}

	/**
	 * Only true is persisted, together with popDate, under uid-suffixed keys; false changes just
	 * the static field, which hasNotifyThisWeek overwrites from storage on its next call.
	 */
	public static void setsHasNotifyThisWeek(Context context, boolean hasNotifyThisWeek, String popDate) {
		sHasNotifyThisWeek = hasNotifyThisWeek;
		if (sHasNotifyThisWeek) {
			//cache has popped notify
			SharedPreferenceUtil.write(context, HAS_NOTIFY_KEY + "_" + AppraiseInstance.instance().getUid(), sHasNotifyThisWeek + "");
			//cache the date that popped notify
			SharedPreferenceUtil.write(context, LAST_NOTIFY_DATE_KEY + "_" + AppraiseInstance.instance().getUid(), popDate);
		}
	}

	/**
	 * 获取上次弹出日期所在星期的星期天的日期
	 *
	 * @param lastPopDate
	 * @return Sunday
	 */
	private static Calendar getSundayOfLastPop(String lastPopDate) throws ParseException {
		// Both dates are parsed to midnight, so the before test in hasNotifyThisWeek compares
		// whole days.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		Date time = dateFormat.parse(lastPopDate);
		cal.setTime(time);
		//判断要计算的日期是否是周日，如果是则减一天计算周六的
		int dayWeek = cal.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
		// DAY_OF_WEEK is 1 for Sunday; stepping back to Saturday keeps a Sunday inside the
		// Monday-start week it closes.
		if (1 == dayWeek) {
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		//设置一个星期的第一天，一个星期的第一天是星期一
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		//获得当前日期是一个星期的第几天
		int day = cal.get(Calendar.DAY_OF_WEEK);
		//根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
		cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - day);
		// The previous add moves to Monday, since DAY_OF_WEEK numbering ignores setFirstDayOfWeek:
		// Wednesday is 4, so 2 - 4 = -2 days, and a Sunday, now Saturday 7, moves -5. Adding 6
		// then reaches that week's Sunday.
		cal.add(Calendar.DATE, 6);
		return cal;
	}

	/**
	 * The realm sent with the batch user lookup in getChildrenInfo.
	 */
	public static String getRealm() {
		return REALM;
	}

}
