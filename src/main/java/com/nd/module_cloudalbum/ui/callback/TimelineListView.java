/*
 * Timeline list contract: the listener removes photos by id, shows the total, items and a date,
 * and toggles loading, select mode and empty state. It also offers its own refresh hook.
 */
package com.nd.module_cloudalbum.ui.callback;

import com.nd.module_cloudalbum.sdk.bean.TimeLineItems;

import java.util.ArrayList;

public interface TimelineListView extends ViewCallback {

    // listener
    interface TimelineListListener extends OwnerProvider {

        // delete
        void removeTimelinePhotos(ArrayList<String> ids);

        // show total
        void showTimelineCount(int total);

        // show timeline
        void showTimelineItems(TimeLineItems timelineResult);

        //show date
        void showTimelineDate(String date);

        // timeline loading
        void setTimelineLoading(boolean show);

        /**
         * Boolean toggles, like setTimelineLoading, with no way to report the current state back.
         */
        void setSelectMode(boolean enable);

        void setEmptyState(boolean isEmpty);

        // timeline refreshing
        void onRefresh3();

    }
}
