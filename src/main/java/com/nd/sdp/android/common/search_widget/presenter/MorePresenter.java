/*
 * Adds paged loading to the default presenter. Its view must be able to refresh a range of rows,
 * record whether more data exists, and show no-more and end markers.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;

public interface MorePresenter extends DefaultPresenter {

    /**
     * SearchMorePresenter logs these arguments as an offset and a count.
     */
    void loadMore(int index, int size);

    interface MoreView extends DefaultView {

        SearchMoreFragment.SearchMoreCallback getResultAdapter();

        void notifyRangeChanged(int position, int count);

        void setHasMore(boolean hasMore);

        void showNoMore();

        void showEnd();
    }
}
