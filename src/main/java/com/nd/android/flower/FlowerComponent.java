/*
 * Wires the flower feature into the app framework: it reads component config, picks the backpack
 * server address, registers events and a data provider, and opens flower pages by name. `onInit`
 * fills the static quick-select map, the detail-page link and `mImAgent`; the key-value provider
 * added in `afterInit` and `cleanRebateFlower` both compare against `mImAgent`. Events sent to the
 * `flowerHandler` handler pass through `receiveEvent`, which dispatches on the event name to the
 * public `MapScriptable` methods. `loginEvent` obtains the VIP provider that `goPage` reads when
 * gating the one-key rebate page, and `logOutEvent` resets shared counters, VIP level and the
 * observer.
 */
package com.nd.android.flower;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.helper.SendFlowerDbHelper;
import com.nd.android.flower.activity.FlowerRebateActivity;
import com.nd.android.flower.activity.FlowerTaskActivity;
import com.nd.android.flower.activity.FlowerThankDataActivity;
import com.nd.android.flower.activity.SendFlowerManagerActivity;
import com.nd.android.flower.data.FlowerService;
import com.nd.android.flower.data.ResultDispatcher;
import com.nd.android.flower.helper.FlowerFloatingWinManager;
import com.nd.android.flower.helper.FlowerSendLauncher;
import com.nd.android.flower.helper.FlowerSendResultHandler;
import com.nd.android.flower.helper.NetworkUtils;
import com.nd.android.flower.helper.ToastUtils;
import com.nd.android.flower.widget.FlowerCircleWidget;
import com.nd.android.smartcan.vorg.VORGConstant;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import utils.StackManager;

/**
 * 鲜花基础功能组件
 *
 */
public class FlowerComponent extends ComponentBase{
	/**
	 * Filled by `setBackpackEnvironment` as the environment's VORG server URL followed by "v0.1/";
	 * it stays empty until that runs.
	 */
	public static String BASE_VORG_URL = "";
	private static final String IM_AGENT_URI_KEY = "agentUri";

	/**
	 * vip 组件id
	 */
	private static final String VIP_COMPONENT_ID = "com.nd.pbl.vip-component";
	/**
	 * Cached VIP provider: `goPage` reads it directly, and the login observer watches it for level
	 * changes.
	 */
	private static final String VIP_PROVIDER = VIP_COMPONENT_ID + ":vip-provider";
	/**
	 * Sync VIP provider, queried on an IO thread only when no usable cached level exists.
	 */
	private static final String VIP_SYNC_PROVIDER = VIP_COMPONENT_ID + ":vip-sync-provider";
	/**
	 * Config key whose value names the IM agent that gets the one-key flower entry and whose
	 * message clearing triggers rebate cleanup.
	 */
	private static final String FLOWER_AGENT_KEY = "send_flower_im_agent";
	private static final String SERVER_URL_KEY = "backpack_url";
	private static final String TAG = "FlowerComponent";

	/**
	 * Page parameter carrying the recipient uid for the quickSendFlower page.
	 */
	private static final String WEIBO_HOME_UID_PARA = "uid";

	/**
	 * 获取送花状态的协议
	 */
	private static final String SEND_FLOWER_STATUS_EVENT = "f_get_send_flower_status";

	/**
	 * 查看鲜花获得摘要信息的协议
	 */
	private static final String FLOWER_RECEIVE_AMOUNT_EVENT = "f_get_flower_receive_amout";

	/**
	 * 获取查看鲜花获得摘要信息view 的协议
	 */
	private static final String FLOWER_CIRCLE_VIEW_EVENT = "f_get_flower_circle_view";

	/**
	 * 刷新鲜花数量统计的协议
	 */
	private static final String REFRESH_FLOWER_RECEIVE_AMOUNT_EVENT = "f_refresh_flower_receive_count";

	/*
	 * 轨迹提示
	 */
	private static final String SEND_FLOWER_TASK_COMPLETE_EVENT = "com.nd.social.flower_event_sendflower_task_complete";

	/**
	 * 返花消息
	 */
	private static final String REBATE_SEND_FLOWER_STATUS_EVENT ="com.nd.social.pack.send_flower";

	/**
	 * Handled by `cleanRebateFlower` when routed to this component's handler.
	 */
	private static final String IM_ON_AGENT_MESSAGES_CLEAR_EVENT = "im_on_agent_messages_clear";


	/**
	 * Maps a count string to its image, in config order, because `LinkedHashMap` keeps insertion
	 * order. `getFlowerSendTypes` hands out this same instance, so callers see the contents
	 * `onInit` leaves.
	 */
	private static Map<String, String> sFlowerTypeRes = new LinkedHashMap<String, String>();

	/**
	 * 查看鲜花获得摘要信息的协议的响应handler 的名字
	 */
	private static final String FLOWER_LAZY_HANDLE_NAME = "flowerHandler";
	
	/**
	 * 送花管理主页的协议
	 */
	private static final String FLOWER_HOME_PAGE = "flowerManager";

	/**
	 * 一键送花页面
	 */
	private static final String FLOWER_REBATE_PAGE = "flowerRebate";

	/**
	 * 发花页面
	 */
	private static final String SEND_FLOWER_PAGE = "sendFlower";

	/**
	 * 发花返回
	 */
	private static final String FLOWER_SEND_RETURN = "quickSendFlower";
	
	/**
	 * 鲜花任务
	 */
	private static final String SEND_FLOWER_TASK_PAGE = "sendFlowerTask";

	/** 鲜花等级详情页，或者个人主页面 */
	private static final String FLOWER_LEVEL_DETAIL = "cmp://com.nd.pbl.pblcomponent/sendflowercenter";

	/** 鲜花等级详情链接 */
	private static String sUpdateDetailPage;

	/**
	 * 查看鲜花获得的页面
	 */
	private final static String THANK_FLOWER_PAGE = "thank";

	/** 头像点击打开 sendflower 组件的事件 */
	private static final String ON_CLICK_AVATAR = "sendFlower_onClickAvatar";

// vip beg
	private IKvDataProvider mVipIKvDataProvider;
	/**
	 * Reacts only to non-empty values from `VIP_PROVIDER` and stores the parsed level. For
	 * example, "3" stores level 3; "abc" throws `NumberFormatException`, which is logged, and the
	 * stored level is unchanged.
	 */
	private final IKvDataObserver mVipIKvDataObserver = new IKvDataObserver() {
		@Override
		public void onChange(KvDataProviderBase providerBase, String key, String value) {
			if (!providerBase.getProviderName().equals(VIP_PROVIDER) || TextUtils.isEmpty(value)) return;

			try {
				FlowerService.setVipLevel(getContext(), Integer.parseInt(value));
			} catch (NumberFormatException e) {
				Logger.e(TAG, e.getMessage());
			}
		}
	};
// vip end

	/** 活动管理 */
	private final IActivityLifeCycle mActivityLifeCycle = new IActivityLifeCycle() {
		@Override
		public String getName() {
			// The class name serves as this observer's identity when registered with the
			// framework.
			return FlowerComponent.class.getName();
		}

		@Override
		public void onCreated(Context context) {

		}

		@Override
		public void onStarted(Context context) {

		}

		@Override
		public void onResumed(Context context) {

		}

		@Override
		public void onPaused(Context context) {

		}

		// The only callback with work: it tells the floating-window manager that the stopped
		// context is going away.
		@Override
		public void onStopped(Context context) {
			FlowerFloatingWinManager.getInstance().onContextLeave(context);
		}

		@Override
		public void onDestroyed(Context context) {

		}
	};


	/**
	 * Initialises the image loader and the shared Dentry content service with the UI handler and
	 * the application context.
	 */
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();

		ImageLoaderHelper.initImageLoader(getContext());

		// 统一Dentry的初始化
		ContentService.instance.initDentry(AppFactory.instance().getUiHandler(),
				SdkManager.sharedManager().getApp().getApplicationContext());
	}

	/**
	 * Reads the quickSelectFlowerCount config group into `sFlowerTypeRes`, clearing it first so
	 * entries from earlier config do not linger. Without a config bean the map is left untouched.
	 */
	@Override
	public void onInit() {
		IConfigBean configBean = getComponentConfigBean();
		if(configBean != null){
			//获取Flower 类型，
			sFlowerTypeRes.clear();

			final String GROUP_NAME = "quickSelectFlowerCount";
			final String TAG_IMAGE = "flowerImage";
			final String TAG_NUM = "count";
			int mapCount = configBean.getGroupItemCount(GROUP_NAME);
			for (int i = 0; i < mapCount; i++) {
				String image = configBean.getProperty(GROUP_NAME, i, TAG_IMAGE);
				String num = configBean.getProperty(GROUP_NAME, i, TAG_NUM);

				// Keeps an entry only if both values are present and the count is all digits. With
				// count "10" and image "a", the map gains "10"→"a"; count "1.5" is skipped. A
				// repeated count replaces the earlier image but keeps the earlier position.
				if (!TextUtils.isEmpty(image) && !TextUtils.isEmpty(num) && TextUtils.isDigitsOnly(num)) {
					sFlowerTypeRes.put(num, image);
				}
			}
		}

		// Uses the sendflowercenter property if configured, else the built-in
		// `FLOWER_LEVEL_DETAIL` address.
		sUpdateDetailPage = this.getProperty("sendflowercenter", FLOWER_LEVEL_DETAIL);

		// The agent value may be empty or null; every reader tests it with `TextUtils.isEmpty`,
		// which treats both the same.
		mImAgent = getImAgent(FLOWER_AGENT_KEY);
	}


	/**
	 * Acts only for the `flowerHandler` handler name and picks the method by event name. Unmatched
	 * handlers or events return null.
	 */
	@Override
	protected MapScriptable receiveEvent(SmcContext paramSmcContext,
			String paramString, MapScriptable paramMapScriptable) {
		MapScriptable result = null;

		if(!TextUtils.isEmpty(paramString) && FLOWER_LAZY_HANDLE_NAME.equals(paramString)){
			String eventString = paramSmcContext.getEventName();

			if(FLOWER_RECEIVE_AMOUNT_EVENT.equals(eventString)){//查看鲜花获得摘要信息的协议
				result = getFlowerReceiveAmout(paramSmcContext.getContext(), paramMapScriptable);
			} else if (FLOWER_CIRCLE_VIEW_EVENT.equals(eventString)){//获取收到鲜花的气泡数字的控件的协议
				result = getFlowerCircleView(paramSmcContext.getContext(), paramMapScriptable);
			} else if (REFRESH_FLOWER_RECEIVE_AMOUNT_EVENT.equals(eventString)){//刷新收到鲜花数量
				result = refreshFlowerReceiveCount(paramSmcContext.getContext(), paramMapScriptable);
			} else if (SEND_FLOWER_STATUS_EVENT.equals(eventString)){//获取对自己是否已发过鲜花的协议
				result = getSendFlowerStatus(paramSmcContext.getContext(), paramMapScriptable);
			} else if (SEND_FLOWER_TASK_COMPLETE_EVENT.equals(eventString)){//轨迹提示信息
				result = showCompleteHint(paramSmcContext.getContext(), paramMapScriptable);
			} else if (REBATE_SEND_FLOWER_STATUS_EVENT.equals(eventString)){
				result = getRebateFlower(paramMapScriptable);
			} else if (IM_ON_AGENT_MESSAGES_CLEAR_EVENT.equals(eventString)) {// 代理列表页面消息被清除时 触发
				result = cleanRebateFlower(paramMapScriptable);
			}
		}

		return result;
	}

	@Override
	public void afterInit() {
		super.afterInit();

		// Must run so `BASE_VORG_URL` and the backpack SDK environment are set before flower
		// requests are made.
		setBackpackEnvironment();

		AppFactory.instance().registerLifeCycleObserver(mActivityLifeCycle, false);
		// Routes the rebate push event to `receiveEvent` under the lazy handler name, which sends
		// it to `getRebateFlower`.
		AppFactory.instance().registerEvent(getContext(), REBATE_SEND_FLOWER_STATUS_EVENT, getId(), FLOWER_LAZY_HANDLE_NAME, true);

		// 添加 一键送花 入口配置
		AppFactory.instance().getDataCenter().addKvDataProvider(new KvDataProviderBase() {
			@Override
			public void upDate(Map<String, String> kvPairs) {
			}

			@Override
			public void upDate(String s, String s1) {
			}

			@Override
			public List<String> getProviderFilter() {
				// Subscribes this provider to the agent chat function lookup, so its `getString`
				// is asked for each agent key.
				List<String> res = new ArrayList<>();
				res.add("com.nd.social.im.GetAgentChatFunction");

				return res;
			}

			@Override
			public String getProviderName() {
				return "com.nd.social.im.GetAgentChatFunction.OneKeyFlower";
			}

			@Override
			public Float getFloat(String s) throws NumberFormatException {
				// This provider answers only string lookups; every numeric getter returns null.
				return null;
			}

			@Override
			public String getString(String s) {
				// Returns a JSON entry pointing at this component's flowerRebate page only when
				// the key equals the configured agent. Any other key, or an empty agent, yields
				// null, so other chats get no button.
				return !TextUtils.isEmpty(mImAgent) && mImAgent.equals(s) ?
                        "{\"cmpId\":\"" + getId() + "\"," +
                        "\"icon\":\"flower_rebate_top_icon_selector\"," +
                        "\"icon_press\":\"\"," +
                        "\"url\":\"cmp://com.nd.social.flower/flowerRebate\"," +
                        "\"title\":" + getContext().getString(R.string.flower_rebate_flower) + "}":
						null;
			}

			@Override
			public Integer getInt(String s) throws NumberFormatException {
				return null;
			}

			@Override
			public Long getLong(String s) throws NumberFormatException {
				return null;
			}
		});
	}

	public static Map<String, String> getFlowerSendTypes(){
		return sFlowerTypeRes;
	}

	public static String getUpdateDetaiPage() {
		return sUpdateDetailPage;
	}

	/**
	 * Maps the framework environment to a `UCEnv` value and asks `VORGConstant` for that server
	 * URL. The default branch leaves `url` empty, which makes `BASE_VORG_URL` just "v0.1/".
	 */
	private void setBackpackEnvironment() {
		String url = "";
		switch (getEnvironment()){
			case UNKNOWN:
				url = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(4));
				break;

			case TEST:
				url = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(0));
				break;

			case FORMAL:
				url = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(4));
				break;

			case FORMAL_B:
				url = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(4));
				break;

			case PRE_FORMAL:
				url = VORGConstant.getUcVORGServerUrl(UCEnv.forValue(5));
				break;

			default:
				break;
		}

		// For a returned server URL U, the result is U followed by "v0.1/", so U is expected to
		// end with a slash.
		BASE_VORG_URL = url + "v0.1/";

		// The backpack SDK address comes from the backpack_url entry in this component's service
		// config, or "" when that config is missing.
		BackpackSdkConfig.setEnvironment(getServerUrl(SERVER_URL_KEY));
	}

	@Override
	public void onDestroy() {
		// Undoes the lifecycle registration made in `afterInit` and closes the send-flower
		// database helper.
		AppFactory.instance().unRegisterLifeCycleObserver(mActivityLifeCycle);
		SendFlowerDbHelper.getInstance().close();
	}

	/**
	 * Chooses the target by page name. Branches that only configure `intent` fall through to the
	 * `startActivity` at the end; the rebate-with-VIP, sendFlower and quickSendFlower branches
	 * return early; unknown pages do nothing.
	 */
	@Override
	public void goPage(final Context pContext, PageUri pageUri) {
		Intent intent = new Intent();
		if(FLOWER_HOME_PAGE.equals(pageUri.getPageName())){
			intent.setClass(pContext, SendFlowerManagerActivity.class);
		} else if (FLOWER_REBATE_PAGE.equals(pageUri.getPageName())) {
// vip begin
            /* 增加vip 判断 */
            if((AppFactory.instance().getComponent(VIP_COMPONENT_ID) != null)){
                /*若没配置则返回-1*/
                int vipRebateLevel = getComponentConfigBean().getPropertyInt("vipLevelRebateFlower", -1);

                // No configured threshold means the page is not opened at all; only a log line is
                // written.
                if(-1 == vipRebateLevel){
                    Logger.e(TAG, "可使用一键送花功能vip等级没有配置");
                    return;
                }

                // The cached provider is keyed by the current user's uid as a string; it is null
                // before `loginEvent` runs.
                Integer vipLevel = null;
                if(mVipIKvDataProvider != null) {
                    String key = String.valueOf(GlobalSetting.getCurrentUserUid());
                    vipLevel = mVipIKvDataProvider.getInt(key);
                }

                // Enough level: the level is stored for later checks and the page opens.
                if((null != vipLevel) && (vipLevel >= vipRebateLevel)) {
                    FlowerService.setVipLevel(pContext, vipLevel);
                    intent.setClass(pContext, FlowerRebateActivity.class);
                    pContext.startActivity(intent);
                } else {
                    // Falls back to the stored level; -1, the value `logOutEvent` writes, leads to
                    // a fresh fetch below.
                    int level = FlowerService.getVipLevel(getContext());
                    if (-1 == level) {
                        // A fetch needs the network, so offline users get a toast and nothing
                        // opens.
                        if(!NetworkUtils.isNetworkAvailable(getContext())){
                            ToastUtils.showToastRes(getContext(), R.string.flower_network_error);
                            return;
                        }

                        // Runs on an IO thread. A level at or above the threshold opens the page
                        // from that thread; a lower level emits one item, whose main-thread
                        // subscriber shows the "VIP too low" toast. With threshold 3, a fetched 5
                        // opens the page and a fetched 2 toasts. A null level only logs.
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> pSubscriber) {
                                IKvDataProvider iKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(VIP_SYNC_PROVIDER);
                                Integer vipLevel = null;
                                if(iKvDataProvider != null){
                                    vipLevel = iKvDataProvider.getInt(String.valueOf(GlobalSetting.getCurrentUserUid()));
                                }

                                if(null != vipLevel){
                                    FlowerService.setVipLevel(pContext, vipLevel);

                                    if(vipLevel >= vipRebateLevel){
                                        intent.setClass(pContext, FlowerRebateActivity.class);
                                        pContext.startActivity(intent);
                                    } else {
                                        pSubscriber.onNext(new Object());
                                    }
                                } else {
                                    Logger.e(TAG, "获取vip等级数据出错");
                                }
                                pSubscriber.onCompleted();
                            }
                        }). subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object pO) {
                                        ToastUtils.showToast(pContext, pContext.getString(R.string.flower_rebate_vip_too_low));
                                    }
                                });
                    } else if (level >= vipRebateLevel){
                        intent.setClass(pContext, FlowerRebateActivity.class);
                        pContext.startActivity(intent);
                    } else {
                        ToastUtils.showToast(pContext, pContext.getString(R.string.flower_rebate_vip_too_low));
                    }
                }
                // Every VIP path ends here, so the final `startActivity` is never reached for it.
                return ;
            }
// vip end

			intent.setClass(pContext, FlowerRebateActivity.class);
		} else if (SEND_FLOWER_PAGE.equals(pageUri.getPageName())){
			// sendFlower opening is left entirely to `FlowerSendLauncher`, which builds its intent
			// from the page URI.
			FlowerSendLauncher.launch(pContext, FlowerSendLauncher.buildIntent(pContext, pageUri));
			return;
		} else if (SEND_FLOWER_TASK_PAGE.equals(pageUri.getPageName())) {
			intent.setClass(pContext, FlowerTaskActivity.class);

			// Both numbers are parsed in one try, so one bad value drops the rest. With itemtype
			// "x" and itemcount "5", neither extra is added and the task page still opens.
			Map<String, String> param = pageUri.getParam();
			if(param != null){
				String itemType = param.get("itemtype");
				String itemCount = param.get("itemcount");
				try{
					if(!TextUtils.isEmpty(itemType))
						intent.putExtra("item_type", Integer.valueOf(itemType));
					if(!TextUtils.isEmpty(itemCount))
						intent.putExtra("item_count", Integer.valueOf(itemCount));
				}catch(NumberFormatException e) {
					Logger.e(TAG, e.getMessage());
				}
			}
		} else if (THANK_FLOWER_PAGE.equals(pageUri.getPageName())) {
			// A bad uid or itemtype becomes 0 through `parseLong`/`parseInt` instead of aborting.
			// The title comes from the custoMsgTitle property.
			intent.setClass(pContext, FlowerThankDataActivity.class);
			Map<String, String> param = pageUri.getParam();
			if(param != null){
				String uid = param.get("uid");
				String itemType = param.get("itemtype");
				if(!TextUtils.isEmpty(uid))
					intent.putExtra("uid", parseLong(uid));
				if(!TextUtils.isEmpty(itemType))
					intent.putExtra("itemType", parseInt(itemType));
			}

			intent.putExtra("title", getProperty("custoMsgTitle"));
		} else if (FLOWER_SEND_RETURN.equals(pageUri.getPageName())) {
			// Sends flowers straight away without opening a page. The floating window is bound to
			// the caller's activity before the uid check. Itemtype defaults to 0 and flowercount
			// to 1, so uid "42" alone sends one type-0 flower to user 42.
			Map<String, String> param = pageUri.getParam();
			if(param != null) {
				FlowerFloatingWinManager.getInstance().setActivity(StyleUtils.contextThemeWrapperToActivity(pContext));
				String strUid = param.get(WEIBO_HOME_UID_PARA);

				if (TextUtils.isEmpty(strUid)) {
					Logger.i(TAG, "uid is empty");
					return ;
				}
				String strItemtype = param.get("itemtype");
				int itemType = 0;
				if(!TextUtils.isEmpty(strItemtype)){
					itemType = parseInt(strItemtype);
				}
				long toUid = parseLong(strUid);
				String strFlowerCount = param.get("flowercount");
				int flowercount = 1;
				if(!TextUtils.isEmpty(strFlowerCount)){
					flowercount = parseInt(strFlowerCount);
				}
				getFlowerReturnSend(pContext, itemType, toUid, flowercount);
			}
			return ;
		} else {
			// Unknown page names open nothing.
			return;
		}

		pContext.startActivity(intent);
	}

	/**
	 * Returns page wrappers for three pages only; any other name gives null. Unlike `goPage`, the
	 * task parameters are passed on as strings without numeric parsing.
	 */
	@Override
	public PageWrapper getPage(Context pContext, PageUri pPageUri) {
		PageWrapper pageWrapper = null;
		if (FLOWER_HOME_PAGE.equals(pPageUri.getPageName())) {
			pageWrapper = new PageWrapper(SendFlowerManagerActivity.class.getName());

		} else if(FLOWER_REBATE_PAGE.equals(pPageUri.getPageName())){
			pageWrapper = new PageWrapper(FlowerRebateActivity.class.getName(), pPageUri);
		} else if(SEND_FLOWER_TASK_PAGE.equals(pPageUri.getPageName())){
			pageWrapper = new PageWrapper(FlowerTaskActivity.class.getName());

			Map<String, String> param = pPageUri.getParam();
			if(param != null){
				String itemType = param.get("itemtype");
				String itemCount = param.get("itemcount");
				if(!TextUtils.isEmpty(itemType))
					pageWrapper.setParam("item_type", itemType);
				if(!TextUtils.isEmpty(itemCount))
					pageWrapper.setParam("item_count", itemCount);
			}
		}

		return pageWrapper;
	}

	@Override
	protected MapScriptable receiveEvent(Context pContext, String pMethodName,
										 MapScriptable pMapSctiptIn) {
		// Logs the method name and otherwise leaves this overload to the base class.
		Logger.i(TAG, "receiveEvent,methodName=" + pMethodName);
		return super.receiveEvent(pContext, pMethodName, pMapSctiptIn);
	}

	@Override
	public void goPageForResult(final PageUri pageUri, final ICallBackListener iCallBackListener) {
		// Only sendFlower supports a result. The listener supplies both the launching activity and
		// the request code, so a null listener means nothing can start.
		if (SEND_FLOWER_PAGE.equals(pageUri.getPageName())) {
			if(iCallBackListener != null){
				FlowerSendLauncher.launchForResult(iCallBackListener.getActivityContext(), pageUri, iCallBackListener.getRequestCode());
			} else {
				Logger.d(TAG, "pagename is sendFlower, iCallBackListener is null");
			}
		}
	}

	@Override
	public void loginEvent(MapScriptable mapScript) {
		super.loginEvent(mapScript);

		// 初始化鲜花设置信息
		FlowerService.checkConfigUpdate(getContext());

		// 获取和订阅vip数据提供器
		mVipIKvDataProvider = AppFactory.instance().getDataCenter()
				.getKvProvider(VIP_PROVIDER);
		// The observer is attached under the uid current at login; `logOutEvent` detaches it.
		if (mVipIKvDataProvider != null) mVipIKvDataProvider
                .addObserver(String.valueOf(GlobalSetting.getCurrentUserUid()),  mVipIKvDataObserver);
	}

	@Override
	public void logOutEvent(MapScriptable mapScript) {
		super.logOutEvent(mapScript);

		// Clears per-user state in memory, open activities, pending results and stored config.
		GlobalSetting.flowerLeft = 0;
		StackManager.closeActivities();
		ResultDispatcher.getInstance().clear();
		FlowerService.resetConfig(getContext());

		// Marks the VIP level as unknown, so the next rebate open fetches it again.
		FlowerService.setVipLevel(getContext(), -1);

		if(mVipIKvDataProvider != null){
			mVipIKvDataProvider.removeObserver(mVipIKvDataObserver);
		}
	}

	/**
	 * 获取用户收到的鲜花数量，结果通过 f_get_flower_receive_amout_return 事件返回
	 * @param pContext 上下文
	 * @param map
	 * 		uid long:该用户的Uid,必须
	 * 		itemtype int:类型，可选，默认0
	 * @return null
	 * */
	public MapScriptable getFlowerReceiveAmout(final Context pContext, MapScriptable map) {
		// The uid must be numeric. A missing uid turns into the string "null", fails to parse and
		// is only logged, with no event fired. The amount arrives later through the
		// f_get_flower_receive_amout_return event; the callback's `DaoException` is not passed on,
		// only the amount.
		try{
			long uid = Long.valueOf(String.valueOf(map.get("uid")));

			Object itemTypeObj = map.get("itemtype");
			int itemType = 0;
			if(itemTypeObj != null)
				itemType = Integer.valueOf(String.valueOf(itemTypeObj));

			FlowerService.getFlowerAmount2(pContext, itemType, uid, new FlowerService.FlowerAmountCallback() {
				@Override
				public void onResult(int amount, DaoException e) {
					MapScriptable paramMapScript = new MapScriptable();
					paramMapScript.put("amount", amount);
					AppFactory.instance().triggerEvent(getContext(),"f_get_flower_receive_amout_return" , paramMapScript);
				}
			});
		} catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}

		return null;
	}

	/**
	 * 处理返花的邏輯
	 * @param pContext
	 * @param itemType
	 * @param uid
	 * @param flowerCount
	 * @return null
	 */
	public MapScriptable getFlowerReturnSend(final Context pContext, final int itemType, final long uid, final int flowerCount){
		// The handler receives the send result, the requested count, any error, the recipient and
		// `true`. Exceptions thrown while starting the send are logged and nothing else happens.
		final FlowerSendResultHandler manager = new FlowerSendResultHandler(pContext);

		try {
			FlowerService.sendFlower2(pContext, itemType, uid, flowerCount, new FlowerService.SendFlowerCallback()  {
				@Override
				public void onSendResult(FlowerService.SendFlowerResult sendFlowerResult, DaoException e) {
					manager.onSendResult(sendFlowerResult, flowerCount,
                            e, uid, true);
				}
			});
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}

		return null;
	}

	/**
	 * Announces the avatar click as an app event carrying the uid; any failure is only logged.
	 */
	public static void goAvatarPage(Context ctx, long uid){
		try{
			MapScriptable<String, Long> data = new MapScriptable<>();
			data.put("uid", uid);
			AppFactory.instance().triggerEvent(ctx, ON_CLICK_AVATAR, data);
		}catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}
	}

	/**
	 * 启动发送鲜花
	 * @param pContext 上下文
	 * @param map
	 * 		uid long:接收方的用户id，必须
	 * 		flowercount int :默认赠送数量，可选，如果没有该字段赠送，可赠送0，执行默认需要大于0
	 * 		nickname String:接收方的昵称，可选
	 * 		itemtype int :送花类型，可选，Android如果没有该字段，则默认传0鲜花
	 *
	 * */
	public MapScriptable goSendFlower(Context pContext, MapScriptable map) {
		Intent it = new Intent();

		// Not wrapped in a try, so a missing or non-numeric uid throws to the caller. For example,
		// {uid:7, flowercount:"3"} yields flower_uid 7, flower_count 3, item_type 0 and an empty
		// nickname.
		long toUid = Long.valueOf(String.valueOf(map.get("uid")));
		String toNickname = "";
		int toCount = 0;
		int itemType = 0;

		if(map.containsKey("nickname")){
			toNickname = (String) map.get("nickname");
		}
		if(map.containsKey("flowercount")){
			toCount = Integer.valueOf(String.valueOf(map.get("flowercount")));
		}

		if(map.containsKey("itemtype")){
			itemType = Integer.valueOf(String.valueOf(map.get("itemtype")));
		}
		it.putExtra("flower_uid", toUid);
		it.putExtra("flower_nick_name", toNickname);
		it.putExtra("flower_count", toCount);
		it.putExtra("item_type", itemType);

		FlowerSendLauncher.launch(pContext, it);

		return null;
	}

	/**
	 * 启动发送鲜花数量
	 * @param pContext 上下文
	 * @param map
	 * 		itemtype int, 鲜花类型
	 * 		itemcount int 需要的鲜花数量
	 * */
	public MapScriptable goSendFlowerTask(Context pContext, MapScriptable map) {
		// Either bad number is logged and skips any remaining extras, but the task page still
		// opens.
		Intent it = new Intent(pContext, FlowerTaskActivity.class);

		if(map != null){
			Object itemType = map.get("itemtype");
			Object itemCount = map.get("itemcount");

			try {
				if(itemType != null)
					it.putExtra("item_type", Integer.valueOf(String.valueOf(itemType)));
				if(itemCount != null)
					it.putExtra("item_count", Integer.valueOf(String.valueOf(itemCount)));
			} catch(NumberFormatException e) {
				Logger.e(TAG, e.getMessage());
			}
		}

		// Required because the given context may not be an Activity, and Android rejects such
		// starts without a new task.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		pContext.startActivity(it);

		return null;
	}

	/**
	 * 增加鲜花
	 * @param pContext 上下文
	 * @param map:
	 * 		flowercount int,必须,增加的数据
	 * */
	public MapScriptable addFlower(Context pContext, MapScriptable map) {
		Logger.d(TAG, "增加鲜花");

		// Adds only while the current count is positive. With 5 left and flowercount "3" the
		// stored count becomes 8; with 0 left it stays 0.
		if(FlowerService.getFlowerLeft(pContext) > 0){
			Object countObj = map.get("flowercount");
			if(countObj != null) {
				try{
					int currentCounts = FlowerService.getFlowerLeft(pContext);
					FlowerService.setFlowerLeft(pContext, Integer.valueOf(String.valueOf(countObj)) + currentCounts);
				}catch(NumberFormatException e){
					Logger.e(TAG, e.getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * 减少鲜花
	 * @param pContext 上下文
	 * @param map:
	 * 		flowercount int,必须,减少的数据
	 * */
	public MapScriptable reduceFlower(Context pContext, MapScriptable map) {
		Logger.d(TAG, "减少鲜花");

		// Subtracts only while the current count is positive. With 5 left and flowercount "2" it
		// becomes 3; with flowercount "8" it becomes -3.
		if(FlowerService.getFlowerLeft(pContext) > 0){
			Object countObj = map.get("flowercount");
			if(countObj != null) {
				try{
					int currentCounts = FlowerService.getFlowerLeft(pContext);
					FlowerService.setFlowerLeft(pContext, currentCounts - Integer.valueOf(String.valueOf(countObj)));
				}catch(NumberFormatException e){
					Logger.e(TAG, e.getMessage());
				}
			}
		}
		return null;
	}

	/**
	 * 到送花管理页
	 * @param pContext
	 * @param map
	 * @return
	 */
	public MapScriptable goFlowerManager(Context pContext, MapScriptable map) {
		// Opens the manager page; any exception from starting it is logged and null is returned.
		try{
			Intent intent = new Intent();
			intent.setClass(pContext, SendFlowerManagerActivity.class);
			pContext.startActivity(intent);
		}catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}
		return null;	
	}


	/**
	 * 获取查看鲜花的控件
	 * @param pContext 上下文
	 * @param map
	 * 		uid long:该用户的Uid,必须
	 * 		showRecFlower(显示收到鲜花数量)
	 * 		showReqFlowerMsg(显示索取鲜花这个功能)
	 * 		isBirthday（显示生日标记）
	 * 		customerTheme （显示风格）
	 * @return 一个中包含必须返回字段
	 * 		widget:FlowerCircleWidget
	 * */
	public MapScriptable getFlowerCircleView(Context pContext, MapScriptable map) {
		// Defaults: received count shown, request message hidden, no birthday mark, empty theme.
		// `Boolean.parseBoolean` accepts only "true" in any case. If the uid fails to parse, the
		// exception is logged and the returned map has no widget.
		MapScriptable result = new MapScriptable();
		try {
			FlowerCircleWidget recgament = new FlowerCircleWidget(pContext);

			Object uidObj = map.get("uid");
			long uid = Long.valueOf(String.valueOf(uidObj));
			boolean isShowRecFlower = true;
			boolean isShowReqFlowerMsg = false;
			boolean isBirthday = false;
			String customerTheme = "";
			Object showRecFlowerObj = map.get("showRecFlower");
			if(showRecFlowerObj != null){
				isShowRecFlower = Boolean.parseBoolean(showRecFlowerObj.toString());
			}

			Object showReqFlowerMsgObj = map.get("showReqFlowerMsg");
			if(showReqFlowerMsgObj != null){
				isShowReqFlowerMsg = Boolean.parseBoolean(showReqFlowerMsgObj.toString());
			}

			Object isBirthdayObj = map.get("isBirthday");
			if(isBirthdayObj != null){
				isBirthday = Boolean.parseBoolean(isBirthdayObj.toString());
			}

			if(map.containsKey("customerTheme")){
				Object m = map.get("customerTheme");

				if(m!=null){
					customerTheme = m.toString();
				}
			}

			recgament.initData(uid, isShowRecFlower, isShowReqFlowerMsg, isBirthday, customerTheme);
			result.put("widget", recgament);

		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
		return result;
	}

	/**
	 * 外部推送接收到，返回收到鲜花通知时，需要View 刷新该用户
	 * @param pContext 上下文
	 * @param map:
	 * 		widget:FlowerCircleWidget，可选
	 * 		如果调用刷新控件和获取控件是同一个触发源，可对应传同一个widget控件
	 * 		uid long:没有widget时需要刷新的用户
	 * 		flowercount int:赠送的数量
	 * */
	public MapScriptable refreshFlowerReceiveCount(Context pContext, MapScriptable map) {
		MapScriptable result = null;

		try{
			Logger.d(TAG, "收到鲜花");
			if (map != null) {
				Object widgetObj = map.get("widget");
				// A widget from the caller is refreshed in place. Otherwise a broadcast carries
				// the uid, and the count when present, to every listening widget.
				boolean isSelfRefresh = widgetObj != null && widgetObj instanceof FlowerCircleWidget;

				if (isSelfRefresh) {
					FlowerCircleWidget rs = (FlowerCircleWidget) widgetObj;
					rs.refreshView();
				} else {
					//同一进程，可以发送广播直接刷新
					Intent it = new Intent("com.nd.android.flower.widget.RefreshCountAction");
					// 兼容不同类型uid
					it.putExtra("uid",
							Long.valueOf(String.valueOf(map.get("uid"))));
					Object countObj = map.get("flowercount");

					if (countObj != null) {
						it.putExtra("flowercount", Integer.valueOf(String.valueOf(countObj)));
					}
					pContext.sendBroadcast(it);
				}
			}
		}catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}

		return result;
	}

	/**
	 * 获取对方是否已送满鲜花
	 * @param pContext 上下文
	 * @param map:
	 * 		uid long:需要获取接收方的用户的uid
	 * @return 如果返回数据中有status字段,值int
	 * */
	public MapScriptable getSendFlowerStatus(Context pContext, MapScriptable map) {
		// Returns a map with a status entry from `FlowerService.isFlowerSent`; on any failure,
		// such as a bad uid, the map is returned empty.
		MapScriptable result = new MapScriptable();

		try{
			long uid = Long.parseLong(String.valueOf(map.get("uid")));

			result.put("status", FlowerService.isFlowerSent(uid));
		}catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}
		
		return result;
	}

	/**
	 * 外部触发轨迹类型操作时，弹出轨迹位置
	 * @param pContext 上下文
	 * @param param:
	 * 	header String:
	 * 		{"Support-Platform":"Android,IOS","RealIp":"192.168.1.119","MsgLineProvider":"1"}
	 * 		其中，header是一个String字符数，而String 的值，是一个Json格式，其中Suppor-Platform 是一个逗号分隔的字符串，
	 * 		如果要支持Android 的消息轨迹，需要有Android 字段
	 *	content String：
	 *		{"cmp_url":"cmp://com.nd.social.group/greaterFriends", "title":"送花提示", "level_text":"送花等级提示"}
	 *		content 是一个String 字段，其值是一个Json 格式，包含以下字段，分别是：
	 *			1. cmp_url : 轨迹跳转位置
	 *			2. title : 轨迹描述
	 *			3. level_text :送花等级提示描述，如果该字段没有值看text 部分
	 *			4. text :轨迹描述
	 *			5. current_level : current level
	 *			6. last_level : last level
	 *			7. level_up ： 升级 标志位
	 * */
	public MapScriptable showCompleteHint(Context pContext, MapScriptable param) {
		// Shows the floating hint only when the header's Support-Platform lists Android and
		// content is present. For example, a header of {"Support-Platform":"IOS"} shows nothing.
		if(param != null){
			boolean supportAndroid = false;

			try{
				Object headersObj = param.get("header");
				if(headersObj != null){
					String headStr = (String) headersObj;
					JSONObject headJson = new JSONObject(headStr);
					String platform = headJson.optString("Support-Platform");
					if(!TextUtils.isEmpty(platform)){
						// Matches when any comma-separated entry of Support-Platform is "android"
						// in any case, such as "Android,IOS".
						for (String item : platform.split(",")) {
							if(item.trim().equalsIgnoreCase("android")){
								supportAndroid = true;
							}
						}
					}
				}

				Object contentObj = param.get("content");
				if(contentObj != null){
					if(supportAndroid){
						String content = (String) contentObj;
						JSONObject contentJson = new JSONObject(content);
						String cmpUrl = contentJson.optString("cmp_url");
						String title = contentJson.optString("title");
						String description = contentJson.optString("level_text");
						// level_text takes priority over text when both are present.
						if(TextUtils.isEmpty(description)){
							description = contentJson.optString("text");
						}
						String firstLevel = contentJson.optString("current_level");
						String secondLevel = contentJson.optString("last_level");
						String upgradeFlag = contentJson.optString("level_up");

						// Missing or non-numeric level fields parse to 0 through `parseInt`; the
						// failure is logged.
						int integerUp = parseInt(upgradeFlag);
						int integerFirst = parseInt(firstLevel);
						int integerSecond = parseInt(secondLevel);

						FlowerFloatingWinManager.getInstance().show(title, description, cmpUrl, integerUp, integerFirst, integerSecond);
					}
				}
			}catch(Exception e){
				Logger.e(TAG, e.getMessage());
			}
		}
		
		return null;
	}

	/**
	 * 获取返花的数据
	 * @param pMapScript
	 * @return
	 */
	public MapScriptable getRebateFlower(MapScriptable pMapScript){
		// Each entry of the content's items array becomes a `SendFlowerData`; absent fields
		// default to 0 or an empty string. Content without an items array throws a
		// `JSONException`, which is logged.
		try {
			Object content = pMapScript.get("content");
			if (content != null) {
				List<SendFlowerData> sendFlowerDataList = new ArrayList<>();

				JSONArray jsonArray = new JSONObject(content.toString()).getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					SendFlowerData sendFlowerData = new SendFlowerData();
					sendFlowerData.setFromUid(object.optString("fuid"));
					sendFlowerData.setToUid(object.optString("tuid"));
					sendFlowerData.setMount(object.optInt("amount"));
					sendFlowerData.setStatus(object.optInt("status"));
					sendFlowerData.setFailed(object.optInt("failed"));
					sendFlowerData.setLastTime(object.optLong("lasttime"));
					sendFlowerData.setRebateTotalAmount(object.optInt("rebate_total_amount"));
					sendFlowerDataList.add(sendFlowerData);
				}

				FlowerService.updateLocalRebateData(sendFlowerDataList, new FlowerService.MapCallback() {
					@Override
					public void onSuccess(Map<String, Integer> pMap) {
						// Subtracts the successfully sent amount from the stored remaining count:
						// 10 left with successSendFlowerAmount 4 leaves 6.
						FlowerService.setFlowerLeft(getContext(), FlowerService.getFlowerLeft(getContext()) - pMap.get("successSendFlowerAmount"));
					}

					@Override
					public void onError(Throwable e) {

					}
				});
			}
		} catch (JSONException pE) {
			Logger.e(TAG, "getRebateFlower: " + pE.getMessage());
		}
		return null;
	}

	/**
	 * 返花完成后，删除返花信息和本地数据信息
	 * @param pMapScript
	 * @return
	 */
	public MapScriptable cleanRebateFlower(MapScriptable pMapScript) {
		// Acts only when the cleared agent is the configured flower agent. The server list is
		// cleaned first, and local flower data is deleted only after that succeeds.
		if(pMapScript.containsKey(IM_AGENT_URI_KEY)){
			if (!TextUtils.isEmpty(mImAgent) && mImAgent.equals(pMapScript.get(IM_AGENT_URI_KEY))){
				FlowerService.cleanGiveBackList2(this.getContext(), 0, new FlowerService.TextCallback() {
					@Override
					public void onSuccess(String pResult) {
						FlowerService.deleteLocalFlowerData(new FlowerService.ObjectCallback() {
							@Override
							public void onSuccess(Object pObject) {
								Logger.e(TAG, "删除本地数据成功");
							}

							@Override
							public void onError(Throwable e) {
								Logger.e(TAG, "删除本地数据失败:" + e.getMessage());
							}
						});
					}

					@Override
					public void onError(Throwable e) {
						Logger.e(TAG, "删除送花数据失败: " + e.getMessage());
					}
				});
			}
		}

		return null;
	}
	

	/**
	 * Returns 0 for null or unparsable input and logs the error; for example, "abc" gives 0.
	 */
	private long parseLong(String req){
		long result = 0;
		try{
			result = Long.parseLong(req);
		}catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}

		return result;
	}

	/**
	 * Same fallback as `parseLong`: any failure gives 0, so "" and "x" both become 0.
	 */
	private int parseInt(String req){
		int result = 0;
		try{
			result = Integer.parseInt(req);
		}catch(Exception e){
			Logger.e(TAG, e.getMessage());
		}

		return result;
	}

	/**
	 * Returns "" when the key is empty or the config manager or this component's service bean is
	 * missing. Otherwise it returns the stored property, with null as the default.
	 */
	private String getServerUrl(String pKey){
		String result = "";
		if(TextUtils.isEmpty(pKey)){
			return result;
		}

		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager == null){
			return result;
		}

		IConfigBean configBean = configManager.getServiceBean(getId());
		if(configBean == null){
			return result;
		}

		return configBean.getProperty(pKey, null);
	}

	/**
	 * Starts empty and is set in `onInit`; read by the rebate provider's `getString` and by
	 * `cleanRebateFlower`.
	 */
	private String mImAgent = "";

	/**
	 * Same config lookup and fallbacks as `getServerUrl`, used here for the IM agent key.
	 */
	private String getImAgent(final String pAgentKey) {
		String result = "";
		if (TextUtils.isEmpty(pAgentKey)){
			return result;
		}

		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager == null){
			return result;
		}

		IConfigBean configBean = configManager.getServiceBean(getId());
		if (configBean == null){
			return result;
		}

		return configBean.getProperty(pAgentKey, null);
	}
}
