/*
 * Holds the backpack module's shared constants: a log tag, a shared-preferences name and its key
 * names, item group codes, button visibility flags, bundle and argument keys, cache type codes,
 * analytics event names and a chat URI prefix. The class is final and its constructor is private,
 * so it is never instantiated or subclassed and every member is read statically. Each string is
 * matched by exact value wherever it is stored, passed or reported, so renaming one changes what
 * every reader and writer of it sees.
 */
package com.nd.android.backpacksystem.data;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 常量
 * 
 */
public final class BpContants {
	
	/**
	 * Private so no instance can be made. The branch inside never runs, because Boolean.FALSE
	 * unboxes to false; it only leaves a reference to the Hack class in the constructor.
	 */
	private BpContants(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * log标签
	 */
	public final static String LOG_TAG = "backpack";
	
	/**
	 * Name of a shared-preferences store, distinct from the key names declared just below it.
	 */
	public static final String SP_BACKPACK_SYSTEM = "im_backpack_system_sp";
	
	/**
	 * Key names for stored values: two update timestamps, one for system business data and one for
	 * item types, plus an organisation id. A lookup under a renamed key will not find values
	 * written under the old name.
	 */
	public static final String SP_KEY_SYS_BUSINESS_UPDATETIME = "key_sys_business_updatetime";
    public static final String SP_KEY_ITEM_TYPE_UPDATETIME = "key_item_type_updatetime";
    public static final String SP_KEY_ORG_ID = "key_org_id";
    
	/**
	 * 一级物品分组
	 */
	public static final class ITEM_GROUP{
		/**
		 * 全部物品
		 */
		public static final int ALL = 0;
		/**
		 * 彩票类
		 */
		public static final int LOTTERY_TICKET = 1;
		/**
		 * 鲜花类物品
		 */
		public static final int FLOWER = 2;
		/**
		 * 礼包类物品
		 */
		public static final int GIFT_BAG = 3;	
		/**
		 * 培养基类
		 */
		public static final int NURTURANCE_FLOWER = 4;
		/**
		 * 股票类
		 */
		public static final int STOCK = 5;
		/**
		 * 代金券类物品
		 */
		public static final int GIFT_VOUCHER = 6;

		/**
		 * The codes in this nested class run from 0 to 6, with 0 standing for all items. They are
		 * plain static ints, so the public constructor is not needed to read them.
		 */
		public ITEM_GROUP() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/******************************常量区********************************/
	
	/**
     * 按钮显示标志：显示
     */
    public static final int FLAG_BUTTON_VISIBLE = 1;
    /**
     * 按钮显示标志：隐藏
     */
    public static final int FLAG_BUTTON_HIDDEN = 2;
	
	/**
	 * Key：物品类型id
	 */
	public static final String KEY_ITEM_ID = "itemid";
	/**
	 * Key：物品类型code
	 */
	public static final String KEY_ITEM_CODE = "itemcode";
	/**
	 * Key：物品类型名称
	 */
	public static final String KEY_ITEM_TYPE_ID = "itemtype";
	/**
	 * Key：物品数量
	 */
	public static final String KEY_ITEM_COUNT = "itemcount";
	/**
	 * Key：领取物品后的过程中的奖品
	 */
	public static final String KEY_AWARD = "award";
	/**
	 * Key：uid
	 */
	public static final String KEY_UID = "uid";
	/**
	 * Key：扩展字段
	 */
	public static final String KEY_EXTEND = "extend";
	/**
	 * 加载的SDK实体数据的类型：db缓存数据
	 */
	public static final int CACHE_TYPE_DB = 1;
	/**
	 * 加载的SDK实体数据的类型：图片缓存数据
	 */
	public static final int CACHE_TYPE_IMG = 2;
	/**
	 * 加载的SDK实体数据的类型：缓存缓存数据
	 */
	public static final int CACHE_TYPE_CACHE = 3;
	/**
	 * 加载的SDK实体数据的类型：sdcard缓存数据
	 */
	public static final int CACHE_TYPE_SDCARD = 4;
	
	/**
     * key，是否需要返回按钮
     */
    public static final String KEY_NEED_BACK_BUTTON = "key_need_back_button";

    /**
     * value，需求返回按钮
     */
    public static final String VALUE_NEED_BACK_BUTTON = "needed";
    /**
     * value，不需求返回按钮
     */
    public static final String VALUE_NONEED_BACK_BUTTON = "noneed";
    
    /**
	 * key, 是否显示领取成功提示
	 */
	public static final String KEY_IS_SHOW_SUCCESS_TIP = "showSuccessTip";
    
	/**
	 * 是否需要加载数据标识
	 */
	public static final String KEY_IS_LOADING_DATA = "isShouldLoadData";
	/**
	 * 是否需要加载过期数据标识
	 */
	public static final String KEY_IS_LOAD_EXPIRED = "isLoadExpiredData";
	
	/**
	 * 是否是赠送模式标识
	 */
	public static final String KEY_IS_PRESENT_MODE = "isPresentMode";
    
	/**
	 * 获取物品：成功
	 */
	public static final String EVENT_LOTTERY_RETURN = "event_lot_lottery_return";
	
	/**
	 * 打开礼包：成功
	 */
	public static final String EVENT_GIFT_PACK_OPENED = "event_bp_gift_pack_opened";
	
	/**
	 * 送鲜花：成功
	 */
	public static final String EVENT_GIFT_SENT = "event_bp_gift_sent";
	
	/**
	 * 点击：背包-我的礼物-打开礼包
	 */
	public static final String EVENT_CLICK_OPEN_GIFT = "social_backpack_item_list_open_gift_bag";
	/**
	 * 点击：背包-我的礼物-使用物品
	 */
	public static final String EVENT_CLICK_USE_GOOD = "social_backpack_item_list_use_item";
	/**
	 * 点击：背包-我的礼物-赠送物品
	 */
	public static final String EVENT_CLICK_SEND_GOOD = "social_backpack_item_list_send_item";
	/**
	 * 点击：背包-我的礼物-点击物品
	 */
	public static final String EVENT_CLICK_GOOD = "social_backpack_item_list_click_item";
	/**
	 * 点击：背包-我的礼物（过期物品）-点击物品
	 */
	public static final String EVENT_CLICK_INVALID_GOOD = "social_backpack_invalid_item_list_click_item";
	/**
	 * 点击：背包-我的礼物-一键复制券码（点击复制按钮）
	 */
	public static final String EVENT_COPY_GIFT = "social_backpack_item_list_copy_gift_coupon";
	/**
	 * 点击：背包-礼物分配（点击返回按钮）
	 */
	public static final String EVENT_CLICK_RETURN = "social_backpack_giftbox_return";
	/**
	 * 点击：背包-礼物分配-播放语音
	 */
	public static final String EVENT_PLAY_VOICE = "social_backpack_giftbox_play_voice";
	/**
	 * 点击：背包-礼物分配-感谢
	 */
	public static final String EVENT_CLICK_THANK = "social_backpack_giftbox_thank";
	/**
	 * 打开：背包-我的礼物
	 */
	public static final String EVENT_GOTO_MY_PACK = "social_backpack_item_list";
	/**
	 * 打开：背包-礼物分配
	 */
	public static final String EVENT_GOTO_GIFT_BOX = "social_backpack_giftbox";
	/**
	 * 打开：背包-我的失效礼物
	 */
	public static final String EVENT_GOTO_INVALID = "social_backpack_invalid_item_list";
	/**
	 * 点击：送礼物弹窗-表情
	 */
	public static final String EVENT_DLG_CLICK_FACE = "social_backpack_sendgift_insert_face";
	/**
	 * 点击：送礼物弹窗-语音
	 */
	public static final String EVENT_DLG_CLICK_VOICE = "social_backpack_sendgift_insert_voice";
	/**
	 * 点击：送礼物弹窗-发送
	 */
	public static final String EVENT_DLG_CLICK_SEND = "social_backpack_sendgift_send";
	
	/**
	 * 感谢cmp常量
	 */
	public static final String URI_CMP_THANKS = "cmp://com.nd.social.im/chat?id=";

}
