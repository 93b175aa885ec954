/*
 * Searches for groups a user can pick from, combining local database matches for discussions,
 * ordinary groups and department groups into one list. Each search() cancels the previous one,
 * runs searchGroup on an io thread and hands the list or the error to the view on the main thread.
 * quit() cancels whatever is still running.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter2.ISelGroupSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择群组时的搜索界面
 */
public class SelGroupSearchPresenter implements ISelGroupSearchPresenter {
    /**
     * Current search subscription; its own completion or error resets it to null, so a later
     * search or quit skips unsubscribing a finished one.
     */
    Subscription mSearchSub;
    ISelGroupSearchPresenter.IView mView;

    public SelGroupSearchPresenter(ISelGroupSearchPresenter.IView mView) {
        this.mView = mView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void search(String keyword) {
        // A new keyword cancels the old query so its late results cannot overwrite the newer ones.
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }

        mSearchSub = Observable.create(new Observable.OnSubscribe<List<Group>>() {
                    @Override
                    public void call(Subscriber<? super List<Group>> subscriber) {
                        try {
                            List<Group> list = searchGroup(keyword);
                            subscriber.onNext(list);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                        mSearchSub = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSearchSub = null;
                        mView.onSearchFaild(e);
                    }

                    @Override
                    public void onNext(List<Group> list) {
                        // The view gets the merged list here; completion only clears the stored
                        // subscription and sends nothing further to the view.
                        mView.onSearchSuccess(list);
                    }
                });
    }


    @Override
    public void quit() {
        if (mSearchSub != null) {
            mSearchSub.unsubscribe();
        }
    }

    /**
     * 搜索群聊
     */
    public List<Group> searchGroup(String keyword) throws ResourceException, DbException {

        // Results keep a fixed order: discussions first, then groups, then department groups, each
        // from its own database search. Start 0 with Integer.MAX_VALUE as size asks each search
        // for all matches, and a group found by more than one search appears more than once.
        List<Group> List = new ArrayList<>();
        List.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase, keyword,0, Integer.MAX_VALUE));
        List.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase, keyword,0, Integer.MAX_VALUE));
        List.addAll(_IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase, keyword,0, Integer.MAX_VALUE));
        return List;
    }
}
