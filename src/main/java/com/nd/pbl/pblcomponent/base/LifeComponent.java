/*
 * Acts as the app component that fans incoming events out to a list of feature receivers, handles
 * a few events itself, maps page names to activities and sends guests to login. Receivers are
 * created in the constructor and, when the task2 property is on, in onInit. afterInit then
 * registers every receiver in the list, so a receiver added after that point would not be
 * registered. receiveEvent asks the receivers in list order before running its own switch. A
 * register request seen before login is repeated on the next login through the needRegister flag.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.base.component.BadgeComponent;
import com.nd.pbl.pblcomponent.base.component.DuplicateRewardComponent;
import com.nd.pbl.pblcomponent.base.component.EventReceiver;
import com.nd.pbl.pblcomponent.base.component.GroundSwitchComponent;
import com.nd.pbl.pblcomponent.base.component.GuardComponent;
import com.nd.pbl.pblcomponent.base.component.LevelUpComponent;
import com.nd.pbl.pblcomponent.base.component.NicknameComponent;
import com.nd.pbl.pblcomponent.base.component.RewardComponent;
import com.nd.pbl.pblcomponent.base.component.SignComponent;
import com.nd.pbl.pblcomponent.base.component.SignFjtComponent;
import com.nd.pbl.pblcomponent.base.uc.UcCmd;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.PblOthersActivity;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingAvatarActivity;
import com.nd.pbl.pblcomponent.sign.PblSignActivity;
import com.nd.pbl.pblcomponent.task.PblRewardActivity;
import com.nd.pbl.pblcomponent.task.PblTaskActivity;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.StarComponent;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeComponent extends StarComponent {

	/**
	 * Looks the component up by LifeConstant.COMPONENT_NAME in the AppFactory registry; the cast
	 * throws if another type is registered under that name.
	 */
	public static LifeComponent instance() {
		return (LifeComponent) AppFactory.instance().getComponent(LifeConstant.COMPONENT_NAME);
	}

	/**
	 * Set when a register-success event arrives and cleared on the next login, which repeats
	 * UcCmd.register.
	 */
	private boolean needRegister=false;
	/**
	 * Insertion order is the order in which receiveEvent asks receivers, so an earlier receiver
	 * wins over a later one.
	 */
	private final List<EventReceiver> receiverList=Collections.synchronizedList(new ArrayList<EventReceiver>());
	private final BadgeComponent badgeComponent;
	private final SignComponent signComponent;
	private final SignFjtComponent signFjtComponent;
	private final LevelUpComponent levelUpComponent;
	private final GuardComponent guardComponent;
	private final RewardComponent rewardComponent;
	private final NicknameComponent nicknameComponent;
	/**
	 * Stays null unless the task2 property is enabled.
	 */
	private DuplicateRewardComponent duplicateRewardComponent;
	private GroundSwitchComponent groundSwitchComponent;
	public LifeComponent(){
		this.badgeComponent=new BadgeComponent();
		this.receiverList.add(this.badgeComponent);
		this.signComponent=new SignComponent();
		this.receiverList.add(this.signComponent);
		this.signFjtComponent = new SignFjtComponent();
		this.receiverList.add(this.signFjtComponent);
		this.levelUpComponent=new LevelUpComponent();
		this.receiverList.add(this.levelUpComponent);
		this.guardComponent=new GuardComponent();
		this.receiverList.add(this.guardComponent);
		this.rewardComponent = new RewardComponent();
		this.receiverList.add(this.rewardComponent);
		this.nicknameComponent=new NicknameComponent();
		this.receiverList.add(this.nicknameComponent);
	}

	@Override
	public void onInit() {
		super.onInit();
		// Has to run before afterInit so that these two receivers are included in its registration
		// loop.
		if(getPropertyBool(LifeConstant.PROPERTY_USE_TASK2, false)){
			this.duplicateRewardComponent=new DuplicateRewardComponent();
			this.receiverList.add(this.duplicateRewardComponent);
			this.groundSwitchComponent=new GroundSwitchComponent();
			this.receiverList.add(this.groundSwitchComponent);
		}
		this.badgeComponent.onInit();
	}

	@Override
	public void afterInit() {
		super.afterInit();
		for(EventReceiver receiver:this.receiverList){
			// Each receiver registers under this component's id.
			receiver.registerEvent(getId());
		}
		if(getPropertyBool(LifeConstant.PROPERTY_SHOW_SUSPEND_SIGN, false)){
			this.signComponent.addFloatView();
		}
		if(getPropertyBool(LifeConstant.PROPERTY_SHOW_NICKNAME, false)){
			this.nicknameComponent.initUserNicknameProxy();
		}
		registerEvent(LifeConstant.EVENT_IM_FRIEND_RESPONSE);
		registerEvent("qrcode_processcontent");
		registerEvent(LifeConstant.EVENT_PBLCOMPONENT_GET_USER_DATA);
		registerEvent("uc_register_success");
		registerEvent(LifeConstant.EVENT_PBLCOMPONENT_OTHERS_REFRESH);
	}

	@Override
	protected MapScriptable receiveEvent(Context context, String id, MapScriptable data) {
		// The first receiver that returns a non-null result ends dispatch; a null result means the
		// event was not handled.
		for(EventReceiver receiver:this.receiverList){
			MapScriptable result=receiver.receiveEvent(context, id, data);
			if(result!=null){
				return result;
			}
		}
		// String.valueOf turns a null id into "null", which reaches default instead of making the
		// switch throw.
		switch(String.valueOf(id)){
			case "uc_register_success":{
				UcCmd.register();
				// Registration is also repeated at the next login through loginInEvent.
				this.needRegister=true;
				return null;
			}
			case LifeConstant.EVENT_PBLCOMPONENT_GET_USER_DATA:{
				getUserData(context, data);
				return null;
			}
			case "qrcode_processcontent":{
				if (data!=null && data.get("content")!=null) {
					String content=data.get("content").toString();
					if (content.startsWith("http://im.chat.example/s/friend/")) {
						MapScriptable params=new MapScriptable();
						params.put(LifeConstant.EXTRA_USER_ID, content.substring("http://im.chat.example/s/friend/".length()));
						AppFactory.instance().triggerEvent(context, "event_pblcomponent_qrcode_scan", params);
					}
				}
				return null;
			}
			case LifeConstant.EVENT_IM_FRIEND_RESPONSE: {
				// IM friend results and others-page refreshes are reposted on the EventBus under
				// their pbl:-prefixed names.
				EventBus.postEvent(LifeConstant.EVENT_IM_FRIEND_RESPONSE_REDIRECT, data);
				return null;
			}
			case LifeConstant.EVENT_PBLCOMPONENT_OTHERS_REFRESH:{
				EventBus.postEvent(LifeConstant.EVENT_PBLCOMPONENT_OTHERS_REFRESH_REDIRECT, data);
				return null;
			}
			default:
				break;
		}
		// Unhandled ids fall through to the base component.
		return super.receiveEvent(context, id, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.signComponent.onDestroy();
		this.rewardComponent.onDestroy();
	}

	@Override
	public void goPage(Context context, PageUri uri) {
		// Guests never reach any page here; they are sent to login with guest mode off.
		if(UCManager.getInstance().isGuest()){
			String loginUri="cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
			AppFactory.instance().goPage(context, loginUri);
			return;
		}
		String pageName=uri.getPageName();
		if(pageName.equals("sendflowercenter")){
			String host=PblEnv.getInstance().getH5Host();
			Map<String, String> params = uri.getParam();
			// uid comes from the page parameters when present, otherwise from the current user,
			// giving for example host + "/sendflowercenter/?_maf_menu_ids=none&uid=42".
			String uid="";
			if (params != null && params.containsKey("uid")){
				uid = params.get("uid");
			}else{
				uid = String.valueOf(URLParam.getUserId());
			}
			String url=host + "/sendflowercenter/?_maf_menu_ids=none&uid=" + uid;
			AppFactory.instance().goPage(context, url);
		}else {
			super.goPage(context, uri);
		}
	}

	@Override public PageWrapper getPage(Context context, PageUri pageUri) {
		// An unknown page name leaves this null, and the null is returned as is.
		PageWrapper pageWrapper=null;
		String pageName=pageUri.getPageName();
		switch(pageName){
			case "me":
				pageWrapper=new PageWrapper(PblMeActivity.class.getName());
				break;
			case "others":
				pageWrapper=new PageWrapper(PblOthersActivity.class.getName());
				break;
			case "qrcode":
				pageWrapper=new PageWrapper(PblQrcodeActivity.class.getName());
				break;
			case "setting":
				pageWrapper=new PageWrapper(PblSettingActivity.class.getName());
				break;
			case "settingAvatar":
				pageWrapper=new PageWrapper(PblSettingAvatarActivity.class.getName());
				break;
			case "sign":
				pageWrapper=new PageWrapper(PblSignActivity.class.getName());
				break;
			case "task":
				pageWrapper=new PageWrapper(PblTaskActivity.class.getName());
				break;
			case "reward":
				pageWrapper=new PageWrapper(PblRewardActivity.class.getName());
				break;
			default:
				break;
		}
		if (pageWrapper!=null)  {
			Map<String, String> params=pageUri.getParam();
			if (params!=null) {
				// Parameters are copied into a new map rather than shared with the uri.
				pageWrapper.setParam(new HashMap<String, String>(params));
			}
		}
		return pageWrapper;
	}

	@Override
	public void loginInEvent(MapScriptable data) {
		super.loginInEvent(data);
		// Clearing the flag first means each register-success event causes one extra register.
		if (this.needRegister) {
			this.needRegister=false;
			UcCmd.register();
		}
		this.levelUpComponent.onLoginInEvent();
	}

	public TabBudgeController getBudgeController(){
		return this.badgeComponent.getBudgeController();
	}

	private void getUserData(Context context, MapScriptable data){
		// table starts with the entries of the request data, is passed to SettingCmd.getUserData,
		// and on success is merged with the result before being sent as the result event.
		final MapScriptable table=new MapScriptable();
		if (data!=null) {
			table.putAll(data);
		}
		SettingCmd.getUserData(new StarCallBack<HashMap>() {

			@Override
			public void onSuccess(HashMap result) {
				if (result!=null) {
					table.putAll(result);
				}
				// No other callback method is overridden here, so the result event is sent only
				// from onSuccess.
				AppFactory.instance().triggerEvent(context, LifeConstant.EVENT_PBLCOMPONENT_GET_USER_DATA_RESULT, table);
			}
		}, table);

	}




}
