/*
 * Single-person picker page, reachable only for a result; plain navigation keeps the base no-op.
 * goPageForResult turns URI parameters into options and starts the picker with the listener's
 * context and request code. Its virtual group constants are also used by CompPage_ChoseContacts.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.text.TextUtils;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * 选人页面
 *
 */

public class CompPage_ChoseContact extends CompPage_Base {
    private static final String PAGE_CONTACT_CHOOSE = "contact_choose";


    private static final String PARAM_TITLE = "title"; //页面标题
    public static final String PARAM_SHOW_VORG = "showVOrg"; //是否显示虚拟组（群成员、最近聊天）
    public static final String VORG_SHOW = "1";
    public static final String VORG_GONE = "0";

    public static final String PARAM_FOCUS_ON_SEARCH = "focusOnSearch";
    public static final String FOCUS_ON_EARCH = "1";

    public CompPage_ChoseContact() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACT_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // Defaults used when the URI has no parameters: virtual groups shown, no title and no
        // search focus.
        boolean showVOrg = true;
        String title = null;
        boolean focusOnSearch = false;

        Map<String, String> paramMap = pageUri.getParam();
        if (paramMap != null && !paramMap.isEmpty()) {
            //是否显示虚拟组
            String showVOrgStr = paramMap.get(PARAM_SHOW_VORG);
            // Only the exact string "0" hides virtual groups; a missing key yields null, which
            // keeps them shown.
            showVOrg = !VORG_GONE.equals(showVOrgStr);
            if (paramMap.containsKey(PARAM_TITLE)) {
                title = paramMap.get(PARAM_TITLE);
            }

            String focusOnSearchValue = paramMap.get(PARAM_FOCUS_ON_SEARCH);
            // Search gets focus only for the exact value "1"; e.g. "true" leaves it off.
            if (!TextUtils.isEmpty(focusOnSearchValue) && FOCUS_ON_EARCH.equals(focusOnSearchValue)) {
                focusOnSearch = true;
            }
        }

        SelectContactManager.startSelectContactActivity(callBackListener.getActivityContext(),
                callBackListener.getRequestCode(),
                showVOrg, title, focusOnSearch);
    }
}
