/*
 * Holds typed DBFlow column handles for the `TrainIntroExam` table and resolves a column name to
 * its handle. The adapter uses these handles for cursor keys, the primary-key condition and its
 * list of all columns. Both getProperty and the content-provider converter resolve names through
 * one switch, so a name it does not know throws instead of returning null.
 */
package com.nd.hy.e.train.certification.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.FloatProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class TrainIntroExam_Table {
    /**
     * Lets a content provider turn a column name into a property; it shares getProperty's lookup,
     * including its exception for unknown names.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }

        }

        @Override
        public IProperty fromName(String propertyName) {
            return TrainIntroExam_Table.getProperty(propertyName);
        }
    };

    /**
     * `train_id` carries the exam's train id string, separate from the `trainId` column below.
     */
    public static final Property<String> train_id = new Property<>(TrainIntroExam.class, "train_id");

    public static final Property<String> examId = new Property<>(TrainIntroExam.class, "examId");

    /**
     * The column named `trainId` is typed as ExamAccessRule because it stores the converted access
     * rule, matching the adapter's use of it.
     */
    public static final Property<ExamAccessRule> trainId = new Property<>(TrainIntroExam.class, "trainId");

    public static final Property<String> title = new Property<>(TrainIntroExam.class, "title");

    public static final Property<String> beginTime = new Property<>(TrainIntroExam.class, "beginTime");

    public static final Property<String> endTime = new Property<>(TrainIntroExam.class, "endTime");

    /**
     * Int and float handles match the INTEGER and REAL columns in the creation query.
     */
    public static final IntProperty duration = new IntProperty(TrainIntroExam.class, "duration");

    public static final IntProperty examStatus = new IntProperty(TrainIntroExam.class, "examStatus");

    public static final FloatProperty totalScore = new FloatProperty(TrainIntroExam.class, "totalScore");

    public static final FloatProperty passingScore = new FloatProperty(TrainIntroExam.class, "passingScore");

    public static final IntProperty examChance = new IntProperty(TrainIntroExam.class, "examChance");

    public static final IntProperty examTimes = new IntProperty(TrainIntroExam.class, "examTimes");

    public static final FloatProperty bestScore = new FloatProperty(TrainIntroExam.class, "bestScore");

    public static final Property<String> bestPassStatus = new Property<>(TrainIntroExam.class, "bestPassStatus");

    public static final IntProperty lastUserExamStatus = new IntProperty(TrainIntroExam.class, "lastUserExamStatus");

    public TrainIntroExam_Table() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    /**
     * A new array is built on each call, in the same order as the insert column list, so a caller
     * that changes it affects no other caller.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{train_id, examId, trainId, title, beginTime, endTime, duration, examStatus, totalScore, passingScore, examChance, examTimes, bestScore, bestPassStatus, lastUserExamStatus};
    }

    /**
     * quoteIfNeeded wraps an unquoted name in backticks, so "title" and "`title`" both resolve to
     * the title property. Matching is exact and case-sensitive, so "Title" reaches the default
     * branch.
     */
    public static BaseProperty getProperty(String columnName) {
        BaseProperty property;
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`train_id`":
                property = train_id;
                break;

            case "`examId`":
                property = examId;
                break;

            case "`trainId`":
                property = trainId;
                break;

            case "`title`":
                property = title;
                break;

            case "`beginTime`":
                property = beginTime;
                break;

            case "`endTime`":
                property = endTime;
                break;

            case "`duration`":
                property = duration;
                break;

            case "`examStatus`":
                property = examStatus;
                break;

            case "`totalScore`":
                property = totalScore;
                break;

            case "`passingScore`":
                property = passingScore;
                break;

            case "`examChance`":
                property = examChance;
                break;

            case "`examTimes`":
                property = examTimes;
                break;

            case "`bestScore`":
                property = bestScore;
                break;

            case "`bestPassStatus`":
                property = bestPassStatus;
                break;

            case "`lastUserExamStatus`":
                property = lastUserExamStatus;
                break;

            // Any name that is not one of the fifteen columns ends here with an exception.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }

        return property;
    }
}
