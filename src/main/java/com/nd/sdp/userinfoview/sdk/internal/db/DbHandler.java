/*
 * Executes the SQLite reads and writes for user info rows on the looper it is built with,
 * dispatching on msg.what. Before every operation it creates, if absent, a table named from the
 * current language and the current user uid, so each language and user gets its own table. update
 * replaces whole groups of rows keyed by component, uid and extra parameters. query returns a
 * group's rows that are newer than a given time, ordered by _order, and hands them to the
 * payload's callback.
 */
package com.nd.sdp.userinfoview.sdk.internal.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.ent.Triplet;
import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

@SuppressWarnings("WeakerAccess")
public final class DbHandler extends Handler {

    private static final String TAG = "DbHandler";
    @Inject
    DbHelper mDbHelper;
    @Inject
    ILog mILog;

    private final SQLiteDatabase mWritableDatabase;

    DbHandler(Looper looper) {
        super(looper);

        Dagger.instance.getSDKCmp().inject(this);
        // mDbHelper exists only after injection, so the database is opened after it and held for
        // the handler's lifetime.
        mWritableDatabase = mDbHelper.getWritableDatabase();
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a PayLoad, and any what other than update or query, are ignored.
        if (!(msg.obj instanceof PayLoad)) {
            return;
        }
        PayLoad payLoad = (PayLoad) msg.obj;
        if (msg.what == R.id.uivs_update) {
            update(payLoad.getDBUserInfos());
        } else if (msg.what == R.id.uivs_query) {
            String component = payLoad.getComponent();
            long uid = payLoad.getUid();
            long invalidTime = payLoad.getInvalidTime();
            Map<String, String> extraParams = payLoad.getExtraParams();
            List<DBUserInfo> dbUserInfos = query(component, uid, invalidTime, extraParams);
            // The callback is how DbDao.query receives the list; it is called even when the list
            // is empty.
            payLoad.getListAction1().call(dbUserInfos);
        }
    }


    private void update(List<DBUserInfo> dbUserInfoList) {
        createTableIfNotExit(mWritableDatabase);

        // Rows go to the table named by DbUtil.getCurrentTableName, which has to match the name
        // formatted in createTableIfNotExit, or the writes miss the created table.
        String table = DbUtil.getCurrentTableName();
        String[] args;
        ContentValues c = new ContentValues();

        // Distinct (component, uid, extra params) groups are collected so that each group's old
        // rows are deleted once before any insert. A group of five new rows therefore replaces all
        // earlier rows for that group instead of adding to them.
        Set<Triplet<String, Long, String>> triplets = new HashSet<>();
        for (DBUserInfo dbUserInfo : dbUserInfoList) {
            triplets.add(new Triplet<>(dbUserInfo.getComponentKey(), dbUserInfo.getUid(), dbUserInfo.getExtParamsString()));
        }
        for (Triplet<String, Long, String> triplet : triplets) {
            String component = triplet.first;
            Long uid = triplet.second;
            String extParamsString = triplet.third;
            args = new String[]{component, String.valueOf(uid), extParamsString};
            mWritableDatabase.delete(table,
                    DbConst.Table.SELECTION,
                    args);
        }

        for (DBUserInfo info : dbUserInfoList) {
            // The single ContentValues is cleared for each row so that no value carries over from
            // the previous info.
            c.clear();
            c.put(DbConst.Table.COMPONENT, info.getComponentKey());
            c.put(DbConst.Table.UID, info.getUid());
            c.put(DbConst.Table.TYPE, info.getType());
            c.put(DbConst.Table.MANGO_ID, info.getMangoId());
            c.put(DbConst.Table.ERROR_CODE, info.getErrorCode());
            c.put(DbConst.Table.ORDER, info.getOrder());
            c.put(DbConst.Table.TEXT, info.getText());
            c.put(DbConst.Table.DENTRY_ID, info.getDentryId());
            c.put(DbConst.Table.FONT_SIZE, info.getFontSize());
            c.put(DbConst.Table.ICON_SIZE, info.getIconSize());
            c.put(DbConst.Table.FG_COLOR, info.getFgColor());
            c.put(DbConst.Table.BG_COLOR, info.getBgColor());
            c.put(DbConst.Table.MASK, info.getMask());
            c.put(DbConst.Table.MONO, info.isMono());
            c.put(DbConst.Table.AUTO, info.isAuto());
            c.put(DbConst.Table.UPDATE_TIME, info.getUpdatedTime());
            c.put(DbConst.Table.EXT_PARAMS, info.getExtParamsString());

            mWritableDatabase.insert(table,
                    null,
                    c);
        }
    }

    @NonNull
    private List<DBUserInfo> query(String component, long uid, long invalidTime, Map<String, String> extraParams) {
        createTableIfNotExit(mWritableDatabase);
        Cursor cursor = null;
        List<DBUserInfo> dbUserInfos = new ArrayList<>();
        // The argument order follows SELECTION_TIME; the extra parameters are flattened with
        // UIVSUtil.flat and must equal the text stored by getExtParamsString to match.
        String[] args = new String[]{component, String.valueOf(uid), UIVSUtil.flat(extraParams), String.valueOf(invalidTime)};
        try {
            // update_time must exceed invalidTime strictly: with invalidTime 1000, a row stamped
            // 1000 is skipped and a row stamped 1001 is returned.
            cursor = mWritableDatabase.query(DbUtil.getCurrentTableName(),
                    DbConst.Table.getProjection(),
                    DbConst.Table.SELECTION_TIME,
                    args,
                    null,
                    null,
                    DbConst.Table.ORDER);

            while (cursor.moveToNext()) {
                DBUserInfo dbUserInfo = DbUtil.getDBUserInfo(component, uid, cursor);
                dbUserInfos.add(dbUserInfo);

            }
        } catch (Exception e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dbUserInfos;
    }

    private void createTableIfNotExit(SQLiteDatabase db) {
        // The language fills %1$s and the current uid fills %2$d of the template.
        String createTableUserInfo = String.format(Locale.US,
                DbConst.Sql.CREATE_TABLE_USER_INFO,
                UIVSUtil.getLanguage(),
                Dagger.instance.getSDKCmp().getCurrentUid());
        db.execSQL(createTableUserInfo);
    }

}
