/*
 * Integer codes for log types and item types, grouped in nested classes so callers write
 * Contants.ITEM_TYPE.ITEM_TYPE_FLOWER.
 */
package com.nd.android.backpacksystem.sdk.contants;

public class Contants {
	public static final class LOGTYPE{
		public static final int LOG_TYPE_SEND = 1;
		public static final int LOG_TYPE_SOTRE_DONATION = 8;
	}
	
	/**
	 * ITEM_TYPE_ALL is 0, so the specific item kinds are numbered from 1 to 3.
	 */
	public static final class ITEM_TYPE {
		public static final int ITEM_TYPE_ALL = 0;
		public static final int ITEM_TYPE_LOTTERY_TICKET = 1;
		public static final int ITEM_TYPE_FLOWER = 2;
		public static final int ITEM_TYPE_GIFT_BAG = 3;
	}
}
