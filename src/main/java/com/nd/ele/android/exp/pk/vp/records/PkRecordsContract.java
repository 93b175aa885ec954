/*
 * Pairs the view and presenter of the PK records screen: PkRecordsFragment implements View, and
 * the fragment builds a PkRecordsPresenter as its Presenter. The presenter loads user statistics
 * and pages of records and pushes them back through the View methods.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.model.pk.PkUser;

import java.util.List;

/**
 * Explain: PK记录的契约
 */
public interface PkRecordsContract {
    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setRefreshing(final boolean refreshing);

        void showErrorIndicator(String errorMsg);

        void setEmptyViewVisible(boolean isEmpty);

        void showNewestPkRecords(List<PkRecord> newestPkRecords);

        /**
         * The fragment passes this value straight to RecyclerViewLoadMoreUtil.setBottomState.
         */
        void setRecyclerViewBottomState(int state);

        /**
         * Counts only the records already in the list.
         */
        int getItemCount();

        void showMorePkRecords(List<PkRecord> pkRecords);

        void showPersonInfo(PkUser pkUser);
    }

    interface Presenter extends BasePresenter {

        void loadUserData();

        void loadNewestData();

        void loadMoreData();

        void viewPkItemDetail(Context context, ClickedItemInfo itemInfo);

    }
}
