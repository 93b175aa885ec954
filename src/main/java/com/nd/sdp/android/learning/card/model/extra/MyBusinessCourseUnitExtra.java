/*
 * Reuses MyCourseUnitExtra's two-payload parsing and template A card building for business courses
 * and changes only the header tag. bind builds this subclass from the unit's first two extra
 * strings and attaches it to the unit. The tag then comes straight from the unit's custom type,
 * without the open-course fallback the parent applies.
 */
package com.nd.sdp.android.learning.card.model.extra;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.android.learning.card.model.LearningUnit;

public class MyBusinessCourseUnitExtra extends MyCourseUnitExtra {

    public MyBusinessCourseUnitExtra(String firstRawJson, String secondRawJson) {
        super(firstRawJson, secondRawJson);
    }

    public MyBusinessCourseUnitExtra(MyCourseUnitExtra.ExtraData firstData, CourseUnitExtra.ExtraData secondData) {
        super(firstData, secondData);
    }

    @NonNull
    public static MyBusinessCourseUnitExtra bind(LearningUnit learningUnit) {
        // The unit must carry at least two extra strings: index 0 is parsed as
        // MyCourseUnitExtra.ExtraData and index 1 as CourseUnitExtra.ExtraData.
        MyBusinessCourseUnitExtra extra = new MyBusinessCourseUnitExtra(
                learningUnit.getExtra().get(0),
                learningUnit.getExtra().get(1));
        learningUnit.setExtraData(extra);
        return extra;
    }

    /**
     * 学习卡片header要展示的标签直接取customType
     */
    @Override
    protected String getTag(Context context, LearningUnit learningUnit) {
        // The value is passed on as it is, with no fallback label, so a null or empty custom type
        // reaches addTag unchanged.
        return learningUnit.getCustomType();
    }

}
