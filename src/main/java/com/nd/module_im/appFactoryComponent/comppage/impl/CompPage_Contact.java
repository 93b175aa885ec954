/*
 * Exposes the contact book as the page "contact", either launching ContactActivity or describing
 * it by class name. It also provides a static lookup that decides the order of the contact
 * navigation groups from page and component configuration.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 通讯录的页面
 *
 */
public class CompPage_Contact extends CompPage_Base {

    private static final String PAGE_CONTACT = "contact";
    /**
     * Page URI that scopes the page-level configuration lookup in getNormalNavSort.
     */
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/contact";

    @Override
    public String getPageName() {
        return PAGE_CONTACT;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent contactIntent = new Intent(context, ContactActivity.class);
        // An application context needs the new-task flag to start an activity, so the flag is
        // added only in that case; an activity context opens the screen in its own task.
        if(context == context.getApplicationContext()) {
            contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(contactIntent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.common.activity.ContactActivity");
    }

    /**
     * 获取通讯录的排序组
     * <br/>
     * 每次调用都会重新读取配置。
     * <br/>
     * 逻辑：先从页面的分组配置中读取“im_address_nav_sort”，如果没有则读取组件配置“im_address_nav_sort”，
     * 再没有则读取组件配置“im_contact_nav_sort”。如果都读取不到，默认为“friend,group,org,official”。
     * <br/>
     * 读到的排序字符串为以`,`分隔的一个或多个组名。
     *
     * @return 排序好顺序的组。
     */
    public static String getNormalNavSort() {
        // Passes both the sort key and the "im_address_nav_item" key to the page-level lookup;
        // only a null or empty result falls through to component configuration.
        String nav_sort = IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_address_nav_sort", "im_address_nav_item");
        if(TextUtils.isEmpty(nav_sort)) {
            IConfigBean componentConfigBean = IMComConfig.getComponentConfigBean();
            nav_sort = componentConfigBean.getProperty("im_address_nav_sort", null);
            if(TextUtils.isEmpty(nav_sort)) {
                nav_sort = componentConfigBean.getProperty("im_contact_nav_sort", null);
            }
            // This check runs again after the second fallback, so an empty "im_contact_nav_sort"
            // also ends at the built-in default.
            if(TextUtils.isEmpty(nav_sort)) {
                nav_sort = "friend,group,org,official";
            }
        }
        return nav_sort;
    }

}
