/*
 * Looks up the item type id used for flowers for the current user and keeps it in per-user shared
 * preferences with a save timestamp. getFlowerItemType reads the cache and refreshes it from the
 * backpack service when the timestamp is older than CACHE_TIME_OUT or no valid type is stored.
 * getFlowerItemTypeFromNet writes the id and the timestamp together, and only when the service
 * returns a type. getFlowerItemTypeFromLocal reads the cache alone and never goes to the network.
 */
package com.nd.android.backpacksystem.sdk.util;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.smartcan.frame.exception.DaoException;

public final class ConstDefine {
	
	/** 缓存有效时间 */
    public static final long CACHE_TIME_OUT = 2 * 60 * 60 * 1000;
    
    /**
     * Prefix for the cached type id; the current uid is appended, so each user has a separate
     * entry.
     */
    private static final String FLOWER_ITEM_TYPE_KEY = "flower_item_type_key_";
    
    /**
     * Prefix for the time the type id was last saved, also suffixed with the uid.
     */
    private static final String FLOWER_ITEM_TYPE_TIME = "flower_item_type_time_";
    
    /**
     * Marks a missing or failed type id, both in the cache and as a lookup result.
     */
    public static final int FLOWER_TYPE_ERR = -1;
    
    public static final int FLOWER_SEND_TARGET_AMOUNT = 90;

    /** 鲜花随机数 */
    public static final int FLOWER_USER_RANDOM_NUM = 90;
    
    public static final int FLOWER_USER_NUM_LIMIT = 200;
    
    /**
     * 从网络或缓存读取flowerType
     */
    public static int getFlowerItemType(Context context) throws DaoException {
        // Both keys end with this uid, so switching users never reuses another user's cached type.
        long uid = GlobalSetting.getCurrentUserUid();
        // 记录时间修改key
        String modifyTimeKey = FLOWER_ITEM_TYPE_TIME + uid;
        // 存储鲜花类型
        String flowerTypeKey = FLOWER_ITEM_TYPE_KEY + uid;
        // 记录要比较的时间
        long mModifyTimeValue = FlowerCommonSp.getInstance(context).getLong(modifyTimeKey, 0);
        int flowerType = -1;
        // 是否需要更新
        if ((System.currentTimeMillis() - mModifyTimeValue) > CACHE_TIME_OUT) {
            flowerType = getFlowerItemTypeFromNet(context, modifyTimeKey, flowerTypeKey);
        } else {
            // The key built here is the same string as flowerTypeKey.
            flowerType = FlowerCommonSp.getInstance(context).getInt(FLOWER_ITEM_TYPE_KEY + uid, FLOWER_TYPE_ERR);
            // 存储的类型不正常 从网络获取
            if (flowerType == FLOWER_TYPE_ERR) {
                flowerType = getFlowerItemTypeFromNet(context, modifyTimeKey, flowerTypeKey);
            }
        }

        return flowerType;
    }

    /**
     * Returns FLOWER_TYPE_ERR and leaves the cache untouched when the service returns null, so the
     * next call tries the network again; DaoException from the service passes straight to the
     * caller.
     */
    private static int getFlowerItemTypeFromNet(Context context, String modifyTimeKey, String flowerTypeKey)
            throws DaoException {
        int flowerItemTypeId = FLOWER_TYPE_ERR;
        // 鲜花系统物品大类ID为4
        ItemType flowerItemType = BackpackManager.getInstance().getItemTypeService().getItemTypeByItemGroup(4, 0, 100);
        if (flowerItemType != null) {
        	flowerItemTypeId = flowerItemType.getTypeId();
            FlowerCommonSp.getInstance(context).putLong(modifyTimeKey, System.currentTimeMillis());
            FlowerCommonSp.getInstance(context).putInt(flowerTypeKey, flowerItemTypeId);
        }
        return flowerItemTypeId;
    }
    
    /**
     * Cache-only read for callers that cannot wait for the network.
     */
    public static int getFlowerItemTypeFromLocal(Context context) {
    	long uid = GlobalSetting.getCurrentUserUid();
    	int flowerType = -1;
        
        flowerType = FlowerCommonSp.getInstance(context).getInt(FLOWER_ITEM_TYPE_KEY + uid, FLOWER_TYPE_ERR);
        // A missing entry is reported as 0 instead of FLOWER_TYPE_ERR.
        if (flowerType == FLOWER_TYPE_ERR) {
        	flowerType = 0;
        }
    	return flowerType;
    }
}
