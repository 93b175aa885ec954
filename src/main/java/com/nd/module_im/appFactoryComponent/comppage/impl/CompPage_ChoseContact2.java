/*
 * Second single-person picker, reachable only for a result. The only option read from the URI is
 * the title, which stays null when the key is absent or there are no parameters. The picker is
 * started with the listener's activity context and request code.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public class CompPage_ChoseContact2 extends CompPage_Base {
    private static final String PAGE_CONTACT_CHOOSE2 = "contact_choose_v2";

    private static final String PARAM_TITLE = "title"; //页面标题

    public CompPage_ChoseContact2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACT_CHOOSE2;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

        String title = null;


        Map<String, String> paramMap = pageUri.getParam();
        if (paramMap != null && !paramMap.isEmpty()) {
            if (paramMap.containsKey(PARAM_TITLE)) {
                title = paramMap.get(PARAM_TITLE);
            }
        }

        SelectContactManager.startSelectContactActivity2(callBackListener.getActivityContext(),
                callBackListener.getRequestCode(),
                title);
    }
}
