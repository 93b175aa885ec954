/*
 * Keeps the item type cache filled from three sources: memory first, then the local database, then
 * the server in pages. prepareItemTypeData loads the database into memory when memory is empty and
 * decides whether a server fetch is forced. It then hands off to incFetchItemTypes, which pulls
 * every type changed since the stored update time and writes the result to memory, the database
 * and the update-time preference. getItemTypeThanksMessages runs that preparation first, then
 * reads memory and falls back to a direct database lookup.
 */
package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.bean.ItemTypeIdentifiable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 物品类型数据的加载与缓存
 *
 */
public class BackpackServiceHelper {
	private static final Object LOCK = new Object();
	//缓存过期时间：2个小时
	private static final int UPDATE_FROM_SERVER_INTERVAL = 2 * 60 * 60 * 1000;
	/**
	 * Page size for each server request, and also the cap on the number of pages in one
	 * incremental fetch.
	 */
	public static final int FETCH_SIZE_EACH_TIME_100 = 100;
	
	/**
	 * 准备物品类型数据：内存、数据库中无缓存或给定的类型未缓存时，从服务器上加载
	 */
	public static void prepareItemTypeData(Context context, List<? extends ItemTypeIdentifiable> itemTypeList) {
		boolean isNeedFetchFromServer = false;
		if(!BackpackSystemData.INSTANCE.hasItemTypeMemeryCache()){
			//内存中无缓存数据，则从DB中加载
			DBHelper dbHelper = new DBHelper(context);
			List<ItemType> itemTypeInDBs = dbHelper.getAllItemType();
			dbHelper.close();
			
			// An empty database forces a fetch and resets the stored time to 0, so the next
			// request asks for all types since time 0; with lastTime 0 the elapsed time exceeds
			// the interval, so isTimeout is also true.
			if(itemTypeInDBs ==null || itemTypeInDBs.isEmpty()){
				isNeedFetchFromServer = true;
				//DB中无缓存数据，则重置最后更新时间，从服务器上全量获取
				SharedPreferences sp = context.getSharedPreferences(BpContants.SP_BACKPACK_SYSTEM, 0);
				sp.edit().putLong(BpContants.SP_KEY_ITEM_TYPE_UPDATETIME, 0).commit();
			}else{
				//将数据放入内存
				BackpackSystemData.INSTANCE.insertOrUpdateItemTypes(itemTypeInDBs);
			}
		}
		
		// One requested id missing from memory is enough to force a fetch, and a null or empty
		// list skips this check. Even when no fetch is forced, incFetchItemTypes still fetches
		// once the interval has passed.
		if (itemTypeList!=null && !itemTypeList.isEmpty()) {
			//如果给定的itemTypeId无缓存，则重新从服务器上加载
			for (ItemTypeIdentifiable itemTypeId : itemTypeList) {
				if(!BackpackSystemData.INSTANCE.isItemTypeCached(itemTypeId.getItemTypeId())){
					isNeedFetchFromServer = true;
					break;
				}
			}
		}
		
		incFetchItemTypes(context, isNeedFetchFromServer);
	}
	
	/**
  	 * 增量从服务器上获取物品类型缓存
	  */
	public static void incFetchItemTypes(Context context, boolean isNeedFetchFromServer) {
  		SharedPreferences sp = context.getSharedPreferences(BpContants.SP_BACKPACK_SYSTEM, 0);
  		long lastTime = sp.getLong(BpContants.SP_KEY_ITEM_TYPE_UPDATETIME, 0);
  		
  		final long currTime = System.currentTimeMillis();
  		//距离上次最后更新时间大于缓存时间
  		boolean isTimeout = (currTime - lastTime)>=UPDATE_FROM_SERVER_INTERVAL;
  		
  		int i=0;
  		boolean isFetchFailed = false;

		List<ItemType> itemTypes = new ArrayList<ItemType>();
		// The offset is the number of types gathered so far: 0, then 100, 200 and so on. The loop
		// stops on a short page, a null or empty page, an exception, or after 100 pages, since i
		// counts pages.
		while((isNeedFetchFromServer || isTimeout) && i!=FETCH_SIZE_EACH_TIME_100){
            try{
                List<ItemType> fetchedData = BackpackManager.getInstance().getItemTypeService()
						.getItemTypeList(lastTime, itemTypes.size(), FETCH_SIZE_EACH_TIME_100);

                if (fetchedData != null && fetchedData.size() > 0) {
					itemTypes.addAll(fetchedData);

                    //一次性加载完毕数据，则退出
					if (fetchedData.size() < FETCH_SIZE_EACH_TIME_100) {
						break;
                    }
                } else {
                    break;
                }
            }catch (Exception e) {
                Logger.e("@@", "fetchData, getItemTypeList err:"+e.getMessage());
                isFetchFailed = true;
                break;
            }

            i++;
        }

		// The stored update time advances when something was fetched and no page request failed,
		// or when nothing was fetched and the interval expired.
		// After a failed or empty fetch inside the interval it stays put, so the next call asks
		// from the same time again.
		if(!itemTypes.isEmpty()){
			//在内存中更新/插入缓存数据
			BackpackSystemData.INSTANCE.insertOrUpdateItemTypes(itemTypes);

			DBHelper dbHelper = new DBHelper(context);
			dbHelper.beginTransaction();
			for (ItemType itemType : itemTypes) {
				//在数据库中更新/插入缓存数据
				dbHelper.insertOrUpdateItemType(itemType, true);
			}
			dbHelper.endTransaction();
			dbHelper.close();
			SharedPreferences.Editor editor = sp.edit();
			if (!isFetchFailed) {
				editor.putLong(BpContants.SP_KEY_ITEM_TYPE_UPDATETIME, currTime);
			}
			editor.commit();
		} else if(isTimeout){
			//服务器上没有新数据，则直接将最后更新时间置为当前，以便延长缓存时间
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(BpContants.SP_KEY_ITEM_TYPE_UPDATETIME, currTime);
			editor.commit();
		}
  	}
	
	public String[] getItemTypeThanksMessages(Context context, int itemTypeId) {
		prepareItemTypeData(context, null);

		Map<Integer, ItemType> itemTypes = BackpackSystemData.INSTANCE.getItemTypeCache();
		// A null result covers ids still absent from memory after preparation; the database is
		// then asked for that id's thank messages alone, and its result is returned as is.
		ItemType itemType = itemTypes.get(itemTypeId);
		if (itemType!=null) {
			return itemType.getReceiveMsg();
		} else {
			//缓存中找不到数据
			DBHelper dbHelper = new DBHelper(context);
			String[] thankMesssages = dbHelper.getThankMessages(itemTypeId);
			dbHelper.close();
			return thankMesssages;
		}
	}
}
