package com.nd.sdp.android.learning.card.model;

import android.content.Context;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * A Interface produced for separating extra data and coupling
 * every unit and extra data.
 * It is a open to inherit for relative users,
 *
 * @param <T1> First type to inherit of object T
 * @param <T2> Second type to inherit of object T
 * @see com.nd.sdp.android.learning.card.model.LearningUnit
 * @see com.nd.sdp.android.learning.card.model.LearningUnit.Builder
 */
public interface ILearningExtra<T1,T2>{
   /**
    * Returns a view type that the view template layer uses to choose a builder; implementations
    * may return LearningUnit.VIEW_TYPE_UNKNOWN when no type applies.
    */
   int getViewType();
   /**
    * The unit is passed in so the view model can combine the unit's own fields (title, cover,
    * commands) with this extra data.
    */
   TempViewModel getViewModel(Context context, LearningUnit unit);


    /**
     * get converted first learning extra
     * @return converted object
     */
    T1 getData();

    /**
     * get converted second learning extra
     * @return converted object
     */
    T2 getSecondData();

}
