/*
 * Holds the column properties of the `CommonTask` table and resolves a column name to its
 * property. The adapter uses this lookup, and content-provider code reaches it through
 * PROPERTY_CONVERTER.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class CommonTask_Table {
    /**
     * Content-provider code turns column names into properties through this converter, which only
     * forwards to getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.
            PropertyConverter() {{if(Boolean.FALSE){System.out.println(Hack.class);}}
        @Override
        public IProperty fromName(String columnName) {
            return CommonTask_Table.getProperty(columnName);
        }
    };
    public static final LongProperty id = new LongProperty(CommonTask.class, "id");
    public static final Property<String> title = new Property<String>(CommonTask.class, "title");
    public static final Property<String> content = new Property<String>(CommonTask.class, "content");
    public static final Property<String> catalogTitle = new Property<String>(CommonTask.class, "catalogTitle");
    public static final Property<String> imgUrl = new Property<String>(CommonTask.class, "imgUrl");

    public CommonTask_Table() {

    }

    {
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }

    public static final IProperty[] getAllColumnProperties() {
        // Builds a new array on each call, ordered id, title, content, catalogTitle, imgUrl to
        // match the column order of the adapter's compiled INSERT.
        return new IProperty[]{id, title, content, catalogTitle, imgUrl};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets callers pass either form: "title" and "`title`" both become "`title`"
        // and hit the same case, while any other name, including a column of another table,
        // reaches the default and throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`title`": {
                return title;
            }
            case "`content`": {
                return content;
            }
            case "`catalogTitle`": {
                return catalogTitle;
            }
            case "`imgUrl`": {
                return imgUrl;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
