/*
 * Builds the main container's tab list from app configuration, and finds tabs and badge text views
 * by page. getMainAcTabInfo is the entry point. When the main component's self-tab property is on,
 * it reads a stored tab order and resolves each entry with getProMapFromConfig, first in the
 * "items" group and then in "options". Otherwise it takes every resolvable entry of the "items"
 * group of the given page config through getTabListFromConfig. Both builders turn an entry's page
 * into a PageUri, ask AppFactory for a PageWrapper, and keep the entry only when that wrapper has
 * a class name. The lookup methods then match the built TabItemInfo list or the TextView maps by
 * PageUri.equal or by page name.
 */
package com.nd.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.component.utils.MainComponentTagsUtils;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainContainerActivityHelper {

    private static final String TAG = "MainContainerActivityHelper";

    /**
     * Private, so the class is used only through its static methods; the print never runs because
     * Boolean.FALSE unboxes to false.
     */
    private MainContainerActivityHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 记录设备型号和系统版本，字体大小原样返回
     *
     * @param fSize
     */
    public static float dealWithFontSize(final float fSize) {
        // Reads the device model and OS release only to log them at debug level; the size is not
        // scaled, so 16f comes back as 16f.
        String model = android.os.Build.MODEL;
        LogHandler.d(TAG, "MODEL = " + model);
        String rcString = android.os.Build.VERSION.RELEASE;
        LogHandler.d(TAG, "RELEASE = " + rcString);
        return fSize;
    }


    /**
     * 获取 插件 是否 打开自定义 tab 功能
     *
     * @return
     */
    public static boolean isOpenSelf() {

        // Stays false when the main component is not registered, and the property itself defaults
        // to false, so self tabs are off unless the component explicitly enables them.
        boolean bool = false;
        MainComponent mainComp = (MainComponent) AppFactory.instance().getComponent(
                MainContainerConstant.KEY_MAIN_COMPONENT);
        if (mainComp != null) {
            bool = mainComp.getPropertyBool(MainContainerConstant.IS_OPEN_SELF_TAB, false);
        }
        return bool;
    }

    /**
     * 设置 主 Activity 需要的数据 1.tab 要切换的信息 2. 设置独自有的监听事件 3.及提取其他的封装对象
     *
     * @return tab 信息列表，为空时抛出 IllegalArgumentException
     */
    public static ArrayList<TabItemInfo> getMainAcTabInfo(Context mContext, String bundelPageId) {
        // 临时存储 Tab 信息
        ArrayList<TabItemInfo> mTabItemInfoListTemp = new ArrayList<TabItemInfo>();

        String data = null;

        // The stored "show_items" string is read only in self-tab mode; otherwise data stays null
        // and the config path below is taken.
        if (isOpenSelf()) {
            data = MainComponentUtils.getStringFromStorage(mContext, "show_items");
        }
        Logger.i(TAG, "data:  \n" + data);

        // Empty or missing stored data falls back to the whole "items" group of the page config
        // passed in.
        if (TextUtils.isEmpty(data)) {
            mTabItemInfoListTemp = getTabListFromConfig(mContext, bundelPageId, "items");
        } else {
            // Each parsed page string is looked up in "items" and, if absent there, in "options";
            // entries found in neither are dropped, so the result follows the stored order minus
            // unresolved pages.
            List<String> dataList = MainComponentTagsUtils.parseStringFromConfig(data);
            if (dataList != null && !dataList.isEmpty()) {
                for (String page : dataList) {
                    TabItemInfo info = getProMapFromConfig(mContext, "items", page);
                    if (info == null) {
                        info = getProMapFromConfig(mContext, "options", page);
                    }
                    if (info != null) {
                        mTabItemInfoListTemp.add(info);
                    }
                }
            }
        }

        // The null check covers getTabListFromConfig returning null for a missing context, blank
        // ids or an unknown config; an empty list also throws, so callers get either at least one
        // tab or an exception carrying the stored data.
        if (null == mTabItemInfoListTemp || mTabItemInfoListTemp.size() <= 0) {
            throw new IllegalArgumentException(" 初始化的时候无法识别--------: " + data);
        }

        return mTabItemInfoListTemp;
    }

    /**
     * @param configId      默认为tab
     * @param groupProName options items
     * @return
     */

    public static ArrayList<TabItemInfo> getTabListFromConfig(
            Context mContext, String configId, String groupProName) {
        ArrayList<TabItemInfo> mTabItemInfoListTemp;

        // A null context, blank config id or blank group name each return null rather than an
        // empty list, so callers must handle both null and empty.
        if (mContext == null) {
            mTabItemInfoListTemp = null;
        } else if (configId == null || TextUtils.isEmpty(configId.trim())) {
            LogHandler.w(TAG, "  pageId 是空 返回 null");
            mTabItemInfoListTemp = null;
        } else if (groupProName == null || TextUtils.isEmpty(groupProName.trim())) {
            LogHandler.w(TAG, "  groupProName 是空 返回 null");
            mTabItemInfoListTemp = null;
        } else {
            mTabItemInfoListTemp = new ArrayList<TabItemInfo>();

            IConfigBean tabConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(configId);
            // An unknown config id also yields null, discarding the list allocated just above.
            if (tabConfigBean == null) {
                mTabItemInfoListTemp = null;
            } else {

                int size = tabConfigBean.getGroupItemCount(groupProName);
                for (int index = 0; index < size; index++) {
                    TabItemInfo tabItemInfo;
                    PageUri uri;
                    String configPage;

                    // A non-empty page from dealWithWebTab takes the place of the entry's plain
                    // "page" property.
                    String webPage = MainComponentUtils.dealWithWebTab(tabConfigBean, groupProName, index);
                    if (!TextUtils.isEmpty(webPage)) {
                        configPage = webPage;
                    } else {
                        configPage = tabConfigBean
                                .getProperty(groupProName, index, MainContainerConstant.KEY_CONFIG_PAGE);
                    }
                    uri = new PageUri(configPage);
                    // The entry's "param" map is set on the URI before getPage is called, so the
                    // parameters are part of the URI passed to it and stored on the tab.
                    Map<String, Object> mapConfig = tabConfigBean
                            .getPropertyMap(groupProName, index, MainContainerConstant.KEY_CONFIG_PARAM);
                    uri.setParam(MapHelper.cast(mapConfig));

                    PageWrapper pageWrapper = AppFactory.instance().getPage(mContext, uri);

                    // Entries whose page cannot be resolved, or that resolve to a wrapper with no
                    // class name, are skipped; with a group of 4 and one bad page URL, 3 tabs come
                    // back.
                    if (pageWrapper == null) {
                        Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + uri);
                    } else {
                        String sClassName = pageWrapper.getClassName();
                        if (!TextUtils.isEmpty(sClassName)) {
                            tabItemInfo = new TabItemInfo();
                            // The not-switch flag is true only for the exact string "true"; a
                            // missing property or "TRUE" gives false.
                            tabItemInfo.setNotSwitchTab(Boolean.TRUE.toString().equals(tabConfigBean.getProperty(groupProName, index,
                                    MainContainerConstant.KEY_CONFIG_NOT_SWITCH_TAB)));
                            tabItemInfo.setShowName(tabConfigBean.getProperty(groupProName, index,
                                    MainContainerConstant.KEY_CONFIG_TEXT));
                            tabItemInfo.setNormalIconPath(tabConfigBean.getProperty(groupProName, index,
                                    MainContainerConstant.KEY_CONFIG_IMAGE));
                            tabItemInfo
                                    .setPressIconPath(tabConfigBean.getProperty(groupProName, index,
                                            MainContainerConstant.KEY_CONFIG_IMAGE_SELECTED));
                            tabItemInfo.setPageWrapper(pageWrapper);
                            tabItemInfo.setCurrentUrl(uri);
                            mTabItemInfoListTemp.add(tabItemInfo);
                        }
                    }
                }
            }
        }

        return mTabItemInfoListTemp;
    }

    /**
     * 获取配置中的tab配置
     *
     * @param groupName 1.items 2 options
     */
    public static TabItemInfo getProMapFromConfig(Context mContext, String groupName, String page) {
        TabItemInfo tabItemInfo = null;
        if (mContext == null || TextUtils.isEmpty(page) || TextUtils.isEmpty(groupName)) {
            return null;
        }
        // Always searches the fixed DEFAULT_TAB_PAGE_ID config, unlike getTabListFromConfig, which
        // takes the config id as an argument.
        IConfigBean tabConfigBean = AppFactory.instance().getConfigManager().getPageConfigBean(MainContainerConstant.DEFAULT_TAB_PAGE_ID);
        if (tabConfigBean != null) {
            int size = tabConfigBean.getGroupItemCount(groupName);
            for (int index = 0; index < size; index++) {
                Map<String, Object> param = tabConfigBean.getPropertyMap(groupName, index, MainContainerConstant.KEY_CONFIG_PARAM);
                String configpage;
                String webPage = MainComponentUtils.dealWithWebTab(tabConfigBean, groupName, index);
                if (!TextUtils.isEmpty(webPage)) {
                    // The candidate string comes from parseMap2UriStr with the entry's params and
                    // its web or plain page, and is then compared as text with the requested page.
                    configpage = MainComponentUtils.parseMap2UriStr(param, webPage);
                } else {
                    configpage = MainComponentUtils.parseMap2UriStr(param, tabConfigBean
                            .getProperty(groupName, index, MainContainerConstant.KEY_CONFIG_PAGE));
                }
                if (page.startsWith("is_new")) {
                    page = page.replaceFirst("is_new", "");
                }
                // The loop does not stop at a match: a later matching entry that resolves replaces
                // an earlier result, so the last resolvable match is returned, or null if none
                // resolves.
                if (TextUtils.equals(configpage, page)) {
                    PageUri uri = new PageUri(configpage);
                    PageWrapper pageWrapper = AppFactory.instance().getPage(mContext, uri);
                    if (pageWrapper == null) {
                        Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + uri);
                    } else {
                        String sClassName = pageWrapper.getClassName();
                        if (!TextUtils.isEmpty(sClassName)) {
                            tabItemInfo = new TabItemInfo();
                            tabItemInfo.setNotSwitchTab(Boolean.TRUE.toString().equals(tabConfigBean.getProperty(groupName, index,
                                    MainContainerConstant.KEY_CONFIG_NOT_SWITCH_TAB)));
                            tabItemInfo.setShowName(tabConfigBean.getProperty(groupName, index,
                                    MainContainerConstant.KEY_CONFIG_TEXT));
                            tabItemInfo.setNormalIconPath(tabConfigBean.getProperty(groupName, index,
                                    MainContainerConstant.KEY_CONFIG_IMAGE));
                            tabItemInfo
                                    .setPressIconPath(tabConfigBean.getProperty(groupName, index,
                                            MainContainerConstant.KEY_CONFIG_IMAGE_SELECTED));
                            tabItemInfo.setPageWrapper(pageWrapper);
                            tabItemInfo.setCurrentUrl(uri);
                        }
                    }
                }

            }
        }
        return tabItemInfo;
    }


    /**
     * 得到textView 集合
     *
     * @param pageUri
     * @param pageName
     * @param msgCountMap
     * @param msgCountPageUriMap
     * @return
     */
    public static List<TextView> getElementsList(PageUri pageUri, String pageName,
                                                 Map<String, TextView> msgCountMap, Map<PageUri, TextView> msgCountPageUriMap) {
        // Returns null when there is neither a valid URI nor a page name with a non-empty map; a
        // valid URI always takes precedence over the name.
        List<TextView> tvList = null;
        if (pageUri != null && pageUri.isValid()) {

            tvList = MainContainerActivityHelper.getTVListByPageUri(pageUri, msgCountPageUriMap);
        } else if ((!TextUtils.isEmpty(pageName)) && msgCountMap != null && !msgCountMap.isEmpty()) {
            // The name branch yields a list of zero or one view.
            TextView tv = msgCountMap.get(pageName);
            tvList = new ArrayList<TextView>();
            if (tv != null) {
                tvList.add(tv);
            }
        }
        return tvList;
    }

    /**
     * Scans every key with PageUri.equal instead of a map lookup, so several keys can match and
     * all their views are collected; a null map or invalid URI gives an empty list.
     */
    public static List<TextView> getTVListByPageUri(PageUri pageUri, Map<PageUri, TextView> map) {
        List<TextView> list = new ArrayList<TextView>();
        if (map != null && pageUri != null && pageUri.isValid()) {
            Set<PageUri> setKey = map.keySet();
            Iterator<PageUri> it = setKey.iterator();
            PageUri uri;
            while (it.hasNext()) {
                uri = it.next();
                if (pageUri.equal(uri)) {
                    list.add(map.get(uri));
                }
            }
        }

        return list;
    }

    /**
     * 从 参数中 获取当前页面 对应的 TabItemInfo
     *
     * @return
     */
    public static List<TabItemInfo> getOpenAnimTabList(PageUri pageUri,
            String pageName,
            List<TabItemInfo> tabItemInfoList) {
        // Never returns null: the URI branch gets a list from getTabItemInfoByPageUri, and the
        // name branch adds at most one item.
        List<TabItemInfo> openAnimTabList = new ArrayList<TabItemInfo>();
        if (pageUri != null && pageUri.isValid()) {
            openAnimTabList = MainContainerActivityHelper.getTabItemInfoByPageUri(pageUri,
                    tabItemInfoList);
        } else {
            TabItemInfo itemInfo = MainContainerActivityHelper.getTabItemInfoByPageName(pageName,
                    tabItemInfoList);
            if (itemInfo != null) {
                openAnimTabList.add(itemInfo);
            }
        }
        return openAnimTabList;
    }

    public static TabItemInfo getTabItemInfoByPageName(String pageName,
            List<TabItemInfo> tabItemInfoList) {
        if (TextUtils.isEmpty(pageName) || tabItemInfoList == null || tabItemInfoList.isEmpty()) {
            return null;
        }

        // Returns the first tab whose current URI has the given page name; later tabs with the
        // same name are ignored.
        for (TabItemInfo tabItemInfo : tabItemInfoList) {
            if (tabItemInfo != null && tabItemInfo.getCurrentUrl() != null) {
                if (TextUtils.equals(tabItemInfo.getCurrentUrl().getPageName(), pageName)) {
                    return tabItemInfo;
                }
            }
        }
        return null;
    }

    public static List<TabItemInfo> getTabItemInfoByPageUri(PageUri pageUri,
            List<TabItemInfo> list) {
        List<TabItemInfo> tabItemInfoList = new ArrayList<TabItemInfo>();
        // Unlike the name lookup, this collects every tab whose URI equals the given one, in list
        // order.
        if (list != null && pageUri != null && pageUri.isValid()) {
            for (TabItemInfo tabItemInfo : list) {
                if (tabItemInfo != null &&
                        pageUri.equal(tabItemInfo.getCurrentUrl())) {
                    tabItemInfoList.add(tabItemInfo);
                }
            }
        }
        return tabItemInfoList;
    }

    public static List<PageUri> getPageUriList(List<TabItemInfo> itemInfoList) {
        // Null or empty input returns null rather than an empty list; otherwise tabs without a URI
        // are left out, so the output can be shorter than the input.
        if (itemInfoList == null || itemInfoList.isEmpty()) {
            return null;
        }
        List<PageUri> list = new ArrayList<PageUri>();
        for (TabItemInfo info : itemInfoList) {
            if (info != null && info.getCurrentUrl() != null) {
                list.add(info.getCurrentUrl());
            }
        }
        return list;
    }
}
