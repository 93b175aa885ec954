/*
 * Contract for a cancellable keyword search of groups; the view gets matching groups, an error
 * message, or completion.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public interface ISearchGroupsPresenter {
    void search(String keyword);
    void cancelSearch();

    interface ISearchGroupsView{
        void searchResult(List<Group> resultGroups);
        void searchError(String msg);
        void searchComplete();
    }
}
