/*
 * Serves two resTypeIds, "auxo-specialty" and "plan", taking the view type from the unit's extra
 * data and binding a MySpecialtyUnitExtra when none is present.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MySpecialtyUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for 我的专业
 * PainterId: auxo-specialty or plan
 * ExtraData: {@link MySpecialtyUnitExtra}
 */
public class MySpecialtyPainter implements ICardPainter {
    public static final String TYPE_ID = "auxo-specialty";

    public MySpecialtyPainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // "plan" exists only as this literal, not as a constant; the list is fixed-size.
        return Arrays.asList(TYPE_ID, "plan");
    }

    @Override
    public int getViewType(LearningUnit data) {
        ILearningExtra extra = data.getExtraData();
        // Both ids share this path: null extra means bind, anything else is used as it is,
        // whatever its class.
        if (extra == null) {
            extra = MySpecialtyUnitExtra.bind(data);
        }
        return extra.getViewType();
    }

}
