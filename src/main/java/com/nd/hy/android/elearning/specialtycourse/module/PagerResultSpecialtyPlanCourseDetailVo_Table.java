/*
 * Declares one typed property per column of pager_result_specialty_plan_course_detail_vo, which
 * the adapter and query builders use to name columns and build conditions. getProperty turns a
 * column name into its property through a switch on the backtick-quoted name. PROPERTY_CONVERTER
 * exposes that same lookup to content provider code.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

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
public final class PagerResultSpecialtyPlanCourseDetailVo_Table {
  /**
   * Delegates to getProperty, so an unknown column name throws IllegalArgumentException here as
   * well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
      return PagerResultSpecialtyPlanCourseDetailVo_Table.getProperty(columnName);
    }
  };

  public static final Property<String> did = new Property<String>(PagerResultSpecialtyPlanCourseDetailVo.class, "did");

  public static final Property<String> user_id = new Property<String>(PagerResultSpecialtyPlanCourseDetailVo.class, "user_id");

  public static final IntProperty total = new IntProperty(PagerResultSpecialtyPlanCourseDetailVo.class, "total");

  public static final Property<String> specialtyPlanId = new Property<String>(PagerResultSpecialtyPlanCourseDetailVo.class, "specialtyPlanId");

  public static final Property<String> termId = new Property<String>(PagerResultSpecialtyPlanCourseDetailVo.class, "termId");

  public static final Property<String> isRequired = new Property<String>(PagerResultSpecialtyPlanCourseDetailVo.class, "isRequired");

  public static final Property<String> scorerRange = new Property<String>(PagerResultSpecialtyPlanCourseDetailVo.class, "scorerRange");

  /**
   * Typed as a list, though the column itself holds TEXT; the conversion is done in the adapter.
   */
  public static final Property<List<SpecialtyPlanCourseDetailVo>> items = new Property<List<SpecialtyPlanCourseDetailVo>>(PagerResultSpecialtyPlanCourseDetailVo.class, "items");

  public PagerResultSpecialtyPlanCourseDetailVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static final IProperty[] getAllColumnProperties() {
    // Returns a new array on each call, in the same order as the INSERT column list and the
    // statement binds.
    return new IProperty[]{did,user_id,total,specialtyPlanId,termId,isRequired,scorerRange,items};
  }

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets both plain and backticked names reach the quoted case labels. The switch
    // is case-sensitive, so a name such as DID falls to the default case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`did`": {
        return did;
      }
      case "`user_id`": {
        return user_id;
      }
      case "`total`": {
        return total;
      }
      case "`specialtyPlanId`": {
        return specialtyPlanId;
      }
      case "`termId`": {
        return termId;
      }
      case "`isRequired`": {
        return isRequired;
      }
      case "`scorerRange`": {
        return scorerRange;
      }
      case "`items`": {
        return items;
      }
      default: {
        // Failing here stops a column from another table from being silently mapped to a wrong
        // property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
