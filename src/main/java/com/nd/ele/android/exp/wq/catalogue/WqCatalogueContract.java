/*
 * Declares both sides of the chapter catalogue screen: the presenter loads chapters and reports
 * back through the view's loading, refresh, empty, error and list methods.
 */
package com.nd.ele.android.exp.wq.catalogue;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.wq.model.ChapterItem;

import java.util.List;

public interface WqCatalogueContract {

    interface View extends BaseView<Presenter> {


        boolean isAddedFragment();

        void showErrorIndicator(String tip);

        void setEmptyViewVisible(boolean visible);

        void setLoadingIndicator(boolean active);

        void setRefreshing(boolean active);

        void showChapters(List<ChapterItem> chapters);
    }


    interface Presenter extends BasePresenter {

        void loadChapters();
    }
}
