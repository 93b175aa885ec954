/*
 * Supplies the view type for "exam_painter" units: an extra already on the unit answers directly,
 * otherwise ExamUnitExtra.bind builds one from the unit and its result answers.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.ExamUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for 新试题
 * PainterId: exam_painter
 * ExtraData: {@link ExamUnitExtra}
 */
public class ExamPainter implements ICardPainter {
    public static final String TYPE_ID = "exam_painter";

    public ExamPainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // Single-element fixed-size list; adding to it throws UnsupportedOperationException.
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit data) {
        ILearningExtra extra = data.getExtraData();
        // No class check is made, so an extra of another type still decides the view type; only
        // null leads to binding.
        if (extra == null) {
            extra = ExamUnitExtra.bind(data);
        }
        return extra.getViewType();
    }

}
