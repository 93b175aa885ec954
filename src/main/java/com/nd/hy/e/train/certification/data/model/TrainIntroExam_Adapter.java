/*
 * Maps TrainIntroExam objects to and from rows of the `TrainIntroExam` SQLite table for DBFlow.
 * The bind methods copy model fields either into ContentValues keyed by column name or into
 * numbered statement slots, and loadFromCursor copies a row back into a model. bindToContentValues
 * and bindToStatement both delegate to the two insert binders, so the fifteen columns are always
 * written in one fixed order that must match the column list in getInsertStatementQuery. The exam
 * access rule is not stored as an object: one converter instance turns it into a string for the
 * `trainId` column and back again on reads. Rows are identified by examId alone, which both exists
 * and getPrimaryConditionClause rely on.
 */
package com.nd.hy.e.train.certification.data.model;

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

public final class TrainIntroExam_Adapter extends ModelAdapter<TrainIntroExam> {
    /**
     * One converter is shared by every bind and load method: getDBValue turns an ExamAccessRule
     * into the String stored in the `trainId` column, and getModelValue turns that String back
     * into a rule when a row is read.
     */
    private final ExamAccessRuleConverter typeConverterExamAccessRuleConverter = new ExamAccessRuleConverter();

    /**
     * Only the database definition is handed to the superclass; the holder argument is not stored.
     */
    public TrainIntroExam_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    @Override
    public final Class<TrainIntroExam> getModelClass() {
        return TrainIntroExam.class;
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted the same way as in the SQL strings below, so generated
        // statements name the table identically.
        return "`TrainIntroExam`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return TrainIntroExam_Table.getAllColumnProperties();
    }

    /**
     * Keys each value by the column's cursor key; a null object field becomes an explicit NULL via
     * putNull rather than being left out, so an update overwrites the old value instead of keeping
     * it.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, TrainIntroExam model) {
        if (model.getTrainId() != null) {
            contentValues.put(TrainIntroExam_Table.train_id.getCursorKey(), model.getTrainId());
        } else {
            contentValues.putNull(TrainIntroExam_Table.train_id.getCursorKey());
        }

        if (model.getExamId() != null) {
            contentValues.put(TrainIntroExam_Table.examId.getCursorKey(), model.getExamId());
        } else {
            contentValues.putNull(TrainIntroExam_Table.examId.getCursorKey());
        }

        // The rule is converted before the null check, so NULL is stored both when the model has
        // no rule and when the converter returns null for one.
        String refexamAccessRule = null;
        if (model.getExamAccessRule() != null) {
            refexamAccessRule = typeConverterExamAccessRuleConverter.getDBValue(model.getExamAccessRule());
        }
        if (refexamAccessRule != null) {
            // The converted rule goes into the column named `trainId`, while the model's train id
            // goes into `train_id` above; the two must not be swapped.
            contentValues.put(TrainIntroExam_Table.trainId.getCursorKey(), refexamAccessRule);
        } else {
            contentValues.putNull(TrainIntroExam_Table.trainId.getCursorKey());
        }

        if (model.getTitle() != null) {
            contentValues.put(TrainIntroExam_Table.title.getCursorKey(), model.getTitle());
        } else {
            contentValues.putNull(TrainIntroExam_Table.title.getCursorKey());
        }

        if (model.getBeginTime() != null) {
            contentValues.put(TrainIntroExam_Table.beginTime.getCursorKey(), model.getBeginTime());
        } else {
            contentValues.putNull(TrainIntroExam_Table.beginTime.getCursorKey());
        }

        if (model.getEndTime() != null) {
            contentValues.put(TrainIntroExam_Table.endTime.getCursorKey(), model.getEndTime());
        } else {
            contentValues.putNull(TrainIntroExam_Table.endTime.getCursorKey());
        }

        // Primitive fields need no null check and are always written, so these columns are never
        // NULL after a write from this class; loadFromCursor still maps a NULL read back to 0.
        contentValues.put(TrainIntroExam_Table.duration.getCursorKey(), model.getDuration());
        contentValues.put(TrainIntroExam_Table.examStatus.getCursorKey(), model.getExamStatus());
        contentValues.put(TrainIntroExam_Table.totalScore.getCursorKey(), model.getTotalScore());
        contentValues.put(TrainIntroExam_Table.passingScore.getCursorKey(), model.getPassingScore());
        contentValues.put(TrainIntroExam_Table.examChance.getCursorKey(), model.getExamChance());
        contentValues.put(TrainIntroExam_Table.examTimes.getCursorKey(), model.getExamTimes());
        contentValues.put(TrainIntroExam_Table.bestScore.getCursorKey(), model.getBestScore());
        if (model.getBestPassStatus() != null) {
            contentValues.put(TrainIntroExam_Table.bestPassStatus.getCursorKey(), model.getBestPassStatus());
        } else {
            contentValues.putNull(TrainIntroExam_Table.bestPassStatus.getCursorKey());
        }

        contentValues.put(TrainIntroExam_Table.lastUserExamStatus.getCursorKey(), model.getLastUserExamStatus());
    }

    /**
     * Delegating keeps update values identical to insert values, including the primary key examId.
     */
    @Override
    public final void bindToContentValues(ContentValues values, TrainIntroExam model) {
        bindToInsertValues(values, model);
    }

    /**
     * Slots run from 1 + start to 15 + start in the order of the insert column list. For example,
     * with start 0, train_id goes to slot 1 and lastUserExamStatus to slot 15; with start 2 they
     * move to 3 and 17. Reordering the columns in the query requires renumbering here.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, TrainIntroExam model, int start) {
        if (model.getTrainId() != null) {
            statement.bindString(1 + start, model.getTrainId());
        } else {
            statement.bindNull(1 + start);
        }

        if (model.getExamId() != null) {
            statement.bindString(2 + start, model.getExamId());
        } else {
            statement.bindNull(2 + start);
        }

        String refexamAccessRule = null;
        if (model.getExamAccessRule() != null) {
            refexamAccessRule = typeConverterExamAccessRuleConverter.getDBValue(model.getExamAccessRule());
        }
        if (refexamAccessRule != null) {
            statement.bindString(3 + start, refexamAccessRule);
        } else {
            statement.bindNull(3 + start);
        }

        if (model.getTitle() != null) {
            statement.bindString(4 + start, model.getTitle());
        } else {
            statement.bindNull(4 + start);
        }

        if (model.getBeginTime() != null) {
            statement.bindString(5 + start, model.getBeginTime());
        } else {
            statement.bindNull(5 + start);
        }

        if (model.getEndTime() != null) {
            statement.bindString(6 + start, model.getEndTime());
        } else {
            statement.bindNull(6 + start);
        }

        // Int fields are bound with bindLong, and float scores are widened with bindDouble into
        // REAL columns. A float such as 0.1F is stored as its exact widened value
        // 0.10000000149011612, which getFloat reads back as the same float.
        statement.bindLong(7 + start, model.getDuration());
        statement.bindLong(8 + start, model.getExamStatus());
        statement.bindDouble(9 + start, model.getTotalScore());
        statement.bindDouble(10 + start, model.getPassingScore());
        statement.bindLong(11 + start, model.getExamChance());
        statement.bindLong(12 + start, model.getExamTimes());
        statement.bindDouble(13 + start, model.getBestScore());
        if (model.getBestPassStatus() != null) {
            statement.bindString(14 + start, model.getBestPassStatus());
        } else {
            statement.bindNull(14 + start);
        }

        statement.bindLong(15 + start, model.getLastUserExamStatus());
    }

    /**
     * A start offset of 0 means the first placeholder of the standalone insert statement receives
     * train_id.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, TrainIntroExam model) {
        bindToInsertStatement(statement, model, 0);
    }

    /**
     * The fifteen columns and placeholders here set the slot numbers used by
     * bindToInsertStatement.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TrainIntroExam`(`train_id`,`examId`,`trainId`,`title`,`beginTime`,`endTime`,`duration`,`examStatus`,`totalScore`,`passingScore`,`examChance`,`examTimes`,`bestScore`,`bestPassStatus`,`lastUserExamStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TrainIntroExam`(`train_id`,`examId`,`trainId`,`title`,`beginTime`,`endTime`,`duration`,`examStatus`,`totalScore`,`passingScore`,`examChance`,`examTimes`,`bestScore`,`bestPassStatus`,`lastUserExamStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * examId is the only primary key and all other columns are nullable, so a second row with an
     * existing examId conflicts instead of being added, while rows sharing a train_id are allowed.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TrainIntroExam`(`train_id` TEXT,`examId` TEXT,`trainId` TEXT,`title` TEXT,`beginTime` TEXT,`endTime` TEXT,`duration` INTEGER,`examStatus` INTEGER,`totalScore` REAL,`passingScore` REAL,`examChance` INTEGER,`examTimes` INTEGER,`bestScore` REAL,`bestPassStatus` TEXT,`lastUserExamStatus` INTEGER, PRIMARY KEY(`examId`));";
    }

    /**
     * Columns are found by name, so the cursor may hold them in any order or hold only some of
     * them. A missing column (index -1) or a NULL value resets the field to null or 0, so a reused
     * model keeps nothing from a previous row. For example, a cursor with only examId and title
     * leaves duration at 0 and bestPassStatus at null.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, TrainIntroExam model) {
        int indextrain_id = cursor.getColumnIndex("train_id");
        if (indextrain_id != -1 && !cursor.isNull(indextrain_id)) {
            model.setTrainId(cursor.getString(indextrain_id));
        } else {
            model.setTrainId(null);
        }

        int indexexamId = cursor.getColumnIndex("examId");
        if (indexexamId != -1 && !cursor.isNull(indexexamId)) {
            model.setExamId(cursor.getString(indexexamId));
        } else {
            model.setExamId(null);
        }

        // The `trainId` column is decoded through the converter into the access rule, not into the
        // model's train id.
        int indextrainId = cursor.getColumnIndex("trainId");
        if (indextrainId != -1 && !cursor.isNull(indextrainId)) {
            model.setExamAccessRule(typeConverterExamAccessRuleConverter.getModelValue(cursor.getString(indextrainId)));
        } else {
            model.setExamAccessRule(null);
        }

        int indextitle = cursor.getColumnIndex("title");
        if (indextitle != -1 && !cursor.isNull(indextitle)) {
            model.setTitle(cursor.getString(indextitle));
        } else {
            model.setTitle(null);
        }

        int indexbeginTime = cursor.getColumnIndex("beginTime");
        if (indexbeginTime != -1 && !cursor.isNull(indexbeginTime)) {
            model.setBeginTime(cursor.getString(indexbeginTime));
        } else {
            model.setBeginTime(null);
        }

        int indexendTime = cursor.getColumnIndex("endTime");
        if (indexendTime != -1 && !cursor.isNull(indexendTime)) {
            model.setEndTime(cursor.getString(indexendTime));
        } else {
            model.setEndTime(null);
        }

        int indexduration = cursor.getColumnIndex("duration");
        if (indexduration != -1 && !cursor.isNull(indexduration)) {
            model.setDuration(cursor.getInt(indexduration));
        } else {
            model.setDuration(0);
        }

        int indexexamStatus = cursor.getColumnIndex("examStatus");
        if (indexexamStatus != -1 && !cursor.isNull(indexexamStatus)) {
            model.setExamStatus(cursor.getInt(indexexamStatus));
        } else {
            model.setExamStatus(0);
        }

        // Scores are read as floats to match the float setters, even though the column type is
        // REAL.
        int indextotalScore = cursor.getColumnIndex("totalScore");
        if (indextotalScore != -1 && !cursor.isNull(indextotalScore)) {
            model.setTotalScore(cursor.getFloat(indextotalScore));
        } else {
            model.setTotalScore(0.0F);
        }

        int indexpassingScore = cursor.getColumnIndex("passingScore");
        if (indexpassingScore != -1 && !cursor.isNull(indexpassingScore)) {
            model.setPassingScore(cursor.getFloat(indexpassingScore));
        } else {
            model.setPassingScore(0.0F);
        }

        int indexexamChance = cursor.getColumnIndex("examChance");
        if (indexexamChance != -1 && !cursor.isNull(indexexamChance)) {
            model.setExamChance(cursor.getInt(indexexamChance));
        } else {
            model.setExamChance(0);
        }

        int indexexamTimes = cursor.getColumnIndex("examTimes");
        if (indexexamTimes != -1 && !cursor.isNull(indexexamTimes)) {
            model.setExamTimes(cursor.getInt(indexexamTimes));
        } else {
            model.setExamTimes(0);
        }

        int indexbestScore = cursor.getColumnIndex("bestScore");
        if (indexbestScore != -1 && !cursor.isNull(indexbestScore)) {
            model.setBestScore(cursor.getFloat(indexbestScore));
        } else {
            model.setBestScore(0.0F);
        }

        int indexbestPassStatus = cursor.getColumnIndex("bestPassStatus");
        if (indexbestPassStatus != -1 && !cursor.isNull(indexbestPassStatus)) {
            model.setBestPassStatus(cursor.getString(indexbestPassStatus));
        } else {
            model.setBestPassStatus(null);
        }

        // The last column follows the same pattern: absent or NULL yields 0.
        int indexlastUserExamStatus = cursor.getColumnIndex("lastUserExamStatus");
        if (indexlastUserExamStatus != -1 && !cursor.isNull(indexlastUserExamStatus)) {
            model.setLastUserExamStatus(cursor.getInt(indexlastUserExamStatus));
        } else {
            model.setLastUserExamStatus(0);
        }

    }

    /**
     * Counts the rows whose examId equals the model's, so the result says whether a row with this
     * primary key is already stored; no other column is compared.
     */
    @Override
    public final boolean exists(TrainIntroExam model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(TrainIntroExam.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    /**
     * The clause holds the single examId condition, matching the table's one-column primary key.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(TrainIntroExam model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(TrainIntroExam_Table.examId.eq(model.getExamId()));
        return clause;
    }

    @Override
    public final TrainIntroExam newInstance() {
        return new TrainIntroExam();
    }

    /**
     * Lookup is delegated to the table class, which throws IllegalArgumentException for names it
     * does not know.
     */
    @Override
    public final BaseProperty getProperty(String propertyName) {
        return TrainIntroExam_Table.getProperty(propertyName);
    }
}
