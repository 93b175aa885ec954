/*
 * Holds one query property per column of the UploadTask table, named by the stored column name,
 * which differs from the field name for data, session and dentryId. Queries are built from these
 * properties, as readyTask does with mTaskId.eq. getProperty resolves a column name string to its
 * property, and PROPERTY_CONVERTER exposes that lookup to DBFlow's content provider support.
 */
package com.nd.hy.android.cs.wrap.model;

import com.nd.smartcan.content.model.ExtendUploadData;

/**
* 内容服务上传
*/
public final class UploadTask_Table {
    /**
     * Forwards to getProperty, so an unknown name throws the same IllegalArgumentException.
     */
    public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
        @Override
        public com.raizlabs.android.dbflow.sql.language.property.IProperty fromName(String columnName) {
            return UploadTask_Table.getProperty(columnName);
        }
    };

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> mTaskId = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UploadTask.class, "mTaskId");
    
    /**
     * Typed by the model's ExtendUploadData, although the column itself stores converted text.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<ExtendUploadData> data = new com.raizlabs.android.dbflow.sql.language.property.Property<ExtendUploadData>(UploadTask.class, "data");
    
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> mLocalFile = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UploadTask.class, "mLocalFile");
    
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> session = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UploadTask.class, "session");
    
    /**
     * Long and int properties match the primitive progress and state fields.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.LongProperty mProgress = new com.raizlabs.android.dbflow.sql.language.property.LongProperty(UploadTask.class, "mProgress");
    
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> dentryId = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(UploadTask.class, "dentryId");
    
    public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty mState = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(UploadTask.class, "mState");

    /**
     * Returns a new array on each call, in the same column order as the insert query.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        return new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{mTaskId,data,mLocalFile,session,mProgress,dentryId,mState};
    }

    public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String columnName) {
        // The cases below compare backtick-quoted names, so the name goes through quoteIfNeeded
        // first and mState and `mState` reach the same case.
        columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`mTaskId`":  {
                return mTaskId;
            }
            case "`data`":  {
                return data;
            }
            case "`mLocalFile`":  {
                return mLocalFile;
            }
            case "`session`":  {
                return session;
            }
            case "`mProgress`":  {
                return mProgress;
            }
            case "`dentryId`":  {
                return dentryId;
            }
            case "`mState`":  {
                return mState;
            }
            default:
                // Any name not in the table ends here, including a field name such as mDentryId.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
