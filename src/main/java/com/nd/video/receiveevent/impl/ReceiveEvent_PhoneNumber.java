/*
 * Bridges an asynchronous phone number lookup to java.util.Observer listeners. doQueryIMStatus
 * fires the request event with the uid as workId and returns null. The reply reaches the
 * getInstance singleton, which ReceiveEventFactory also registers. It copies workId and mobile
 * into a PhoneNumber and pushes it to every observer added through addObserver. Replies are not
 * kept, so a listener must be added before the reply arrives, and it stays registered until
 * removeObserver.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.common.utils.DebugUtils;
import com.nd.conference.bean.PhoneNumber;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Observable;
import java.util.Observer;

/**
 * 查询用户手机号事件
 */
public class ReceiveEvent_PhoneNumber extends ReceiveEvent_Base {

	public static final String TAG = "StrongRemindDialog";

	/** 手机号相应事件 */
	private static final String PHONE_NUMBER_RES = "event_receive_erp_mobile_number";

	/** 手机号请求事件 */
	private static final String PHONE_NUMBER_REQ = "com.nd.social.ERP/getUserPhoneNubmerEvent";

	private static ReceiveEvent_PhoneNumber sInstance = null;

	/**
	 * java.util.Observable notifies nobody unless its changed flag is set. This override sets the
	 * flag before each call, without which notifyObservers would deliver nothing.
	 */
	private Observable mObservable = new Observable() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void notifyObservers(Object data) {
			setChanged();
			super.notifyObservers(data);
		}
	};

	/**
	 * Private so that the registry and all callers share the one instance returned by getInstance.
	 */
	private ReceiveEvent_PhoneNumber() {
		super(PHONE_NUMBER_RES, PHONE_NUMBER_RES, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static ReceiveEvent_PhoneNumber getInstance() {
		if (sInstance == null) {
			synchronized (ReceiveEvent_PhoneNumber.class) {
				if (sInstance == null) {
					sInstance = new ReceiveEvent_PhoneNumber();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 查询uid对应的手机号
	 * 
	 * @param context
	 * @param uid
	 * @return
	 */
	public static MapScriptable doQueryIMStatus(Context context, String uid) {
		MapScriptable arg = new MapScriptable();
		arg.put("workId", uid);
		AppFactory.instance().triggerEvent(context, PHONE_NUMBER_REQ, arg);

		DebugUtils.logd(TAG, "doQueryIMStatus uid is " + uid);
		return null;
	}

	/**
	 * 收到手机号消息，处理
	 * 
	 * @param context
	 * @param arg
	 * @return
	 */
	public MapScriptable rcv_NumberEvent(Context context, MapScriptable arg) {

		PhoneNumber mPhoneNumber = new PhoneNumber();
		// A missing key leaves the matching PhoneNumber field unset, while a null arg throws
		// NullPointerException. A value that is not a String throws ClassCastException.
		if (arg.containsKey("workId")) {
			mPhoneNumber.uid = (String) arg.get("workId");
		}
		if (arg.containsKey("mobile")) {
			mPhoneNumber.mobile = (String) arg.get("mobile");
		}

		DebugUtils.logd(TAG, "rcv_NumberEvent uid is " + mPhoneNumber.uid + "   " + mPhoneNumber.mobile);
		mObservable.notifyObservers(mPhoneNumber);
		return arg;
	}

	/**
	 * 添加收到手机号消息的观察者，等待数据返回
	 * 
	 * @param observer
	 */
	public void addObserver(Observer observer) {
		mObservable.addObserver(observer);
	}

	/**
	 * 移除收到手机号消息的观察者
	 * 
	 * @param observer
	 */
	public void removeObserver(Observer observer) {
		mObservable.deleteObserver(observer);
	}

	@Override
	public MapScriptable onRecieveEvent(Context context, MapScriptable arg) {

		return rcv_NumberEvent(context, arg);
	}
}
