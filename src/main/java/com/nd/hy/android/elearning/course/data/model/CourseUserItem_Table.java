/*
 * Holds the column properties of the course_user_list table and resolves a column name to its
 * property. getAllColumnProperties lists the seven columns in the same order the adapter binds
 * them. getProperty, also reached through PROPERTY_CONVERTER, maps a quoted or unquoted name to
 * the matching constant.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 课程学员列表
 * 课程和用户Id为主键
 * <b/>
 * 课程学习得进度和获得有没有权限也存储在这个表里了
 */

public final class CourseUserItem_Table {
    /**
     * Lets code that has only a column name, such as a content provider, get the property; it
     * delegates to getProperty and so throws the same exception for unknown names.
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

    public static final Property<String> course_id = new Property(CourseUserItem.class, "course_id");

    public static final LongProperty user_id = new LongProperty(CourseUserItem.class, "user_id");
    /**
     * These entity-typed properties name columns that hold the converters' TEXT, not the objects
     * themselves.
     */
    public static final Property<CourseUserItem.UserInfoEntity> user_info = new Property(CourseUserItem.class, "user_info");


    public static final Property<CourseUserItem.AccessEntity> access = new Property(CourseUserItem.class, "access");

    public static final Property<CourseUserItem.ProgressEntity> progress = new Property(CourseUserItem.class, "progress");

    public static final IntProperty rank = new IntProperty(CourseUserItem.class, "rank");

    public static final IntProperty total = new IntProperty(CourseUserItem.class, "total");

    public CourseUserItem_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final IProperty[] getAllColumnProperties() {
        // A fresh array is built on each call, in the same column order as the insert statement.
        return new IProperty[]{course_id, user_id, user_info, access, progress, rank, total};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks only when they are missing, so "rank" and "`rank`" reach
        // the same case; any other name falls through to the exception.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`course_id`":
                return course_id;
            case "`user_id`":
                return user_id;
            case "`user_info`":
                return user_info;
            case "`access`":
                return access;
            case "`progress`":
                return progress;
            case "`rank`":
                return rank;
            case "`total`":
                return total;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
