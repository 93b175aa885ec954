/*
 * Routes the "group_detail" page to the group settings screen, using the group id taken from the
 * page URI's parameters. The static helpers read switches from the page configuration registered
 * under PAGE_CHAT_ID. getGroupSpaceUrl also reads that configuration and adds the group id to the
 * configured address.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * Component PageName 详情页
 */

public class CompPage_GroupDetail extends CompPage_Base {

    /**
     * Page id used as the lookup key for every configuration read in this class.
     */
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/group_detail";

    private static final String PAGE_GROUP_DETAIL = "group_detail";
    private static final String KEY_GROUP_ID = "groupId";

    @Override
    public String getPageName() {
        return PAGE_GROUP_DETAIL;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        try {
            Map<String, String> params = pageUri.getParam();
            if (null == params) {
                Logger.w("imComponent", "params is null");
                return;
            }
            String sGroupId = params.get(KEY_GROUP_ID);
            // A missing or non-numeric groupId makes parseLong throw. The catch below swallows it,
            // so no screen opens.
            long gid = Long.parseLong(sGroupId);

            GroupSettingActivity.start(context, gid);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 返回群空间的url
     */
    public static String getGroupSpaceUrl(String gid) {
        // The fallback address already carries the gid, so it is returned without further changes.
        String defaultUrl = "online://com.nd.sdp.component.group-space-biz/home?_maf_menu_ids=none&gid=" + gid;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        String V = null;
        if (configBean != null) {
            PageUri pageUri = configBean.getPropertyPageUri("im_group_space_url", null);
            if (pageUri != null) {
                V = pageUri.toString();
            }
        }
        // A missing config bean, a missing property or an empty URI string all fall back to the
        // default address.
        if (TextUtils.isEmpty(V)) {
            return defaultUrl;
        }
        // Chooses the separator so that the gid joins any existing query. For gid "42", a value
        // with no query ends in "?gid=42", and a value that already has "?a=1" ends in
        // "?a=1&gid=42".
        if (V.contains("?")) {
            V = V + "&";
        } else {
            V = V + "?";
        }
        V = V + "gid=" + gid;
        return V;
    }

    /**
     * 是否支持阅后群
     */
    public static boolean isSupportBurnMsgGroup() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_support_burn_message_group", false);
    }

    /**
     * 群成员列表是否可以点击
     */
    public static boolean getGroupMemberClickable() {
        // Unlike the other switches here, member cells stay clickable unless the configuration
        // turns them off.
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_group_member_list_cell_click_enable", true);
    }

    /**
     * 是否支持群交费入群
     */
    public static boolean isSupportGroupPayJoinEnable() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "im_entry_group_pay_enable", false);
    }

    /**
     * 是否采用高级的群验证方式
     */
    public static boolean isUseAdvancedGroupVerification() {
        return IMComConfig.getBoolProperty(PAGE_CHAT_ID, "use_advanced_group_verification", false);
    }
}
