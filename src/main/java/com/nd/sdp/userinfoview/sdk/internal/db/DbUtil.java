/*
 * Helpers for the user-info database layer: one turns the cursor's current row into a DBUserInfo,
 * the other builds a table name from the current language and uid. getDBUserInfo reads the row
 * where the cursor already sits and never moves it, so the caller positions the cursor and owns
 * advancing and closing it. getCurrentTableName asks the component for the uid on every call
 * instead of keeping it, so the name follows whichever user the component reports at that moment.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;

import java.util.Locale;

/**
 * 数据库操作的工具类
 */
final class DbUtil {

    /**
     * Private so the class is never instantiated; every helper is static.
     */
    private DbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将cursor获取的当前记录封装成DBUserInfo
     * @param component 组件名
     * @param uid 用户id
     * @param cursor 游标
     * @return 数据库用户信息实体
     */
    static DBUserInfo getDBUserInfo(String component, long uid, Cursor cursor) {
        // Each lookup throws IllegalArgumentException when the cursor has no column of that name,
        // so the query feeding this cursor must select all fifteen columns used below.
        final int nColumnIndex4Type = cursor.getColumnIndexOrThrow("type");
        final int nColumnIndex4MangoId = cursor.getColumnIndexOrThrow("mango_id");
        final int nColumnIndex4ErrorCode = cursor.getColumnIndexOrThrow("error_code");
        final int nColumnIndex4Order = cursor.getColumnIndexOrThrow("_order");
        final int nColumnIndex4Text = cursor.getColumnIndexOrThrow("_text");
        final int nColumnIndex4DentryId = cursor.getColumnIndexOrThrow("dentry_id");
        final int nColumnIndex4FontSize = cursor.getColumnIndexOrThrow("font_size");
        final int nColumnIndex4IconSize = cursor.getColumnIndexOrThrow("icon_size");
        final int nColumnIndex4FgColor = cursor.getColumnIndexOrThrow("fg_color");
        final int nColumnIndex4BgColor = cursor.getColumnIndexOrThrow("bg_color");
        final int nColumnIndex4Mask = cursor.getColumnIndexOrThrow("mask");
        final int nColumnIndex4Mono = cursor.getColumnIndexOrThrow("mono");
        final int nColumnIndex4Auto = cursor.getColumnIndexOrThrow("auto");
        final int nColumnIndex4UpdateTime = cursor.getColumnIndexOrThrow("update_time");
        final int nColumnIndex4ExtParams = cursor.getColumnIndexOrThrow("ext_params");
        final String mangoId = cursor.getString(nColumnIndex4MangoId);
        final int errorCode = cursor.getInt(nColumnIndex4ErrorCode);
        final int order = cursor.getInt(nColumnIndex4Order);
        final String type = cursor.getString(nColumnIndex4Type);
        final String text = cursor.getString(nColumnIndex4Text);
        final String dentryId = cursor.getString(nColumnIndex4DentryId);
        final String fontSize = cursor.getString(nColumnIndex4FontSize);
        final int iconSize = cursor.getInt(nColumnIndex4IconSize);
        final String fgColor = cursor.getString(nColumnIndex4FgColor);
        final String bgColor = cursor.getString(nColumnIndex4BgColor);
        final String mask = cursor.getString(nColumnIndex4Mask);
        // SQLite has no boolean type, so mono and auto are stored as integers and converted
        // through getSqliteBoolean.
        final boolean mono = getSqliteBoolean(cursor.getInt(nColumnIndex4Mono));
        final boolean auto = getSqliteBoolean(cursor.getInt(nColumnIndex4Auto));
        final long updateTime = cursor.getLong(nColumnIndex4UpdateTime);
        final String extParams = cursor.getString(nColumnIndex4ExtParams);
        // component and uid come from the arguments, not from the row; the other fifteen values
        // come from the columns read above.
        return new DBUserInfo(mangoId, errorCode, order, component, uid, type, text, dentryId, fontSize,
                iconSize, fgColor, bgColor, mask, mono, auto, updateTime, extParams);
    }

    /**
     * 获取当前表名
     * @return 表名
     */
    static String getCurrentTableName() {
        // Read on each call rather than cached, so a change of user gives a different table name
        // on the next call.
        long uid = Dagger.instance.getSDKCmp().getCurrentUid();
        // Locale.US keeps the %d digits in ASCII whatever the device locale; for example a
        // language of "en" and uid 123 give "infos_en_123".
        return String.format(Locale.US, "infos_%1$s_%2$d", UIVSUtil.getLanguage(), uid);
    }

    /**
     * Only exactly 1 maps to true; 0, 2 and negative values all map to false.
     */
    private static boolean getSqliteBoolean(int bool) {
        return bool == 1;
    }

}
