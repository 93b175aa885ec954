/*
 * Static helpers for the user-info view SDK. They fill URL templates and query strings, turn a
 * server response (SMUserInfos) into DMUserInfo and DBUserInfo records, check or fill NAME items,
 * and format uids, parameters and the language code. get uses isDataValid to drop unusable items
 * and flat to stamp every item with one parameter string. handleProcessedData then runs on a
 * DMUserInfo, and its hasProcessed flag decides whether empty names are filled or rejected.
 */
package com.nd.sdp.userinfoview.sdk.internal.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.DMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMFilter;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.entity.SMUserInfos;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.nd.sdp.userinfoview.sdk.process.UserInfoItem.TYPE_BIRTHDAY;
import static com.nd.sdp.userinfoview.sdk.process.UserInfoItem.TYPE_ICON_TEXT;
import static com.nd.sdp.userinfoview.sdk.process.UserInfoItem.TYPE_LABEL;
import static com.nd.sdp.userinfoview.sdk.process.UserInfoItem.TYPE_NAME;
import static com.nd.sdp.userinfoview.sdk.process.UserInfoItem.TYPE_ORG_USER_CODE;
import static com.nd.sdp.userinfoview.sdk.process.UserInfoItem.TYPE_TEXT;

public final class UIVSUtil {

    public UIVSUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces each ${key} placeholder in url with its value, then appends the other entries as a
     * query string, starting with & if url already holds a ?. Example: "h/${uid}/x" with {uid=5,
     * lang=en} gives "h/5/x?lang=en".
     */
    public static String bindParam(String url, Map<String, String> param) {
        Set<String> keys = param.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // indexOf checks that the ${key} placeholder occurs; keys without one are kept and
            // appended as query parameters below.
            int index = url.indexOf("${" + key + "}");
            if (index >= 0) {
                url = url.replaceAll(String.format("\\$\\{%s\\}", key), param.get(key));
                // Removing through the key-set iterator deletes the entry from the caller's map
                // itself, so the loop below only sees keys that had no placeholder.
                iterator.remove();
            }
        }
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        for (String key : keys) {
            sb.append(key).append("=").append(param.get(key)).append("&");
        }
        url = sb.toString();
        // Strips the last separator: the & after the final pair, or the lone ? or & when every key
        // was a placeholder. For example "h/5/x?" becomes "h/5/x".
        if (url.endsWith("?") || url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Builds one unprocessed DMUserInfo per user, holding a DBUserInfo for each item that passes
     * isDataValid. Each item keeps its index in the raw list as its order, so skipped items leave
     * gaps such as 0, 2.
     */
    public static List<DMUserInfo> get(String componentId, Map<String, String> params, SMUserInfos pjson) {
        // 准备返回集合
        final ArrayList<DMUserInfo> result = new ArrayList<>();
        // 获取原始数据
        List<SMUserInfo> smUserInfos = pjson.getSMUserInfos();
        for (SMUserInfo smUserInfo : smUserInfos) {
            // 准备用户信息
            long uid = smUserInfo.getUserId();
            List<SMInfo> smInfos = smUserInfo.getSMInfos();
            List<DBUserInfo> dmUserInfo = new ArrayList<>();
            long updatedTime = 0;
            for (int i = 0; i < smInfos.size(); i++) {
                SMInfo smInfo = smInfos.get(i);
                SMFilter smFilter = smInfo.getFilter();
                // 验证数据合法性
                if (!isDataValid(smInfo)) {
                    continue;
                }
                // 论证最早更新时间
                if (dmUserInfo.isEmpty()) {
                    updatedTime = smInfo.getCacheTimestamp();
                }
                if (smInfo.getCacheTimestamp() < updatedTime) {
                    updatedTime = smInfo.getCacheTimestamp();
                }
                DBUserInfo smUserInfoItemJson = new DBUserInfo(
                        smInfo.getId()
                        , smInfo.getErrorCode()
                        , i
                        , componentId
                        , uid
                        , smFilter.getType()
                        , smFilter.getText()
                        , smFilter.getDentryId()
                        , smFilter.getFontSize()
                        , smFilter.getIconSize()
                        , smFilter.getFgColor()
                        , smFilter.getBgColor()
                        , smFilter.getMask()
                        , smFilter.isMono()
                        , smFilter.isAuto()
                        , smInfo.getCacheTimestamp()
                        , flat(params)
                );
                dmUserInfo.add(smUserInfoItemJson);
            }
            // 防止所有信息放回均为错误码的情况下，更新时间为0
            if (updatedTime == 0) {
                updatedTime = System.currentTimeMillis();
            }
            DMUserInfo smUserInfoJson = new DMUserInfo(componentId, uid, params, dmUserInfo, updatedTime, false);
            result.add(smUserInfoJson);
        }

        return result;
    }

    /**
     * Works in place on the DMUserInfo's own items and does nothing for null. Unprocessed data
     * gets each NAME item with empty text filled from nameCache by uid. Processed data must
     * already have every NAME text, or a UIVUnCatchableException with a localized message is
     * thrown. Empty NAME items can reach here because isDataValid accepts them.
     */
    public static void handleProcessedData(DMUserInfo dmUserInfo, INameCache nameCache, Context ctx) {
        if (dmUserInfo != null) {
            List<DBUserInfo> userInfo = (List<DBUserInfo>) dmUserInfo.getUserInfoItemList();
            // 是否经过了处理
            if (!dmUserInfo.hasProcessed()) {
                Iterator<DBUserInfo> iterator = userInfo.iterator();
                while (iterator.hasNext()) {
                    DBUserInfo next = iterator.next();
                    if (TYPE_NAME.equals(next.getType()) && EntStringUtil.isEmpty(next.getText())) {
                        next.setText(nameCache.getName(next.getUid()));
                    }
                }
            } else {
                Iterator<DBUserInfo> iterator = userInfo.iterator();
                while (iterator.hasNext()) {
                    DBUserInfo next = iterator.next();
                    if (TYPE_NAME.equals(next.getType()) && EntStringUtil.isEmpty(next.getText())) {
                        throw new UIVUnCatchableException(ctx.getString(R.string.uivs_error_after_process_name_empty));
                    }
                }
            }
        }
    }

    public static String flat(Map<String, String> params) {
        if (params == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keys = params.keySet();
        ArrayList<String> keyList = new ArrayList<>(keys);
        Collections.sort(keyList);
        for (String key : keyList) {
            String value = params.get(key);
            stringBuilder.append(key);
            stringBuilder.append("@@");
            stringBuilder.append(value);
            stringBuilder.append("@@");
        }

        return stringBuilder.toString();
    }

    /**
     * Only positive ids pass, so 0 and negative values are rejected.
     */
    public static boolean validateUid(long uid) {
        return uid > 0;
    }

    public static boolean validateCount(int count) {
        return count > 0;
    }

    /**
     * Joins with single spaces and trims the trailing one, so {1, 2} gives "1 2" and an empty
     * array gives "".
     */
    @NonNull
    public static String getUidString(long[] uids) {
        StringBuilder uidBuild = new StringBuilder();
        for (long uid : uids) {
            uidBuild.append(uid).append(" ");
        }
        String uidString = uidBuild.toString();
        if (uidString.endsWith(" ")) {
            uidString = uidString.substring(0, uidString.length() - 1);
        }
        return uidString;
    }

    /**
     * Gives the same format as the array version, but writes the separator only when another
     * element follows.
     */
    @NonNull
    public static String getUidString(List<Long> uids) {
        StringBuilder uidBuild = new StringBuilder();
        Iterator<Long> iterator = uids.iterator();
        while (iterator.hasNext()) {
            Long uid = iterator.next();
            uidBuild.append(uid);
            if (iterator.hasNext()) {
                uidBuild.append(" ");
            }
        }
        return uidBuild.toString();
    }

    /**
     * A "default" setting falls back to the system language from ConfigUtils. The text from the
     * first hyphen on is then cut, so "zh-CN" gives "zh" and "en" stays as it is.
     */
    public static String getLanguage() {
        String appLanguageType = AppFactory.instance().getAppLanguageType();
        if (appLanguageType.equals("default")) {
            appLanguageType = ConfigUtils.getCurrentSystemLanguage(true);
        }
        if (appLanguageType.contains("-")) {
            appLanguageType = appLanguageType.substring(0, appLanguageType.indexOf("-"));
        }
        return appLanguageType;
    }

    /**
     * An item must exist, have a filter and have error code 0. LABEL, TEXT and ORG_USER_CODE also
     * need text, ICON_TEXT needs text and a dentry id, and BIRTHDAY needs a dentry id. Any other
     * type passes, including NAME with empty text.
     */
    private static boolean isDataValid(SMInfo smInfo) {
        if (smInfo != null && smInfo.getFilter() != null && smInfo.getErrorCode() == 0) {
            String type = smInfo.getFilter().getType();
            if (TYPE_LABEL.equals(type) || TYPE_TEXT.equals(type) || TYPE_ORG_USER_CODE.equals(type)) {
                if (!EntStringUtil.isEmpty(smInfo.getFilter().getText())) {
                    return true;
                }
            } else if (TYPE_ICON_TEXT.equals(type)) {
                if (!EntStringUtil.isEmpty(smInfo.getFilter().getText()) &&
                        (!EntStringUtil.isEmpty(smInfo.getFilter().getDentryId()))) {
                    return true;
                }
            } else if (TYPE_BIRTHDAY.equals(type)) {
                if (!EntStringUtil.isEmpty(smInfo.getFilter().getDentryId())) {
                    return true;
                }
            } else {
                return true;
            }

        }
        return false;
    }

    /**
     * 将可修改的列表变为只读列表
     *
     * @param list 待操作列表
     * @param <T>  列表类型
     * @return 不可修改的列表
     */
    public static <T> List<T> immutableList(List<T> list) {
        // Copies first so later changes to the source list don't show through the read-only
        // wrapper.
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
