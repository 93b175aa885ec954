/*
 * Defines one typed property per DbDataBean column and resolves column names to them.
 * DbDataBean_Adapter and DbDataBean_Container read their cursor keys from these constants.
 * PROPERTY_CONVERTER exposes the same name lookup for content provider use.
 */
package com.nd.hy.androd.cache.log.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DbDataBean_Table {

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

    /**
     * Property types follow the column types: IntProperty for id and logType, LongProperty for
     * logTime, and string properties for the text columns.
     */
    public static final IntProperty id = new IntProperty(DbDataBean.class, "id");

    public static final Property<String> uid = new Property<>(DbDataBean.class, "uid");

    public static final IntProperty logType = new IntProperty(DbDataBean.class, "logType");

    public static final Property<String> logContent = new Property<>(DbDataBean.class, "logContent");

    public static final Property<String> deviceStateMessage = new Property<>(DbDataBean.class, "deviceStateMessage");

    public static final LongProperty logTime = new LongProperty(DbDataBean.class, "logTime");

    public DbDataBean_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a new array on each call, in the same column order as the table's creation query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, uid, logType, logContent, deviceStateMessage, logTime};
    }

    public static BaseProperty getProperty(String columnName) {

        // The name passes through QueryBuilder.quoteIfNeeded before it is matched against the
        // backtick-quoted cases. For example, id must come out as `id` to return the id property.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;

            case "`uid`":
                return uid;

            case "`logType`":
                return logType;

            case "`logContent`":
                return logContent;

            case "`deviceStateMessage`":
                return deviceStateMessage;

            case "`logTime`":
                return logTime;

            default:
                // Any name outside the six columns, including one from another table, throws
                // instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
