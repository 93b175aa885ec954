/*
 * Describes the database columns of TrainInfoIntro as static DBFlow property objects. Query code
 * uses these objects to build typed conditions. The lookup method turns a column name string back
 * into its property object, and the content-provider converter uses that same lookup. The array
 * method lists all 33 columns in declaration order.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column names here match the Java field names of TrainInfoIntro, except is_accessed, whose field
 * is isAccessed. Model fields such as periodDisplayType, trainStatus and enabled have no property
 * here, so they cannot be filtered on through this class.
 */
public final class TrainInfoIntro_Table {
  public TrainInfoIntro_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * String columns use the generic Property, while int and double columns use IntProperty and
   * DoubleProperty, which accept primitive values in comparisons.
   */
  public static final Property<String> id = new Property<String>(TrainInfoIntro.class, "id");

  public static final IntProperty projectId = new IntProperty(TrainInfoIntro.class, "projectId");

  public static final Property<String> title = new Property<String>(TrainInfoIntro.class, "title");

  public static final Property<String> description = new Property<String>(TrainInfoIntro.class, "description");

  public static final Property<String> coverUrl = new Property<String>(TrainInfoIntro.class, "coverUrl");

  public static final Property<String> cover = new Property<String>(TrainInfoIntro.class, "cover");

  public static final Property<String> attention = new Property<String>(TrainInfoIntro.class, "attention");

  public static final IntProperty requireCourseCount = new IntProperty(TrainInfoIntro.class, "requireCourseCount");

  public static final IntProperty optionCourseCount = new IntProperty(TrainInfoIntro.class, "optionCourseCount");

  public static final IntProperty examCount = new IntProperty(TrainInfoIntro.class, "examCount");

  public static final IntProperty userCount = new IntProperty(TrainInfoIntro.class, "userCount");

  public static final DoubleProperty requireHour = new DoubleProperty(TrainInfoIntro.class, "requireHour");

  public static final DoubleProperty optionHour = new DoubleProperty(TrainInfoIntro.class, "optionHour");

  public static final DoubleProperty courseHour = new DoubleProperty(TrainInfoIntro.class, "courseHour");

  public static final Property<String> registStartTime = new Property<String>(TrainInfoIntro.class, "registStartTime");

  public static final Property<String> registEndTime = new Property<String>(TrainInfoIntro.class, "registEndTime");

  public static final IntProperty studyTimeLimitType = new IntProperty(TrainInfoIntro.class, "studyTimeLimitType");

  public static final Property<String> studyStartTime = new Property<String>(TrainInfoIntro.class, "studyStartTime");

  public static final Property<String> studyEndTime = new Property<String>(TrainInfoIntro.class, "studyEndTime");

  public static final IntProperty studyDays = new IntProperty(TrainInfoIntro.class, "studyDays");

  public static final IntProperty registType = new IntProperty(TrainInfoIntro.class, "registType");

  public static final IntProperty registNumLimit = new IntProperty(TrainInfoIntro.class, "registNumLimit");

  public static final IntProperty registNum = new IntProperty(TrainInfoIntro.class, "registNum");

  public static final Property<String> registAttention = new Property<String>(TrainInfoIntro.class, "registAttention");

  public static final DoubleProperty demandRequireHour = new DoubleProperty(TrainInfoIntro.class, "demandRequireHour");

  public static final DoubleProperty demandOptionHour = new DoubleProperty(TrainInfoIntro.class, "demandOptionHour");

  public static final DoubleProperty demandCourseHour = new DoubleProperty(TrainInfoIntro.class, "demandCourseHour");

  public static final Property<String> serverTime = new Property<String>(TrainInfoIntro.class, "serverTime");

  public static final IntProperty unlockCriteria = new IntProperty(TrainInfoIntro.class, "unlockCriteria");

  public static final IntProperty selectCourseConfig = new IntProperty(TrainInfoIntro.class, "selectCourseConfig");

  public static final Property<String> selectCourseCaption = new Property<String>(TrainInfoIntro.class, "selectCourseCaption");

  public static final IntProperty visibleConfig = new IntProperty(TrainInfoIntro.class, "visibleConfig");

  /**
   * Typed as Property<Boolean> to match the boxed Boolean field, so a stored null stays distinct
   * from false.
   */
  public static final Property<Boolean> is_accessed = new Property<Boolean>(TrainInfoIntro.class, "is_accessed");

  /**
   * Lets a content provider map an incoming column name to its property. It delegates to
   * getProperty, so an unknown name raises the same IllegalArgumentException.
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
   * Builds a new array on each call, so a caller that changes its copy does not affect other
   * callers. The order matches the field declarations above, from id to is_accessed.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id, projectId, title, description, coverUrl, cover, attention, requireCourseCount, optionCourseCount, examCount, userCount, requireHour, optionHour, courseHour, registStartTime, registEndTime, studyTimeLimitType, studyStartTime, studyEndTime, studyDays, registType, registNumLimit, registNum, registAttention, demandRequireHour, demandOptionHour, demandCourseHour, serverTime, unlockCriteria, selectCourseConfig, selectCourseCaption, visibleConfig, is_accessed};
  }

  /**
   * Maps a column name to its static property. Any name outside the 33 cases throws instead of
   * returning null, so a wrong table's column fails fast.
   */
  public static BaseProperty getProperty(String name) {
    // quoteIfNeeded wraps the name in backticks unless it is already quoted, so the bare name and
    // the quoted one both match. For example, id and `id` both become `id` and return the id
    // property.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":
        return id;
      case "`projectId`":
        return projectId;
      case "`title`":
        return title;
      case "`description`":
        return description;
      case "`coverUrl`":
        return coverUrl;
      case "`cover`":
        return cover;
      case "`attention`":
        return attention;
      case "`requireCourseCount`":
        return requireCourseCount;
      case "`optionCourseCount`":
        return optionCourseCount;
      case "`examCount`":
        return examCount;
      case "`userCount`":
        return userCount;
      case "`requireHour`":
        return requireHour;
      case "`optionHour`":
        return optionHour;
      case "`courseHour`":
        return courseHour;
      case "`registStartTime`":
        return registStartTime;
      case "`registEndTime`":
        return registEndTime;
      case "`studyTimeLimitType`":
        return studyTimeLimitType;
      case "`studyStartTime`":
        return studyStartTime;
      case "`studyEndTime`":
        return studyEndTime;
      case "`studyDays`":
        return studyDays;
      case "`registType`":
        return registType;
      case "`registNumLimit`":
        return registNumLimit;
      case "`registNum`":
        return registNum;
      case "`registAttention`":
        return registAttention;
      case "`demandRequireHour`":
        return demandRequireHour;
      case "`demandOptionHour`":
        return demandOptionHour;
      case "`demandCourseHour`":
        return demandCourseHour;
      case "`serverTime`":
        return serverTime;
      case "`unlockCriteria`":
        return unlockCriteria;
      case "`selectCourseConfig`":
        return selectCourseConfig;
      case "`selectCourseCaption`":
        return selectCourseCaption;
      case "`visibleConfig`":
        return visibleConfig;
      // The case label keeps the underscore column name, so the lookup needs is_accessed here and
      // not isAccessed.
      case "`is_accessed`":
        return is_accessed;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
