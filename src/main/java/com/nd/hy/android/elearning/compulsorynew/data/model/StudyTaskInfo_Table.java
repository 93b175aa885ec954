/*
 * Declares one typed DBFlow property per column of the StudyTaskInfo table. The adapter uses these
 * for cursor keys and conditions, and query builders use them for typed comparisons. Name-based
 * lookup goes through getProperty, which is also what the content-provider PROPERTY_CONVERTER
 * calls. The order in getAllColumnProperties matches the compiled insert order, with did first.
 * Int, long and float columns use the matching typed property, while TEXT columns use
 * Property<String>.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class StudyTaskInfo_Table {

    /**
     * LongProperty matches the model's long auto-increment key. The adapter builds its primary-key
     * condition from did.eq(...).
     */
    public static final LongProperty did = new LongProperty(StudyTaskInfo.class, "did");

    /**
     * The column name is capitalized TaskType. Lookups and raw SQL must use this spelling, even
     * though the model field the adapter fills is taskType.
     */
    public static final IntProperty TaskType = new IntProperty(StudyTaskInfo.class, "TaskType");

    public static final IntProperty rankNum = new IntProperty(StudyTaskInfo.class, "rankNum");

    public static final Property<String> beginStudyTime = new Property<>(StudyTaskInfo.class, "beginStudyTime");

    public static final IntProperty finishCourseCount = new IntProperty(StudyTaskInfo.class, "finishCourseCount");

    public static final FloatProperty finishPercent = new FloatProperty(StudyTaskInfo.class, "finishPercent");

    public static final Property<String> finishTime = new Property<>(StudyTaskInfo.class, "finishTime");

    public static final IntProperty finsihExamCount = new IntProperty(StudyTaskInfo.class, "finsihExamCount");

    public static final Property<String> studyTaskid = new Property<>(StudyTaskInfo.class, "studyTaskid");

    public static final IntProperty isFinish = new IntProperty(StudyTaskInfo.class, "isFinish");

    public static final Property<String> lastStudyTime = new Property<>(StudyTaskInfo.class, "lastStudyTime");

    public static final IntProperty projectId = new IntProperty(StudyTaskInfo.class, "projectId");

    public static final IntProperty studyDuration = new IntProperty(StudyTaskInfo.class, "studyDuration");

    public static final IntProperty studyMinutes = new IntProperty(StudyTaskInfo.class, "studyMinutes");

    public static final Property<String> taskId = new Property<>(StudyTaskInfo.class, "taskId");

    /**
     * Typed as TaskDetailInfo, but the column holds TEXT produced by the adapter's
     * TaskDetailInfoConverter.
     */
    public static final Property<TaskDetailInfo> taskDetailInfo = new Property<>(StudyTaskInfo.class, "taskDetailInfo");

    public static final IntProperty unfinishDailyTaskCount = new IntProperty(StudyTaskInfo.class, "unfinishDailyTaskCount");

    public static final FloatProperty userCourseHours = new FloatProperty(StudyTaskInfo.class, "userCourseHours");

    public static final LongProperty userId = new LongProperty(StudyTaskInfo.class, "userId");

    public static final IntProperty type = new IntProperty(StudyTaskInfo.class, "type");

    public static final IntProperty dayOrWeekStudyDuration = new IntProperty(StudyTaskInfo.class, "dayOrWeekStudyDuration");

    public StudyTaskInfo_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, so callers may modify it freely. It holds all 21 columns in
     * the same order as the compiled insert statement.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{did, TaskType, rankNum, beginStudyTime, finishCourseCount, finishPercent, finishTime, finsihExamCount, studyTaskid, isFinish, lastStudyTime, projectId, studyDuration, studyMinutes, taskId, taskDetailInfo, unfinishDailyTaskCount, userCourseHours, userId, type, dayOrWeekStudyDuration};
    }

    public static BaseProperty getProperty(String columnName) {
        // Every case label is backtick-quoted, so the name is normalized through quoteIfNeeded
        // before matching. For example, rankNum and `rankNum` both resolve to the rankNum
        // property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        // String switches are case-sensitive, so taskType does not match the TaskType column and
        // ends in the exception below.
        switch (columnName) {
            case "`did`": {
                return did;
            }
            case "`TaskType`": {
                return TaskType;
            }
            case "`rankNum`": {
                return rankNum;
            }
            case "`beginStudyTime`": {
                return beginStudyTime;
            }
            case "`finishCourseCount`": {
                return finishCourseCount;
            }
            case "`finishPercent`": {
                return finishPercent;
            }
            case "`finishTime`": {
                return finishTime;
            }
            case "`finsihExamCount`": {
                return finsihExamCount;
            }
            case "`studyTaskid`": {
                return studyTaskid;
            }
            case "`isFinish`": {
                return isFinish;
            }
            case "`lastStudyTime`": {
                return lastStudyTime;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`studyDuration`": {
                return studyDuration;
            }
            case "`studyMinutes`": {
                return studyMinutes;
            }
            case "`taskId`": {
                return taskId;
            }
            case "`taskDetailInfo`": {
                return taskDetailInfo;
            }
            case "`unfinishDailyTaskCount`": {
                return unfinishDailyTaskCount;
            }
            case "`userCourseHours`": {
                return userCourseHours;
            }
            case "`userId`": {
                return userId;
            }
            case "`type`": {
                return type;
            }
            case "`dayOrWeekStudyDuration`": {
                return dayOrWeekStudyDuration;
            }
            default: {
            }
        }
        // This is reached for any name without a case, for example a column belonging to another
        // table or a misspelling.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    /**
     * Lets a content provider resolve column names through getProperty. An unknown name therefore
     * raises the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return getProperty(name);
        }
    };

}
