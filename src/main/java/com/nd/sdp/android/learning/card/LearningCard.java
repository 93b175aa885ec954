package com.nd.sdp.android.learning.card;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.painter.CoursePainter;
import com.nd.sdp.android.learning.card.painter.ExamPainter;
import com.nd.sdp.android.learning.card.painter.ICardPainter;
import com.nd.sdp.android.learning.card.painter.MyBusinessCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyExamPainter;
import com.nd.sdp.android.learning.card.painter.MyMoocExamPainter;
import com.nd.sdp.android.learning.card.painter.MyMoocExercisePainter;
import com.nd.sdp.android.learning.card.painter.MyMoocGradecoursePainter;
import com.nd.sdp.android.learning.card.painter.MySpecialtyPainter;
import com.nd.sdp.android.learning.card.painter.MyTrainPainter;
import com.nd.sdp.android.learning.card.painter.MyVrCoursePainter;
import com.nd.sdp.android.learning.card.painter.TrainPainter;
import com.nd.sdp.android.view.template.ViewTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the learning cards for list adapters: a unit's type id picks its painter, the painter
 * gives the view type (binding the unit's extra data), and the view templates build and fill the
 * holder.
 */
public class LearningCard {

    /**
     * Custom type that marks a VR course among the "open-course" units.
     */
    private static final String CUSTOM_TYPE_VR = "vr";

    /**
     * Type id to painter. It is filled once in the static block and only read after that.
     */
    private static final Map<String, ICardPainter> sPainters = new HashMap<>();

    /**
     * Not in sPainters. getPainter picks it only through the VR check.
     */
    private static final ICardPainter sVrCoursePainter = new MyVrCoursePainter();

    static {
        // A painter may claim several type ids. When two painters claim the same id, the one
        // registered later wins.
        register(new CoursePainter());
        register(new ExamPainter());
        register(new TrainPainter());
        register(new MyBusinessCoursePainter());
        register(new MyCoursePainter());
        register(new MyExamPainter());
        register(new MyMoocExamPainter());
        register(new MyMoocExercisePainter());
        register(new MyMoocGradecoursePainter());
        register(new MySpecialtyPainter());
        register(new MyTrainPainter());
    }

    public LearningCard() {
        // Boolean.FALSE unboxes to false, so the print never runs. The line only keeps a reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static void register(ICardPainter painter) {
        for (String typeId : painter.getTypeId()) {
            sPainters.put(typeId, painter);
        }
    }

    private static ICardPainter getPainter(LearningUnit unit) {
        // The VR check runs before the map lookup. A unit with this type id and custom type "vr"
        // in any case therefore gets the VR painter, whatever is registered for the id.
        if (MyVrCoursePainter.TYPE_ID.equals(unit.getUnitType())
                && CUSTOM_TYPE_VR.equalsIgnoreCase(unit.getCustomType())) {
            return sVrCoursePainter;
        }
        ICardPainter painter = TextUtils.isEmpty(unit.getUnitType()) ? null : sPainters.get(unit.getUnitType());
        // An empty or unknown type id falls back to ICardPainter.DEFAULT, so a painter is always
        // returned.
        return painter != null ? painter : ICardPainter.DEFAULT;
    }

    /**
     * The view type of the unit's card; its extra data is parsed and attached on the way.
     */
    public static int getViewTypeByUnit(LearningUnit unit) {
        // unit must be non-null, because getPainter reads it without a check.
        return getPainter(unit).getViewType(unit);
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return ViewTemplate.createViewHolderByType(parent, viewType);
    }

    /**
     * Fills the holder with the unit's card model; the extra data is bound first when the view
     * type was not asked for before.
     */
    public static void bindViewHolder(LearningUnit unit, RecyclerView.ViewHolder holder) {
        if (unit == null || holder == null) {
            return;
        }
        if (unit.getExtraData() == null) {
            // Called only for its side effect of binding the extra data. The view type it returns
            // is discarded.
            getViewTypeByUnit(unit);
        }
        ViewTemplate.bindViewHolder(holder, unit.getViewModel(holder.itemView.getContext()));
    }
}
