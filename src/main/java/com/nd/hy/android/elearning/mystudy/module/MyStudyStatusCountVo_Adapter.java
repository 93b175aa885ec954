/*
 * Maps MyStudyStatusCountVo to the my_study_status_count_vo SQLite table for DBFlow. Writes use
 * either ContentValues or a prepared statement. The statement is bound in the fixed column order
 * of the INSERT query: checking_count, enrolling_count, studying_count, finish_count,
 * require_course_count, studying_require_course_count, did. Reads copy cursor columns back into a
 * model, and the did primary key drives the existence check. Column properties and name lookup
 * come from MyStudyStatusCountVo_Table, so the column lists in both classes and the SQL strings
 * here must change together.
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

public final class MyStudyStatusCountVo_Adapter extends ModelAdapter<MyStudyStatusCountVo> {

	public MyStudyStatusCountVo_Adapter(DatabaseHolder holder,
			DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	public final Class<MyStudyStatusCountVo> getModelClass() {
		return MyStudyStatusCountVo.class;
	}

	    
	public final String getTableName() {
		return "`my_study_status_count_vo`";
	}

	    
	public final IProperty[] getAllColumnProperties() {
		return MyStudyStatusCountVo_Table.getAllColumnProperties();
	}

	    
	/**
	 * Each int count is stored as is. did is written as an explicit NULL when it is missing, so
	 * the did key is present in the values either way.
	 */
	public final void bindToInsertValues(ContentValues values, MyStudyStatusCountVo model) {
		 values.put(MyStudyStatusCountVo_Table.checking_count.getCursorKey(), model.getCheckingCount());values.put(MyStudyStatusCountVo_Table.enrolling_count.getCursorKey(), model.getEnrollingCount());values.put(MyStudyStatusCountVo_Table.studying_count.getCursorKey(), model.getStudyingCount());values.put(MyStudyStatusCountVo_Table.finish_count.getCursorKey(), model.getFinishCount());values.put(MyStudyStatusCountVo_Table.require_course_count.getCursorKey(), model.getRequireCourseCount());values.put(MyStudyStatusCountVo_Table.studying_require_course_count.getCursorKey(), model.getStudyingRequireCourseCount());if (model.getDid() != null) {
		  values.put(MyStudyStatusCountVo_Table.did.getCursorKey(), model.getDid());
		 } else {
		  values.putNull(MyStudyStatusCountVo_Table.did.getCursorKey());
		 }
	}

	    
	/**
	 * Update values are built exactly like insert values, so an update rewrites every column,
	 * including did.
	 */
	public final void bindToContentValues(ContentValues values, MyStudyStatusCountVo model) {
		bindToInsertValues(values, model);
	}

	    
	/**
	 * Placeholders are numbered from 1 in the column order of getInsertStatementQuery, and start
	 * shifts them all. For example, with start 0, checking_count binds to 1 and did binds to 7. If
	 * this order and the query's order drift apart, counts land in the wrong columns.
	 */
	public final void bindToInsertStatement(DatabaseStatement statement, MyStudyStatusCountVo model, int start) {
		statement.bindLong(1 + start, model.getCheckingCount());	statement.bindLong(2 + start, model.getEnrollingCount());	statement.bindLong(3 + start, model.getStudyingCount());	statement.bindLong(4 + start, model.getFinishCount());	statement.bindLong(5 + start, model.getRequireCourseCount());	statement.bindLong(6 + start, model.getStudyingRequireCourseCount());	if (model.getDid() != null) {
		  statement.bindString(7 + start, model.getDid());
		 } else {
		  statement.bindNull(7 + start);
		 }
	}

	    
	/**
	 * Binds with start 0, so the statement must use the same seven-placeholder layout as the
	 * INSERT query.
	 */
	public final void bindToStatement(DatabaseStatement statement, MyStudyStatusCountVo model) {
		bindToInsertStatement(statement, model, 0);
	}

	    
	public final String getInsertStatementQuery() {
		return "INSERT INTO `my_study_status_count_vo`(`checking_count`,`enrolling_count`,`studying_count`,`finish_count`,`require_course_count`,`studying_require_course_count`,`did`) VALUES (?,?,?,?,?,?,?)";
	}

	    
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `my_study_status_count_vo`(`checking_count`,`enrolling_count`,`studying_count`,`finish_count`,`require_course_count`,`studying_require_course_count`,`did`) VALUES (?,?,?,?,?,?,?)";
	}

	    
	/**
	 * did is a TEXT primary key. The counts are plain INTEGER columns with no NOT NULL constraint;
	 * a NULL count read back becomes 0 in loadFromCursor.
	 */
	public final String getCreationQuery() {
		return "CREATE TABLE IF NOT EXISTS `my_study_status_count_vo`(`checking_count` INTEGER,`enrolling_count` INTEGER,`studying_count` INTEGER,`finish_count` INTEGER,`require_course_count` INTEGER,`studying_require_course_count` INTEGER,`did` TEXT, PRIMARY KEY(`did`));";
	}

	    
	/**
	 * Columns are looked up by name, not position, so a cursor holding only some of the columns
	 * still works. A missing column (index -1) or a NULL value sets that count to 0 and did to
	 * null. This overwrites whatever the model held before, so reusing a model never leaves stale
	 * values.
	 */
	public final void loadFromCursor(Cursor cursor, MyStudyStatusCountVo model) {
		int index_checking_count = cursor.getColumnIndex("checking_count");
		if (index_checking_count != -1 && !cursor.isNull(index_checking_count)) {
			model.setCheckingCount(cursor.getInt(index_checking_count));
		}
		else {model.setCheckingCount(0);
		}
		int index_enrolling_count = cursor.getColumnIndex("enrolling_count");
		if (index_enrolling_count != -1 && !cursor.isNull(index_enrolling_count)) {
			model.setEnrollingCount(cursor.getInt(index_enrolling_count));
		}
		else {model.setEnrollingCount(0);
		}
		int index_studying_count = cursor.getColumnIndex("studying_count");
		if (index_studying_count != -1 && !cursor.isNull(index_studying_count)) {
			model.setStudyingCount(cursor.getInt(index_studying_count));
		}
		else {model.setStudyingCount(0);
		}
		int index_finish_count = cursor.getColumnIndex("finish_count");
		if (index_finish_count != -1 && !cursor.isNull(index_finish_count)) {
			model.setFinishCount(cursor.getInt(index_finish_count));
		}
		else {model.setFinishCount(0);
		}
		int index_require_course_count = cursor.getColumnIndex("require_course_count");
		if (index_require_course_count != -1 && !cursor.isNull(index_require_course_count)) {
			model.setRequireCourseCount(cursor.getInt(index_require_course_count));
		}
		else {model.setRequireCourseCount(0);
		}
		int index_studying_require_course_count = cursor.getColumnIndex("studying_require_course_count");
		if (index_studying_require_course_count != -1 && !cursor.isNull(index_studying_require_course_count)) {
			model.setStudyingRequireCourseCount(cursor.getInt(index_studying_require_course_count));
		}
		else {model.setStudyingRequireCourseCount(0);
		}
		int index_did = cursor.getColumnIndex("did");
		if (index_did != -1 && !cursor.isNull(index_did)) {
			model.setDid(cursor.getString(index_did));
		}
		else {
			model.setDid(null);
		}
	}

	    
	/**
	 * Runs SELECT COUNT(*) filtered by the did condition and returns true when one or more rows
	 * match.
	 */
	public final boolean exists(MyStudyStatusCountVo model, DatabaseWrapper wrapper) {
		return new Select(Method.count()).from(MyStudyStatusCountVo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
	}

	    
	/**
	 * Builds the condition did equals the model's did. exists uses it, so the result depends only
	 * on did and never on the counts.
	 */
	public final ConditionGroup getPrimaryConditionClause(MyStudyStatusCountVo model) {
		ConditionGroup clause = ConditionGroup.clause();
		clause.and(MyStudyStatusCountVo_Table.did.eq(model.getDid()));
		return clause;
	}

	    
	/**
	 * Returns an empty model for cursor loading to fill.
	 */
	public final MyStudyStatusCountVo newInstance() {
		return new MyStudyStatusCountVo();
	}

	    
	/**
	 * Delegates to the table class, which throws IllegalArgumentException for a name that is not
	 * one of the seven columns.
	 */
	public final BaseProperty getProperty(String name) {
		return MyStudyStatusCountVo_Table.getProperty(name);
	}

}
