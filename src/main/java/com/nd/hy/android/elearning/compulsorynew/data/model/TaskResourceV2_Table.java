/*
 * Holds the DBFlow column properties for the TaskResourceV2 model, which the adapter uses for
 * cursor keys and primary-key conditions and which queries use to refer to columns. getProperty
 * resolves a column name to one of these static constants, and PROPERTY_CONVERTER exposes that
 * lookup to BaseContentProvider. The order in getAllColumnProperties matches the column order in
 * the adapter's SQL strings.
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

public final class TaskResourceV2_Table {
  /**
   * Sends content-provider column name lookups through getProperty, so they accept and reject the
   * same names.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
            return TaskResourceV2_Table.getProperty(columnName);
    }
  };

  public static final LongProperty id = new LongProperty(TaskResourceV2.class, "id");

  public static final IntProperty projectId = new IntProperty(TaskResourceV2.class, "projectId");

  public static final Property<String> taskId = new Property<String>(TaskResourceV2.class, "taskId");

  public static final LongProperty userId = new LongProperty(TaskResourceV2.class, "userId");

  public static final Property<String> resourceId = new Property<String>(TaskResourceV2.class, "resourceId");

  public static final Property<String> title = new Property<String>(TaskResourceV2.class, "title");

  public static final Property<String> logoUrl = new Property<String>(TaskResourceV2.class, "logoUrl");

  public static final FloatProperty passHour = new FloatProperty(TaskResourceV2.class, "passHour");

  public static final FloatProperty userHour = new FloatProperty(TaskResourceV2.class, "userHour");

  public static final Property<String> channel = new Property<String>(TaskResourceV2.class, "channel");

  public static final IntProperty status = new IntProperty(TaskResourceV2.class, "status");

  public static final FloatProperty studyTime = new FloatProperty(TaskResourceV2.class, "studyTime");

  /**
   * Typed by the model's nested object while the column itself holds the converter's TEXT form;
   * the adapter, not this property, does the conversion.
   */
  public static final Property<TaskResourceV2.LastLearnResourceVo> lastLearnResourceVo = new Property<TaskResourceV2.LastLearnResourceVo>(TaskResourceV2.class, "lastLearnResourceVo");

  public static final Property<TaskResourceV2.LastLearnCourseVo> lastLearnCourceVo = new Property<TaskResourceV2.LastLearnCourseVo>(TaskResourceV2.class, "lastLearnCourceVo");

  public TaskResourceV2_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Returns a new array of all 14 columns on each call, with `id` first and then the same order as
   * the adapter's compiled INSERT column list.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,projectId,taskId,userId,resourceId,title,logoUrl,passHour,userHour,channel,status,studyTime,lastLearnResourceVo,lastLearnCourceVo};
  }

  /**
   * Quotes the input so that "status" and "`status`" both match the case for `status`. Matching is
   * exact and case-sensitive, and the spellings must match the declared names as written,
   * including lastLearnCourceVo. Any other string throws IllegalArgumentException instead of
   * returning null.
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
      case "`taskId`": {
        return taskId;
      }
      case "`userId`": {
        return userId;
      }
      case "`resourceId`": {
        return resourceId;
      }
      case "`title`": {
        return title;
      }
      case "`logoUrl`": {
        return logoUrl;
      }
      case "`passHour`": {
        return passHour;
      }
      case "`userHour`": {
        return userHour;
      }
      case "`channel`": {
        return channel;
      }
      case "`status`": {
        return status;
      }
      case "`studyTime`": {
        return studyTime;
      }
      case "`lastLearnResourceVo`": {
        return lastLearnResourceVo;
      }
      case "`lastLearnCourceVo`": {
        return lastLearnCourceVo;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
