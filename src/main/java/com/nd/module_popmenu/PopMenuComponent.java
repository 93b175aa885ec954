/*
 * Registers the pop-up menu module with the app-factory component framework. Only getPage does any
 * work; startup, teardown and both navigation hooks are left empty.
 */
package com.nd.module_popmenu;

import android.content.Context;

import com.nd.module_popmenu.test.ModulePopMenuTestActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class PopMenuComponent extends ComponentBase {

    /**
     * getPage matches this name ignoring case, so "TEST_PAGE" also resolves.
     */
    public static final String PAGE_TEST = "test_page";

    public PopMenuComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri uri) {

    }

    /**
     * Returns a wrapper holding the test activity's canonical class name when the page name
     * matches; any other name, including null, yields null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        uri.getParam();
        String page = uri.getPageName();
        PageWrapper pageWrapper = null;
        if (PAGE_TEST.equalsIgnoreCase(page)) {
            Class clz = ModulePopMenuTestActivity.class;
            pageWrapper = new PageWrapper(clz.getCanonicalName());
        }

        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {

    }
}
