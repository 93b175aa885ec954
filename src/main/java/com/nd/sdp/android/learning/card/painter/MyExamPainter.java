/*
 * Groups ten exam and exercise resTypeIds under one painter; the view type always comes from the
 * unit's extra, which MyExamUnitExtra.bind supplies when the unit has none.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyExamUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for 我的试卷
 * PainterId: exam, standard_exam, custom_exam etc.
 * ExtraData: {@link MyExamUnitExtra}
 */
public class MyExamPainter implements ICardPainter {
    /**
     * Only "exam" is held as a constant; getTypeId writes its ids as literals, so changing TYPE_ID
     * does not change that list.
     */
    public static final String TYPE_ID = "exam";

    public MyExamPainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // Ten ids in a fixed-size list; a further exam type is covered by appending another
        // literal here.
        return Arrays.asList("exam"
                , "standard_exam"
                , "custom_exam"
                , "exercise"
                , "competition"
                , "design_methodology_exam"
                , "design_methodology_exercise"
                // 线下考试、在线考试、线下练习
                , "offline_exam"
                , "online_exam"
                , "offline_exercise");
    }

    @Override
    public int getViewType(LearningUnit data) {
        ILearningExtra extra = data.getExtraData();
        // Whichever of the ten ids the unit carries, the same binding runs.
        if (extra == null) {
            extra = MyExamUnitExtra.bind(data);
        }
        return extra.getViewType();
    }

}
