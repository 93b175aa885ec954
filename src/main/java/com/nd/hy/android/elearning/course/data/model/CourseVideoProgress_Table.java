/*
 * Declares one typed property per column of course_video_progress and resolves column names to
 * those properties. getAllColumnProperties lists them in the order video_id, _id, course_id,
 * user_id, progress_data. getProperty and PROPERTY_CONVERTER map a name string back to its
 * property.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseVideoProgress_Table {
    public static final Property<String> course_id = new Property<>(CourseVideoProgress.class, "course_id");
    /**
     * Typed by the model's ProgressData class, while the column itself is declared TEXT.
     */
    public static final Property<ProgressData> progress_data = new Property<>(CourseVideoProgress.class, "progress_data");
    public static final LongProperty _id = new LongProperty(CourseVideoProgress.class, "_id");
    public static final Property<String> user_id = new Property<>(CourseVideoProgress.class, "user_id");
    public static final Property<String> video_id = new Property<>(CourseVideoProgress.class, "video_id");
    /**
     * Lets a content provider turn a column name into its property by calling getProperty, so an
     * unknown name throws the same IllegalArgumentException.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return CourseVideoProgress_Table.getProperty(columnName);
        }
    };

    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{video_id, _id, course_id, user_id, progress_data};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quotes names first, so both "video_id" and "`video_id`" reach the same case. Example:
        // "user_id" becomes "`user_id`" and returns user_id. Any other name throws rather than
        // returning null.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`video_id`":
                return video_id;
            case "`course_id`":
                return course_id;
            case "`user_id`":
                return user_id;
            case "`progress_data`":
                return progress_data;
            case "`_id`":
                return _id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public CourseVideoProgress_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
