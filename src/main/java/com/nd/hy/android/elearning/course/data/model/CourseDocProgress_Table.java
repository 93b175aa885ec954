/*
 * Declares the column properties of the course_doc_progress table and resolves a column name to
 * its property. The adapter and container take their column keys from these static fields.
 * PROPERTY_CONVERTER offers the same name lookup to a content provider by delegating to
 * getProperty.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseDocProgress_Table {

    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String propertyName) {
            return getProperty(propertyName);
        }
    };

    public static final Property<String> doc_id = new Property<>(CourseDocProgress.class, "doc_id");

    public static final LongProperty _id = new LongProperty(CourseDocProgress.class, "_id");

    public static final Property<String> course_id = new Property<>(CourseDocProgress.class, "course_id");

    public static final Property<String> user_id = new Property<>(CourseDocProgress.class, "user_id");

    public static final Property<ProgressData> progress_data = new Property<>(CourseDocProgress.class, "progress_data");

    public CourseDocProgress_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new array in the table's declared column order, doc_id, _id, course_id, user_id,
     * progress_data, which is not the order of the insert queries.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{doc_id,_id,course_id,user_id,progress_data};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both doc_id and `doc_id` reach the same case, since every case label
        // is the backtick-quoted form. Any other name throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`doc_id`":
                return doc_id;
            case "`_id`":
                return _id;
            case "`course_id`":
                return course_id;
            case "`user_id`":
                return user_id;
            case "`progress_data`":
                return progress_data;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
