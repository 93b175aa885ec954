/*
 * Maps "train_painter" units to a RecyclerView view type, read from their extra data or, when that
 * is null, from the extra TrainUnitExtra.bind returns.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.TrainUnitExtra;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

/**
 * Painter for 培训活动
 * PainterId: train_painter
 * ExtraData: {@link TrainUnitExtra}
 */
public class TrainPainter implements ICardPainter {
    public static final String TYPE_ID = "train_painter";

    public TrainPainter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<String> getTypeId() {
        // Fixed-size single-id list; add or remove throws UnsupportedOperationException.
        return Arrays.asList(TYPE_ID);
    }

    @Override
    public int getViewType(LearningUnit data) {
        ILearningExtra extra = data.getExtraData();
        // Binding runs only on null; an existing extra of any class decides the view type, and a
        // null data argument fails on the line above.
        if (extra == null) {
            extra = TrainUnitExtra.bind(data);
        }
        return extra.getViewType();
    }

}
