/*
 * Maps the TaskRank model's columns to typed DBFlow property objects that queries use to name and
 * compare columns, and turns a column name string back into the matching property.
 * PROPERTY_CONVERTER and getProperty share one name-to-property lookup, and getAllColumnProperties
 * lists every column in a fixed order. All state is static and final, built once when the class
 * loads and never changed, so callers can share these objects freely.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * 任务排名
 */
public final class TaskRank_Table {
  /**
   * Lets BaseContentProvider turn a column name from a content-provider request into a property by
   * calling getProperty, so unknown names throw IllegalArgumentException here too.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
            return TaskRank_Table.getProperty(columnName);
    }
  };

  /**
   * Each constant pairs TaskRank.class with one column name; the property's generic or specialised
   * type (LongProperty, IntProperty, Property<String>) sets which values its query conditions
   * accept.
   */
  public static final LongProperty id = new LongProperty(TaskRank.class, "id");

  public static final IntProperty projectId = new IntProperty(TaskRank.class, "projectId");

  public static final LongProperty loginUserId = new LongProperty(TaskRank.class, "loginUserId");

  public static final IntProperty dateType = new IntProperty(TaskRank.class, "dateType");

  public static final IntProperty rankType = new IntProperty(TaskRank.class, "rankType");

  public static final Property<String> taskId = new Property<String>(TaskRank.class, "taskId");

  public static final Property<Boolean> isSelf = new Property<Boolean>(TaskRank.class, "isSelf");

  public static final Property<String> updateTime = new Property<String>(TaskRank.class, "updateTime");

  public static final LongProperty userId = new LongProperty(TaskRank.class, "userId");

  public static final Property<String> userName = new Property<String>(TaskRank.class, "userName");

  public static final Property<String> userLogoUrl = new Property<String>(TaskRank.class, "userLogoUrl");

  public static final Property<Float> studyRate = new Property<Float>(TaskRank.class, "studyRate");

  public static final FloatProperty studyMinutes = new FloatProperty(TaskRank.class, "studyMinutes");

  public static final IntProperty rankNum = new IntProperty(TaskRank.class, "rankNum");

  public TaskRank_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on every call, so a caller may change it without affecting later calls; it
   * holds all 14 columns in declaration order, from id through rankNum.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,projectId,loginUserId,dateType,rankType,taskId,isSelf,updateTime,userId,userName,userLogoUrl,studyRate,studyMinutes,rankNum};
  }

  /**
   * Quotes the name first, so a bare "rankNum" and a quoted "`rankNum`" both reach the same case.
   * The switch compares strings exactly, so a name that differs only in letter case, such as
   * "RankNum", falls through to the default.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`loginUserId`": {
        return loginUserId;
      }
      case "`dateType`": {
        return dateType;
      }
      case "`rankType`": {
        return rankType;
      }
      case "`taskId`": {
        return taskId;
      }
      case "`isSelf`": {
        return isSelf;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`userId`": {
        return userId;
      }
      case "`userName`": {
        return userName;
      }
      case "`userLogoUrl`": {
        return userLogoUrl;
      }
      case "`studyRate`": {
        return studyRate;
      }
      case "`studyMinutes`": {
        return studyMinutes;
      }
      case "`rankNum`": {
        return rankNum;
      }
      // Any name not listed above, including one that belongs to another table's model, ends here
      // with an exception rather than a null result.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
