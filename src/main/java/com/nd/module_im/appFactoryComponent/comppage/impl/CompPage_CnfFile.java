/*
 * Registers the page name "cnf_file" and resolves it only to a page wrapper naming the chat file
 * list activity class; this class defines no direct launch.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_CnfFile extends CompPage_Base {

    private static final String PAGE_CNF_FILE = "cnf_file";

    @Override
    public String getPageName() {
        return PAGE_CNF_FILE;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.chatfilelist.activity.ChatFileListActivity_CNF");
    }
}
