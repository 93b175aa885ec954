/*
 * Process-wide registry of setting items grouped by group name, plus an optional hook for the
 * settings screen's header and footer. SettingActivity clears and refills it from the
 * configuration, then reads the map to build its groups. Register, unregister and getAllItem lock
 * on the class object, the same lock instance() uses.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final public class SettingManager {
    public interface ISetHeaderFooter{
        View getHeaderView(Context context);
        View getFooterView(Context context);
    }

    private static final String TAG = SettingManager.class.getSimpleName();
    /**
     * A LinkedHashMap keeps groups in the order they were first registered, which decides their
     * order on screen.
     */
    private Map<String, List<ConfigSettingItem>> mItemMap = new LinkedHashMap<String, List<ConfigSettingItem>>();
    private ISetHeaderFooter mISetHeaderFooter;
    volatile static private SettingManager mManager;
    private SettingManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    static public SettingManager instance() {
        synchronized (SettingManager.class) {
            if(mManager == null)
                mManager = new SettingManager();
        }

        return mManager;
    }

    public void clear(){
        mItemMap.clear();
    }
    /**
     * The group's list is created on first use; registering the same item twice adds it twice.
     */
    public void registerItem(ConfigSettingItem wantRegItem){
        if (wantRegItem != null){
            synchronized (SettingManager.class) {
                List<ConfigSettingItem> items = mItemMap.get(wantRegItem.getGroup());
                if (items == null){
                    items = new ArrayList<ConfigSettingItem>();
                    mItemMap.put(wantRegItem.getGroup(),items);
                }
                items.add(wantRegItem);
                LogHandler.d(TAG, "register item");
            }
        }
    }

    /**
     * Removal goes by equals and drops one occurrence; when a group's last item goes, the group
     * key is removed too, and an unknown group is only logged.
     */
    public void unRegisterItem(ConfigSettingItem wantRegItem){
        if (wantRegItem != null) {
            synchronized (SettingManager.class) {
                final List<ConfigSettingItem> items = mItemMap.get(wantRegItem.getGroup());
                if (items != null) {
                    items.remove(wantRegItem);
                    if (items.size() == 0)
                        mItemMap.remove(wantRegItem.getGroup());
                    LogHandler.d(TAG, "unregister item");
                } else {
                    LogHandler.e(TAG, "unregister item error");
                }
            }
        }
    }
    public void setISetHeaderFooter(ISetHeaderFooter headerFooter)
    {
        mISetHeaderFooter = headerFooter;
    }

    public ISetHeaderFooter getISetHeaderFooter(){
        return mISetHeaderFooter;
    }

    /**
     * Returns a new list, groups in map order and items in registration order within each.
     */
    public List<ConfigSettingItem> getAllItem(){
        List<ConfigSettingItem> items = new ArrayList<>();
        synchronized (SettingManager.class) {
            for (Map.Entry<String, List<ConfigSettingItem>> entry : mItemMap.entrySet())
                items.addAll(entry.getValue());
            return items;
        }
    }

    /**
     * Hands out the live map rather than a copy, so changes made through it reach the registry
     * without taking the lock.
     */
    public Map<String, List<ConfigSettingItem>> getItemMap(){
        return mItemMap;
    }

}
