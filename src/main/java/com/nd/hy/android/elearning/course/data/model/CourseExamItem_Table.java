/*
 * Gives DBFlow queries one typed property per column of the exam-item table. Text columns use
 * Property<String> and number columns use IntProperty, so comparisons take the matching Java type.
 * getAllColumnProperties lists all thirteen in declaration order, and getProperty maps a column
 * name back to its property after quoting it.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Query properties for each `course_exam_list` column; the names equal the column names of the
 * creation query in CourseExamItem_Adapter.
 */
public final class CourseExamItem_Table {

    /**
     * _id is a text column here, like course_id and user_id.
     */
    public static final Property<String> _id = new Property<String>(CourseExamItem.class, "_id");

    public static final Property<String> course_id = new Property<String>(CourseExamItem.class, "course_id");

    public static final Property<String> user_id = new Property<String>(CourseExamItem.class, "user_id");

    public static final Property<String> title = new Property<String>(CourseExamItem.class, "title");

    /**
     * duration, exam_chance and the score and condition fields are IntProperty, so conditions on
     * them bind ints.
     */
    public static final IntProperty duration = new IntProperty(CourseExamItem.class, "duration");

    public static final Property<String> begin_time = new Property<String>(CourseExamItem.class, "begin_time");

    public static final Property<String> end_time = new Property<String>(CourseExamItem.class, "end_time");

    public static final IntProperty exam_chance = new IntProperty(CourseExamItem.class, "exam_chance");

    public static final IntProperty passing_score = new IntProperty(CourseExamItem.class, "passing_score");

    public static final IntProperty total_score = new IntProperty(CourseExamItem.class, "total_score");

    public static final IntProperty progress_percent_condition = new IntProperty(CourseExamItem.class, "progress_percent_condition");

    public static final IntProperty course_regist_type = new IntProperty(CourseExamItem.class, "course_regist_type");

    /**
     * user_exam_vo is typed as text, so a query on it compares the string the column stores.
     */
    public static final Property<String> user_exam_vo = new Property<String>(CourseExamItem.class, "user_exam_vo");

    /**
     * Private, so the class serves only as a holder of static constants.
     */
    private CourseExamItem_Table() {
    }

    /**
     * Builds a new array on each call, with thirteen entries in declaration order, so a caller may
     * reorder or overwrite it without affecting the static fields.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, course_id, user_id, title, duration, begin_time, end_time, exam_chance, passing_score, total_score, progress_percent_condition, course_regist_type, user_exam_vo};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting first lets both plain and quoted names match: title becomes `title`, `title` is
        // left as is, and both return the title property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`_id`":
                return _id;
            case "`course_id`":
                return course_id;
            case "`user_id`":
                return user_id;
            case "`title`":
                return title;
            case "`duration`":
                return duration;
            case "`begin_time`":
                return begin_time;
            case "`end_time`":
                return end_time;
            case "`exam_chance`":
                return exam_chance;
            case "`passing_score`":
                return passing_score;
            case "`total_score`":
                return total_score;
            case "`progress_percent_condition`":
                return progress_percent_condition;
            case "`course_regist_type`":
                return course_regist_type;
            case "`user_exam_vo`":
                return user_exam_vo;
            // Any other name, including a column of another table or a misspelling, throws instead
            // of returning null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
