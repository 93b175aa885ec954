/*
 * Contract for searching groups by key, reporting the Group list or the error to the view.
 */
package com.nd.module_im.group.presenter2;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 搜索群
 */
public interface ISelGroupSearchPresenter {

    void search(String key);

    void quit();

    interface IView {
        void onSearchSuccess(List<Group> result);

        void onSearchFaild(Throwable e);
    }
}
