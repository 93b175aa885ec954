/*
 * Maps UserAnswerBody objects to rows of the UserAnswerBody SQLite table for DBFlow and back.
 * Writing goes through bindToInsertValues or bindToInsertStatement for the eight ordinary columns,
 * while bindToContentValues and bindToStatement add primary_id in front; reading goes through
 * loadFromCursor. The two list fields are turned into TEXT by the converter instances held in
 * fields. The auto-increment methods let DBFlow copy the new row id back into the model after an
 * insert. The bind methods and the two INSERT strings must keep the same column order.
 */
package com.nd.ele.android.exp.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.ele.android.exp.data.db.converter.AnswerSubListConverter;
import com.nd.ele.android.exp.data.db.converter.AttachmentListConverter;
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

import java.util.List;

public final class UserAnswerBody_Adapter extends ModelAdapter<UserAnswerBody> {
  /**
   * One converter per adapter, shared by every bind and load call, turns the Sub list to and from
   * the TEXT stored in the subs column.
   */
  private final AnswerSubListConverter typeConverterAnswerSubListConverter = new AnswerSubListConverter();

  /**
   * Does the same for the attachments column and its Attachment list.
   */
  private final AttachmentListConverter typeConverterAttachmentListConverter = new AttachmentListConverter();

  public UserAnswerBody_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public final Class<UserAnswerBody> getModelClass() {
    return UserAnswerBody.class;
  }

  @Override
  public final String getTableName() {
    return "`UserAnswerBody`";
  }

  /**
   * Receives the row id SQLite assigned on insert; longValue() lets any Number subtype fit the
   * long primary id.
   */
  @Override
  public final void updateAutoIncrement(UserAnswerBody model, Number id) {
    model.setPrimaryId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(UserAnswerBody model) {
    return model.getPrimaryId();
  }

  /**
   * Must name the same column as the AUTOINCREMENT key in getCreationQuery, so DBFlow knows which
   * value to copy back.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "primary_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return UserAnswerBody_Table.getAllColumnProperties();
  }

  /**
   * Leaves primary_id out so SQLite assigns it. Each nullable field is put as an explicit NULL
   * rather than skipped, so an update through these values clears the column instead of keeping
   * its old value.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, UserAnswerBody model) {
    if (model.getQuestionId() != null) {
      values.put(UserAnswerBody_Table.question_id.getCursorKey(), model.getQuestionId());
    } else {
      values.putNull(UserAnswerBody_Table.question_id.getCursorKey());
    }
    // Written without a null check, so some value is stored on every call.
    values.put(UserAnswerBody_Table.cost_seconds.getCursorKey(), model.getCostSeconds());
    if (model.getAnswer() != null) {
      values.put(UserAnswerBody_Table.answer.getCursorKey(), model.getAnswer());
    } else {
      values.putNull(UserAnswerBody_Table.answer.getCursorKey());
    }
    // A null list and a converter result of null both end as SQL NULL; an empty list is stored as
    // whatever text the converter yields for it.
    String refAttachments = null;
    if (model.getAttachments() != null) {
      refAttachments = typeConverterAttachmentListConverter.getDBValue(model.getAttachments());
    }
    if (refAttachments != null) {
      values.put(UserAnswerBody_Table.attachments.getCursorKey(), refAttachments);
    } else {
      values.putNull(UserAnswerBody_Table.attachments.getCursorKey());
    }

    String refSubs = null;
    if (model.getSubs() != null) {
      refSubs = typeConverterAnswerSubListConverter.getDBValue(model.getSubs());
    }
    if (refSubs != null) {
      values.put(UserAnswerBody_Table.subs.getCursorKey(), refSubs);
    } else {
      values.putNull(UserAnswerBody_Table.subs.getCursorKey());
    }

    if (model.getExamId() != null) {
      values.put(UserAnswerBody_Table.exam_id.getCursorKey(), model.getExamId());
    } else {
      values.putNull(UserAnswerBody_Table.exam_id.getCursorKey());
    }
    if (model.getSessionId() != null) {
      values.put(UserAnswerBody_Table.session_id.getCursorKey(), model.getSessionId());
    } else {
      values.putNull(UserAnswerBody_Table.session_id.getCursorKey());
    }
    if (model.getUserId() != null) {
      values.put(UserAnswerBody_Table.user_id.getCursorKey(), model.getUserId());
    } else {
      values.putNull(UserAnswerBody_Table.user_id.getCursorKey());
    }
  }

  /**
   * Puts primary_id ahead of the other columns, for writes where the row id is already known.
   */
  @Override
  public final void bindToContentValues(ContentValues values, UserAnswerBody model) {
    values.put(UserAnswerBody_Table.primary_id.getCursorKey(), model.getPrimaryId());
    bindToInsertValues(values, model);
  }

  /**
   * start is the offset before the first slot. With start 0 the values fill slots 1 to 8 in the
   * order of getInsertStatementQuery, question_id at 1 through user_id at 8; with start 1 they
   * shift to 2 to 9.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserAnswerBody model,
      int start) {
    if (model.getQuestionId() != null) {
      statement.bindString(start + 1, model.getQuestionId());
    } else {
      statement.bindNull(start + 1);
    }
    statement.bindLong(start + 2, model.getCostSeconds());
    if (model.getAnswer() != null) {
      statement.bindString(start + 3, model.getAnswer());
    } else {
      statement.bindNull(start + 3);
    }
    String refAttachments = null;
    if (model.getAttachments() != null) {
      refAttachments = typeConverterAttachmentListConverter.getDBValue(model.getAttachments());
    }
    if (refAttachments != null) {
      statement.bindString(start + 4, refAttachments);
    } else {
      statement.bindNull(start + 4);
    }

    String refSubs = null;
    if (model.getSubs() != null) {
      refSubs = typeConverterAnswerSubListConverter.getDBValue(model.getSubs());
    }
    if (refSubs != null) {
      statement.bindString(start + 5, refSubs);
    } else {
      statement.bindNull(start + 5);
    }

    if (model.getExamId() != null) {
      statement.bindString(start + 6, model.getExamId());
    } else {
      statement.bindNull(start + 6);
    }
    if (model.getSessionId() != null) {
      statement.bindString(start + 7, model.getSessionId());
    } else {
      statement.bindNull(start + 7);
    }
    if (model.getUserId() != null) {
      statement.bindString(start + 8, model.getUserId());
    } else {
      statement.bindNull(start + 8);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UserAnswerBody model) {
    // primary_id goes at index 1 and the other columns shift to 2..9, matching the column order
    // of getCompiledStatementQuery.
    statement.bindLong(1, model.getPrimaryId());
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Pairs with bindToInsertStatement at start 0; its eight placeholders map one to one onto slots
   * 1 to 8.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UserAnswerBody`(`question_id`,`cost_seconds`,`answer`,`attachments`,`subs`,`exam_id`,`session_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?)";
  }

  /**
   * Nine placeholders with primary_id first, matching bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UserAnswerBody`(`primary_id`,`question_id`,`cost_seconds`,`answer`,`attachments`,`subs`,`exam_id`,`session_id`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The column order here differs from the INSERT strings, with primary_id sixth, but that does
   * not matter because both INSERT statements name their columns. IF NOT EXISTS makes repeated
   * calls harmless, but a changed column list is then not applied to a table that already exists.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `UserAnswerBody`(`question_id` TEXT,`cost_seconds` INTEGER,`answer` TEXT,`attachments` TEXT,`subs` TEXT,`primary_id` INTEGER PRIMARY KEY AUTOINCREMENT,`exam_id` TEXT,`session_id` TEXT,`user_id` TEXT);";
  }

  /**
   * Looks up each column by name, so the cursor's column order and any extra columns do not
   * matter. An absent column (index -1) is treated like SQL NULL: strings and lists become null,
   * and the numeric fields become 0.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, UserAnswerBody model) {
    String tempAttachments;
    String tempSubs;
    int index_question_id = cursor.getColumnIndex("question_id");
    if (index_question_id != -1 && !cursor.isNull(index_question_id)) {
      model.setQuestionId(cursor.getString(index_question_id));
    } else {
      model.setQuestionId(null);
    }
    int index_cost_seconds = cursor.getColumnIndex("cost_seconds");
    if (index_cost_seconds != -1 && !cursor.isNull(index_cost_seconds)) {
      model.setCostSeconds(cursor.getInt(index_cost_seconds));
    } else {
      model.setCostSeconds(0);
    }
    int index_answer = cursor.getColumnIndex("answer");
    if (index_answer != -1 && !cursor.isNull(index_answer)) {
      model.setAnswer(cursor.getString(index_answer));
    } else {
      model.setAnswer(null);
    }
    int index_attachments = cursor.getColumnIndex("attachments");

    // The converter parses text back into a list only when a value is present; it is never handed
    // null here.
    if (index_attachments != -1 && !cursor.isNull(index_attachments)) {
      tempAttachments = cursor.getString(index_attachments);
      List<UserAnswerBody.Attachment> refAttachments = typeConverterAttachmentListConverter.getModelValue(tempAttachments);
      model.setAttachments(refAttachments);
    } else {
      model.setAttachments(null);
    }

    int index_subs = cursor.getColumnIndex("subs");

    if (index_subs != -1 && !cursor.isNull(index_subs)) {
      tempSubs = cursor.getString(index_subs);
      List<UserAnswerBody.Sub> refSubs = typeConverterAnswerSubListConverter.getModelValue(tempSubs);
      model.setSubs(refSubs);
    } else {
      model.setSubs(null);
    }

    // A row without primary_id leaves the model at 0, which exists treats as not stored.
    int index_primary_id = cursor.getColumnIndex("primary_id");
    if (index_primary_id != -1 && !cursor.isNull(index_primary_id)) {
      model.setPrimaryId(cursor.getLong(index_primary_id));
    } else {
      model.setPrimaryId(0);
    }

    int index_exam_id = cursor.getColumnIndex("exam_id");
    if (index_exam_id != -1 && !cursor.isNull(index_exam_id)) {
      model.setExamId(cursor.getString(index_exam_id));
    } else {
      model.setExamId(null);
    }
    int index_session_id = cursor.getColumnIndex("session_id");
    if (index_session_id != -1 && !cursor.isNull(index_session_id)) {
      model.setSessionId(cursor.getString(index_session_id));
    } else {
      model.setSessionId(null);
    }
    int index_user_id = cursor.getColumnIndex("user_id");
    if (index_user_id != -1 && !cursor.isNull(index_user_id)) {
      model.setUserId(cursor.getString(index_user_id));
    } else {
      model.setUserId(null);
    }
  }

  /**
   * The id check runs first and short-circuits: a model with primary id 0, such as one never
   * inserted, returns false without touching the database. Otherwise a COUNT query on primary_id
   * decides.
   */
  @Override
  public final boolean exists(UserAnswerBody model, DatabaseWrapper wrapper) {
    return model.getPrimaryId() > 0 && new Select(Method.count()).from(UserAnswerBody.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  /**
   * Identifies a row by primary_id alone; exists relies on it to target a single row.
   */
  @Override
  public final ConditionGroup getPrimaryConditionClause(UserAnswerBody model) {
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(UserAnswerBody_Table.primary_id.eq(model.getPrimaryId()));
    return clause;
  }

  @Override
  public final UserAnswerBody newInstance() {
    return new UserAnswerBody();
  }

  /**
   * Delegates to the table class, so an unknown column name throws IllegalArgumentException there.
   */
  @Override
  public final BaseProperty getProperty(String name) {
    return UserAnswerBody_Table.getProperty(name);
  }
}
