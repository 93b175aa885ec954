/*
 * Handles four resTypeIds with one extra type: units tagged "open-course", "auxo-open-course",
 * "opencourse_2" or "offline_course" all get their view type from their extra data, bound through
 * MyCourseUnitExtra when missing.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyCourseUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for 我的课程（新课程平台）
 * PainterId: open-course, auxo-open-course, opencourse_2 或 offline_course
 * ExtraData: {@link MyCourseUnitExtra}
 */
public class MyCoursePainter implements ICardPainter {
    public static final String TYPE_ID = "open-course";
    /**
     * Alternate id returned alongside TYPE_ID by getTypeId.
     */
    public static final String COMPATIBLE_TYPE_ID = "auxo-open-course";
    public static final String OPEN_COURSE_2 = "opencourse_2";
    public static final String OFFLINE_COURSE = "offline_course";

    public MyCoursePainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // Order is TYPE_ID, COMPATIBLE_TYPE_ID, OPEN_COURSE_2, OFFLINE_COURSE; the list is
        // fixed-size, so it cannot be extended at run time.
        return Arrays.asList(TYPE_ID, COMPATIBLE_TYPE_ID, OPEN_COURSE_2, OFFLINE_COURSE);
    }

    @Override
    public int getViewType(LearningUnit data) {
        ILearningExtra extra = data.getExtraData();
        // The unit's resTypeId picks no branch here: all four ids share this bind-if-null path.
        if (extra == null) {
            extra = MyCourseUnitExtra.bind(data);
        }
        return extra.getViewType();
    }

}
