/*
 * Builds raw SQL around DBFlow's model adapter to swap the cached rows of one model for new ones.
 * The constructor ANDs the given conditions into one group that every call filters on. All public
 * methods call replace. A negative count deletes every matching row. A count of zero or more
 * deletes only one page and moves the rows after it behind the new data. The temp copy, the
 * delete, the saves and the re-insert run in one transaction, and table observers are notified
 * once it ends without an exception.
 */
package com.nd.hy.android.elearning.compulsorynew.view.utils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Replaces the cached rows of one model that match the given conditions (for example the rows of
 * one user and one task) with fresh data from the server, in one transaction.
 */
public class DbBaseModelDao<T> {

    /**
     * The temp table name is fixed, so every call uses the same name; the drop before each create
     * clears anything left over.
     */
    private static final String PAGE_TAIL_TABLE = "dao_page_tail";

    private final Class<T> mModelClass;
    private final ConditionGroup mConditions;

    public DbBaseModelDao(Class<T> modelClass, SQLCondition... conditions) {
        mModelClass = modelClass;
        // With no conditions the group stays empty, and replace then deletes from the whole table
        // with no WHERE clause.
        mConditions = ConditionGroup.clause();
        // A null varargs array or no arguments at all leaves the group empty.
        if (conditions != null) {
            for (SQLCondition condition : conditions) {
                mConditions.and(condition);
            }
        }
    }

    /**
     * The matching rows are replaced by the one model.
     */
    public void update(T model) {
        List<T> list = new ArrayList<>();
        // A null model still clears the matching rows and saves nothing in their place.
        if (model != null) {
            list.add(model);
        }
        replace(list, -1, 0);
    }

    /**
     * All matching rows are replaced by the list.
     */
    public void updateList(List<T> list) {
        replace(list, -1, 0);
    }

    /**
     * Only the page of matching rows from offset, count rows long in storage order, is replaced
     * by the list; the rows of the other pages stay.
     */
    public void updateList(List<T> list, int count, int offset) {
        replace(list, count, offset);
    }

    /**
     * A count below zero means full replacement, and offset is then ignored.
     */
    private void replace(List<T> list, int count, int offset) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(mModelClass);
        DatabaseWrapper db = FlowManager.getWritableDatabaseForTable(mModelClass);
        String table = adapter.getTableName();
        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<>();
        if (!mConditions.isEmpty()) {
            // The condition text goes into where and its bound values into args, in the order of
            // their placeholders.
            mConditions.appendTo(where, args);
        }
        // Copied before the page offset is appended, because the tail query binds offset plus
        // count in the same place where the delete binds offset.
        List<Object> tailArgs = new ArrayList<>(args);
        String tailRows = null;
        StringBuilder delete = new StringBuilder("DELETE FROM ").append(table);
        if (count < 0) {
            if (where.length() > 0) {
                delete.append(" WHERE ").append(where);
            }
        } else {
            // The page and the rows after it are deleted; the rows after it are kept aside first.
            tailRows = " WHERE rowid IN (SELECT rowid FROM " + table
                    + (where.length() > 0 ? " WHERE " + where : "") + " ORDER BY rowid LIMIT -1 OFFSET ?)";
            delete.append(tailRows);
            args.add(offset);
            tailArgs.add(offset + count);
        }
        db.beginTransaction();
        try {
            // The rows after the page are moved behind the fresh rows, so that storage order is kept.
            if (tailRows != null) {
                // Dropping first means a temp table left by an earlier failed call does not break
                // the create.
                db.execSQL("DROP TABLE IF EXISTS temp." + PAGE_TAIL_TABLE);
                // WHERE 0 copies the column layout of the model table without copying any rows.
                db.execSQL("CREATE TEMP TABLE " + PAGE_TAIL_TABLE + " AS SELECT * FROM " + table + " WHERE 0");
                // Runs before the delete, while the tail rows still exist; putting the copy after
                // the delete would lose them.
                SqlUtils.executeUpdateDelete(db, "INSERT INTO temp." + PAGE_TAIL_TABLE + " SELECT * FROM "
                        + table + tailRows + " ORDER BY rowid", tailArgs);
            }
            SqlUtils.executeUpdateDelete(db, delete.toString(), args);
            if (list != null) {
                for (T model : list) {
                    if (model != null) {
                        // Saved through the database that holds the open transaction, so the saves
                        // roll back together with the delete if a later step throws.
                        adapter.save(model, db);
                    }
                }
            }
            if (tailRows != null) {
                // The insert columns leave out an autoincrement key, so the moved rows get new ids.
                String insert = adapter.getInsertStatementQuery();
                // The column list is the text between the first pair of parentheses in the
                // adapter's insert statement.
                String columns = insert.substring(insert.indexOf('(') + 1, insert.indexOf(')'));
                // The tail rows are inserted after the new rows, so they get larger rowids and
                // stay behind the fresh page; OR IGNORE skips a tail row that conflicts with a
                // unique key of a saved row.
                db.execSQL("INSERT OR IGNORE INTO " + table + "(" + columns + ") SELECT " + columns
                        + " FROM temp." + PAGE_TAIL_TABLE + " ORDER BY rowid");
                db.execSQL("DROP TABLE temp." + PAGE_TAIL_TABLE);
            }
            // If this line is not reached, endTransaction rolls back every step, including the
            // temp copy.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only when the transaction ended without an exception; observers get one CHANGE
        // event for the whole table.
        SqlUtils.notifyTableChanged(mModelClass, BaseModel.Action.CHANGE);
    }
}
