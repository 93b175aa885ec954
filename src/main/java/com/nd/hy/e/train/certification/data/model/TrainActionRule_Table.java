/*
 * Declares the DBFlow column properties of the TrainActionRule table and lets callers look one up
 * by column name. The adapter uses getAllColumnProperties and getProperty. PROPERTY_CONVERTER
 * offers the same name lookup to content provider code.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * This is generated code. Please do not modify. Any modification made will be overwritten the next time file is generated.
 * This is generated to match a specific {@link TrainActionRule}. It is not
 * generated when a model is extending another.
 */
public final class TrainActionRule_Table {
  public TrainActionRule_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Delegates to getProperty, so an unknown name throws here just as it does there.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
      public IProperty fromName(String name) {
        return getProperty(name);
    }
  };

  /**
   * A new array is built on each call, in the same column order the adapter binds. Callers may
   * change the returned array without affecting the static fields.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[] {
      id,
      user_id,
      result,
      course_action};
  }

  /**
   * The name is quoted if needed before it is matched, so both id and `id` return the same
   * property, and any other name throws IllegalArgumentException. For example,
   * getProperty("user_id") becomes "`user_id`" and returns user_id.
   */
  public static BaseProperty getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`result`": {
        return result;
      }
      case "`course_action`": {
        return course_action;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static final Property<String> id = new Property<String>(TrainActionRule.class, "id");

  public static final Property<String> user_id = new Property<String>(TrainActionRule.class, "user_id");

  /**
   * Typed as Boolean here, while the adapter stores the value as the integer 1 or 0.
   */
  public static final Property<Boolean> result = new Property<Boolean>(TrainActionRule.class, "result");

  /**
   * Typed as the model-side TrainAction, while the column itself holds the converter's text form.
   */
  public static final Property<TrainActionRule.TrainAction> course_action = new Property<TrainActionRule.TrainAction>(TrainActionRule.class, "course_action");
}
