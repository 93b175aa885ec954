/*
 * Holds the DBFlow column properties of the AnswerMarkInfo table and resolves a column name to its
 * property. getProperty quotes the name first, so "mark" and "`mark`" return the same property.
 * Both PROPERTY_CONVERTER and the adapter's getProperty route through it.
 */
package com.nd.ele.android.exp.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AnswerMarkInfo_Table {
  /**
   * Lets a content provider turn a raw column name into a query property. It reuses getProperty,
   * including that method's exception for unknown names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return AnswerMarkInfo_Table.getProperty(columnName);
    }
  };

  /**
   * Primary Key
   */
  public static final LongProperty primary_id = new LongProperty(AnswerMarkInfo.class, "primary_id");

  public static final Property<String> question_id = new Property<String>(AnswerMarkInfo.class, "question_id");

  public static final Property<String> session_id = new Property<String>(AnswerMarkInfo.class, "session_id");

  public static final Property<String> user_id = new Property<String>(AnswerMarkInfo.class, "user_id");

  public static final Property<Boolean> mark = new Property<Boolean>(AnswerMarkInfo.class, "mark");

  public AnswerMarkInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns a new array on every call, in table column order with primary_id first.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{primary_id,question_id,session_id,user_id,mark};
  }

  public static BaseProperty getProperty(String columnName) {
    // Adds backticks when they are absent, for example question_id becomes `question_id`, so the
    // cases below only need the quoted form.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`primary_id`": {
        return primary_id;
      }
      case "`question_id`": {
        return question_id;
      }
      case "`session_id`": {
        return session_id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`mark`": {
        return mark;
      }
      // Names are compared exactly, so a different case such as "Mark" also ends up here.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
