/*
 * Returns the view type for units of resTypeId "open-course" from their extra data, or from the
 * extra MyVrCourseUnitExtra.bind returns when the unit carries none.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyVrCourseUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for VR课程
 * PainterId: open-course
 * ExtraData: {@link MyVrCourseUnitExtra}
 */
public class MyVrCoursePainter implements ICardPainter {
    /**
     * Same value as MyCoursePainter.TYPE_ID, which that painter also lists among its ids.
     */
    public static final String TYPE_ID = "open-course";

    public MyVrCoursePainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // Fixed-size list with the single id "open-course".
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit data) {
        ILearningExtra extra = data.getExtraData();
        // An extra of any class already on the unit is used without binding; only null reaches
        // MyVrCourseUnitExtra.bind.
        if (extra == null) {
            extra = MyVrCourseUnitExtra.bind(data);
        }
        return extra.getViewType();
    }

}
