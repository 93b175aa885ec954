// Stand-in for ActiveAndroid (not served by Maven Central), not the original library.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the table that the subclass's Table annotation names; the fields marked Column are
 * its columns.
 */
public abstract class Model {

    private Long mId;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts a new row or updates this one; returns the row id.
     */
    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = info.database();
        ContentValues values = info.toValues(this);
        if (mId == null) {
            mId = db.insert("\"" + info.getTableName() + "\"", null, values);
        } else {
            values.put(info.getIdName(), mId);
            // This stub's REPLACE re-inserts a deleted row; real ActiveAndroid runs an UPDATE,
            // which then changes nothing.
            db.replace("\"" + info.getTableName() + "\"", null, values);
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        info.database().delete("\"" + info.getTableName() + "\"",
                "\"" + info.getIdName() + "\"=?", new String[]{String.valueOf(mId)});
        mId = null;
    }

    /**
     * Fills the fields from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = TableInfo.of(getClass());
        int idIndex = cursor.getColumnIndex(info.getIdName());
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            mId = cursor.getLong(idIndex);
        }
        info.fill(this, cursor);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Model) || obj.getClass() != getClass() || mId == null) {
            return false;
        }
        return mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId != null ? mId.hashCode() * 31 + getClass().hashCode() : super.hashCode();
    }
}
