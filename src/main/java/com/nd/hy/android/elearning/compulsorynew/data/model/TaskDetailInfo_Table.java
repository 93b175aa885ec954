/*
 * Holds the column descriptors for the TaskDetailInfo table and turns a column name back into its
 * descriptor. Each static property pairs the model class with one column name and a value type
 * (long, int, float or string), and queries use these objects to name columns.
 * getAllColumnProperties lists them for whole-row work, while getProperty, called directly or
 * through PROPERTY_CONVERTER, maps a name to the same shared instance. The array and the switch
 * list the same names, so adding or renaming a column means editing both, or lookups of the new
 * name throw.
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

public final class TaskDetailInfo_Table {
  /**
   * Lets a content provider turn a column name from a request into a property; it only delegates,
   * so unknown names fail with the same exception as getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // Boolean.FALSE unboxes to false, so this print never executes; the block only holds a
      // reference to Hack.class.
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String __columnName) {
      return TaskDetailInfo_Table.getProperty(__columnName);
    }
  };

  /**
   * Every query shares these descriptors; the string is the column name that getProperty matches
   * after quoting, so renaming one means changing its case label as well.
   */
  public static final LongProperty id = new LongProperty((TaskDetailInfo.class), "id");

  public static final LongProperty userId = new LongProperty((TaskDetailInfo.class), "userId");

  public static final Property<String> taskId = new Property<String>((TaskDetailInfo.class), "taskId");

  public static final IntProperty projectId = new IntProperty((TaskDetailInfo.class), "projectId");

  public static final Property<String> title = new Property<String>((TaskDetailInfo.class), "title");

  public static final Property<String> description = new Property<String>((TaskDetailInfo.class), "description");

  public static final IntProperty taskType = new IntProperty((TaskDetailInfo.class), "taskType");

  public static final IntProperty requireType = new IntProperty((TaskDetailInfo.class), "requireType");

  public static final IntProperty timeLimitType = new IntProperty((TaskDetailInfo.class), "timeLimitType");

  /**
   * Time bounds are typed as strings, so conditions built from these properties compare text
   * values.
   */
  public static final Property<String> timeLimitBegin = new Property<String>((TaskDetailInfo.class), "timeLimitBegin");

  public static final Property<String> timeLimitEnd = new Property<String>((TaskDetailInfo.class), "timeLimitEnd");

  public static final IntProperty studyFreq = new IntProperty((TaskDetailInfo.class), "studyFreq");

  public static final IntProperty everytimeStudyMins = new IntProperty((TaskDetailInfo.class), "everytimeStudyMins");

  public static final IntProperty studyOrderType = new IntProperty((TaskDetailInfo.class), "studyOrderType");

  public static final IntProperty studentCount = new IntProperty((TaskDetailInfo.class), "studentCount");

  public static final IntProperty finishCount = new IntProperty((TaskDetailInfo.class), "finishCount");

  public static final IntProperty studyCount = new IntProperty((TaskDetailInfo.class), "studyCount");

  public static final IntProperty courseCount = new IntProperty((TaskDetailInfo.class), "courseCount");

  public static final IntProperty examCount = new IntProperty((TaskDetailInfo.class), "examCount");

  /**
   * totalTaskHours is the only float-typed column, so fractional hour values are kept.
   */
  public static final FloatProperty totalTaskHours = new FloatProperty((TaskDetailInfo.class), "totalTaskHours");

  public static final IntProperty taskStatus = new IntProperty((TaskDetailInfo.class), "taskStatus");

  public static final IntProperty viewStatus = new IntProperty((TaskDetailInfo.class), "viewStatus");

  public static final Property<String> createTime = new Property<String>((TaskDetailInfo.class), "createTime");

  public static final IntProperty createUserId = new IntProperty((TaskDetailInfo.class), "createUserId");

  public static final Property<String> updateTime = new Property<String>((TaskDetailInfo.class), "updateTime");

  public static final IntProperty updateUserId = new IntProperty((TaskDetailInfo.class), "updateUserId");

  public static final Property<String> taskWorkgroup = new Property<String>((TaskDetailInfo.class), "taskWorkgroup");

  public static final IntProperty taskJoblevel = new IntProperty((TaskDetailInfo.class), "taskJoblevel");

  public TaskDetailInfo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new 28-element array on each call, in declaration order, so a caller may change its
   * copy without touching other callers; code that indexes columns by position depends on this
   * order.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,userId,taskId,projectId,title,description,taskType,requireType,timeLimitType,timeLimitBegin,timeLimitEnd,studyFreq,everytimeStudyMins,studyOrderType,studentCount,finishCount,studyCount,courseCount,examCount,totalTaskHours,taskStatus,viewStatus,createTime,createUserId,updateTime,updateUserId,taskWorkgroup,taskJoblevel};
  }

  public static BaseProperty getProperty(String columnName) {
    // Wraps a bare name in backticks, so both "title" and "`title`" reach the case "`title`"; the
    // match is case-sensitive, so "Title" falls through to the default.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`userId`": {
        return userId;
      }
      case "`taskId`": {
        return taskId;
      }
      case "`projectId`": {
        return projectId;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`taskType`": {
        return taskType;
      }
      case "`requireType`": {
        return requireType;
      }
      case "`timeLimitType`": {
        return timeLimitType;
      }
      case "`timeLimitBegin`": {
        return timeLimitBegin;
      }
      case "`timeLimitEnd`": {
        return timeLimitEnd;
      }
      case "`studyFreq`": {
        return studyFreq;
      }
      case "`everytimeStudyMins`": {
        return everytimeStudyMins;
      }
      case "`studyOrderType`": {
        return studyOrderType;
      }
      case "`studentCount`": {
        return studentCount;
      }
      case "`finishCount`": {
        return finishCount;
      }
      case "`studyCount`": {
        return studyCount;
      }
      case "`courseCount`": {
        return courseCount;
      }
      case "`examCount`": {
        return examCount;
      }
      case "`totalTaskHours`": {
        return totalTaskHours;
      }
      case "`taskStatus`": {
        return taskStatus;
      }
      case "`viewStatus`": {
        return viewStatus;
      }
      case "`createTime`": {
        return createTime;
      }
      case "`createUserId`": {
        return createUserId;
      }
      case "`updateTime`": {
        return updateTime;
      }
      case "`updateUserId`": {
        return updateUserId;
      }
      case "`taskWorkgroup`": {
        return taskWorkgroup;
      }
      case "`taskJoblevel`": {
        return taskJoblevel;
      }
      default: {
        // A name not listed above, including a column from another table, throws here instead of
        // returning null, so the error shows up at the lookup.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
