/*
 * Opens the multi-device online screen, ignoring every URI parameter. It also exposes that same
 * activity to the framework as a page wrapper.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.MultiOnlineActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 多端在线设备界面
 */

public class CompPage_MultiOnline extends CompPage_Base{

    private static final String PAGE_MULTI_ONLINE_SETTING = "queryUserDevices";


    @Override
    public String getPageName() {
        return PAGE_MULTI_ONLINE_SETTING;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        MultiOnlineActivity.start(context);
    }

    @Override
    public PageWrapper getPage(final Context context, PageUri pageUri) {
        // The class name string must stay equal to MultiOnlineActivity's fully qualified name, or
        // the framework cannot resolve the page.
        PageWrapper pageWrapper = new PageWrapper("com.nd.module_im.im.activity.MultiOnlineActivity");
        return pageWrapper;
    }
}
