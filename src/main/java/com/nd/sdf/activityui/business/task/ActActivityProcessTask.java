/*
 * Runs activity-related requests for the UI. The constructor stores a task code, and
 * doInBackground switches on it to one private handler. Each handler unpacks the positional params
 * array, calls a service from ActivitySdkFactory (or the user or favorite helpers) and returns its
 * result. Exceptions are not thrown to the caller: the handlers and the dispatcher return them as
 * the result, so whoever receives the result must test for an Exception instance. List handlers
 * also attach a localized empty-list message to ICollectionResult results, using the context
 * inherited from ActBaseTask.
 */
package com.nd.sdf.activityui.business.task;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdf.activity.ActivitySdkFactory;
import com.nd.sdf.activity.module.activity.ActApplyModule;
import com.nd.sdf.activity.module.activity.ActParamActivitySings;
import com.nd.sdf.activity.module.activity.ActParamGetActs;
import com.nd.sdf.activity.module.base.ICollectionResult;
import com.nd.sdf.activity.module.images.ActParamGetActImages;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseTask;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.IActProcessView4Task;
import com.nd.sdf.activityui.util.ActGuestUserUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.CollectUtils;

/**
 * 活动类任务
 *
 */
public class ActActivityProcessTask extends ActBaseTask{
	
	/**
	 * 任务代码，定义任务的不同类型
	 */
	public static final int TASK_CODE_GET_ACTIVITY_LIST = 11;//获取活动列表
	public static final int TASK_CODE_DO_APPLY = 12;//参加活动
	public static final int TASK_CODE_CANCEL_APPLY = 13;//取消参加活动
	public static final int TASK_CODE_GET_ACTIVITY_USER = 14;//获取活动成员列表
	public static final int TASK_CODE_SIGN_IN = 15;//活动签到
	public static final int TASK_CODE_SIGN_OUT = 16;//活动签退
	public static final int TASK_CODE_GET_ACT_DETAIL = 17;//获取活动详情
	public static final int TASK_CODE_GET_ACT_IMAGES = 18;//获取活动相册详情
	public static final int TASK_CODE_DELETE_IMAGE = 19;//删除活动相册图片
	public static final int TASK_CODE_EDIT_APPLY = 20;//修改用户报名信息
	public static final int TASK_CODE_GET_CACHE_ACTIVITY_LIST = 21;//获取缓存活动列表
	public static final int TASK_CODE_GET_MY_ACTIVITY_LIST = 22;//获取我的活动列表
	public static final int TASK_CODE_GET_MY_CACHE_ACTIVITY_LIST = 23;//获取我的缓存活动列表
	public static final int TASK_CODE_GET_USER_LIST = 24;//获取用户列表
	public static final int TASK_CODE_EXIT_ACT = 25;//活动群聊中退出活动
	public static final int TASK_CODE_DO_STORE = 26;//活动详情页收藏
	public static final int TASK_CODE_CANCEL_FAVORITE = 27;//详情页取消收藏
	public static final int TASK_CODE_GET_FAVORITE = 28;//获取收藏状态
	public static final int TASK_CODE_GET_HOT_ACTIVITY_LIST = 29;//获取热门活动列表
	public static final int TASK_CODE_GET_SEARCH_ACTIVITY_LIST = 30;//搜索活动列表
	public static final String TAG = ActActivityProcessTask.class.getSimpleName();

	/**
	 * code selects which TASK_CODE handler doInBackground runs; a value outside those constants
	 * only logs a message and yields null.
	 */
	public ActActivityProcessTask(Context ctx,
			IActProcessView4Task pv4t, int code,
			ActCallStyle actCallStyle, ActAsyncTaskCallback taskCallback) {
		super(ctx, pv4t, code, actCallStyle, taskCallback);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected String getSubTag() {
		return TAG;		
	}
	
	/**
	 * Any Exception that escapes a handler is caught here and returned as the result, so the
	 * caller sees it as a value. Examples are a ClassCastException from a wrongly typed param, or
	 * a ResourceException that a handler does not catch itself. An unknown code returns null.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		try {
			switch (mCode) {
			case TASK_CODE_GET_ACTIVITY_LIST:
				result = getActivityList(params);
				break;
			case TASK_CODE_DO_APPLY:
				result = doApply(params);
				break;
			case TASK_CODE_CANCEL_APPLY:
				result = cancelApply(params);
				break;
			case TASK_CODE_GET_ACTIVITY_USER:
				result = getActivityUserList(params);
				break;
			case TASK_CODE_SIGN_IN:
				result = activitySignIn(params);
				break;
			case TASK_CODE_SIGN_OUT:
				result = activitySignOut(params);
				break;
			case TASK_CODE_GET_ACT_DETAIL:
				result = getActivityDetail(params);
				break;
			case TASK_CODE_GET_ACT_IMAGES:
				result = getActImages(params);
				break;
			case TASK_CODE_DELETE_IMAGE:
				result = deleteImage(params);
				break;
			case TASK_CODE_EDIT_APPLY:
				result = editApply(params);
				break;
			case TASK_CODE_GET_CACHE_ACTIVITY_LIST:
				result = getCacheActivityList();
				break;
			case TASK_CODE_GET_MY_ACTIVITY_LIST:
				result = getMyActivityList(params);
				break;
			case TASK_CODE_GET_MY_CACHE_ACTIVITY_LIST:
				result = getCacheMyActivityList();
				break;
			case TASK_CODE_GET_USER_LIST:
				result = getUserList(params);
				break;
			case TASK_CODE_EXIT_ACT:
				result = exitAct(params);
				break;
			case TASK_CODE_DO_STORE:
				result = doActStore(params);
				break;
			case TASK_CODE_CANCEL_FAVORITE:
				result = cancelFavorite(params);
				break;
			case TASK_CODE_GET_FAVORITE:
				result = getFavorite(params);
				break;
			case TASK_CODE_GET_HOT_ACTIVITY_LIST:
				result = getHotActivityList(params);
				break;
			case TASK_CODE_GET_SEARCH_ACTIVITY_LIST:
				result = getSearchActivityList(params);
				break;
			default:
				Logger.v(TAG,"your task code is undefined!");
				break;
			}
		} catch (Exception e) {
			// 产生异常，返回异常信息
			e.printStackTrace();
			result = e;
		}

		return result;
	}

	/**
	 * 获取我的活动列表
	 * @param params 请求参数
	 * @return
	 */
	private Object getMyActivityList(Object... params) {
		// Result is the service's list object, or the ResourceException it threw; other failures
		// propagate to doInBackground.
		Object result = null;
		try {
			// Expected params are: 0 offset, 1 limit, 2 result class, 3 uid, 4 filter map (may be
			// null), and 5 and 6 extra values forwarded as strings. All seven slots are read, so a
			// shorter array throws ArrayIndexOutOfBoundsException, which doInBackground returns.
			String offset = String.valueOf(params[0]);// 下标
			String limit = String.valueOf(params[1]);// 查询数量
			Class<?> actListCls = (Class<?>) params[2]; // 创建出的类类型
			String uid = String.valueOf(params[3]);
			String filter = "";
			HashMap<String, String> filters = (HashMap<String, String>) params[4];
			StringBuffer strFilter = new StringBuffer("");
			if (filters != null && filters.size() > 0) {
				// NAME is dropped before joining, and the removal changes the caller's map.
				// Remaining values are joined with " and ", e.g. {A="x=1", B="y=2"} gives "x=1 and
				// y=2". HashMap has no fixed order, so clause order can vary.
				filters.remove("NAME");
				Iterator<Map.Entry<String, String>> iter = filters.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					if (strFilter.length() > 0) {
						strFilter.append(" and ");
					}
					strFilter.append(entry.getValue());
				}
				filter = strFilter.toString();
			}

			result = ActivitySdkFactory
					.getInstance()
					.getActActivityService()
					.getMyActivities(actListCls, uid, limit, offset,
							filter, String.valueOf(params[5]), String.valueOf(params[6]));
			// The empty-state text is set only on collection results; other result types pass
			// through unchanged.
			if (result != null && (result instanceof ICollectionResult)) {
				((ICollectionResult) result).setNodataTips(mCtx.getString(R.string.act_str_no_valid_activity));
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			result = e;
		}
		return result;
	}

	/**
	 * 删除活动相册图片
	 * @param params
	 * @return
	 */
	private Object deleteImage(Object... params) {
		Object result = null;
		try {
			// params[0] must be a String image id; any failure, including a bad cast, is returned
			// as the exception.
			String imageId = (String) params[0];// 图片id
			result = ActivitySdkFactory.getInstance().getActImageService()
					.deleteImage(imageId);
		} catch (ResourceException e) {
			result = e;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			result = e;
		}

		return result;
	}
	
	/**
	 * 获取活动详情
	 * @param params
	 * @return
	 */
	private Object getActivityDetail(Object... params) {
		Object result = null;
		try {
			// Result is null when the service returns no detail; otherwise it is the detail
			// itself, possibly with its HTML personalised below.
			String activityId = (String) params[0];// 活动id
			ActivityModule actDetail = ActivitySdkFactory.getInstance()
					.getActActivityService()
					.getActDetail(activityId, ActivityModule.class);
			if (actDetail != null) {
				result = actDetail;
				// A creator field that is not a number becomes 0, which is then looked up like any
				// other id.
				long createrId = StringUtils.parseStringToLong(
						actDetail.getCreator(), 0L);
				User user = User.getUserInfoFromCache(createrId);
				// Lookup order is the local user cache, then the user service for logged-in users.
				// Guests instead get a User built locally from the guest name helper, so user is
				// non-null in that branch.
				if (user == null) {// 缓存中没有时再查询一次
					if (!UCManager.getInstance().isGuest()) {
						user = UCManager.getInstance().getUserById(createrId, null);
					} else { // 游客模式
						String nickName = ActGuestUserUtil.getInstance().getUserName(createrId);
						user = new User();
						user.setUid(createrId);
						user.setNickName(nickName);
					}
				}
				if (user != null) {
					// The HTML is held URL-encoded in UTF-8. It is decoded, every @creator_name
					// placeholder is replaced with the creator's display name, and it is
					// re-encoded so the field keeps its encoded form. If no user is found, the
					// HTML is left untouched.
					String html = actDetail.getHtml();
					html = URLDecoder.decode(html, "utf-8");
					html = html.replace("@creator_name",
							UserHelper.getUserDisplayName(user));
					html = URLEncoder.encode(html, "utf-8");
					actDetail.setHtml(html);
				}
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			result = e;
		} catch (Exception e) {
			e.printStackTrace();
			result = e;
		}
		return result;
	}
	
	/**
	 * 参加活动
	 * @param params
	 * @return
	 */
	private Object doApply(Object... params) {
		Object result = null;
		try {
			// A null array becomes an exception that the catch below returns rather than throws.
			if (params == null) {
				throw new NullPointerException("请求参数错误");
			}
			String activityId = "";
			long uid = 0;
			Map<String,String> map = new HashMap<String, String>();
			// With fewer than two params the request still goes out with an empty activity id and
			// uid 0. params[1] must be a boxed Long; an Integer would throw ClassCastException,
			// which the catch returns.
			if (params.length >= 2) {// 活动id
				activityId = String.valueOf(params[0]);
				uid = (Long) params[1];
			}

			// params[2] is a JSON object string of sign-up fields; each value is converted with
			// String.valueOf, so {"age":20} becomes age="20".
			if (params.length >= 3) {// 报名信息
				String jsonVaule = String.valueOf(params[2]);
				Map<String, Object> tmpMap = (Map<String, Object>) JsonUtils
						.json2map(jsonVaule);
				if (tmpMap != null && !tmpMap.isEmpty()) {
					Iterator iterator = tmpMap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						Object obj = tmpMap.get(key);
						map.put(key, String.valueOf(obj));
					}

				}
			}
			result = ActivitySdkFactory
							.getInstance()
							.getIActApplyService()
							.applyAct(ActApplyModule.class, activityId, uid, map);
		} catch (Exception e) {
			result = e;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 修改用户报名信息
	 * @param params
	 * @return
	 */
	private Object editApply(Object... params) {
		Object result = null;
		try {
			// Uses the same parameter layout and JSON-to-string-map conversion as doApply, and
			// only the final service call differs, so changes to one usually belong in both.
			if (params == null) {
				throw new NullPointerException("请求参数错误");
			}
			String activityId = "";
			long uid = 0;
			Map<String,String> map = new HashMap<String, String>();
			if (params.length >= 2) {// 活动id
				activityId = String.valueOf(params[0]);
				uid = (Long) params[1];
			}

			if (params.length >= 3) {// 报名信息
				String jsonVaule = String.valueOf(params[2]);
				Map<String, Object> tmpMap = (Map<String, Object>) JsonUtils
						.json2map(jsonVaule);
				if (tmpMap != null && !tmpMap.isEmpty()) {
					Iterator iterator = tmpMap.keySet().iterator();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						Object obj = tmpMap.get(key);
						map.put(key, String.valueOf(obj));
					}

				}
			}
			result = ActivitySdkFactory
							.getInstance()
							.getIActApplyService()
							.editApplyInfo(ActApplyModule.class, activityId, uid, map);
		} catch (Exception e) {
			result = e;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 取消参加活动
	 * @param params
	 * @return
	 */
	private Object cancelApply(Object... params) {
		Object result = null;
		try {
			// Exactly two params are required: the activity id and a Long uid. The
			// NullPointerException thrown here is not caught by this method's ResourceException
			// handler, so it travels to doInBackground and is returned from there.
			if (params == null || params.length != 2) {
				throw new NullPointerException("请求参数错误");
			}
			result = ActivitySdkFactory
							.getInstance()
							.getIActApplyService()
							.cancelAct(ActApplyModule.class, String.valueOf(params[0]), (Long) params[1]);
		} catch (ResourceException e) {
			result = e;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取活动列表
	 * @param params
	 * @return
	 */
	private Object getActivityList(Object... params) {
		Object result = null;
		try {
			// Layout is: 0 offset, 1 limit, 2 result class, 3 optional filter map, 4 and 5 values
			// forwarded to getActivities as strings, 6 optional geo location. Slots 4 and 5 are
			// read regardless of length, so at least six params are needed.
			String offset = String.valueOf(params[0]);// 下标
			String limit = String.valueOf(params[1]);// 查询数量
			Class<?> actListCls = (Class<?>) params[2]; // 活动列表类类型
			ActParamGetActs param = new ActParamGetActs();
			param.offset = offset;
			param.limit = limit;
			// geoLocation stays unset when no seventh param is given.
			if (params.length >= 7) {
				param.geoLocation = String.valueOf(params[6]);
			}
			if (params.length >= 4) {
				HashMap<String, String> filters = (HashMap<String, String>) params[3];
				StringBuffer strFilter = new StringBuffer("");
				if (filters != null && filters.size() > 0) {
					// Filter handling matches getMyActivityList: NAME is removed from the caller's
					// map and the other values are joined with " and ". A null or empty map leaves
					// param.filter unset.
					filters.remove("NAME");
					Iterator<Map.Entry<String, String>> iter = filters.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						if (strFilter.length() > 0) {
							strFilter.append(" and ");
						}
						strFilter.append(entry.getValue());
					}
					param.filter = strFilter.toString();
				}
			}

			result = ActivitySdkFactory
						.getInstance()
						.getActActivityService()
						.getActivities(actListCls, param, String.valueOf(params[4]), String.valueOf(params[5]));
			if (result != null
					&& (result instanceof ICollectionResult)) {
				((ICollectionResult) result)
						.setNodataTips(mCtx
								.getString(R.string.act_activity_list_no_filter_activitys));
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			result = e;
		}

		return result;
	}
	
	/**
	 * 获取热门活动列表
	 * @param params
	 * @return
	 */
	private Object getHotActivityList(Object... params) {
		Object result = null;
		try {
			// Uses the same layout and filter joining as getActivityList but has no geo location
			// slot; six params are required.
			String offset = String.valueOf(params[0]);// 下标
			String limit = String.valueOf(params[1]);// 查询数量
			Class<?> actListCls = (Class<?>) params[2]; // 活动列表类类型
			ActParamGetActs param = new ActParamGetActs();
			param.offset = offset;
			param.limit = limit;
			if (params.length >= 4) {
				HashMap<String, String> filters = (HashMap<String, String>) params[3];
				StringBuffer strFilter = new StringBuffer("");
				if (filters != null && filters.size() > 0) {
					filters.remove("NAME");
					Iterator<Map.Entry<String, String>> iter = filters.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, String> entry = iter.next();
						if (strFilter.length() > 0) {
							strFilter.append(" and ");
						}
						strFilter.append(entry.getValue());
					}
					param.filter = strFilter.toString();
				}
			}

			result = ActivitySdkFactory
					.getInstance()
					.getActActivityService()
					.getHotActivities(actListCls, param, String.valueOf(params[4]), String.valueOf(params[5]));
			if (result != null
					&& (result instanceof ICollectionResult)) {
				((ICollectionResult) result)
						.setNodataTips(mCtx
								.getString(R.string.act_activity_list_no_filter_activitys));
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			result = e;
		}

		return result;
	}
	
	/**
	 * 搜索活动
	 * @param params
	 * @return
	 */
	private Object getSearchActivityList(Object... params) {
		Object result = null;
		try {
			// Unlike the other list handlers, only the NAME entry becomes the filter, other
			// entries are ignored and the caller's map is not modified.
			String offset = String.valueOf(params[0]);// 下标
			String limit = String.valueOf(params[1]);// 查询数量
			Class<?> actListCls = (Class<?>) params[2]; // 活动列表类类型
			ActParamGetActs param = new ActParamGetActs();
			param.offset = offset;
			param.limit = limit;
			if (params.length >= 4) {
				HashMap<String, String> filters = (HashMap<String, String>) params[3];
				StringBuffer strFilter = new StringBuffer("");
				if (filters != null && filters.size() > 0) {
					strFilter.append(filters.get("NAME"));
					param.filter = strFilter.toString();
				}
			}

			result = ActivitySdkFactory
					.getInstance()
					.getActActivityService()
					.getSearchActivities(actListCls, param, String.valueOf(params[4]), String.valueOf(params[5]));
			if (result != null && (result instanceof ICollectionResult)) {
				((ICollectionResult) result).setNodataTips(mCtx.getString(R.string.act_activity_list_no_filter_activitys));
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			result = e;
		}

		return result;
	}
	
	/**
	 * 获取缓存活动列表
	 * @return
	 */
	private Object getCacheActivityList() {
		// Reads cached activities for the current uid from ActUICfg. It takes no params and has no
		// catch, so any failure is returned by doInBackground.
		return ActivitySdkFactory
			.getInstance()
			.getActActivityService()
			.getCacheActivities(String.valueOf(ActUICfg.getUid()));
	}
	
	/**
	 * 获取缓存我的活动列表
	 * @return
	 */
	private Object getCacheMyActivityList() {
		// Cached counterpart of getMyActivityList, keyed by the same uid as getCacheActivityList.
		return ActivitySdkFactory
				.getInstance()
				.getActActivityService()
				.getCacheMyActivities(String.valueOf(ActUICfg.getUid()));
	}
	
	/**
	 * 获取活动成员列表
	 * @param params
	 * @return
	 */
	private Object getActivityUserList(Object... params) {
		Object result = null;
		try {
			// Exactly five params are required: the result class, a String activity id, and three
			// values forwarded as strings. On a mismatch the exception is returned, not thrown, so
			// it reaches the caller the same way as a service error.
			if (params == null || params.length !=5) {
				// 参数错误时返回异常对象，不抛出
				return new NullPointerException("task params is error !");
			}

			Class<?> actListCls = (Class<?>) params[0];
			result = ActivitySdkFactory
							.getInstance()
							.getActActivityService()
							.getActivityUsers(actListCls,
									(String) params[1], String.valueOf(params[2]),
									String.valueOf(params[3]),String.valueOf(params[4]));
			if (result != null && (result instanceof ICollectionResult)) {
				((ICollectionResult) result)
						.setNodataTips(mCtx
								.getString(R.string.act_str_no_members_join));
			}
		} catch (ResourceException e) {
			result = e;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 活动签到
	 * @param params
	 * @return
	 */
	private Object activitySignIn(Object... params) {
		Object result = null;
		try {
			// Params are: 0 result class, 1 activity id, 2 uid, 3 longitude, 4 latitude, 5
			// warning-ignore flag whose string form must be an integer. A non-numeric flag throws
			// NumberFormatException, which doInBackground returns.
			Class<?> actListCls = (Class<?>) params[0];
			ActParamActivitySings param = new ActParamActivitySings();
			param.activity_id = String.valueOf(params[1]);
			param.uid = String.valueOf(params[2]);
			// sign_type 1 marks sign-in; activitySignOut sends the same request with 2.
			param.sign_type = 1;
			param.lng = String.valueOf(params[3]);
			param.lat = String.valueOf(params[4]);
			param.warning_ignore = Integer.parseInt(String.valueOf(params[5]));
			result = ActivitySdkFactory.getInstance()
			.getActActivityService()
			.doActivitySings(actListCls, param);
		} catch (ResourceException e) {
			result = e;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 活动签退
	 * @param params
	 * @return
	 */
	private Object activitySignOut(Object... params) {
		Object result = null;
		try {
			Class<?> actListCls = (Class<?>) params[0];
			ActParamActivitySings param = new ActParamActivitySings();
			param.activity_id = String.valueOf(params[1]);
			param.uid = String.valueOf(params[2]);
			// 2 marks sign-out; otherwise this matches activitySignIn, plus an error log.
			param.sign_type = 2;
			param.lng = String.valueOf(params[3]);
			param.lat = String.valueOf(params[4]);
			param.warning_ignore = Integer.parseInt(String.valueOf(params[5]));
			result = ActivitySdkFactory.getInstance()
			.getActActivityService()
			.doActivitySings(actListCls, param);
		} catch (ResourceException e) {
			result = e;
			e.printStackTrace();
			Logger.e(TAG, "activitySignOut error : " + e.toString());
		}
		return result;
	}
	
	/**
	 * 获取活动相册列表
	 * @param params
	 * @return
	 */
	private Object getActImages(Object... params) {
		Object result = null;
		// params[0] is read outside the try, so a cast or index failure here reaches
		// doInBackground and is returned from there.
		Class<?> actImagesCls = (Class<?>) params[0];
		try {
			result = ActivitySdkFactory.getInstance()
					.getActImageService()
					.getActivityImages(actImagesCls, (ActParamGetActImages) params[1]);
			if (result != null
					&& (result instanceof ICollectionResult)) {
				((ICollectionResult) result)
						.setNodataTips(mCtx
								.getString(R.string.act_str_no_images));
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			result = e;
			Logger.e("HYK", "getActImages error : " + e.toString());
		}catch(Exception ex){
			// Exceptions other than ResourceException make the result null rather than the
			// exception, so the caller gets no error object for them.
			result = null;
		}

		return result;
	}
	
	/**
	 * 创建通过uid的换取用户信息列表,该方法不提供验证接口，请自行验证输入有效性
	 * @param params
	 * @return
	 */
	private Object getUserList(Object... params) {
		// params[0] is a comma-separated list of numeric uids; e.g. "12,ab,34" gives ids {12, 0,
		// 34}, because an entry that fails to parse keeps the default 0 and is still sent. The
		// result maps each returned user's uid, as a string, to the User. Empty input or a
		// DaoException yields an empty map, never null.
		String param = String.valueOf(params[0]);
		Map<String, User> data = new HashMap<String,User>();;
		if (!TextUtils.isEmpty(param)) {
			String[] idArray = param.split(",");
			if (idArray != null) {
				long[] ids = new long[idArray.length];
				for (int i = 0; i < idArray.length; i++) {
					try {
						ids[i] = Long.parseLong(idArray[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				List<User> list = null;
				try {
					list = User.getUserInfo(ids, null);
				} catch (DaoException e) {
					e.printStackTrace();
				}
				if (list != null) {
					for (User model : list) {
						// Users with the same uid collapse into one map entry.
						data.put(String.valueOf(model.getUid()), model);
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * 退出活动
	 * @param params
	 * @return
	 */
	private Object exitAct(Object... params){
		Object result = null;
		try {
			String activityId = "";
			long uid = 0;
			// Fewer than two params sends an empty activity id and uid 0. Only DaoException is
			// handled here; other failures go to doInBackground.
			if (params.length >= 2) {// 活动id
				activityId = String.valueOf(params[0]);
				uid = (Long) params[1];
			}
			
			result = ActivitySdkFactory.getInstance().getIActApplyService()
					.doDropOutActivity(ActApplyModule.class, activityId,uid);
		} catch (DaoException e) {
			result = e;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 添加到收藏
	 * @param params
	 * @return
	 */
	private Object doActStore(Object... params){
 		String activityId = "";
 		String groupId = "";
		String coverResId = "";
		String name = "";
		String description = "";
		// At least four params are needed: activity id, group id, cover resource id and
		// description; with fewer, every field stays empty. A null cover is kept as an empty
		// string instead of becoming "null".
		if (params.length >= 4) {// 活动id
			activityId = String.valueOf(params[0]);
			groupId = String.valueOf(params[1]);
			if (params[2] != null) {
				coverResId = String.valueOf(params[2]);
			}
			name = String.valueOf(params[1]);
			description = String.valueOf(params[3]);
		}
		// The favorite stores an in-app link built from the activity id, plus the web link from
		// getWebLink, which is null when no template is configured or its lookup fails.
		return CollectUtils.doFavorite("com.nd.social.activity",
									activityId,
									groupId,
									"activity_res" + File.separator + "act_store_sign.png",
									"cmp://com.nd.social.activity/actDetail?actId=" + activityId,
									getWebLink(activityId),
									name,
									coverResId,
									R.drawable.act_collect_defualt,
									description);
	}
	
	/**
	 * 取消收藏
	 * @param params
	 * @return
	 */
	private boolean cancelFavorite(Object... params){
		// params[0] must be a Long favorite id; with no params the id 0 is passed on.
		Long favId = 0L;
		if(params.length >= 1){
			favId = ((Long)params[0]).longValue();	
		}
		return CollectUtils.cancelFavorite(favId);
	}
	
	/**
	 * 获取收藏项
	 * @param params
	 * @return
	 */
	public Object getFavorite(Object... params){
		// Looks up the favorite for an id under the same source key that doActStore uses; with no
		// params an empty id is used.
		String params_id = "";
		if(params.length >= 1){
			params_id = String.valueOf(params[0]);
		}
		return CollectUtils.getFavoriteInfo("com.nd.social.activity", params_id);
	}
	
	/**
	 * 获取Web链接
	 * @param activityId
	 * @return
	 */
	private String getWebLink(String activityId){
		// Fills the URI_WEB_LINK template by replacing ${vorg}, ${orgname}, ${id} and ${name} in
		// turn; e.g. "/${vorg}/act/${id}" with vorg v1 and id 42 gives "/v1/act/42". Returns null
		// when the template is empty or reading the org name throws DaoException.
		String webLink = "";
		String uriWebLink = ActiveComponent.URI_WEB_LINK;
		if(TextUtils.isEmpty(uriWebLink)){
			return null;
		}
		try {
			webLink = uriWebLink.replace("${vorg}", VORGManager.getInstance().getVORGName());
			webLink = webLink.replace("${orgname}", getOrgName());
			webLink = webLink.replace("${id}", activityId);
			webLink = webLink.replace("${name}", "active");
		} catch (DaoException e) {
			e.printStackTrace();
			return null;
		}
		return webLink;
	}
	
	private String getOrgName() throws DaoException{
		// Returns an empty string when there is no current user, user record or organization, so
		// the ${orgname} slot is still filled.
		String orgName = "";
		if(UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null
				&& UCManager.getInstance().getCurrentUser().getUser().getOrganization()!=null){
			orgName = UCManager.getInstance().getCurrentUser().getUser().getOrganization().getOrgName();
		}
		return orgName;
	}
}
