/*
 * Runs the configured SQL against the data layer database one page at a time. Placeholders become
 * ? parameters filled from the bound params, and paging wraps the query in limit and offset. The
 * total comes from a count over the unpaged query.
 */
package com.nd.smartcan.datalayer.db;

import android.database.Cursor;

import com.nd.smartcan.datalayer.ListMapResult;
import com.nd.smartcan.datalayer.PagedDataSource;
import com.nd.smartcan.datalayer.exception.SdkException;
import com.nd.smartcan.datalayer.interfaces.IDataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A data source over a query of the data layer's database ("db" type). ${name} placeholders in the
 * SQL are bound arguments; they are passed to SQLite as parameters, never written into the text.
 */
public class DbDataSource extends PagedDataSource {
    /**
     * Also swallows single quotes around a placeholder, so '${id}' becomes a bare ? rather than a
     * quoted literal.
     */
    private static final Pattern PLACEHOLDER = Pattern.compile("'?\\$\\{(\\w+)\\}'?");

    private final String mSql;

    public DbDataSource(String sql) {
        mSql = sql;
    }

    @Override
    protected IDataResult loadPage(int page, int pageSize) throws SdkException {
        if (mSql == null || mSql.trim().length() == 0) {
            throw new SdkException(22, "db data source without sql");
        }
        List<String> args = new ArrayList<String>();
        StringBuffer sql = new StringBuffer();
        Matcher m = PLACEHOLDER.matcher(mSql);
        while (m.find()) {
            // Looked up under the full ${name} key; a missing or null value binds as an empty
            // string.
            Object value = mBindParam == null ? null : mBindParam.get("${" + m.group(1) + "}");
            args.add(value == null ? "" : value.toString());
            m.appendReplacement(sql, "?");
        }
        m.appendTail(sql);
        String query = sql.toString();
        // Snapshot taken before the paging args are appended, for the count query, which has no
        // limit or offset.
        String[] baseArgs = args.toArray(new String[args.size()]);
        if (pageSize > 0) {
            query = "select * from (" + query + ") limit ? offset ?";
            args.add(String.valueOf(pageSize));
            // page is zero-based: page 2 of size 20 binds limit 20 offset 40.
            args.add(String.valueOf(page * pageSize));
        }
        Cursor cursor = null;
        try {
            cursor = DbManager.instance().getDb().rawQuery(query, args.toArray(new String[args.size()]));
            ListMapResult result = new ListMapResult(cursor);
            // With paging the total is every matching row; without it, just the rows returned. The
            // result is built before finally closes the cursor.
            result.setTotal(pageSize > 0 ? countRows(sql.toString(), baseArgs) : result.count());
            return result;
        } catch (RuntimeException e) {
            throw new SdkException(22, "query failed: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static int countRows(String query, String[] args) {
        Cursor c = DbManager.instance().getDb().rawQuery("select count(*) from (" + query + ")", args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** The bound arguments, for subclasses. */
    protected Map<String, Object> getBindParam() {
        return mBindParam;
    }
}
