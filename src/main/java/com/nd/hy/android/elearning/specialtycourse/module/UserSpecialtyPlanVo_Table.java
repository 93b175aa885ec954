/*
 * Maps each stored column of UserSpecialtyPlanVo to a typed DBFlow property object, for building
 * queries and resolving column names. The static fields are the single source of these objects.
 * getAllColumnProperties returns them in declaration order, and getProperty turns a column name
 * into the matching field. PROPERTY_CONVERTER exposes that lookup through DBFlow's
 * content-provider converter interface, so a name resolved there and one resolved through
 * getProperty yield the same object.
 */
package com.nd.hy.android.elearning.specialtycourse.module;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.DoubleProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class UserSpecialtyPlanVo_Table {
  /**
   * The name string given to each property must match, once backtick-quoted, a case in
   * getProperty; otherwise that lookup throws for this column.
   */
  public static final Property<String> did = new Property<String>(UserSpecialtyPlanVo.class, "did");

  public static final Property<String> specialty_plan_id = new Property<String>(UserSpecialtyPlanVo.class, "specialty_plan_id");

  /**
   * Integer-valued columns use IntProperty, so query conditions built from them take int arguments
   * rather than boxed objects.
   */
  public static final IntProperty start_year = new IntProperty(UserSpecialtyPlanVo.class, "start_year");

  public static final IntProperty start_season = new IntProperty(UserSpecialtyPlanVo.class, "start_season");

  public static final Property<String> node_id = new Property<String>(UserSpecialtyPlanVo.class, "node_id");

  public static final Property<String> user_id = new Property<String>(UserSpecialtyPlanVo.class, "user_id");

  /**
   * Boolean columns have no dedicated property class here and use the generic Property<Boolean>.
   */
  public static final Property<Boolean> have_enrolled = new Property<Boolean>(UserSpecialtyPlanVo.class, "have_enrolled");

  public static final IntProperty passed_course_count = new IntProperty(UserSpecialtyPlanVo.class, "passed_course_count");

  /**
   * Score and period values use DoubleProperty, so comparisons in queries take double arguments.
   */
  public static final DoubleProperty user_score = new DoubleProperty(UserSpecialtyPlanVo.class, "user_score");

  public static final DoubleProperty pass_score = new DoubleProperty(UserSpecialtyPlanVo.class, "pass_score");

  /**
   * This property is typed by the model-side List<TermVo>, as appraise_stat_info, enroll and
   * user_enroll are by their model types; conditions built from it take values of that type.
   */
  public static final Property<List<TermVo>> terms = new Property<List<TermVo>>(UserSpecialtyPlanVo.class, "terms");

  public static final IntProperty course_count = new IntProperty(UserSpecialtyPlanVo.class, "course_count");

  public static final Property<String> title = new Property<String>(UserSpecialtyPlanVo.class, "title");

  public static final Property<String> describe = new Property<String>(UserSpecialtyPlanVo.class, "describe");

  public static final Property<String> cover_url = new Property<String>(UserSpecialtyPlanVo.class, "cover_url");

  public static final DoubleProperty total_period = new DoubleProperty(UserSpecialtyPlanVo.class, "total_period");

  public static final IntProperty exam_count = new IntProperty(UserSpecialtyPlanVo.class, "exam_count");

  public static final IntProperty student_count = new IntProperty(UserSpecialtyPlanVo.class, "student_count");

  public static final Property<AppraiseStatInfo> appraise_stat_info = new Property<AppraiseStatInfo>(UserSpecialtyPlanVo.class, "appraise_stat_info");

  public static final Property<EnrollVo> enroll = new Property<EnrollVo>(UserSpecialtyPlanVo.class, "enroll");

  public static final Property<UserEnrollVo> user_enroll = new Property<UserEnrollVo>(UserSpecialtyPlanVo.class, "user_enroll");

  public static final IntProperty status = new IntProperty(UserSpecialtyPlanVo.class, "status");

  public static final IntProperty type = new IntProperty(UserSpecialtyPlanVo.class, "type");

  public static final Property<Boolean> ismapenabled = new Property<Boolean>(UserSpecialtyPlanVo.class, "ismapenabled");

  public static final IntProperty passed_exam_count = new IntProperty(UserSpecialtyPlanVo.class, "passed_exam_count");

  public static final DoubleProperty user_required_score = new DoubleProperty(UserSpecialtyPlanVo.class, "user_required_score");

  public static final DoubleProperty user_optional_score = new DoubleProperty(UserSpecialtyPlanVo.class, "user_optional_score");

  public static final DoubleProperty pass_required_score = new DoubleProperty(UserSpecialtyPlanVo.class, "pass_required_score");

  public static final DoubleProperty pass_optional_score = new DoubleProperty(UserSpecialtyPlanVo.class, "pass_optional_score");

  /**
   * The branch never runs, because Boolean.FALSE unboxes to false; it only keeps a reference to
   * Hack in the constructor.
   */
  public UserSpecialtyPlanVo_Table() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  /**
   * A new array of all 29 properties is built on every call, in field declaration order, so a
   * caller that changes the array does not affect other callers.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{did,specialty_plan_id,start_year,start_season,node_id,user_id,have_enrolled,passed_course_count,user_score,pass_score,terms,course_count,title,describe,cover_url,total_period,exam_count,student_count,appraise_stat_info,enroll,user_enroll,status,type,ismapenabled,passed_exam_count,user_required_score,user_optional_score,pass_required_score,pass_optional_score};
  }

  /**
   * Adapter handed to a DBFlow content provider so that incoming column names resolve to the
   * properties of this table.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    {
      // This initializer block never executes its body, since Boolean.FALSE unboxes to false.
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    @Override
    public IProperty fromName(String columnName) {
        // Delegates directly, so an unknown name throws IllegalArgumentException here too instead
        // of returning null.
        return getProperty(columnName);
    }
  };

  /**
   * Resolves a column name to its property by first normalising the name to backtick-quoted form
   * and then matching it exactly.
   */
  public static BaseProperty getProperty(String columnName) {
      // The name is quoted only when needed, so "title" and "`title`" both become "`title`" and
      // reach the same case.
      columnName = QueryBuilder.quoteIfNeeded(columnName);
      // String switch matching is exact and case-sensitive: "Title" becomes "`Title`" and falls
      // through to the default.
      switch (columnName) {
        case "`did`":  return did;
        case "`specialty_plan_id`":  return specialty_plan_id;
        case "`start_year`":  return start_year;
        case "`start_season`":  return start_season;
        case "`node_id`":  return node_id;
        case "`user_id`":  return user_id;
        case "`have_enrolled`":  return have_enrolled;
        case "`passed_course_count`":  return passed_course_count;
        case "`user_score`":  return user_score;
        case "`pass_score`":  return pass_score;
        case "`terms`":  return terms;
        case "`course_count`":  return course_count;
        case "`title`":  return title;
        case "`describe`":  return describe;
        case "`cover_url`":  return cover_url;
        case "`total_period`":  return total_period;
        case "`exam_count`":  return exam_count;
        case "`student_count`":  return student_count;
        case "`appraise_stat_info`":  return appraise_stat_info;
        case "`enroll`":  return enroll;
        case "`user_enroll`":  return user_enroll;
        case "`status`":  return status;
        case "`type`":  return type;
        case "`ismapenabled`":  return ismapenabled;
        case "`passed_exam_count`":  return passed_exam_count;
        case "`user_required_score`":  return user_required_score;
        case "`user_optional_score`":  return user_optional_score;
        case "`pass_required_score`":  return pass_required_score;
        case "`pass_optional_score`":  return pass_optional_score;
        // Any name not declared above ends here, so callers must not pass names from another
        // table.
        default:  throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
  }
}
