/*
 * Maps PagerResultRegistrations to the pager_result_registrations table, keyed by user_id, so each
 * user has at most one row. On write, Registration.ListConverter turns the items list into one
 * TEXT value; on read, it parses that value back. count, user_id and status are stored directly.
 * Content values, statement binding and the SQL strings all use the column order count, items,
 * user_id, status.
 */
package com.nd.hy.android.elearning.mystudy.module;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class PagerResultRegistrations_Adapter extends ModelAdapter<PagerResultRegistrations> {

		/**
		 * A single converter instance is reused for every write and read of the items column.
		 */
		private final Registration.ListConverter typeConverterListConverter = new Registration.ListConverter();
	public PagerResultRegistrations_Adapter(DatabaseHolder holder,
			DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	public final Class<PagerResultRegistrations> getModelClass() {
		return PagerResultRegistrations.class;
	}

	    
	public final String getTableName() {
		return "`pager_result_registrations`";
	}

	    
	public final IProperty[] getAllColumnProperties() {
		return PagerResultRegistrations_Table.getAllColumnProperties();
	}

	    
	/**
	 * The model's totalCount is stored in the count column. A null items list skips the converter,
	 * and both that case and a null converter result store NULL. user_id is put as an explicit
	 * NULL when missing.
	 */
	public final void bindToInsertValues(ContentValues values, PagerResultRegistrations model) {
		 values.put(PagerResultRegistrations_Table.count.getCursorKey(), model.getTotalCount());String refitems = null;
		  if(model.getItems() != null) {
			refitems = typeConverterListConverter.getDBValue(model.getItems());
		}
		if (refitems != null) {
		  values.put(PagerResultRegistrations_Table.items.getCursorKey(), refitems);
		 } else {
		  values.putNull(PagerResultRegistrations_Table.items.getCursorKey());
		 }if (model.getUserId() != null) {
		  values.put(PagerResultRegistrations_Table.user_id.getCursorKey(), model.getUserId());
		 } else {
		  values.putNull(PagerResultRegistrations_Table.user_id.getCursorKey());
		 }values.put(PagerResultRegistrations_Table.status.getCursorKey(), model.getStatus());
	}

	    
	/**
	 * Update values equal insert values, so an update rewrites count, items, user_id and status
	 * together.
	 */
	public final void bindToContentValues(ContentValues values, PagerResultRegistrations model) {
		bindToInsertValues(values, model);
	}

	    
	/**
	 * Placeholders are count at 1, items at 2, user_id at 3 and status at 4, each shifted by
	 * start. For example, with start 2, status binds to 6. items goes through the same null
	 * handling as in bindToInsertValues.
	 */
	public final void bindToInsertStatement(DatabaseStatement statement, PagerResultRegistrations model, int start) {
		statement.bindLong(1 + start, model.getTotalCount());		String refitems = null;
		  if(model.getItems() != null) {
			refitems = typeConverterListConverter.getDBValue(model.getItems());
		}
		if (refitems != null) {
		  statement.bindString(2 + start, refitems);
		 } else {
		  statement.bindNull(2 + start);
		 }	if (model.getUserId() != null) {
		  statement.bindString(3 + start, model.getUserId());
		 } else {
		  statement.bindNull(3 + start);
		 }	statement.bindLong(4 + start, model.getStatus());
	}

	    
	public final void bindToStatement(DatabaseStatement statement, PagerResultRegistrations model) {
		bindToInsertStatement(statement, model, 0);
	}

	    
	public final String getInsertStatementQuery() {
		return "INSERT INTO `pager_result_registrations`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
	}

	    
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `pager_result_registrations`(`count`,`items`,`user_id`,`status`) VALUES (?,?,?,?)";
	}

	    
	/**
	 * user_id is the TEXT primary key. items holds the converter's text form of the list, not
	 * separate rows.
	 */
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `pager_result_registrations`(`count` INTEGER,`items` TEXT,`user_id` TEXT,`status` INTEGER, PRIMARY KEY(`user_id`));";
	}

	    
	/**
	 * Missing or NULL columns reset totalCount and status to 0, and items and userId to null. A
	 * non-null items string is parsed back into a list by the converter.
	 */
	public final void loadFromCursor(Cursor cursor, PagerResultRegistrations model) {
		int index_count = cursor.getColumnIndex("count");
		if (index_count != -1 && !cursor.isNull(index_count)) {
			model.setTotalCount(cursor.getInt(index_count));
		}
		else {model.setTotalCount(0);
		}
		int index_items = cursor.getColumnIndex("items");
		if (index_items != -1 && !cursor.isNull(index_items)) {
			model.setItems(typeConverterListConverter.getModelValue(cursor.getString(index_items)));
		}
		else {
			model.setItems(null);
		}
		int index_user_id = cursor.getColumnIndex("user_id");
		if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
			model.setUserId(cursor.getString(index_user_id));
		}
		else {
			model.setUserId(null);
		}
		int index_status = cursor.getColumnIndex("status");
		if (index_status != -1 && !cursor.isNull(index_status)) {
			model.setStatus(cursor.getInt(index_status));
		}
		else {model.setStatus(0);
		}
	}

	    
	/**
	 * Counts rows whose user_id equals the model's userId and returns true if any exist.
	 */
	public final boolean exists(PagerResultRegistrations model, DatabaseWrapper wrapper) {
		return new Select(Method.count()).from(PagerResultRegistrations.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	    
	/**
	 * The primary-key condition uses user_id alone, so two results for the same user match the
	 * same row.
	 */
	public final ConditionGroup getPrimaryConditionClause(PagerResultRegistrations model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(PagerResultRegistrations_Table.user_id.eq(model.getUserId()));
		return clause;
	}

	    
	public final PagerResultRegistrations newInstance() {
		return new PagerResultRegistrations();
	}

	    
	public final BaseProperty getProperty(String name) {
		return PagerResultRegistrations_Table.getProperty(name);
	}

}
