/*
 * Maps the page name "cloud_contact" to CloudContactActivity, either starting it from the given
 * context or describing it by class name in a page wrapper.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.friend.activity.CloudContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_CloudContact extends CompPage_Base {

    private static final String PAGE_CLOUD_CONTACT = "cloud_contact";

    @Override
    public String getPageName() {
        return PAGE_CLOUD_CONTACT;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent contactIntent = new Intent(context, CloudContactActivity.class);
        // An application context is not an activity, so the intent gets a new-task flag, which
        // Android requires when starting an activity from such a context.
        if(context == context.getApplicationContext()) {
            contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(contactIntent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.friend.activity.CloudContactActivity");
    }
}
