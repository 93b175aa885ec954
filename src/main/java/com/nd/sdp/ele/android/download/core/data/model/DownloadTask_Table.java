/*
 * Holds one static query property per DownloadTask column and resolves a column name to its
 * property. getProperty normalizes the name with backtick quoting before matching. The
 * content-provider converter delegates to getProperty, so both paths accept the same names.
 */
package com.nd.sdp.ele.android.download.core.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class DownloadTask_Table {
    public DownloadTask_Table() {
        if (false) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lets a content provider turn a column name from a request into a property. An unknown name
     * throws, exactly as it does in getProperty.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (false) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String s) {
            return DownloadTask_Table.getProperty(s);
        }
    };

    public static final LongProperty _id = new LongProperty(DownloadTask.class, "_id");

    public static final Property<String> title = new Property(DownloadTask.class, "title");

    public static final Property<String> description = new Property(DownloadTask.class, "description");

    public static final LongProperty fileSize = new LongProperty(DownloadTask.class, "fileSize");

    public static final IntProperty progress = new IntProperty(DownloadTask.class, "progress");

    public static final Property<DownloadStatus> status = new Property(DownloadTask.class, "status");

    public static final Property<String> error = new Property(DownloadTask.class, "error");

    public static final Property<String> extraData = new Property(DownloadTask.class, "extraData");

    /**
     * Returns a new array on each call, in table column order starting with _id.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, title, description, fileSize, progress, status, error, extraData};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "title" and "`title`" both become
        // "`title`" and match the same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`": {
                return _id;
            }
            case "`title`": {
                return title;
            }
            case "`description`": {
                return description;
            }
            case "`fileSize`": {
                return fileSize;
            }
            case "`progress`": {
                return progress;
            }
            case "`status`": {
                return status;
            }
            case "`error`": {
                return error;
            }
            case "`extraData`": {
                return extraData;
            }
            // Names are matched exactly after quoting, so a name in a different letter case, or a
            // column of another table, ends up here.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
