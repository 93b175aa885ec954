/*
 * Recent conversation list page. goPage starts RecentContactActivity and getPage names it, while
 * static getters read list options from the page config under PAGE_CHAT_ID. Getters that query the
 * config manager directly return null or false when no config bean exists; the others leave
 * defaults to IMComConfig. getRectTitleSort builds the navigation menu order through a fallback
 * chain.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 消息列表
 *
 */

public class CompPage_ChatList extends CompPage_Base {
    private static final String PAGE_CHAT_LIST = "chat_list";
    public static final String PAGE_CHAT_ID = IM_CMP_BASE + PAGE_CHAT_LIST;

    public CompPage_ChatList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CHAT_LIST;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        RecentContactActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(RecentContactActivity.class.getName());
    }

    /**
     * Null when the page has no config bean or no im_recent_more_icon entry.
     */
    public static String getMoreIconResName() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        String ret = null;
        if (configBean != null) {
            ret = configBean.getProperty("im_recent_more_icon", null);
        }
        return ret;
    }

    /**
     * Reads the page URI to open when a contact is clicked; null when the page has no config bean
     * or no entry.
     */
    public static PageUri getContactClickPageUri() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        PageUri _ret = null;
        if (configBean != null) {
            _ret = configBean.getPropertyPageUri("im_contact_click", null);
        }
        return _ret;
    }

    /**
     * False unless the page config bean exists and sets im_community_enabled.
     */
    public static boolean isCommunityEnabled() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        boolean ret = false;
        if (configBean != null) {
            ret = configBean.getPropertyBool("im_community_enabled", false);
        }
        return ret;
    }

    /**
     * Visibility switches for the list screen. Each defaults to shown except the contact tab,
     * which defaults to hidden.
     */
    public static boolean getRecentContactRightBtnVisible() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_chatlist_top_btn_visible", true);
    }

    public static boolean getShowContactTabInRecentList() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_show_contact_tab", false);
    }

    public static boolean isFileAideVisible() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_aide_visable", true);
    }

    public static boolean getRecentAllReadVisable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_recent_all_readed_visible", true);
    }

    public static boolean getRecentMoreMenuVisable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID,
                "im_recent_more_menu_visible", true);
    }

    /**
     * Builds the comma-separated order of navigation menu items. It tries the page's grouped
     * property first, then the component-level im_nav_menu_sort, then the built-in list. Null and
     * empty strings both count as missing at each step. E.g. with neither configured, the result
     * is "friend,readall,group,official,aide,qrcode,feedback".
     */
    public static String getRectTitleSort() {
        String titleSort = IMComConfig.getGroupProperty(PAGE_CHAT_ID,
                "im_nav_menu_sort", "im_nav_menu_item");
        if (TextUtils.isEmpty(titleSort)) {
            IConfigBean configBean = IMComConfig.getComponentConfigBean();
            if (configBean != null) {
                titleSort = configBean.getProperty("im_nav_menu_sort", null);
            }
            if (TextUtils.isEmpty(titleSort)) {
                titleSort = "friend,readall,group,official,aide,qrcode,feedback";
            }
        }
        return titleSort;
    }
}
