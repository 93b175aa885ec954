/*
 * Turns system-level happenings into asynchronous component events. Network changes arrive through
 * a listener registered in afterInit and removed in onDestroy. Login, logout and home-key switches
 * come from external callers of the sent/onSwitch methods. The page navigation methods do nothing
 * because this component has no pages.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.NetWorkMonitor;

/**
 * 系统级事件(网络变化、登录注销、切换应用等)
 */
public final class SystemEventCom extends ComponentBase {

	public SystemEventCom() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onInit() {
	}

	@Override
	public void afterInit() {
		// Events fire only after AppFactory reports it is initialized, so network changes during
		// startup are dropped rather than queued.
		listener = new NetWorkMonitor.INetWorkStatusChangeListener(){
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onNetWorkChange(boolean oldNetWorkConnect) {
				if(AppFactory.instance().isInited()){
					MapScriptable data = new MapScriptable();
					data.put("key_is_network_connection",oldNetWorkConnect);//是否当前有效网络
					// The event key is the platform CONNECTIVITY_ACTION string, and the payload
					// holds the boolean under "key_is_network_connection".
					triggerEventAsync(getContext(),android.net.ConnectivityManager.CONNECTIVITY_ACTION, data);
					Log.i("scj","性能测试 onNetWorkChange " + oldNetWorkConnect);

				}

			}

		} ;//end listener 定义-----------------

		NetWorkMonitor.instance().registerNetWorkStatusChangeInform(listener);

	}
	private NetWorkMonitor.INetWorkStatusChangeListener listener;
	@Override
	public void onDestroy() {
		// Must remove the same listener instance that afterInit registered, so the two calls have
		// to stay paired.
		NetWorkMonitor.instance().unRegisterNetWorkStatusChangeInform(listener);
	}


	@Override
	public void goPage(Context context, PageUri pageUri) {
	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		return null;
	}

	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener resultListener) {
	}
	
	/**
	 * 发送登录事件
	 * 
	 * @param context
	 * @param data
	 */
	public void sentLoginEvent(Context context, MapScriptable data) {
		// The context argument is not used; the event is always fired with the component's own
		// getContext(), as in the two methods below.
		triggerEventAsync(getContext(), "KEY_ADAPTER_LONIN_EVENT", data);

	}

	/**
	 * 发送注销事件
	 * 
	 * @param context
	 * @param data
	 */
	public void sentLogOutEvent(Context context, MapScriptable data) {
		triggerEventAsync(getContext(), "KEY_ADAPTER_LONIN_OUT_EVENT", data);

	}

	/**
	 * 点击Home键加载应用的windwos监听
	 * 
	 * @param reason
	 */
	public void onSwitchAppAsync(Context context, String reason) {
		MapScriptable data = new MapScriptable();
		// The reason string is passed through unchanged under the "reason" key of the event
		// payload.
		data.put("reason", reason);
		triggerEventAsync(getContext(), "event_system_home_on_click", data);
	}

}
