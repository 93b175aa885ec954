/*
 * Holds the process-wide in-memory backpack state as a single enum constant: item types keyed by
 * type id, the items the user owns, and the received item logs. Callers append to or replace the
 * lists page by page, and lookups by id scan the lists from the start. mCurrentLoadDataSize
 * records how many owned items the last append or replace brought in. The list getters return
 * fresh copies, while getItemTypeCache returns the live map, so writes through it change the cache
 * directly.
 */
package com.nd.android.backpacksystem.sdk.helper;

import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemLog;
import com.nd.android.backpacksystem.sdk.bean.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 *   数据缓存
 *
 */
public enum BackpackSystemData {
    INSTANCE;
    
    /**
     * Keys are getTypeId values, and putting the same id twice keeps the later object.
     */
    private ConcurrentMap<Integer, ItemType> mItemTypes = new ConcurrentHashMap<Integer, ItemType>();
    private List<Item> mItemList = Collections.synchronizedList(new ArrayList<Item>()); //我拥有的物品
    private List<ItemLog> mItemLogList = Collections.synchronizedList(new ArrayList<ItemLog>());//我收到的物品
    
    /**
     * "我拥有的物品" 上次加载的数据条数
     */
    int mCurrentLoadDataSize = -1;
    
    /*----------------------------- 公共 start --------------------------------------*/
    /**
     * 获取上次加载的数据条数
     */
    public int getCurrentLoadDataSize(){
        return mCurrentLoadDataSize;
    }
    
    /**
     * Returns every store to its starting state. The load size goes back to -1, which separates
     * "nothing loaded yet" from a load that returned 0 items.
     */
    public void clearData(){
        mItemTypes.clear();
        mItemLogList.clear();
        mItemList.clear();
        mCurrentLoadDataSize = -1;
    }
    /*----------------------------- 公共 end --------------------------------------*/
    
    /*----------------------------- 我收到的物品 start --------------------------------------*/
    public void appendItemLogs(List<ItemLog> itemLogs) {
        if(itemLogs != null && !itemLogs.isEmpty()){
            mItemLogList.addAll(itemLogs);
        }
    }
    
    /**
     * 替换数据
     */
    public void replaceItemLogs(List<ItemLog> itemLogs) {
        mItemLogList.clear();
        if(itemLogs != null && !itemLogs.isEmpty()){
            mItemLogList.addAll(itemLogs);
        }
    }
        
    public void appendItemLog(ItemLog itemLog) {
        if (itemLog!=null) {
            mItemLogList.add(itemLog);
        }
    }
    
    /**
     * Returns the first log whose id matches, or null when none does; in the worst case the scan
     * walks the whole list.
     */
    public ItemLog getItemLog(int logId) {
        ItemLog itemLog = null;
        
        Iterator<ItemLog> it = mItemLogList.iterator();
        while (it.hasNext()) {
            ItemLog itemLog_ = it.next();
            if (itemLog_.getLogId() == logId) {
                itemLog = itemLog_;
                break;
            }
        }
        
        return itemLog;
    }
    
    /**
     * Returns a snapshot copy, so callers may iterate or modify it without touching the shared
     * list.
     */
    public List<ItemLog> getItemLogList() {
        List<ItemLog> list;
        if(mItemLogList==null){
            list = new ArrayList<ItemLog>(0);
        }else{
            list = new ArrayList<ItemLog>(mItemLogList.size());
            list.addAll(mItemLogList);
        }
        return list;
    }
    
    public int getItemLogSize() {
        return mItemLogList.size();
    }
    /*----------------------------- 我收到的物品 end --------------------------------------*/
    
    /*----------------------------- 类型缓存 start --------------------------------------*/
    public void insertOrUpdateItemTypes(List<ItemType> itemTypes) {
        if (itemTypes!=null && !itemTypes.isEmpty()) {
            for (ItemType itemType : itemTypes) {
                mItemTypes.put(itemType.getTypeId(), itemType);
            }
        }
    }
    
    /**
     * Returns false on an empty map; otherwise it is a key check by type id.
     */
    public boolean isItemTypeCached(int itemTypeId) {
        return (mItemTypes!=null && !mItemTypes.isEmpty())? mItemTypes.containsKey(itemTypeId) : false;
    }
    
    public boolean hasItemTypeMemeryCache(){
        return (mItemTypes!=null && !mItemTypes.isEmpty());
    }
    
    public ItemType getItemType(int itemTypeId) {
        return mItemTypes.get(itemTypeId);
    }
    /*----------------------------- 类型缓存 end --------------------------------------*/
    
    /*----------------------------- 我拥有的物品 start --------------------------------------*/
    public void appendItems(List<Item> items) {
        // The load size takes the size of this batch, not the running total: appending 20 items to
        // 100 sets it to 20. A null list changes neither the list nor the size.
        if(items!=null){
            mCurrentLoadDataSize = items.size();
            mItemList.addAll(items);
        }
    }
    
    /**
     * A null list clears the items and records 0 loaded, unlike appendItems, which leaves the size
     * untouched on null.
     */
    public void replaceItem(List<Item> items) {
        mItemList.clear();
        if(items == null){
            mCurrentLoadDataSize = 0;
        }else{
            mCurrentLoadDataSize = items.size();
            mItemList.addAll(items);
        }
    }
        
    public void appendItem(Item item) {
        mItemList.add(item);
    }
    
    public Item getItem(int itemId) {
        Item item = null;
        
        Iterator<Item> it = mItemList.iterator();
        while (it.hasNext()) {
            Item item_ = it.next();
            if (item_.getItemId() == itemId) {
                item = item_;
                break;
            }
        }
        
        return item;
    }
    
    public List<Item> getMyItemList() {
        List<Item> list;
        if(mItemList==null){
            list = new ArrayList<Item>(0);
        }else{
            list= new ArrayList<Item>(mItemList.size());
            list.addAll(mItemList);
        }
        return list;
    }
    
    /**
     * This is the live map, not a copy; BackpackServiceHelper reads it after preparing the cache.
     */
    public Map<Integer, ItemType> getItemTypeCache() {
        return mItemTypes;
    }  
    
    public int getMyItemSize() {
        return mItemList.size();
    }
    /*----------------------------- 我拥有的物品 end --------------------------------------*/
    
    public int getReceiveItemSize() {
        return mItemLogList.size();
    }
    
    /**
     * 减少物品数量
     */
    public void reduceItemAmount(int itemId, int amount) {
        // Example: an amount of 5 reduced by 3 leaves 2, while reducing it by 5 or more removes
        // the item from the list. Unknown ids are ignored.
        Item item = getItem(itemId);
        if(item!=null){
            int newAmount = item.getAmount() - amount;
            if(newAmount <=0){
                mItemList.remove(item);
            }else{
                item.setAmount(newAmount);
            }
        }
    }
    
    public void updateItemCount(int itemId, int currCount) {
        // Sets the absolute count instead of subtracting from it; a count of 0 or below removes
        // the item, and unknown ids are ignored.
        Item item = getItem(itemId);
        if (item!=null) {
            if(currCount<=0){
                mItemList.remove(item);
            }else{
                item.setAmount(currCount);
            }
        }
    }

}
