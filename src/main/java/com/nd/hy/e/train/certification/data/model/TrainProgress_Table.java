/*
 * Declares one typed DBFlow property per column of the TrainProgress table, used to build
 * conditions and to supply the column keys that TrainProgress_Adapter writes and reads.
 * getAllColumnProperties returns them in the same order as the adapter's insert query, and
 * getProperty resolves a column name back to its property. PROPERTY_CONVERTER wraps that lookup
 * for BaseContentProvider, so both paths share one name table and the same error for unknown
 * names.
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
 * TrainProgress 数据库表，请不要直接调用只已提供了对外操作数据的接口
 */

public final class TrainProgress_Table  {

    public TrainProgress_Table(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Anonymous converter whose fromName forwards to getProperty, so a content provider resolves
     * columns exactly as the adapter does.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public IProperty fromName(String columnName) {
            return TrainProgress_Table.getProperty(columnName);
        }

    };

    /**
     * The key column. String columns use the generic Property<String>, while the INTEGER and REAL
     * columns below use IntProperty and DoubleProperty to match the types in the creation query.
     */
    public static final Property<String> trainId = new Property<String>(TrainProgress.class, "trainId");

    public static final IntProperty registStatus = new IntProperty(TrainProgress.class, "registStatus");

    /**
     * The nine REAL hour columns run from here through finishDemandCourseHour.
     */
    public static final DoubleProperty requireHour = new DoubleProperty(TrainProgress.class, "requireHour");

    public static final DoubleProperty optionHour = new DoubleProperty(TrainProgress.class, "optionHour");

    public static final DoubleProperty courseHour = new DoubleProperty(TrainProgress.class, "courseHour");

    public static final DoubleProperty demandRequireHour = new DoubleProperty(TrainProgress.class, "demandRequireHour");

    public static final DoubleProperty demandOptionHour = new DoubleProperty(TrainProgress.class, "demandOptionHour");

    public static final DoubleProperty demandCourseHour = new DoubleProperty(TrainProgress.class, "demandCourseHour");

    public static final DoubleProperty finishRequireHour = new DoubleProperty(TrainProgress.class, "finishRequireHour");

    public static final DoubleProperty finishOptionHour = new DoubleProperty(TrainProgress.class, "finishOptionHour");

    public static final DoubleProperty finishDemandCourseHour = new DoubleProperty(TrainProgress.class, "finishDemandCourseHour");

    public static final Property<String> lastStudyCourseId = new Property<String>(TrainProgress.class, "lastStudyCourseId");

    public static final Property<String> lastStudyCourseName = new Property<String>(TrainProgress.class, "lastStudyCourseName");

    public static final Property<String> targetId = new Property<String>(TrainProgress.class, "targetId");

    public static final IntProperty targetType = new IntProperty(TrainProgress.class, "targetType");

    public static final IntProperty studyTime = new IntProperty(TrainProgress.class, "studyTime");

    public static final Property<String> lastStudyDate = new Property<String>(TrainProgress.class, "lastStudyDate");

    public static final Property<String> beginStudyDate = new Property<String>(TrainProgress.class, "beginStudyDate");

    public static final IntProperty userTrainStudyStatus = new IntProperty(TrainProgress.class, "userTrainStudyStatus");

    /**
     * A fresh array is built on each call, so a caller changing it does not affect later calls.
     * Its order, trainId first through userTrainStudyStatus last, must match the adapter's insert
     * query and statement binding.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{trainId,registStatus,requireHour,optionHour,courseHour,demandRequireHour,demandOptionHour,demandCourseHour,finishRequireHour,finishOptionHour,finishDemandCourseHour,lastStudyCourseId,lastStudyCourseName,targetId,targetType,studyTime,lastStudyDate,beginStudyDate,userTrainStudyStatus};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded adds backticks only when the name lacks them, so both trainId and
        // `trainId` reach the same case label. Matching is exact and case-sensitive, so TrainId
        // falls to the default.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`trainId`":
                return trainId;
            case "`registStatus`":
                return registStatus;
            case "`requireHour`":
                return requireHour;
            case "`optionHour`":
                return optionHour;
            case "`courseHour`":
                return courseHour;
            case "`demandRequireHour`":
                return demandRequireHour;
            case "`demandOptionHour`":
                return demandOptionHour;
            case "`demandCourseHour`":
                return demandCourseHour;
            case "`finishRequireHour`":
                return finishRequireHour;
            case "`finishOptionHour`":
                return finishOptionHour;
            case "`finishDemandCourseHour`":
                return finishDemandCourseHour;
            case "`lastStudyCourseId`":
                return lastStudyCourseId;
            case "`lastStudyCourseName`":
                return lastStudyCourseName;
            case "`targetId`":
                return targetId;
            case "`targetType`":
                return targetType;
            case "`studyTime`":
                return studyTime;
            case "`lastStudyDate`":
                return lastStudyDate;
            case "`beginStudyDate`":
                return beginStudyDate;
            case "`userTrainStudyStatus`":
                return userTrainStudyStatus;
            default:
                // Unknown names throw instead of returning null, so a wrong column name fails at
                // this call.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
