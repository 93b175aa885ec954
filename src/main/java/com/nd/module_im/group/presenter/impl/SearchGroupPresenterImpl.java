/*
 * Drives a group-search screen: keyword searches and recommended-group lookups run the IM SDK
 * query on an io thread, then report results, errors and completion to the view on the Android
 * main thread. A fresh keyword search goes into a subject and is debounced by 500 ms, so only the
 * last key typed within that window runs. Paging requests (append true) skip the debounce and run
 * at once. Each kind of query keeps its latest subscription, so a new request cancels the one
 * still in flight. Every subscription is also held in a composite that release() cancels, so
 * release belongs at the end of the presenter's life.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.module_im.group.presenter2.ISearchGroupPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组查询界面
 */
public class SearchGroupPresenterImpl implements ISearchGroupPresenter {


    /**
     * Carries non-append search requests into the debounce pipeline built in the constructor.
     */
    private final PublishSubject<SearchGroupParam> mSearchSubject = PublishSubject.create();
    ISearchGroupView mView;
    /**
     * Holds the debounce subscription plus every search and recommend subscription, so that
     * release() can cancel them together; it is null after release.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Latest search subscription; it is unsubscribed before a new search starts, so a slower
     * earlier query cannot deliver stale results to the view.
     */
    private Subscription searchGroupSubscription;
    private Subscription recommendGroupSubscription;


    public SearchGroupPresenterImpl(ISearchGroupView mView) {
        this.mView = mView;
        compositeSubscription = new CompositeSubscription();
        // With debounce, keys sent at 0 ms, 200 ms and 400 ms yield one search, for the third key,
        // at about 900 ms. The null check guards the callback, and a stream error is only posted
        // to the crash reporter, which also ends this pipeline.
        Subscription sub_searchGroup = mSearchSubject
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<SearchGroupParam>() {
                    @Override
                    public void call(SearchGroupParam searchGroupParam) {
                        if (searchGroupParam != null){
                            startSearchGroupAsync(searchGroupParam.key, searchGroupParam.start, searchGroupParam.size, searchGroupParam.append);
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CrashReportManager.postException(throwable);
                    }
                });
        compositeSubscription.add(sub_searchGroup);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void searchGroupByKey(String key, int start, int size, boolean append) {
        // Paging loads add to a list already shown, so they run immediately instead of waiting out
        // the debounce; a new key replaces the list and goes through the subject.
        if (append) {
            startSearchGroupAsync(key, start, size, append);
        } else {
            mSearchSubject.onNext(new SearchGroupParam(key, start, size, append));
        }

    }

    @Override
    public void getRecommendGroups(int start, int size, boolean append) {
        Observable<List<Group>> observable = getRecommendGroupObservable(start, size);
        // Cancels any recommend request still running, so only the newest page reaches the view.
        if (recommendGroupSubscription != null){
            recommendGroupSubscription.unsubscribe();
        }
        recommendGroupSubscription = observable
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null){
                            mView.onGetRecommendComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.onGetRecommendError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        if (mView != null){
                            // append is passed through so the view can tell whether to add the
                            // page to its list or replace the list.
                            mView.onGetRecommendResult(groups, append);
                        }
                    }
                });

        compositeSubscription.add(recommendGroupSubscription);
    }

    /**
     * Builds the search observable, swaps it in as the current search and forwards its events to
     * the view, each guarded against a null view. It is called directly for paging and from the
     * debounce callback for new keys.
     */
    final void  startSearchGroupAsync(String key, int start, int size, final boolean append){
        Observable<List<Group>> observable = getSearchGroupObservable(key, start, size);
        if (searchGroupSubscription != null){
            searchGroupSubscription.unsubscribe();
        }
        searchGroupSubscription = observable
                .subscribe(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null){
                            mView.onSearchComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null){
                            mView.onSearchError(e);
                        }
                        if (null != e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        if (mView != null){
                            mView.onSearchResult(groups, append);
                        }
                    }
                });

        compositeSubscription.add(searchGroupSubscription);
    }

    private Observable<List<Group>> getSearchGroupObservable(final String key, final int start, final int size){
        return Observable
                .create(new Observable.OnSubscribe<List<Group>>() {
                    @Override
                    public void call(Subscriber<? super List<Group>> subscriber) {
                        try {
                            // Runs on the io thread because of subscribeOn. A null result becomes
                            // an error carrying a localized message from the app's string
                            // resources, while a non-null list, even an empty one, is emitted as
                            // the result.
                            List<Group> result = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchByKeyword, key, start,  size);
                            if (result == null){
                                subscriber.onError(new Throwable(AppFactory.instance().getApplicationContext().getString(R.string.im_chat_group_not_found_by_keyword)));
                            } else {
                                subscriber.onNext(result);
                            }
                        } catch (ResourceException | DbException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    private Observable<List<Group>> getRecommendGroupObservable(final int start, final int size){
        return Observable
                .create(new Observable.OnSubscribe<List<Group>>() {
                    @Override
                    public void call(Subscriber<? super List<Group>> subscriber) {
                        try {
                            // Same shape as the keyword search, but it asks the SDK for
                            // recommended groups by start and size; a null list is reported with
                            // the same string resource as a missing keyword match.
                            List<Group> result = _IMManager.instance.getMyGroups().getRecomGroup(start,  size);
                            if (result == null){
                                subscriber.onError(new Throwable(AppFactory.instance().getApplicationContext().getString(R.string.im_chat_group_not_found_by_keyword)));
                            } else {
                                subscriber.onNext(result);
                            }
                        } catch (ResourceException e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }


    @Override
    public void release() {
        // Cancels the debounce pipeline and all tracked queries at once; the null check makes a
        // second call do nothing.
        if (compositeSubscription != null){
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }
    }


    /**
     * Bundles the arguments of one search so they pass through the subject together as a single
     * debounced item.
     */
    static class SearchGroupParam{
        String key;
        int start;
        int size;
        boolean append;

        public SearchGroupParam(String key, int start, int size, boolean append) {
            this.key = key;
            this.start = start;
            this.size = size;
            this.append = append;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
