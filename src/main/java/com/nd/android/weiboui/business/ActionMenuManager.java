/*
 * Builds the "more actions" menu for a microblog from a configuration group. initActionMenuItems
 * reads the configured names into a shared static list and sets flags for favorite and callTop
 * entries. buildActionMenuList then walks that list in configured order and turns matching entries
 * into localized labels. It then appends delete for the user's own post or report for anyone
 * else's post as the last item. The init call must run first; until then the list is empty and the
 * menu holds only that final item.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

public enum ActionMenuManager {

    INSTANCE;

    /**
     * Shared by every caller through static access; holds distinct, non-empty configured names in
     * config order.
     */
    private static List<String> mActionMenuItems = new ArrayList<>();//configManager配置的更多标识

    /**
     * Set when any configured name contains "favorite". It is read only through
     * isFavoriteBottomMenuConfig, which also requires the favorite function to be available.
     */
    private static boolean isFavoriteBottomMenuConfig = false;

    private static boolean isCallPraiseBottomMenuConfig = false;

    /**
     * A null bean leaves the previous list and flags as they were. Duplicates and empty values are
     * skipped, so a group of "favorite", "favorite", "" yields one entry.
     */
    public void initActionMenuItems(IConfigBean configBean) {
        if (configBean != null) {
            mActionMenuItems.clear();//防止配置刷新,造成数据多余
            String groupName = "weiboMoreActionMenuItemGroup";
            String tag = "weiboMoreActionMenuItem";
            int count = configBean.getGroupItemCount(groupName);
            for (int i = 0; i < count; i++) {
                String value = configBean.getProperty(groupName, i, tag);
                if (!TextUtils.isEmpty(value) && !mActionMenuItems.contains(value)) {
                    // This test is a substring match, but buildActionMenuList needs a
                    // case-insensitive exact match. So a value such as "favoriteX" sets the flag
                    // yet produces no menu label.
                    if (value.contains("favorite")) {
                        isFavoriteBottomMenuConfig = true;
                    } else if (value.contains("callTop")) {
                        isCallPraiseBottomMenuConfig = true;
                    }

                    mActionMenuItems.add(value);
                }
            }
        }
    }

    public static List<String> getActionMenuItems() {
        return mActionMenuItems;
    }

    public static String[] buildActionMenuList(Context mContext,MicroblogInfoExt mMicroblogInfo) {
        // Ownership decides whether the final entry is delete or report.
        boolean isMy = mMicroblogInfo.getUid() == WeiboUtils.getCurrentUid();
        List<String> result = new ArrayList<>();
        for (String action : mActionMenuItems) {
            // Example: items ["callTop","favorite"], with favorite available and the post already
            // favorited, give [call praise, cancel collect, report] for another user's post.
            if ("favorite".equalsIgnoreCase(action) && isFavoriteBottomMenuConfig()) {
                FavoriteInfo info = mMicroblogInfo.getFavoriteInfo();
                // The label toggles on the post's current favorite state, so the menu must be
                // rebuilt after that state changes.
                if (info.isFavorite()) {
                    result.add(mContext.getString(R.string.weibo_cancel_collect));
                }else {
                    result.add(mContext.getString(R.string.weibo_collect));
                }
            } else if ("callTop".equalsIgnoreCase(action)) {
                result.add(mContext.getString(R.string.weibo_call_praise));
            }
        }
        if (isMy) {
            result.add(mContext.getString(R.string.weibo_delete_weibo));
        }else {
            result.add(mContext.getString(R.string.weibo_report_weibo));
        }
        String[] array = new String[result.size()];
        result.toArray(array);
        return array;
    }

    public static boolean isFavoriteBottomMenuConfig() {
        return isFavoriteBottomMenuConfig && BottomMenuManager.isNeedFavoriteFunction();
    }

    public static boolean isCallPraiseBottomMenuConfig() {
        return isCallPraiseBottomMenuConfig;
    }
}
