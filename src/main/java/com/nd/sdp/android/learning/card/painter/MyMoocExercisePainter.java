/*
 * Maps "mooc-exercise" units to a view type: existing extra data decides it, and only a null extra
 * leads to MyMoocExerciseUnitExtra.bind, whose returned extra then decides it.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyMoocExerciseUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for 公开课练习
 * PainterId: mooc-exercise
 * ExtraData: {@link MyMoocExerciseUnitExtra}
 */
public class MyMoocExercisePainter implements ICardPainter {
    public static final String TYPE_ID = "mooc-exercise";

    public MyMoocExercisePainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // Fixed-size list with the single id TYPE_ID.
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit learningUnit) {
        ILearningExtra extra = learningUnit.getExtraData();
        // The returned extra is used whatever its class; a null learningUnit fails one line
        // earlier with NullPointerException.
        if (extra == null) {
            extra = MyMoocExerciseUnitExtra.bind(learningUnit);
        }
        return extra.getViewType();
    }

}
