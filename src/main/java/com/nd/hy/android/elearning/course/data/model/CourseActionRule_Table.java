/*
 * Static column descriptors for the course_action_rule table of CourseActionRule. The four
 * Property constants are shared by the adapter for cursor keys and conditions.
 * getAllColumnProperties returns them in the same order as the insert SQL, and getProperty maps a
 * column name back to its Property. PROPERTY_CONVERTER routes name lookups from
 * BaseContentProvider through that same getProperty.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CourseActionRule_Table {
    /**
     * Column name converter for this table, see {@link BaseContentProvider.PropertyConverter}
     */
    public final static BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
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

    
    public static final Property<String> _id = new Property<String>(CourseActionRule.class, "_id");

    
    public static final Property<String> user_id = new Property<String>(CourseActionRule.class, "user_id");

    
    public static final Property<Boolean> result = new Property<Boolean>(CourseActionRule.class, "result");

    
    /**
     * Typed as CourseAction in queries, although the stored column holds the converter's text
     * form.
     */
    public static final Property<CourseActionRule.CourseAction> course_action = new Property<CourseActionRule.CourseAction>(CourseActionRule.class, "course_action");

    public CourseActionRule_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, in the order _id, user_id, result, course_action, which
     * matches the insert query's column list.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id,user_id,result,course_action};
    }

    public static BaseProperty getProperty(String columnName) {
        // Wraps an unquoted name in backticks, so "user_id" becomes "`user_id`" and matches the
        // cases below, while an already quoted name is left as it is.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`": {
                return _id;
            }

            case "`user_id`": {
                return user_id;
            }

            case "`result`": {
                return result;
            }

            case "`course_action`": {
                return course_action;
            }

            // Any name other than these four columns, including one from another table, throws
            // instead of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
