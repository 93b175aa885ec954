/*
 * Reads rows from one SQLite table and returns them as an in-memory ListCursor. query builds an
 * equality-only WHERE clause from the filter map, binds the values as selection arguments, and
 * pages the result with a LIMIT clause. It copies every column of each row as a string and closes
 * the database cursor before returning. A missing database or table name gives an empty cursor,
 * and a failure during the query gives whatever rows were read before it, with no exception
 * thrown.
 */
package com.nd.smartcan.appfactory.dataProvider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从数据库表读取列表数据的提供者：查询条件是列名与值（作为参数传入），按页读取
 */
public class DefaultDbListDataProvider extends ListDataProviderBase {

    private static final String TAG = "DefaultDbListDataProvider";

    private final String mName;
    private final List<String> mFilterList;
    private final SQLiteDatabase mDatabase;
    private final String mTableName;

    public DefaultDbListDataProvider(String name, List<String> filterList, SQLiteDatabase database, String tableName) {
        DataProviderUtils.checkParamValid(name, filterList);
        mName = name;
        // The filter list is copied here and again in getProviderFilter, so neither the caller's
        // list nor the returned list can change the stored filters.
        mFilterList = filterList != null ? new ArrayList<String>(filterList) : null;
        mDatabase = database;
        mTableName = tableName;
    }

    @Override
    public String getProviderName() {
        return mName;
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList != null ? new ArrayList<String>(mFilterList) : null;
    }

    @Override
    public ICursor query() {
        // No filter and a countPage of 0, so the whole table is read with no limit.
        return query(null, 0, 0);
    }

    @Override
    public ICursor query(Map<String, String> map, int countPage, int currentPage) {
        DataProviderUtils.checkIsNotMianLoop();
        List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        if (mDatabase == null || TextUtils.isEmpty(mTableName)) {
            return new ListCursor(rows);
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<String>();
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                // Keys that are empty or contain anything other than word characters are skipped,
                // because the key is pasted into the SQL text while only the values are bound.
                if (TextUtils.isEmpty(e.getKey()) || !e.getKey().matches("\\w+")) {
                    continue;
                }
                if (where.length() > 0) {
                    where.append(" AND ");
                }
                where.append(e.getKey()).append(" = ?");
                args.add(e.getValue());
            }
        }
        // The limit is offset,count with zero-based pages: countPage 20 and currentPage 2 give
        // "40,20", which is rows 41 to 60; a countPage of 0 or less means no limit.
        String limit = countPage > 0 ? (currentPage * countPage) + "," + countPage : null;
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(mTableName, null, where.length() > 0 ? where.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[args.size()]), null, null, null, limit);
            String[] columns = cursor.getColumnNames();
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<String, String>();
                for (int i = 0; i < columns.length; i++) {
                    // A SQL NULL stays null in the map instead of becoming a string.
                    row.put(columns[i], cursor.isNull(i) ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } catch (Exception e) {
            Log.w(TAG, "query table " + mTableName + " error " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ListCursor(rows);
    }
}
