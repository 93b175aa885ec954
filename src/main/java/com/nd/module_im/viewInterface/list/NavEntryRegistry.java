/*
 * Holds one eagerly built registry of home navigation entries and returns them ordered for a
 * section. The constructor registers each entry under both its code and its key, skipping the
 * friend and organization entries when their component flags turn them off, then records one sort
 * order per section. getEntries walks that section's order and looks each ID up in the entry map,
 * so an order may name entries by code or by key.
 */
package com.nd.module_im.viewInterface.list;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.viewInterface.navigation.entry.BlacklistNavEntry;
import com.nd.module_im.viewInterface.navigation.entry.CloudOfficeNavEntry;
import com.nd.module_im.viewInterface.navigation.entry.FriendNavEntry;
import com.nd.module_im.viewInterface.navigation.entry.GroupNavEntry;
import com.nd.module_im.viewInterface.navigation.entry.OrgNavEntry;
import com.nd.module_im.viewInterface.navigation.entry.PspNavEntry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航项的注册表，按section提供排好序的导航项
 */

public final class NavEntryRegistry {

    /**
     * Maps both codes and keys to entries; the first entry registered under a given string keeps
     * it.
     */
    private Map<String, NavEntry> entriesByKey;
    private Map<NavSection, List<String>> sortsBySection;
    /**
     * Created at class initialization, so the component flags are read once and later changes to
     * them do not change the registered entries.
     */
    private static NavEntryRegistry instance = new NavEntryRegistry();

    public static NavEntryRegistry getInstance() {
        return instance;
    }

    /**
     * 空实现
     */
    public void warmUp() {
    }

    private NavEntryRegistry() {

        entriesByKey = new HashMap<>();
        sortsBySection = new HashMap<>();

        // entry 注册
        registerEntry(new CloudOfficeNavEntry());

        if (!CompPage_FriendList.isCloseFriend()) {
            registerEntry(new FriendNavEntry());
        }

        registerEntry(new GroupNavEntry());

        if (CompPage_OrgTree.getOrgTreeVisable()) {
            registerEntry(new OrgNavEntry());
        }

        registerEntry(new BlacklistNavEntry());
        registerEntry(new PspNavEntry());

        // 排序注册
        setSortOrder(NavSection.NORMAL, CompPage_Contact.getNormalNavSort());
        setSortOrder(NavSection.RECENTLIST, CompPage_Contact.getNormalNavSort());
        // These codes match the getCode values of the cloud office, friend and group entries, in
        // that order.
        setSortOrder(NavSection.CLOUD, "5,1,2");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册一个导航项
     * 
     * @param entry
     */
    public void registerEntry(NavEntry entry) {

        if (!entriesByKey.containsKey(entry.getCode())) {
            entriesByKey.put(entry.getCode(), entry);
        }
        if(!entriesByKey.containsKey(entry.getKey())){
            entriesByKey.put(entry.getKey(), entry);
        }
    }

    /**
     * 指定某个section的导航项排序
     * 
     * @param section
     * @param sortOder 一组预先定义好的引用ID
     */
    public void setSortOrder(NavSection section, List<String> sortOder) {
        // Only the first non-empty order set for a section is kept; later calls for that section
        // are ignored, and the list is stored as given.
        if (!sortsBySection.containsKey(section) && sortOder != null && !sortOder.isEmpty()) {
            sortsBySection.put(section, sortOder);
        }
    }

    /**
     * 指定某个section的导航项排序
     * 
     * @param section
     * @param sort 逗号隔开的有序字符串
     */

    public void setSortOrder(NavSection section, String sort) {
        if (!TextUtils.isEmpty(sort)) {
            // IDs are not trimmed, so "5, 1" produces " 1", which matches no entry.
            setSortOrder(section, Arrays.asList(sort.split(",")));
        }
    }

    /**
     * 获取一组按照指定section排序的导航项
     * 
     * @param section
     * @return
     */
    public ArrayList<NavEntry> getEntries(NavSection section) {
        ArrayList<NavEntry> dataList;

        if (entriesByKey.isEmpty()) {
            dataList = new ArrayList<>();
        } else {
            List<String> sortOder = sortsBySection.get(section);
            if (sortOder == null || sortOder.isEmpty()) {
                dataList = new ArrayList<>();
            } else {
                dataList = new ArrayList<>();
                // IDs with no registered entry are skipped, e.g. "1" when the friend entry was not
                // registered, so the result may be shorter than the order.
                for (String id : sortOder) {
                    NavEntry anEntry = entriesByKey.get(id);
                    if (anEntry != null) {
                        dataList.add(anEntry);
                    }
                }
            }
        }
        return dataList;
    }

}
