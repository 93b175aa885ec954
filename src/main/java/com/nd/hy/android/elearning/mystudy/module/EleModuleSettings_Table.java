/*
 * Declares the DBFlow column properties of ele_module_setting, used in query conditions such as
 * user_id.eq(...) and in the adapter's bindings. getProperty resolves a column name to its
 * property, and PROPERTY_CONVERTER exposes that lookup to DBFlow content providers.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleModuleSettings_Table {
  public static final Property<List<EleMyStudySetting>> module_settings = new Property<List<EleMyStudySetting>>(EleModuleSettings.class, "module_settings");

  public static final Property<String> user_id = new Property<String>(EleModuleSettings.class, "user_id");

  public EleModuleSettings_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static BaseProperty getProperty(String propertyIdentifier) {
    // quoteIfNeeded adds backticks to a bare name, so "user_id" and "`user_id`" both match the
    // backticked labels. Any other name falls through to the exception.
    switch (QueryBuilder.quoteIfNeeded(propertyIdentifier)) {
      case "`module_settings`":
        return module_settings;
      case "`user_id`":
        return user_id;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return EleModuleSettings_Table.getProperty(columnName);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // A new array is returned on each call, listed in the same order as the columns of the insert
    // query.
    return new IProperty[]{module_settings,user_id};
  }
}
