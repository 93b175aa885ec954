/*
 * Declares one DBFlow property per TrainInfoItem column and resolves a column name back to its
 * property. The adapter uses these properties for ContentValues keys, query conditions and column
 * lists. getAllColumnProperties fixes the table's column order, and getProperty matches names
 * after backtick quoting. PROPERTY_CONVERTER offers the same name lookup through
 * BaseContentProvider's converter interface.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TrainInfoItem_Table {
    /**
     * The fields are declared in a different order from the table's columns; column order is set
     * only by getAllColumnProperties. Property<String> fields back the TEXT columns, IntProperty
     * fields the INTEGER ones and DoubleProperty fields the REAL ones.
     */
    public static final Property<String> cover = new Property(TrainInfoItem.class, "cover");
    public static final Property<String> coverUrl = new Property(TrainInfoItem.class, "coverUrl");
    public static final IntProperty courseCount = new IntProperty(TrainInfoItem.class, "courseCount");
    public static final DoubleProperty courseHour = new DoubleProperty(TrainInfoItem.class, "courseHour");
    public static final Property<String> description = new Property(TrainInfoItem.class, "description");
    public static final IntProperty examCount = new IntProperty(TrainInfoItem.class, "examCount");
    public static final IntProperty optionCourseCount = new IntProperty(TrainInfoItem.class, "optionCourseCount");
    public static final DoubleProperty optionHour = new DoubleProperty(TrainInfoItem.class, "optionHour");
    public static final IntProperty projectId = new IntProperty(TrainInfoItem.class, "projectId");
    public static final IntProperty requireCourseCount = new IntProperty(TrainInfoItem.class, "requireCourseCount");
    public static final DoubleProperty requireHour = new DoubleProperty(TrainInfoItem.class, "requireHour");
    public static final Property<String> title = new Property(TrainInfoItem.class, "title");
    public static final IntProperty userCount = new IntProperty(TrainInfoItem.class, "userCount");
    public static final Property<String> trainId = new Property(TrainInfoItem.class, "trainId");
    /**
     * fromName calls getProperty, so an unknown name throws the same IllegalArgumentException
     * here.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String str) {
            return getProperty(str);
        }
    };

    public TrainInfoItem_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, in column order from trainId to courseCount, so a caller
     * may change its copy without affecting later calls.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{trainId, projectId, title, description, coverUrl, cover, requireCourseCount, optionCourseCount, examCount, userCount, requireHour, optionHour, courseHour, courseCount};
    }

    public static BaseProperty getProperty(String str) {
        // quoteIfNeeded wraps a bare name in backticks, so both title and `title` match the same
        // case. The match is case-sensitive, so Title falls through to the default.
        switch (QueryBuilder.quoteIfNeeded(str)) {
            case "`trainId`":
                return trainId;
            case "`projectId`":
                return projectId;
            case "`title`":
                return title;
            case "`description`":
                return description;
            case "`coverUrl`":
                return coverUrl;
            case "`cover`":
                return cover;
            case "`requireCourseCount`":
                return requireCourseCount;
            case "`optionCourseCount`":
                return optionCourseCount;
            case "`examCount`":
                return examCount;
            case "`userCount`":
                return userCount;
            case "`requireHour`":
                return requireHour;
            case "`optionHour`":
                return optionHour;
            case "`courseHour`":
                return courseHour;
            case "`courseCount`":
                return courseCount;
            default:
                // Any name that is not one of the 14 column names lands here, including a column
                // name from another table.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
