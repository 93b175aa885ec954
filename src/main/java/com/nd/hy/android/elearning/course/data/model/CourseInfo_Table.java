/*
 * Describes the columns of the CourseInfo database table as DBFlow property objects, so queries
 * can name a column through a typed handle instead of a raw string. Each static field pairs
 * CourseInfo.class with one column name. getAllColumnProperties hands out all of them in one
 * array, and getProperty turns a column name back into its handle. PROPERTY_CONVERTER wraps
 * getProperty for BaseContentProvider, so content-provider lookups and direct calls share the same
 * quoting and the same exception for unknown names. The class keeps no instance state, and all of
 * its fields are static and final.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

/**
 * Column properties of the CourseInfo table.
 */
public final class CourseInfo_Table {
  /**
   * Adapter handed to DBFlow's BaseContentProvider, which resolves column names arriving through a
   * content provider into properties. It holds no state of its own, and its single lookup method
   * goes straight to getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      if(Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    @Override
    public IProperty fromName(String name) {
      // Delegates unchanged, so a name such as "title" or "`title`" yields the title property, and
      // an unknown name throws IllegalArgumentException out of fromName.
      return getProperty(name);
    }
  };

  /**
   * Each Property binds one column name to CourseInfo.class. The string must match getProperty's
   * case label for that column, minus the backticks; renaming one without the other makes lookups
   * of that column throw.
   */
  public static final Property<String> _id = new Property<String>(CourseInfo.class, "_id");

  public static final Property<String> user_id = new Property<String>(CourseInfo.class, "user_id");

  public static final Property<String> title = new Property<String>(CourseInfo.class, "title");

  public static final Property<String> pic_id = new Property<String>(CourseInfo.class, "pic_id");

  public static final Property<String> pic_url = new Property<String>(CourseInfo.class, "pic_url");

  public static final Property<String> video_id = new Property<String>(CourseInfo.class, "video_id");

  public static final Property<String> video_url = new Property<String>(CourseInfo.class, "video_url");

  /**
   * IntProperty and FloatProperty take primitive int and float values in query conditions. The
   * generic Property fields take objects of their type argument instead.
   */
  public static final IntProperty user_count = new IntProperty(CourseInfo.class, "user_count");

  public static final Property<String> user_suit = new Property<String>(CourseInfo.class, "user_suit");

  public static final Property<String> description = new Property<String>(CourseInfo.class, "description");

  public static final IntProperty course_status = new IntProperty(CourseInfo.class, "course_status");

  public static final IntProperty total_time = new IntProperty(CourseInfo.class, "total_time");

  public static final IntProperty effective_time = new IntProperty(CourseInfo.class, "effective_time");

  /**
   * total_period and effective_period are float columns, separate from the int columns
   * total_period_raw and effective_period_raw further down. A condition on one pair does not touch
   * the other.
   */
  public static final FloatProperty total_period = new FloatProperty(CourseInfo.class, "total_period");

  public static final FloatProperty effective_period = new FloatProperty(CourseInfo.class, "effective_period");

  public static final IntProperty progress_status = new IntProperty(CourseInfo.class, "progress_status");

  public static final IntProperty course_regist_type = new IntProperty(CourseInfo.class, "course_regist_type");

  public static final IntProperty user_regist_status = new IntProperty(CourseInfo.class, "user_regist_status");

  /**
   * The type argument is a list of CourseInfo.ResourceTypeInfoEntity, so values given in
   * conditions on this column are typed as that list. prior_course_vos and modul_setting_vos
   * follow the same pattern with their own element types.
   */
  public static final Property<List<CourseInfo.ResourceTypeInfoEntity>> resource_type_info = new Property<List<CourseInfo.ResourceTypeInfoEntity>>(CourseInfo.class, "resource_type_info");

  public static final IntProperty video_count = new IntProperty(CourseInfo.class, "video_count");

  public static final IntProperty document_count = new IntProperty(CourseInfo.class, "document_count");

  public static final IntProperty exercise_count = new IntProperty(CourseInfo.class, "exercise_count");

  public static final IntProperty exam_count = new IntProperty(CourseInfo.class, "exam_count");

  public static final Property<Boolean> single_resource = new Property<Boolean>(CourseInfo.class, "single_resource");

  public static final IntProperty limit_access_count = new IntProperty(CourseInfo.class, "limit_access_count");

  public static final IntProperty available_access_count = new IntProperty(CourseInfo.class, "available_access_count");

  /**
   * The registration and course start and end times are String properties, so values passed in
   * conditions on them are strings rather than numbers.
   */
  public static final Property<String> regist_start_time = new Property<String>(CourseInfo.class, "regist_start_time");

  public static final Property<String> regist_end_time = new Property<String>(CourseInfo.class, "regist_end_time");

  public static final Property<String> course_start_time = new Property<String>(CourseInfo.class, "course_start_time");

  public static final Property<String> course_end_time = new Property<String>(CourseInfo.class, "course_end_time");

  public static final IntProperty status_code = new IntProperty(CourseInfo.class, "status_code");

  public static final IntProperty appraise_total_number = new IntProperty(CourseInfo.class, "appraise_total_number");

  public static final FloatProperty appraise_avg_star = new FloatProperty(CourseInfo.class, "appraise_avg_star");

  public static final Property<String> share_weblink = new Property<String>(CourseInfo.class, "share_weblink");

  public static final Property<Boolean> sequential = new Property<Boolean>(CourseInfo.class, "sequential");

  public static final IntProperty unlock_type = new IntProperty(CourseInfo.class, "unlock_type");

  public static final Property<Boolean> pass_all_prior_course = new Property<Boolean>(CourseInfo.class, "pass_all_prior_course");

  public static final Property<List<CourseInfo.PriorCourse>> prior_course_vos = new Property<List<CourseInfo.PriorCourse>>(CourseInfo.class, "prior_course_vos");

  public static final Property<String> custom_id = new Property<String>(CourseInfo.class, "custom_id");

  public static final Property<List<CourseInfo.ModulSetting>> modul_setting_vos = new Property<List<CourseInfo.ModulSetting>>(CourseInfo.class, "modul_setting_vos");

  public static final IntProperty effective_period_raw = new IntProperty(CourseInfo.class, "effective_period_raw");

  public static final IntProperty total_period_raw = new IntProperty(CourseInfo.class, "total_period_raw");

  public static final Property<String> fav_id = new Property<String>(CourseInfo.class, "fav_id");

  public static final Property<Boolean> is_fav = new Property<Boolean>(CourseInfo.class, "is_fav");

  public static final Property<String> period_unit = new Property<String>(CourseInfo.class, "period_unit");

  public static final IntProperty url_count = new IntProperty(CourseInfo.class, "url_count");

  public static final IntProperty vr_count = new IntProperty(CourseInfo.class, "vr_count");

  public static final IntProperty resource_total_count = new IntProperty(CourseInfo.class, "resource_total_count");

  public static final IntProperty finish_resource_count = new IntProperty(CourseInfo.class, "finish_resource_count");

  /**
   * progress_percent and period_display_type use Property<Integer> rather than IntProperty, so
   * their condition values are boxed Integer objects.
   */
  public static final Property<Integer> progress_percent = new Property<Integer>(CourseInfo.class, "progress_percent");

  public static final Property<Boolean> resource_downloadable = new Property<Boolean>(CourseInfo.class, "resource_downloadable");

  public static final IntProperty regist_num = new IntProperty(CourseInfo.class, "regist_num");

  public static final Property<Boolean> is_accessed = new Property<Boolean>(CourseInfo.class, "is_accessed");

  public static final Property<Integer> period_display_type = new Property<Integer>(CourseInfo.class, "period_display_type");

  public static final Property<String> summary = new Property<String>(CourseInfo.class, "summary");

  public static final Property<String> context_id = new Property<String>(CourseInfo.class, "context_id");

  public static final Property<String> unit_id = new Property<String>(CourseInfo.class, "unit_id");

  public CourseInfo_Table() {
    if(Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * Builds a new array on every call, listing each column property declared above once, in
   * declaration order. Callers may change the returned array without affecting later calls, but
   * the property objects inside are the shared static instances. A column added as a field must
   * also be added here and to getProperty's switch, or it is left out of anything built from this
   * array.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{
      _id,
      user_id,
      title,
      pic_id,
      pic_url,
      video_id,
      video_url,
      user_count,
      user_suit,
      description,
      course_status,
      total_time,
      effective_time,
      total_period,
      effective_period,
      progress_status,
      course_regist_type,
      user_regist_status,
      resource_type_info,
      video_count,
      document_count,
      exercise_count,
      exam_count,
      single_resource,
      limit_access_count,
      available_access_count,
      regist_start_time,
      regist_end_time,
      course_start_time,
      course_end_time,
      status_code,
      appraise_total_number,
      appraise_avg_star,
      share_weblink,
      sequential,
      unlock_type,
      pass_all_prior_course,
      prior_course_vos,
      custom_id,
      modul_setting_vos,
      effective_period_raw,
      total_period_raw,
      fav_id,
      is_fav,
      period_unit,
      url_count,
      vr_count,
      resource_total_count,
      finish_resource_count,
      progress_percent,
      resource_downloadable,
      regist_num,
      is_accessed,
      period_display_type,
      summary,
      context_id,
      unit_id
    };
  }

  /**
   * Maps a column name back to its property and accepts either the bare or the backtick-quoted
   * form. Matching is exact and case-sensitive, as Java string switches are, so "Title" matches no
   * case and throws.
   */
  public static BaseProperty getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks and leaves an already quoted one as it is.
    // Both "user_id" and "`user_id`" therefore become "`user_id`" before the switch, which is why
    // every case label carries backticks.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // There is one case per declared column, and each returns the same static instance, so
    // repeated lookups of a name give identical objects.
    switch (columnName) {
      case "`_id`":{
        return _id;
      }
      case "`user_id`":{
        return user_id;
      }
      case "`title`":{
        return title;
      }
      case "`pic_id`":{
        return pic_id;
      }
      case "`pic_url`":{
        return pic_url;
      }
      case "`video_id`":{
        return video_id;
      }
      case "`video_url`":{
        return video_url;
      }
      case "`user_count`":{
        return user_count;
      }
      case "`user_suit`":{
        return user_suit;
      }
      case "`description`":{
        return description;
      }
      case "`course_status`":{
        return course_status;
      }
      case "`total_time`":{
        return total_time;
      }
      case "`effective_time`":{
        return effective_time;
      }
      case "`total_period`":{
        return total_period;
      }
      case "`effective_period`":{
        return effective_period;
      }
      case "`progress_status`":{
        return progress_status;
      }
      case "`course_regist_type`":{
        return course_regist_type;
      }
      case "`user_regist_status`":{
        return user_regist_status;
      }
      case "`resource_type_info`":{
        return resource_type_info;
      }
      case "`video_count`":{
        return video_count;
      }
      case "`document_count`":{
        return document_count;
      }
      case "`exercise_count`":{
        return exercise_count;
      }
      case "`exam_count`":{
        return exam_count;
      }
      case "`single_resource`":{
        return single_resource;
      }
      case "`limit_access_count`":{
        return limit_access_count;
      }
      case "`available_access_count`":{
        return available_access_count;
      }
      case "`regist_start_time`":{
        return regist_start_time;
      }
      case "`regist_end_time`":{
        return regist_end_time;
      }
      case "`course_start_time`":{
        return course_start_time;
      }
      case "`course_end_time`":{
        return course_end_time;
      }
      case "`status_code`":{
        return status_code;
      }
      case "`appraise_total_number`":{
        return appraise_total_number;
      }
      case "`appraise_avg_star`":{
        return appraise_avg_star;
      }
      case "`share_weblink`":{
        return share_weblink;
      }
      case "`sequential`":{
        return sequential;
      }
      case "`unlock_type`":{
        return unlock_type;
      }
      case "`pass_all_prior_course`":{
        return pass_all_prior_course;
      }
      case "`prior_course_vos`":{
        return prior_course_vos;
      }
      case "`custom_id`":{
        return custom_id;
      }
      case "`modul_setting_vos`":{
        return modul_setting_vos;
      }
      case "`effective_period_raw`":{
        return effective_period_raw;
      }
      case "`total_period_raw`":{
        return total_period_raw;
      }
      case "`fav_id`":{
        return fav_id;
      }
      case "`is_fav`":{
        return is_fav;
      }
      case "`period_unit`":{
        return period_unit;
      }
      case "`url_count`":{
        return url_count;
      }
      case "`vr_count`":{
        return vr_count;
      }
      case "`resource_total_count`":{
        return resource_total_count;
      }
      case "`finish_resource_count`":{
        return finish_resource_count;
      }
      case "`progress_percent`":{
        return progress_percent;
      }
      case "`resource_downloadable`":{
        return resource_downloadable;
      }
      case "`regist_num`":{
        return regist_num;
      }
      case "`is_accessed`":{
        return is_accessed;
      }
      case "`period_display_type`":{
        return period_display_type;
      }
      case "`summary`":{
        return summary;
      }
      case "`context_id`":{
        return context_id;
      }
      case "`unit_id`":{
        return unit_id;
      }
      // Reached for any name not listed, such as a column of another table or a misspelled one.
      // The exception propagates to the caller, including through PROPERTY_CONVERTER.
      default:{
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
