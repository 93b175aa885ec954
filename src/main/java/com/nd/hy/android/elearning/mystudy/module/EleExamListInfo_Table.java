/*
 * Declares one property per column of ele_mystudy_myexam_list and maps column names back to them.
 * getAllColumnProperties keeps the adapter's bind order. getProperty, which PROPERTY_CONVERTER
 * also uses, accepts quoted or unquoted names and throws for any other name.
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

public final class EleExamListInfo_Table {
  /**
   * count is a Property<Integer> rather than an IntProperty, which matches the adapter's nullable
   * handling of it.
   */
  public static final Property<Integer> count = new Property<Integer>(EleExamListInfo.class, "count");

  public static final Property<List<EleExamListItem>> items = new Property<List<EleExamListItem>>(EleExamListInfo.class, "items");

  public static final Property<String> user_id = new Property<String>(EleExamListInfo.class, "user_id");

  public static final IntProperty status = new IntProperty(EleExamListInfo.class, "status");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in the column order of the insert query.
    return new IProperty[]{count,items,user_id,status};
  }

  public EleExamListInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() { {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return EleExamListInfo_Table.getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets "status" and "`status`" resolve to the same property. An unknown name
    // throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`count`": {
        return count;
      }
      case "`items`": {
        return items;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`status`": {
        return status;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
