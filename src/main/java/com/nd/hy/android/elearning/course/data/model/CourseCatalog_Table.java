/*
 * Declares one static DBFlow property per course_catalog column, used to build typed conditions
 * such as the _id and user_id checks in CourseCatalog_Adapter. getAllColumnProperties lists them
 * in table column order, while getProperty and PROPERTY_CONVERTER resolve a column name back to
 * its property.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class CourseCatalog_Table {
    /**
     * Resolves names through getProperty, so an unknown name throws IllegalArgumentException
     * instead of returning null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String name) {
            return CourseCatalog_Table.getProperty(name);
        }
    };

    /**
     * Backs CourseCatalog.id; the column name _id differs from the field name.
     */
    public static final Property<String> _id = new Property<String>(CourseCatalog.class, "_id");

    public static final Property<String> user_id = new Property<String>(CourseCatalog.class, "user_id");

    public static final Property<String> title = new Property<String>(CourseCatalog.class, "title");

    /**
     * Only sort_num gets an IntProperty; resource_flag is a Property<Boolean> although the column
     * stores 1 or 0.
     */
    public static final IntProperty sort_num = new IntProperty(CourseCatalog.class, "sort_num");

    public static final Property<Boolean> resource_flag = new Property<Boolean>(CourseCatalog.class, "resource_flag");

    /**
     * Typed as a list, while the column itself holds the TEXT produced by ChildListConverter;
     * resource_list below works the same way with ResListConverter.
     */
    public static final Property<List<CourseCatalog.ChildrenEntity>> children = new Property<List<CourseCatalog.ChildrenEntity>>(CourseCatalog.class, "children");

    public static final Property<List<CourseCatalog.ResourceListEntity>> resource_list = new Property<List<CourseCatalog.ResourceListEntity>>(CourseCatalog.class, "resource_list");

    public static final Property<String> last_study_resource_type = new Property<String>(CourseCatalog.class, "last_study_resource_type");

    public static final Property<String> last_study_resource = new Property<String>(CourseCatalog.class, "last_study_resource");

    public CourseCatalog_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call; its order must match the INSERT column list and the bind
     * indexes in CourseCatalog_Adapter.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, user_id, title, sort_num, resource_flag, children, resource_list, last_study_resource_type, last_study_resource};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets a bare name such as title match the backtick-quoted case `title`.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`": {
                return _id;
            }
            case "`user_id`": {
                return user_id;
            }
            case "`title`": {
                return title;
            }
            case "`sort_num`": {
                return sort_num;
            }
            case "`resource_flag`": {
                return resource_flag;
            }
            case "`children`": {
                return children;
            }
            case "`resource_list`": {
                return resource_list;
            }
            case "`last_study_resource_type`": {
                return last_study_resource_type;
            }
            case "`last_study_resource`": {
                return last_study_resource;
            }
            // Any name outside the nine columns, including a column of another table, ends here.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
