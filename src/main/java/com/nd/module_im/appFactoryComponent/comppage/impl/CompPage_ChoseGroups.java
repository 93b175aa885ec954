/*
 * Turns a page request with string parameters into a launch of the group-selection screen for a
 * result. goPageForResult checks the role and reads an optional title, preselected group ids and a
 * limit. It then hands these, with the caller's activity context and request code, to
 * SelGroupsActivity.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.module_im.group.activity.SelGroupsActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CompPage_ChoseGroups extends CompPage_Base {

    private static final String PAGE_CHOSE_GROUPS = "chose_groups";
    private final static String KEY_TITLE = "title";
    private final static String KEY_ROLE = "role";
    private final static String KEY_LIMIT_SIZE = "limitSize";
    /**
     * Key whose value is a comma-separated list of group ids that start out selected.
     */
    private final static String kEY_SELECTED = "selGids";

    @Override
    public String getPageName() {
        return PAGE_CHOSE_GROUPS;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        Map<String, String> param = pageUri.getParam();

        if (param == null) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }

        if (!param.containsKey(KEY_ROLE)) {
            Logger.e("CompPage_ChoseGroups", "role not exist");
            return;
        }

        // The role must parse as an integer from 0 to 2 inclusive; a value such as 3 is logged and
        // the page is not opened.
        int role = Integer.parseInt(param.get(KEY_ROLE));
        if (role < 0 || role > 2) {
            Logger.e("CompPage_ChoseGroups", "role not is invalid " + role);
            return;
        }

        String title = "";
        if (param.containsKey(KEY_TITLE)) {
            title = param.get(KEY_TITLE);
        }

        ArrayList<String> selectedList = new ArrayList<>();
        if (param.containsKey(kEY_SELECTED)) {
            String sels = param.get(kEY_SELECTED);
            // For "12,34" this gives the list ["12","34"]; the ids stay strings and are not
            // trimmed.
            String[] split = sels.split(",");
            selectedList.addAll(Arrays.asList(split));
        }

        // Zero is passed on when the parameters carry no limit.
        int limitSize = 0;
        if (param.containsKey(KEY_LIMIT_SIZE)) {
            limitSize = Integer.parseInt(param.get(KEY_LIMIT_SIZE));
        }

        SelGroupsActivity.start(callBackListener.getActivityContext(), callBackListener.getRequestCode(),
                role, title, selectedList, limitSize);

    }
}
