/*
 * Holds one typed property per TaskResource column for building DBFlow queries, plus lookups from
 * a column name to that property. The static fields are the only state and are shared by every
 * caller. getProperty maps names to them, PROPERTY_CONVERTER exposes the same lookup to
 * content-provider code, and getAllColumnProperties lists them with id first. The adapter reads
 * these properties for cursor keys and the primary-key clause, so a renamed column must change
 * here and in the adapter's SQL together.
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

public final class TaskResource_Table {
    public static final IntProperty projectId =
            new IntProperty(TaskResource.class, "projectId"
            );

    public static final Property<String> taskId =
            new Property<String>(TaskResource.class, "taskId"
            );

    public static final LongProperty userId =
            new LongProperty(TaskResource.class, "userId"
            );

    public static final IntProperty resourceId =
            new IntProperty(TaskResource.class, "resourceId"
            );

    public static final Property<String> title =
            new Property<String>(TaskResource.class, "title"
            );

    public static final Property<String> logoUrl =
            new Property<String>(TaskResource.class, "logoUrl"
            );

    public static final FloatProperty passHour =
            new FloatProperty(TaskResource.class, "passHour"
            );

    public static final FloatProperty userHour =
            new FloatProperty(TaskResource.class, "userHour"
            );

    public static final Property<String> channel =
            new Property<String>(TaskResource.class, "channel"
            );

    public static final IntProperty status =
            new IntProperty(TaskResource.class, "status"
            );

    public static final FloatProperty studyTime =
            new FloatProperty(TaskResource.class, "studyTime"
            );

    /**
     * Typed by the value-object class even though the column holds TEXT; the adapter's converter
     * does the conversion when rows are written and read.
     */
    public static final Property<TaskResource.LastLearnResourceVo> lastLearnResourceVo =
            new Property<TaskResource.LastLearnResourceVo>(TaskResource.class, "lastLearnResourceVo"
            );

    public static final Property<TaskResource.LastLearnCourseVo> lastLearnCourceVo =
            new Property<TaskResource.LastLearnCourseVo>(TaskResource.class, "lastLearnCourceVo"
            );

    /**
     * The primary key; declared last here but listed first in ALL_COLUMN_PROPERTIES.
     */
    public static final LongProperty id =
            new LongProperty(TaskResource.class, "id"
            );

    /**
     * Order matches the column order of the adapter's compiled insert query, with id first. The
     * array is private so callers only ever see copies.
     */
    private static final IProperty[] ALL_COLUMN_PROPERTIES =new IProperty[]{id,projectId,taskId,userId,resourceId,title,logoUrl,passHour,userHour,channel,status,studyTime,lastLearnResourceVo,lastLearnCourceVo};

    /**
     * Lets content-provider code resolve a column name the same way getProperty does, including
     * the exception for unknown names.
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

    public TaskResource_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Quotes the name first, so a caller may pass either title or `title` and reach the same case.
     * A name from another table, or a misspelling, falls to the default and throws
     * IllegalArgumentException rather than returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`projectId`": {
                return projectId;
            }
            case "`taskId`": {
                return taskId;
            }
            case "`userId`": {
                return userId;
            }
            case "`resourceId`": {
                return resourceId;
            }
            case "`title`": {
                return title;
            }
            case "`logoUrl`": {
                return logoUrl;
            }
            case "`passHour`": {
                return passHour;
            }
            case "`userHour`": {
                return userHour;
            }
            case "`channel`": {
                return channel;
            }
            case "`status`": {
                return status;
            }
            case "`studyTime`": {
                return studyTime;
            }
            case "`lastLearnResourceVo`": {
                return lastLearnResourceVo;
            }
            case "`lastLearnCourceVo`": {
                return lastLearnCourceVo;
            }
            case "`id`": {
                return id;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Returns a clone, so a caller that edits the array cannot change the list that the adapter
     * and other callers rely on.
     */
    public static final IProperty[] getAllColumnProperties() {return ALL_COLUMN_PROPERTIES.clone();}
}
