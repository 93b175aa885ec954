/*
 * Presenter–view contract for paged keyword search and paged recommended groups; each request
 * passes page, size and needCount, and the view receives a page with an end flag, an error, and
 * completion.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public interface ISearchGroupPresenter {
    void searchGroupByKey(String key, int page, int size, boolean needCount);
    void getRecommendGroups(int page, int size, boolean needCount);
    void release();

    interface ISearchGroupView {
        void onSearchResult(List<Group> resultGroups, boolean end);
        void onSearchError(Throwable e);
        void onSearchComplete();

        void onGetRecommendResult(List<Group> resultGroups, boolean end);
        void onGetRecommendError(Throwable e);
        void onGetRecommendComplete();
    }
}
