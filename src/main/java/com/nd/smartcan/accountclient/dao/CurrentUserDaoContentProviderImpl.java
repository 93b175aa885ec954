/*
 * Reads, writes and removes the logged-in user's account and MAC token through a content provider
 * at a fixed account_info URI. save clears the provider's rows and inserts one row of columns. get
 * rebuilds a CurrentUser from the first row of a query. delete removes rows by account id. Dates
 * travel as strings formatted and parsed with UCManagerConstant.UC_TIME_FORMAT, so both sides must
 * use that format. Exceptions in each method are caught and logged, so callers see a no-op or a
 * null user rather than an exception.
 */
package com.nd.smartcan.accountclient.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManagerConstant;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * 通过ContentProvider 实现当前用户的数据读写
 *
 */
public class CurrentUserDaoContentProviderImpl implements CurrentUserDao {
    private static final String TAG = "CurrentUserDaoContentProviderImpl";

    public CurrentUserDaoContentProviderImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void save(CurrentUser currentUser) {
        // A null user is ignored and nothing is deleted, so the stored record stays as it was.
        if (null != currentUser) {
            try {
                Uri uri = Uri.parse("content://com.nd.pad.smartcan.framework/account_info");
                // Clearing the rows before the insert matters because get reads only the first row
                // of its query; if the insert then fails, the old record is already gone.
                AppContextUtils.getContext().getContentResolver().delete(uri, "", null);
                ContentValues values = new ContentValues();
                values.put("account_id", String.valueOf(currentUser.getUserId()));
                values.put("access_token", currentUser.getMacToken().getAccessToken());
                // If getMacToken() returned null, the NullPointerException here would be caught
                // below and only logged.
                Date expiresDate = currentUser.getMacToken().getExpireAt();
                //未设置有效期时默认一天后过期
                if (expiresDate == null) {
                    expiresDate = new Date();
                    // 86400000 ms is 24 hours, so a token saved at 10:00 with no expiry is stored
                    // as expiring at 10:00 the next day.
                    expiresDate.setTime(System.currentTimeMillis() + 86400000L);
                }
                values.put("access_token_expires_at", UCManagerConstant.UC_TIME_FORMAT.format(expiresDate));
                values.put("refresh_token", currentUser.getMacToken().getRefreshToken());
                values.put("mac_key", currentUser.getMacToken().getMacKey());
                values.put("mac_algorithm", currentUser.getMacToken().getMacAlgorithm());
                Date now = currentUser.getMacToken().getCurrentTime();
                //未设置时间时使用当前时间
                if (now == null) {
                    now = new Date();
                    now.setTime(System.currentTimeMillis());
                }
                values.put("server_time", UCManagerConstant.UC_TIME_FORMAT.format(now));
                values.put("login_time", currentUser.getLoginTime());
                AppContextUtils.getContext().getContentResolver().insert(uri, values);
            } catch (Exception ex) {
                Logger.w(TAG, "保存登录信息失败：" + ex.getMessage());
            }
        }
    }

    @Override
    public CurrentUser get() {
        CurrentUser currentUser = null;
        Cursor c = null;
        try {
            Uri uri = Uri.parse("content://com.nd.pad.smartcan.framework/account_info");
            c = AppContextUtils.getContext().getContentResolver().query(uri, new String[]{
                            "account_id",
                            "access_token",
                            "access_token_expires_at",
                            "refresh_token",
                            "mac_key",
                            "mac_algorithm",
                            "server_time",
                            "login_time",
                    }, null, null,
                    null);

            if (c != null) {
                // Only the first row is used; an empty result leaves currentUser null, which
                // callers must read as "not logged in".
                if (c.moveToFirst()) {
                    String accountUid = c.getString(c.getColumnIndex("account_id"));
                    String accessToken = c.getString(c.getColumnIndex("access_token"));
                    String accessTokenExpiredAt = c.getString(c.getColumnIndex("access_token_expires_at"));
                    String refreshToken = c.getString(c.getColumnIndex("refresh_token"));
                    String macKey = c.getString(c.getColumnIndex("mac_key"));
                    String macAlgorithm = c.getString(c.getColumnIndex("mac_algorithm"));
                    String serverTime = c.getString(c.getColumnIndex("server_time"));
                    long loginTime = c.getLong(c.getColumnIndex("login_time"));

                    // Long.parseLong runs before the assignment, so a missing or non-numeric
                    // account_id throws before currentUser is set, and the outer catch makes the
                    // method return null.
                    currentUser = new CurrentUser(Long.parseLong(accountUid));
                    MacToken macToken = new MacToken();
                    macToken.setAccessToken(accessToken);
                    macToken.setRefreshToken(refreshToken);
                    // Both dates share one try: if the expiry fails to parse, the server time is
                    // not attempted, and the token is still returned with those fields unset.
                    try {
                        macToken.setExpireAt(UCManagerConstant.UC_TIME_FORMAT.parse(accessTokenExpiredAt));
                        macToken.setCurrentTime(UCManagerConstant.UC_TIME_FORMAT.parse(serverTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    macToken.setMacKey(macKey);
                    macToken.setMacAlgorithm(macAlgorithm);

                    currentUser.setMacToken(macToken);
                    currentUser.setLoginTime(loginTime);

                    Logger.d(TAG, "query user success");
                }else{
                    Logger.d(TAG, "没有登录");
                }
            }
        } catch (Exception ex) {
            Logger.w(TAG, "获取登录信息失败：" + ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // The cursor is already closed in finally on every path; null here means no stored user or
        // a failed read.
        return currentUser;
    }

    @Override
    public void delete(long uid) {
        try {
            Uri uri = Uri.parse("content://com.nd.pad.smartcan.framework/account_info");
            // Only the row whose account_id matches uid is removed, so passing another uid leaves
            // the current record in place.
            AppContextUtils.getContext().getContentResolver().delete(uri, "account_id=?", new String[]{String.valueOf
                    (uid)});
        } catch (Exception ex) {
            Logger.w(TAG, "清除登录信息失败：" + ex.getMessage());
        }
    }
}
