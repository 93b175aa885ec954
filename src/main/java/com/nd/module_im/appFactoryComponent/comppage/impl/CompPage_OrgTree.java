/*
 * Opens the organisation tree through OrgTreeManager and gives the framework a page wrapper for
 * the contact activity. Its static helpers read organisation-tree switches from the configuration
 * registered under PAGE_CHAT_ID. Most of them go through IMComConfig, while isSupportVOrg reads
 * the config bean directly.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.android.mycontact.OrgTreeManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Component PageName 组织结构界面
 */

public class CompPage_OrgTree extends CompPage_Base{

    public final static String PAGE_CHAT_ID = "cmp://com.nd.social.im/org_tree";

    private static final String PAGE_ORG_TREE = "org_tree";

    @Override
    public String getPageName() {
        return PAGE_ORG_TREE;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The page URI is ignored. Only the context is handed to the organisation tree.
        OrgTreeManager.getInstance().openOrgTree(context);
    }

    private static final String PROPERTY_IM_SUPPORT_VORG = "im_support_vorg";

    /**
     * The two defaults differ. With no config bean the result is false, but with a bean that lacks
     * the property the result is true.
     */
    public static boolean isSupportVOrg() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if (configBean != null) {
            return configBean.getPropertyBool(PROPERTY_IM_SUPPORT_VORG, true);
        }else{
            return false;
        }
    }

    @Override
    public PageWrapper getPage(final Context context, final PageUri pageUri) {
        // Points at an activity in the contact module rather than in this IM module.
        PageWrapper pageWrapper = new PageWrapper("com.nd.android.mycontact.activity.MyContactActivity");
        return pageWrapper;
    }


    /**
     * 是否有组织结构入口
     */
    public static boolean getOrgTreeVisable() {
        // Each switch below falls back to the default given in its call when the configuration
        // does not set it.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_orgtree_visable", true);
    }

    /**
     * 搜索用户时是否合并虚拟组织
     */
    public static boolean isSearchUserFromWholeVOrg() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_orgtree_vorg_merge", false);
    }


    /**
     * 是否支持组织结构搜索
     */
    public static boolean isOrgSearchAvailable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_search_orgtree", true);
    }

    /**
     * 是否打开组织结构的增量更新功能
     */
    public static boolean getOrgIncrementEnable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_org_increment_enable", true);
    }

    /**
     * 是否需要显示组织结构根节点上的用户
     */
    public static boolean isOrgTreeRootUserVisible() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_show_org_root_users", true);
    }

    /**
     * 是否显示工号
     */
    public static boolean isOrgCodeVisable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_org_code_visable", true);
    }

    /**
     * 组织结构中是否优先显示真实姓名
     *
     * @return 是否显示真实姓名
     */
    public static boolean isOrgUserNameNeedRealName() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_org_user_name_need_real_name", true);
    }

    /**
     * 通讯录人员列表点击是否支持配置控制
     *
     * @return 是否支持配置控制
     */
    public static boolean isOrgUserCellClickSupportConfig() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_org_user_cell_click_support_config", false);
    }
}
