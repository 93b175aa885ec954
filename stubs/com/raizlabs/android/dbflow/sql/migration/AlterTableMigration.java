// Stand-in for DBFlow (com.raizlabs.android.dbflow), not the original library.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Renames a table and/or adds columns to it. Columns that the table already has (for instance
 * because it was just created with the current schema) are left out.
 */
public class AlterTableMigration<TModel> extends BaseMigration {

    private final Class<TModel> table;
    private final List<String[]> columnDefinitions = new ArrayList<>();
    private String oldTableName;

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    public Class<TModel> getTable() {
        return table;
    }

    /**
     * Renames the table from oldName to the model's table name before the columns are added.
     */
    public AlterTableMigration<TModel> renameFrom(String oldName) {
        this.oldTableName = oldName;
        return this;
    }

    /**
     * Queues a column of the type to add.
     */
    public AlterTableMigration<TModel> addColumn(SQLiteType sqLiteType, String columnName) {
        columnDefinitions.add(new String[]{QueryBuilder.stripQuotes(columnName), sqLiteType.name()});
        return this;
    }

    /**
     * Queues a column that references another table.
     */
    public AlterTableMigration<TModel> addForeignKeyColumn(SQLiteType sqLiteType, String columnName,
                                                           String referenceClause) {
        columnDefinitions.add(new String[]{QueryBuilder.stripQuotes(columnName),
                sqLiteType.name() + " REFERENCES " + referenceClause});
        return this;
    }

    /**
     * @return the ALTER TABLE statements this migration would run, with every queued column.
     */
    public List<String> getColumnDefinitions() {
        List<String> statements = new ArrayList<>();
        String tableName = QueryBuilder.quoteIfNeeded(QueryBuilder.stripQuotes(FlowManager.getTableName(table)));
        for (String[] column : columnDefinitions) {
            statements.add("ALTER TABLE " + tableName + " ADD COLUMN "
                    + QueryBuilder.quote(column[0]) + " " + column[1]);
        }
        return statements;
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = QueryBuilder.stripQuotes(FlowManager.getTableName(table));
        if (oldTableName != null) {
            database.execSQL("ALTER TABLE " + QueryBuilder.quote(QueryBuilder.stripQuotes(oldTableName))
                    + " RENAME TO " + QueryBuilder.quote(tableName));
        }
        Set<String> existing = new HashSet<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + QueryBuilder.quote(tableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (String[] column : columnDefinitions) {
            if (existing.contains(column[0].toLowerCase())) {
                continue;
            }
            database.execSQL("ALTER TABLE " + QueryBuilder.quote(tableName) + " ADD COLUMN "
                    + QueryBuilder.quote(column[0]) + " " + column[1]);
            existing.add(column[0].toLowerCase());
        }
    }

    @Override
    public void onPostMigrate() {
        columnDefinitions.clear();
        oldTableName = null;
    }
}
