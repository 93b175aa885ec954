/*
 * Defines the DBFlow column properties for the OrderListVo table and maps column names to them.
 * getAllColumnProperties lists items, total and user_id in the same order as the adapter's insert
 * query. getProperty, also reached through PROPERTY_CONVERTER, quotes a name before matching it.
 */
package com.nd.hy.android.elearning.paycomponent.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * This is generated code. Please do not modify
 */
public final class OrderListVo_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String name) {
      return OrderListVo_Table.getProperty(name);
    }
  };

  /**
   * Typed as the list, while the column itself holds TEXT and the adapter converts between the
   * two.
   */
  public static final Property<List<OrderListItemVo>> items = new Property<>(OrderListVo.class, "items");

  /**
   * IntProperty fits the INTEGER total column.
   */
  public static final IntProperty total = new IntProperty(OrderListVo.class, "total");

  public static final Property<String> user_id = new Property<>(OrderListVo.class, "user_id");

  public OrderListVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // This order must match the column order of the adapter's insert query.
    return new IProperty[]{items, total, user_id};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting lets both bare and backticked names, for example total and `total`, reach the same
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`items`":
        return items;
      case "`total`":
        return total;
      case "`user_id`":
        return user_id;
      default:
        // Any name outside these three columns throws instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
