/*
 * Null-tolerant helpers that read fields from UcUserDisplay, PkUser and PkAnswer objects for
 * display and identity checks. Each helper returns a fallback (false, null, empty string or 0)
 * when an object on its path is null.
 */
package com.nd.ele.android.exp.pk.common.utlis;

import android.text.TextUtils;

import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkUser;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

public class PkUserUtils {
    public PkUserUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 当前登录用户是否为挑战发起人
     */
    public static boolean isCurrentUserChallenger(UcUserDisplay challengeUcUserDisplay) {
        if (challengeUcUserDisplay == null) {
            return false;
        }
        // The logged-in id is a String and the display id is turned into its decimal string before
        // comparing. A null current id gives false.
        String userId = UCManagerUtil.getUserId();
        if (userId == null) {
            return false;
        }
        return userId.equals(String.valueOf(challengeUcUserDisplay.getUserId()));

    }

    /**
     * Delegates to the UcUserDisplay overload, so a null answer or a null display both give null.
     */
    public static String getIcon(PkAnswer pkAnswer) {
        return pkAnswer == null ? null : getIcon(pkAnswer.getUcUserDisplay());
    }

    public static String getIcon(UcUserDisplay ucUserDisplay) {
        return ucUserDisplay == null ? null : ucUserDisplay.getIcon();
    }

    /**
     * 获取用户名称，优先显示名，其次真实姓名
     */
    public static String getUserName(UcUserDisplay ucUserDisplay) {
        if (ucUserDisplay != null) {
            // An empty display name falls through to the real name. If both are empty or missing,
            // the result is the empty string, never null.
            if (!TextUtils.isEmpty(ucUserDisplay.getDisplayName())) {
                return ucUserDisplay.getDisplayName();
            } else if (ucUserDisplay.getOrgExinfo() != null && !TextUtils.isEmpty(ucUserDisplay.getOrgExinfo().getRealName())) {
                return ucUserDisplay.getOrgExinfo().getRealName();
            }
        }
        return "";
    }

    /**
     * 获取员工职位
     */
    public static String getNodeName(UcUserDisplay ucUserDisplay) {
        if (ucUserDisplay != null) {
            UcUserDisplay.OrgExinfoBean ucBean = ucUserDisplay.getOrgExinfo();
            if (ucBean != null) {
                // The bean's value is returned as is, without the emptiness check that getUserName
                // does.
                return ucBean.getNodeName();
            }
        }

        return "";
    }

    public static long getUserId(PkUser pkUser) {
        // Stays 0 when the user or its display is missing.
        long userId = 0;
        if (pkUser != null) {
            UcUserDisplay ucUserDisplay = pkUser.getUcUserDisplay();
            if (ucUserDisplay != null) {
                userId = ucUserDisplay.getUserId();
            }
        }
        return userId;
    }
}
