// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.structure.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads models through a ContentProvider by URI; selections carry their values as
 * selection arguments.
 */
public final class ContentUtils {

    public static final String BASE_CONTENT_URI = "content://";

    private ContentUtils() {
    }

    /**
     * @return baseContentUri + authority + "/" + each path, e.g. content://auth/Table.
     */
    public static Uri buildUri(String baseContentUri, String authority, String... paths) {
        Uri.Builder builder = Uri.parse(baseContentUri + authority).buildUpon();
        for (String path : paths) {
            builder.appendPath(path);
        }
        return builder.build();
    }

    public static Uri buildUriWithAuthority(String authority, String... paths) {
        return buildUri(BASE_CONTENT_URI, authority, paths);
    }

    private static ContentResolver resolver() {
        return FlowManager.getContext().getContentResolver();
    }

    private static String[] where(ConditionGroup conditions, StringBuilder selection) {
        if (conditions == null || conditions.isEmpty()) {
            return null;
        }
        List<Object> args = new ArrayList<>();
        ConditionGroup.nonGroupingClause().and(conditions).appendTo(selection, args);
        return SqlUtils.toStringArgs(args);
    }

    /**
     * Inserts the model through the provider and gives it the row id the provider returns.
     *
     * @return the URI of the new row.
     */
    @SuppressWarnings("unchecked")
    public static <TModel> Uri insert(Uri insertUri, TModel model) {
        return insert(resolver(), insertUri, model);
    }

    @SuppressWarnings("unchecked")
    public static <TModel> Uri insert(ContentResolver contentResolver, Uri insertUri, TModel model) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter((Class<TModel>) model.getClass());
        ContentValues values = new ContentValues();
        adapter.bindToInsertValues(values, model);
        Uri uri = contentResolver.insert(insertUri, values);
        // This stub quietly skips a null URI, a last path segment that is not a number, and a
        // table without an autoincrement key, while DBFlow does not catch these cases when it
        // reads the new id.
        if (uri != null) {
            try {
                long id = Long.parseLong(uri.getLastPathSegment());
                if (id > -1) {
                    adapter.updateAutoIncrement(model, id);
                }
            } catch (NumberFormatException noId) {
                // The provider gave no row id.
            } catch (RuntimeException noAutoIncrement) {
                // The table has no autoincrement key.
            }
        }
        return uri;
    }

    public static int bulkInsert(ContentResolver contentResolver, Uri bulkInsertUri,
                                 Class<?> table, List<?> models) {
        @SuppressWarnings("unchecked")
        ModelAdapter<Object> adapter = (ModelAdapter<Object>) FlowManager.getModelAdapter(table);
        ContentValues[] values = new ContentValues[models == null ? 0 : models.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            adapter.bindToInsertValues(values[i], models.get(i));
        }
        return values.length == 0 ? 0 : contentResolver.bulkInsert(bulkInsertUri, values);
    }

    /**
     * Updates the model's row (by its primary key) through the provider.
     *
     * @return the number of rows changed.
     */
    public static <TModel> int update(Uri updateUri, TModel model) {
        return update(resolver(), updateUri, model);
    }

    @SuppressWarnings("unchecked")
    public static <TModel> int update(ContentResolver contentResolver, Uri updateUri, TModel model) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter((Class<TModel>) model.getClass());
        ContentValues values = new ContentValues();
        adapter.bindToContentValues(values, model);
        StringBuilder selection = new StringBuilder();
        String[] args = where(adapter.getPrimaryConditionClause(model), selection);
        return contentResolver.update(updateUri, values, args == null ? null : selection.toString(), args);
    }

    /**
     * Deletes the model's row (by its primary key) through the provider.
     *
     * @return the number of rows deleted.
     */
    public static <TModel> int delete(Uri deleteUri, TModel model) {
        return delete(resolver(), deleteUri, model);
    }

    @SuppressWarnings("unchecked")
    public static <TModel> int delete(ContentResolver contentResolver, Uri deleteUri, TModel model) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter((Class<TModel>) model.getClass());
        StringBuilder selection = new StringBuilder();
        String[] args = where(adapter.getPrimaryConditionClause(model), selection);
        if (args == null) {
            return 0;
        }
        int count = contentResolver.delete(deleteUri, selection.toString(), args);
        if (count > 0) {
            try {
                adapter.updateAutoIncrement(model, 0);
            } catch (RuntimeException noAutoIncrement) {
                // The table has no autoincrement key.
            }
        }
        return count;
    }

    /**
     * @return the cursor of the provider's rows that meet the conditions.
     */
    public static Cursor query(ContentResolver contentResolver, Uri queryUri,
                               ConditionGroup whereConditions, String orderBy, String... columns) {
        StringBuilder selection = new StringBuilder();
        String[] args = where(whereConditions, selection);
        return contentResolver.query(queryUri, columns == null || columns.length == 0 ? null : columns,
                args == null ? null : selection.toString(), args, orderBy);
    }

    public static <TModel> List<TModel> queryList(Uri queryUri, Class<TModel> table,
                                                  ConditionGroup whereConditions, String orderBy,
                                                  String... columns) {
        return queryList(resolver(), queryUri, table, whereConditions, orderBy, columns);
    }

    public static <TModel> List<TModel> queryList(ContentResolver contentResolver, Uri queryUri,
                                                  Class<TModel> table, ConditionGroup whereConditions,
                                                  String orderBy, String... columns) {
        List<TModel> list = new ArrayList<>();
        Cursor cursor = query(contentResolver, queryUri, whereConditions, orderBy, columns);
        if (cursor == null) {
            return list;
        }
        try {
            ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
            while (cursor.moveToNext()) {
                list.add(adapter.loadFromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static <TModel> TModel querySingle(Uri queryUri, Class<TModel> table,
                                              ConditionGroup whereConditions, String orderBy,
                                              String... columns) {
        return querySingle(resolver(), queryUri, table, whereConditions, orderBy, columns);
    }

    public static <TModel> TModel querySingle(ContentResolver contentResolver, Uri queryUri,
                                              Class<TModel> table, ConditionGroup whereConditions,
                                              String orderBy, String... columns) {
        List<TModel> list = queryList(contentResolver, queryUri, table, whereConditions, orderBy, columns);
        return list.isEmpty() ? null : list.get(0);
    }
}
