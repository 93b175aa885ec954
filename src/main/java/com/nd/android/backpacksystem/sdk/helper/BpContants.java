/*
 * Holds shared string keys, event names, preference names and numeric codes for the backpack
 * module in a class that cannot be instantiated.
 */
package com.nd.android.backpacksystem.sdk.helper;

public final class BpContants {
    private BpContants() {}
    
    /**
     * 控制返回按钮的显示模式
     */
    public static final String KEY_NEED_BACK_BUTTON = "key_need_back_button";
    
    /**
     * 显示定义为按钮可见
     */
    public static final String VALUE_NEED_BACK_BUTTON = "needed";
    
    /**
     * 显示定义为按钮不可见
     */
    public static final String VALUE_NONEED_BACK_BUTTON = "noneed";
    
    /**
     * BackpackServiceHelper stores the item type update time in this preference file, in
     * milliseconds under SP_KEY_ITEM_TYPE_UPDATETIME, where 0 means fetch everything.
     */
    public static final String SP_BACKPACK_SYSTEM = "im_backpack_system_sp";
    public static final String SP_KEY_ITEM_TYPE_UPDATETIME = "key_item_type_updatetime";
    public static final String SP_KEY_SYS_BUSINESS_UPDATETIME = "key_sys_business_updatetime";
    public static final String SP_KEY_ORG_ID = "key_org_id";
    
    /**
     * Keys for the recipient, item code, item count, item id and item type id values.
     */
    public static final String KEY_UID = "uid";    /*收件人id*/
    public static final String KEY_ITEM_CODE = "itemcode";    /*礼物身份认证码*/
    public static final String KEY_ITEM_COUNT = "itemcount";    /*要赠送的物品数量*/
    public static final String KEY_ITEM_ID = "itemid";        /*物品id*/
    public static final String KEY_ITEM_TYPE_ID = "itemtype";        /*物品类型id*/

    public static final String EVENT_GIFT_PACK_OPENED = "event_bp_gift_pack_opened"; /*礼包已打开*/
    public static final String EVENT_GIFT_SENT = "event_bp_gift_sent";            /*赠送礼物给好友*/
    
    
    /**
     * Codes for the four kinds of cache storage.
     */
    public static final int CACHE_TYPE_DB = 1;        /*数据库*/
    public static final int CACHE_TYPE_IMG = 2;        /*图片缓存*/
    public static final int CACHE_TYPE_CACHE = 3;    /*缓存*/
    public static final int CACHE_TYPE_SDCARD = 4;    /*存储卡*/
    
    
    /**
     * This is only a prefix; an id is appended after the equals sign.
     */
    public static final String URI_CMP_THANKS = "cmp://com.nd.social.im/chat?id=";
    
    /**
     * 物品分组
     */
    public static final class ITEM_GROUP {
        /**
         * 全部物品
         */
        public static final int ALL = 0;
        
        /**
         * 抽奖券
         */
        public static final int LOTTERY_TICKET = 1;
        
        /**
         * 鲜花
         */
        public static final int FLOWER = 2;
        
        /**
         * 豪华礼包
         */
        public static final int GIFT_BAG = 3;
        
        /**
         * Group codes continue from 4 to 6 after the documented ones, and 0 selects all groups.
         */
        public static final int NURTURANCE_FLOWER = 4;
        
        
        public static final int STOCK = 5;
        
        public static final int GIFT_VOUCHER = 6;
        
        public ITEM_GROUP() {}
    }
    
    /**
     * Button visibility values: 1 means visible and 2 means hidden.
     */
    public static final int FLAG_BUTTON_VISIBLE = 1;
    public static final int FLAG_BUTTON_HIDDEN = 2;
    public static final String KEY_IS_PRESENT_MODE = "isPresentMode";
    
    public static final String EVENT_LOTTERY_RETURN = "event_lot_lottery_return";
}
