package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify
 * The Model Class helper class for {@link EleChannelSetting}
 */
public final class EleChannelSetting_Table {
  /**
   * Resolves a column name to its property
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };
/**
   * Column is_open
   */
  public static final Property<Integer> is_open = new Property<Integer>(EleChannelSetting.class, "is_open");
/**
   * Primary Key for column type
   */
  public static final Property<String> type = new Property<String>(EleChannelSetting.class, "type");

  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{is_open, type};
  }

  public static BaseProperty getProperty(String columnName) {
        // Names are compared in backquoted form, so both plain and quoted column names resolve.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
                case "`is_open`":
                return is_open;
                case "`type`":
                return type;
                default:
                // Names not belonging to this table are rejected rather than returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
