/*
 * Reads the logged-in user's org name and org id from the account client's org extra info, for
 * WalletComponent to store at login. Both methods call getUserInfo up to five times and stop at
 * the first non-empty value. They return null when there is no current user or when no attempt
 * finds the key.
 */
package com.nd.sdp.star.wallet.base;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.utils.LogUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * @描述 组件帮助类，提供辅助参数获取功能
 */
public class WalletComponentHelper {

    /**
     * Event name that WalletComponent.receiveEvent uses to re-trigger red-bag payment results; it
     * is static, so every instance shares one value.
     */
    public static String redBagPaymentResultEvent = ""; // 红包支付结果的监听事件


    public WalletComponentHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    

    /**
     * 获取登录用户的组织名称
     *
     * @return 字符串类型的组织名称
     */

    public String getOrgName() {

        String org = null;
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            // The loop makes up to 5 attempts, and exceptions are printed without ending it. An
            // empty org_name does not break the loop, so if all five attempts return empty, that
            // empty value is returned rather than null.
            for (int i = 0; i < 5; i++) {
                try {
                    User user = currentUser.getUserInfo();
                    if (user != null && user.getOrgExInfo() != null && user.getOrgExInfo().get("org_name") != null) {
                        org = user.getOrgExInfo().get("org_name").toString();
                        if ((org == null) || TextUtils.isEmpty(org)) {
                            LogUtil.d("WalletComponentHelper", "从UC取得组织名称为: " + org);
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (org == null || org.trim().length() <= 0) {

        }
        return org;
    }


    /**
     * 获取登录用户的orgId
     *
     * @return 字符串类型的orgid
     */

    public String getOrgId() {

        String orgid = null;
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null) {
            // Same retry rule as getOrgName: five attempts, break on the first non-empty org_id,
            // otherwise the last value read or null.
            for (int i = 0; i < 5; i++) {
                try {
                    User user = currentUser.getUserInfo();
                    if (user != null && user.getOrgExInfo() != null && user.getOrgExInfo().get("org_id") != null) {
                        orgid = user.getOrgExInfo().get("org_id").toString();
                        if ((orgid == null) || TextUtils.isEmpty(orgid)) {
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (orgid == null || orgid.trim().length() <= 0) {

        }
        return orgid;
    }
}
