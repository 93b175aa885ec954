/*
 * Defines the DBFlow column properties of the learninglist table for EleStudyListInfo and resolves
 * a column name to one of them. getProperty backtick-quotes the name before matching, and
 * PROPERTY_CONVERTER routes content-provider lookups through it. The adapter takes its column list
 * and name lookup from here.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class EleStudyListInfo_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // Keeps a reference to Hack so the hotfix loader can patch this class
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return EleStudyListInfo_Table.getProperty(columnName);
    }

  };

  public static final Property<Integer> count = new Property(EleStudyListInfo.class, "count");

  /**
   * The property is typed as the whole list, though the column itself holds the converter's text
   * form.
   */
  public static final Property<List<EleStudyListItem>> items = new Property(EleStudyListInfo.class, "items");

  public static final Property<String> user_id = new Property(EleStudyListInfo.class, "user_id");

  /**
   * status is the only IntProperty here; together with user_id it makes up the table's primary
   * key.
   */
  public static final IntProperty status = new IntProperty(EleStudyListInfo.class, "status");

  public EleStudyListInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * The order matches the column order of the adapter's insert statement.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{count,items,user_id,status
    };
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "status" and "`status`" both match; any other name throws in the default
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`count`":{
        return count;
      }
      case "`items`":{
        return items;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`status`":{
        return status;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
