/*
 * Event describing a change to one order, carrying an int type from EVENT_TYPE, the order id and
 * an optional tag object. The two-argument constructor sets type and id; the no-argument one
 * leaves the type at 0, which matches no EVENT_TYPE constant, and the id null until the setters
 * are called.
 */
package com.nd.android.store.communication.eventBus;

import com.nd.sdp.imapp.fix.Hack;

public class OrderListUpdateEvent {
	private Object mObj = null;
	private int mEventType;
	private String mOrderId;

	/**
	 * Int codes for mEventType, numbered 1 to 8.
	 */
	public static final class EVENT_TYPE {

		public EVENT_TYPE(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		public static final int ORDER_PAY = 1;
		public static final int ORDER_DELETE = 2;
		public static final int ORDER_WAIT_RECEIVE = 3;
		public static final int ORDER_FINISH_RECEIVE = 4;

		public static final int ORDER_CANCEL = 5;
		public static final int ORDER_COMMENTED = 6;
		public static final int ORDER_REFUND = 7;

		public static final int ORDER_CHANGE = 8;
	}
	
	public OrderListUpdateEvent() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public OrderListUpdateEvent(int type, String orderId) {
		setEventType(type);
		setOrderId(orderId);
	}

	public void setTag(Object obj) {
		mObj = obj;
	}

	public Object getTag() {
		return mObj;
	}
	
	public int getEventType() {
		return mEventType;
	}

	public String getOrderId() {
		return mOrderId;
	}
	
	public void setEventType(int eventType) {
		mEventType = eventType;
	}

	public void setOrderId(String orderId) {
		this.mOrderId = orderId;
	}
	
	
}
