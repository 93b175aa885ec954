/*
 * Holds one static property object for each column of the `TagInfo` table. These are used to build
 * typed query conditions such as id.eq(...). Text columns use Property<String> and numeric columns
 * use LongProperty. getProperty turns a column name into its property. It quotes the name first,
 * so bare and backtick-quoted names both match. PROPERTY_CONVERTER gives a content provider the
 * same lookup. getAllColumnProperties lists the columns in the same order that TagInfo_Adapter
 * binds and inserts them.
 */
package com.nd.sdp.android.module.fine.db.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TagInfo_Table {
    /**
     * Lookups go through getProperty, so an unknown column name makes fromName throw rather than
     * return null.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            // The condition is always false, so nothing prints. The initializer only makes the
            // class refer to Hack.
            if(Boolean.FALSE){ System.out.println(Hack.class); }
        }

        @Override
        public IProperty fromName(String columnName) {
            return TagInfo_Table.getProperty(columnName);
        }
    };

    /**
     * The primary key column. TagInfo_Adapter.getPrimaryConditionClause builds its equality test
     * from this property.
     */
    public static final Property<String> id = new Property(TagInfo.class, "id");

    /**
     * LongProperty is used for columns that are INTEGER in the table and bound with bindLong.
     */
    public static final LongProperty createUserId = new LongProperty(TagInfo.class, "createUserId");

    public static final LongProperty customOrderBy = new LongProperty(TagInfo.class, "customOrderBy");

    public static final Property<String> customIdTitle = new Property(TagInfo.class, "customIdTitle");

    public static final Property<String> createTime = new Property(TagInfo.class, "createTime");

    public static final Property<String> customType = new Property(TagInfo.class, "customType");

    public static final Property<String> customId = new Property(TagInfo.class, "customId");

    public static final Property<String> title = new Property(TagInfo.class, "title");

    public static final Property<String> updateTime = new Property(TagInfo.class, "updateTime");

    public static final LongProperty updateUserId = new LongProperty(TagInfo.class, "updateUserId");

    public static final LongProperty sortNumber = new LongProperty(TagInfo.class, "sortNumber");

    public static final Property<String> customIdType = new Property(TagInfo.class, "customIdType");

    public static final Property<String> appStoreObjectUrl = new Property(TagInfo.class, "appStoreObjectUrl");

    public static final LongProperty projectId = new LongProperty(TagInfo.class, "projectId");

    public static final Property<String> appStoreObjectId = new Property(TagInfo.class, "appStoreObjectId");

    public static final LongProperty status = new LongProperty(TagInfo.class, "status");

    public TagInfo_Table() {
        // The print never runs because Boolean.FALSE unboxes to false. All useful members are
        // static, so an instance adds nothing.
        if(Boolean.FALSE){ System.out.println(Hack.class); }
    }

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so a caller that changes the returned array does not
        // affect later calls. The order must stay the same as the insert column list in
        // TagInfo_Adapter.
        return new IProperty[]{id,createUserId,customOrderBy,customIdTitle,createTime,customType,customId,title,updateTime,updateUserId,sortNumber,customIdType,appStoreObjectUrl,projectId,appStoreObjectId,status};
    }

    public static BaseProperty getProperty(String columnName) {
        // The case labels are backtick-quoted, so a bare name such as title has to be quoted first
        // to match. A name that already carries backticks matches directly. Matching is
        // case-sensitive, so Title falls through to the default case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`createUserId`": {
                return createUserId;
            }
            case "`customOrderBy`": {
                return customOrderBy;
            }
            case "`customIdTitle`": {
                return customIdTitle;
            }
            case "`createTime`": {
                return createTime;
            }
            case "`customType`": {
                return customType;
            }
            case "`customId`": {
                return customId;
            }
            case "`title`": {
                return title;
            }
            case "`updateTime`": {
                return updateTime;
            }
            case "`updateUserId`": {
                return updateUserId;
            }
            case "`sortNumber`": {
                return sortNumber;
            }
            case "`customIdType`": {
                return customIdType;
            }
            case "`appStoreObjectUrl`": {
                return appStoreObjectUrl;
            }
            case "`projectId`": {
                return projectId;
            }
            case "`appStoreObjectId`": {
                return appStoreObjectId;
            }
            case "`status`": {
                return status;
            }
            default: {
                // Any name outside the 16 columns ends here, and the exception reaches callers of
                // TagInfo_Adapter.getProperty and PROPERTY_CONVERTER.fromName.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
}
