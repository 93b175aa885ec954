/*
 * Timeline contract: the listener receives the total, items and a date, deletes photos by id, and
 * toggles refreshing, load-more, loading and empty visibility.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

public interface TimelineView extends ViewCallback {


    // listener
    interface TimelineListener extends OwnerProvider {

        // show total
        void showTotal(int total);

        // show timeline
        void showTimeline(TimeLineItems items);

        // show refreshing
        void setRefreshing(boolean refreshing);

        // show date
        void showDate(String date);

        // delete
        void deletePhotos(ArrayList<String> ids);

        /**
         * A switch with no data, so deciding when paging ends rests with the caller.
         */
        void setLoadMoreEnabled(boolean enabled);

        void hideLoading();

        /**
         * Separate from hideLoading, so hiding the loader and showing the empty state are
         * independent calls.
         */
        void setEmptyVisible(boolean visible);
    }
}
