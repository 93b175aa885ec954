/*
 * Holds the typed column descriptors for the StudyLog table. The adapter uses them for cursor
 * keys, equality conditions and the full column list. Each descriptor's type (Long, Int, Float or
 * String Property) matches how the adapter binds and reads that column. getProperty resolves a
 * column name to its descriptor, and PROPERTY_CONVERTER exposes the same lookup to DBFlow's
 * content-provider layer.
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

@SuppressWarnings({"unused","CanBeFinal"})
public final class StudyLog_Table {
    public static final LongProperty id = new LongProperty(StudyLog.class, "id");
    public static final Property<String> logId = new Property<String>(StudyLog.class, "logId");
    public static final IntProperty projectId = new IntProperty(StudyLog.class, "projectId");
    public static final Property<String> taskId = new Property<String>(StudyLog.class, "taskId");
    public static final LongProperty userId = new LongProperty(StudyLog.class, "userId");
    public static final Property<String> studyDate = new Property<String>(StudyLog.class, "studyDate");
    public static final IntProperty studyDuration = new IntProperty(StudyLog.class, "studyDuration");
    public static final FloatProperty userCourseHours = new FloatProperty(StudyLog.class, "userCourseHours");
    public static final IntProperty dailyTaskIsFinish = new IntProperty(StudyLog.class, "dailyTaskIsFinish");
    public static final IntProperty hasStudyTask = new IntProperty(StudyLog.class, "hasStudyTask");
    public static final IntProperty isWeekFinished = new IntProperty(StudyLog.class, "isWeekFinished");
    // Lets a BaseContentProvider turn column names from a provider request into properties; it
    // only forwards to getProperty, so it accepts the same names and throws on the same unknown
    // ones.
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return StudyLog_Table.getProperty(name);
        }
    };

    public StudyLog_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Builds a new array on every call in the same column order as the compiled insert, with `id`
    // first and isWeekFinished last, so callers may modify the result.
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id,logId,projectId,taskId,userId,studyDate,studyDuration,userCourseHours,dailyTaskIsFinish,hasStudyTask,isWeekFinished};
    }

    // quoteIfNeeded wraps a bare name in backticks and leaves an already quoted name alone, so
    // both "userId" and "`userId`" resolve to userId. The match is exact and case-sensitive:
    // "UserId" or a column from another table falls through to the IllegalArgumentException.
    public static BaseProperty getProperty(String name) {
        switch (QueryBuilder.quoteIfNeeded(name)) {
            case "`id`":{
                return id;
            }
            case "`logId`":{
                return logId;
            }
            case "`projectId`":{
                return projectId;
            }
            case "`taskId`":{
                return taskId;
            }
            case "`userId`":{
                return userId;
            }
            case "`studyDate`":{
                return studyDate;
            }
            case "`studyDuration`":{
                return studyDuration;
            }
            case "`userCourseHours`":{
                return userCourseHours;
            }
            case "`dailyTaskIsFinish`":{
                return dailyTaskIsFinish;
            }
            case "`hasStudyTask`":{
                return hasStudyTask;
            }
            case "`isWeekFinished`":{
                return isWeekFinished;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
