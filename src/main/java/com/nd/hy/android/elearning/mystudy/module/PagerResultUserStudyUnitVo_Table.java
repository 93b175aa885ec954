/*
 * Holds the typed column properties of pager_result_user_study_unit_vo and resolves a column name
 * to its property. getAllColumnProperties lists them in the adapter's insert column order, while
 * getProperty serves both the adapter and PROPERTY_CONVERTER's name lookups.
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

public final class PagerResultUserStudyUnitVo_Table {
  /**
   * Typed as a list although the column stores the converter's text form.
   */
  public static final Property<List<UserStudyUnitVo>> items = new Property<List<UserStudyUnitVo>>(PagerResultUserStudyUnitVo.class, "items");

  /**
   * Maps to the model's total count despite the column name count.
   */
  public static final IntProperty count = new IntProperty(PagerResultUserStudyUnitVo.class, "count");

  public static final Property<String> did = new Property<String>(PagerResultUserStudyUnitVo.class, "did");

  public static final Property<String> status = new Property<String>(PagerResultUserStudyUnitVo.class, "status");

  public static final Property<String> unitType = new Property<String>(PagerResultUserStudyUnitVo.class, "unitType");

  public PagerResultUserStudyUnitVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * A new array is built on each call, in the same order as the insert query's columns.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{items, count, did, status, unitType};
  }

  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "did" and "`did`" reach the `did`
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`items`": {
        return items;
      }
      case "`count`": {
        return count;
      }
      case "`did`": {
        return did;
      }
      case "`status`": {
        return status;
      }
      case "`unitType`": {
        return unitType;
      }
      default: {
        // A name from another table or a misspelled one throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      // Delegating to getProperty gives content-provider lookups the same quoting and the same
      // exception on unknown names.
      return getProperty(name);
    }
  };
}
