/*
 * Static helpers that turn the signed-in user from UCManager into strings for URLs and pages.
 * getAuthHeader, getEnvValue and getCurrentUid feed addCommonParam, which appends token,
 * environment, language and uid to a URL builder. addParam appends single pairs.
 * getCurrentUserAreaStr reads the user's ip_area entry, and getCurrentUserArea splits it into four
 * parts. When there is no user, the helpers return empty strings, a uid of 0 or placeholder
 * entries.
 */
package com.nd.social.nnv.lib.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

/**
 * sso 授权信息
 */
public final class AuthUtil {
    private AuthUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * 返回 authkey
     *
     * @return
     */
    public static String getAuthHeader() {
        // Returns "" when there is no current user or no MAC token. Otherwise it returns a
        // fragment such as access_token=T&mac_key=K with no leading separator, so callers choose
        // "?" or "&".
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        String sAuth = "";
        if (currentUser != null) {
            MacToken mac = currentUser.getMacToken();
            if (mac != null) {
                sAuth = "access_token=" + mac.getAccessToken() + "&mac_key=" + mac.getMacKey();
            }
        }
        return sAuth;
    }

    /**
     *
     *  根据 key 获取相关Value
     *
     * @param page
     * @param key
     * @return
     */
    public static String getParamValue(PageUri page, String key) {
        // page must be non-null. A missing map or key gives "", but a key mapped to null returns
        // null.
        Map<String, String> paramMap = page.getParam();
        if (paramMap != null && paramMap.containsKey(key)) {
            return paramMap.get(key);
        }
        return "";
    }

    /**
     *
     *  添加参数
     *
     * @param sb
     * @param key
     * @param value
     */
    public static void addParam(StringBuilder sb, String key, String value) {
        if (sb != null) {
            if (sb.toString().indexOf("?") > -1) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append(key).append("=").append(value);
        }
    }

    /**
     *
     *  获取 Env类型
     *
     * @param e
     * @return
     */
    public static String getEnvValue(ProtocolConstant.ENV_TYPE e) {
        String value;
        // PRE_FORMAL is sent as "beta"; UNKNOWN and any other value give "unknown".
        switch (e) {
        // sandbox 环境
            case DEV:
                value = "dev";
                break;
        // 正式环境
            case FORMAL:
                value = "formal";
                break;

        // AWS 环境
            case AWS:
                value = "aws";
                break;

        // 测试环境
            case TEST:
                value = "test";
                break;
        // 预发布环境
            case PRE_FORMAL:
                value = "beta";
                break;
        // 聚会环境
            case PARTY_HOME:
                value = "partyhome";
                break;
            case UNKNOWN:
                value = "unknown";
            default:
                value = "unknown";
                break;
        }

        return value;
    }

    /**
     *
     * 获取当前用户id
     *
     * @return
     */
    public static long getCurrentUid() {
        // 0 means no user; any exception while reading the user is printed and also yields 0.
        long uid = 0;
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getUser() != null) {
                uid = currentUser.getUser().getUid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     *
     * 添加通用的参数
     *
     * @param sb
     * @param e
     */
    public static void addCommonParam(StringBuilder sb, ProtocolConstant.ENV_TYPE e) {
        if (sb != null) {
            if (sb.toString().indexOf("?") > -1) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            //添加token相关
            String authStr = getAuthHeader();
            // The token pair is added only when present. An anonymous user gets
            // "?net=dev&language=L&uid=0", while a signed-in one gets
            // "?access_token=T&mac_key=K&net=dev&language=L&uid=U".
            if (!TextUtils.isEmpty(authStr)) {
                sb.append(authStr).append("&");
            }
            //net
            sb.append("net=").append(getEnvValue(e));
            //language
            sb.append("&language=").append(Utils.getLanguage());
            //uid
            sb.append("&uid=").append(getCurrentUid());
        }
    }

    /**
     *
     *  获取用户的所在的地址 IP_AREA
     *
     * @return
     */
    public static String getCurrentUserAreaStr(boolean isGetInfo) {
        String str = "";
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.getUser() != null) {
                User user = currentUser.getUser();
                Map<String, Object> extend = user.getOrgExInfo();
                // When isGetInfo is true and the cached org extension info is null or empty, the
                // User from getUserInfo(true) is read instead.
                if (isGetInfo && (extend == null || extend.size() <= 0)) {
                    user = currentUser.getUserInfo(isGetInfo);
                    extend = user.getOrgExInfo();
                }
                // Any exception in this block is printed and leaves the result as "".
                if (extend.get("ip_area") != null) {
                    str = String.valueOf(extend.get("ip_area"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     *
     *  拆分IP_AREA
     *
     * @param isGetInfo
     * @return
     */
    public static String[] getCurrentUserArea(boolean isGetInfo) {
        // The four placeholders stay unless ip_area splits into at least four parts, and extra
        // parts are dropped. "a;b;c;d;e" gives [a,b,c,d]. "a;b;c;" keeps the placeholders, because
        // split drops trailing empty parts.
        String[] areas = {"未知", "未知", "未知", "未知"};
        String area = getCurrentUserAreaStr(isGetInfo);
        if (!TextUtils.isEmpty(area)) {
            String[] areaTemp = area.split(";");
            if(areaTemp != null && areaTemp.length >= areas.length){
                for (int i = 0; i < areas.length; i++) {
                    areas[i] = areaTemp[i];
                }
            }
        }
        return areas;
    }

}
