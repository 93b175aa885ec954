/*
 * Contract between the wrong-question filter dialog and its presenter. The presenter loads the
 * filter tags, handles tag taps, Reset and Done, and onReset takes a complete filter state. The
 * view renders the flat FilterTag list, redraws it after selection changes, shows loading, refresh
 * and error states, and reports whether its fragment is attached.
 */
package com.nd.ele.android.exp.wq.filter;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.wq.SortParam;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.wq.model.FilterTag;

import java.util.List;

public interface WqFilterContract {

    interface Presenter extends BasePresenter {
        void loadFilterTags();

        void onFilterTagSelect(FilterTag filterTag);

        void reset();

        void onDone();

        /**
         * The flags are boxed Booleans, so each can be null as well as true or false.
         */
        void onReset(Boolean isMastered,
                         Boolean isMarkKey,
                         List<TagStat> selectedQuestionTypeTags,
                         List<TagStat> selectedWrongReasonTags,
                         List<SortParam> selectedSortParams);
    }

    interface View extends BaseView<Presenter> {
        void showFilterTags(List<FilterTag> filterTags);

        void refreshFilterTags();

        void setLoadingIndicator(boolean showLoading);

        void setRefreshing(boolean refreshing);

        void showErrorIndicator(String msg);

        boolean isAddedFragment();
    }
}
