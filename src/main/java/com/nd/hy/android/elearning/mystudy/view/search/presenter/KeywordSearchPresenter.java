/*
 * Drives a keyword search screen: it registers itself on the view bridge as text, editor, scroll,
 * refresh and click listener, turns typed or history keywords into paged requests through the data
 * bridge, and feeds results back to the view. A query runs searchHandler, then
 * requestSearchAndShowLoading, then requsetSearch, whose observer ends in responseOnNext,
 * responseOnError or dataEmptyHandler. mPage, mKeyword, mDatas and mDataTotalCount are shared
 * across these callbacks, so page 0 replaces the list and later pages append to it. Keyword
 * history is read, saved and removed through SearchStore, and onStart must be paired with onStop
 * to register and unregister the event bus receiver.
 */
package com.nd.hy.android.elearning.mystudy.view.search.presenter;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.module.EleSearchResult;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.store.SearchStore;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchDataBridge;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchViewDataBridge;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class KeywordSearchPresenter implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, SimpleListView.OnItemClickListener,EventReceiver {

    /**
     * Zero-based page index sent with each request; it is reset to 0 for a new keyword or a
     * refresh, and onScroll raises it when the list end is reached.
     */
    private int mPage = 0;

    /**
     * Page size; it stays 5 only when the search type equals the combined three-channel string,
     * otherwise init sets it to 10.
     */
    private int mLimit = 5;
    /**
     * Rows shown by the view: EleSearchResult groups for the combined search, EleSearchItem
     * entries for a single channel; page 0 replaces the reference and later pages append to it.
     */
    private List mDatas = new ArrayList<>();
    private String mKeyword;
    private EleKeywordSearchViewDataBridge mViewBridge;
    private EleKeywordSearchDataBridge mDataBridge;
    private List<SearchKeywordHistory> mHistoryKeywords = new ArrayList<SearchKeywordHistory>();
    /**
     * Makes afterTextChanged report the input event only once per presenter.
     */
    private boolean isFirstInput = true;
    /**
     * Latest request, kept so searchHandler can cancel it before starting a new keyword.
     */
    private Subscription mSubscription;
    /**
     * Total hits for the current channel search, taken from the first result group and compared
     * against mDatas.size() and the last visible position to pick the footer state.
     */
    private int mDataTotalCount;

    private String mSearchType;

    /**
     * Listener registration and the first search happen inside the constructor, so both bridges
     * must already be usable when it is called.
     */
    public KeywordSearchPresenter(String type,EleKeywordSearchViewDataBridge mViewBridge, EleKeywordSearchDataBridge mDataBridge) {
        this.mSearchType = type;
        this.mViewBridge = mViewBridge;
        this.mDataBridge = mDataBridge;
        init();
    }

    private void init() {
        mViewBridge.setTextWatcher(this);
        // Example: type "auxo-train" differs from the combined string, so the page size becomes
        // 10; the combined string keeps 5.
        if (!mSearchType.contentEquals("auxo-train,auxo-open-course,auxo-exam-center")) {
            mLimit = 10;
        }
        mViewBridge.setSearchActionListener(this);
        mViewBridge.setOnRefreshListener(this);
        mViewBridge.setOnScrollerListener(this);
        mViewBridge.setOnItemClickListener(this);
        mViewBridge.setCleanKeywordHistoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewBridge.hideKeywordHistoryList();
                CloudAtlasUtil.eventSearchClear(mViewBridge.getActivity());
                // The history list is hidden in the view first; the store result and any error are
                // ignored.
                SearchStore.get().cleanSearchHistory().subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
            }
        });
        // History is loaded only when no initial search name was passed in.
        if (TextUtils.isEmpty(mDataBridge.getSearchName())) {
            loadSearchKeywordHistory();
        }
        // For a single channel the passed-in name is shown and searched at once, which also resets
        // mPage and cancels any running request.
        if (!mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center")) {
            mViewBridge.showKeyword(mDataBridge.getSearchName());
            mViewBridge.hideSoftInput();
            searchHandler(mDataBridge.getSearchName());
        }
        // Pull-to-refresh starts disabled; only a failed first-page request turns it back on.
        mViewBridge.setRefreshEnable(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem != 0) {
            mViewBridge.setRefreshEnable(false);
        }
        // Example: with mDataTotalCount 23 and last visible position 22, 22 + 1 >= 23, so the
        // footer gets state 2; with position 9, 10 adapter rows and load state 3, the footer goes
        // to state 0 and page mPage + 1 is requested.
        if (mViewBridge.getListLastVisiblePosition() != -1 && mDatas != null) {
            //当底部可见的条目与数据条目一直时，说明已经加载完毕
            if (mViewBridge.getListLastVisiblePosition() + 1 >= mDataTotalCount) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
            }
            //判断如果当前的底部可见position 为数据列表最后，并且状态为准备加载更多数据
            else if (mViewBridge.getListLastVisiblePosition() >= (mViewBridge.getAdapterCount() - 1) && mViewBridge.getListViewLoadMoreUtil().getLoadState() == 3) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(0);
                mPage++;
                requsetSearch();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads the first page, so responseOnNext will replace mDatas rather
        // than append to it.
        mPage = 0;
        requsetSearch();
    }

    /**
     * Observer for the combined search: it keeps only groups with a positive count and does not
     * touch mDataTotalCount.
     */
    private Observer getSearchObserver(){
        return new Observer<List<EleSearchResult>>() {
            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                responseOnError(throwable);
            }

            @Override
            public void onNext(List<EleSearchResult> searchResult) {
                // A null list is dropped without any view change.
                if (searchResult == null) {
                    return;
                }
                if (!searchResult.isEmpty()){
                    responseOnNext(filterResult(searchResult));
                }else {
                    dataEmptyHandler();
                }

            }
        };
    }

    /**
     * Observer for a single channel: the total and the rows come only from the first result group.
     */
    private Observer getChannelObserver(){
        return new Observer<List<EleSearchResult>>() {
            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                responseOnError(throwable);
            }

            @Override
            public void onNext(List<EleSearchResult> searchResult) {
                if (searchResult == null) {
                    return;
                }
                if (!searchResult.isEmpty()){
                    mDataTotalCount = getTotalCount(searchResult);
                    responseOnNext(filterChannelResult(searchResult));
                }else {
                    dataEmptyHandler();
                }
            }
        };
    }

    /**
     * Reads the count of the first group, or 0 when the list, the group or its result item is
     * missing; a first group with count 37 gives 37.
     */
    private int getTotalCount(List<EleSearchResult> searchResult){
        return (searchResult.size() > 0 && searchResult.get(0) != null && searchResult.get(0).getEleSearchResultItem() != null)?searchResult.get(0).getEleSearchResultItem().getCount().intValue() : 0;
    }

    /**
     * Example: groups with count 4, count 0 and a null result item give a list holding only the
     * first group.
     */
    private List<EleSearchResult> filterResult(List<EleSearchResult> searchResult){
        List<EleSearchResult> data = new ArrayList<>();
        for (int i =  0 ;i < searchResult.size();i++){
            EleSearchResult item = searchResult.get(i);
            //获取频道数量信息
            if (item != null && item.getEleSearchResultItem() != null){
                if (item.getEleSearchResultItem().getCount() > 0){
                    data.add(item);
                }
            }
        }
        return data;
    }

    /**
     * Returns the first group's items when its count is positive, otherwise an empty list; any
     * further groups are ignored.
     */
    private List<EleSearchItem> filterChannelResult(List<EleSearchResult> searchResult){
        List<EleSearchItem> data = new ArrayList<>();
            EleSearchResult item = searchResult.get(0);
            //获取频道数量信息
            if (item != null && item.getEleSearchResultItem() != null){
                if (item.getEleSearchResultItem().getCount() > 0){
                    data = item.getEleSearchResultItem().getItems();
                }
            }

        return data;
    }



    /**
     * A page with no rows shows the empty view only on page 0, leaving earlier pages on screen.
     * Otherwise page 0 replaces mDatas and later pages append, then the footer is set by comparing
     * the loaded size with mDataTotalCount: 20 loaded of 23 gives state 3, 23 of 23 gives state 2.
     */
    private void responseOnNext(List resultDatas){
        if (resultDatas.size() == 0) {
            if (mPage == 0) {
                mViewBridge.showEmpty();
            }
            mViewBridge.setRefreshEnable(false);
        } else {
            if (mPage == 0) {
                mDatas = resultDatas;
            } else {
                // Appending works on the list stored at page 0, which is the list the observer
                // produced.
                mDatas.addAll(resultDatas);
            }
            mViewBridge.showContent(mDatas,mDataTotalCount);
            mViewBridge.setRefreshEnable(false);
            if (mDatas.size() >= mDataTotalCount) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
            }else {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(3);
            }
        }
    }

    private void responseOnCompleted(){
        mViewBridge.dismissRefresh();
    }

    private void responseOnError(Throwable throwable){
        throwable.printStackTrace();
        // A failed first page swaps the content for the failure view and re-enables
        // pull-to-refresh for a retry; a failed later page only sets the footer to state 1 and
        // keeps the loaded rows.
        if (mPage == 0) {
            mViewBridge.showLoadFail();
            mViewBridge.showToast(throwable.getMessage());
            mViewBridge.dismissRefresh();
            mViewBridge.setRefreshEnable(true);
        } else {
            mViewBridge.getListViewLoadMoreUtil().setBottomState(1);
        }
    }

    public int getLimit() {
        return mLimit;
    }

    /**
     * Repeats the request with the current mKeyword and mPage, without showing the loading view.
     */
    public void onRetryRequest() {
        requsetSearch();
    }

    /**
     * Trims mKeyword in place and sends it encoded with Uri.encode; an empty or blank keyword
     * sends nothing, and an empty one dismisses the refresh indicator. The observer is chosen by
     * the data bridge's search type, and the returned subscription is kept for cancellation.
     */
    public void requsetSearch() {
        if (!TextUtils.isEmpty(mKeyword)) {
            mKeyword = mKeyword.trim();
            if (TextUtils.isEmpty(mKeyword)) {
                return;
            }
            String keyWord = Uri.encode(mKeyword);
            mSubscription = mDataBridge.requestData(mPage, mLimit, keyWord,mSearchType,mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center")? getSearchObserver() : getChannelObserver());
        }else{
            mViewBridge.dismissRefresh();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mDatas directly, and the cast requires the clicked row to be an
        // EleSearchItem.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        EleSearchItem item = (EleSearchItem) mDatas.get(position);
        openSearchItemPage(item);
    }

    private void loadSearchKeywordHistory(){
        // Results are delivered on the main thread because they update the view; on error an empty
        // history list is shown instead, and in both cases the presenter becomes the keyword click
        // listener.
        SearchStore.get().QuerySearchKeyWord().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<SearchKeywordHistory>>() {
            @Override
            public void call(List<SearchKeywordHistory> searchKeywordHistories) {
                mHistoryKeywords = searchKeywordHistories;
                mViewBridge.showKeywordHistoryList(mHistoryKeywords);
                mViewBridge.setKeywordItemClickListener(KeywordSearchPresenter.this);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                mHistoryKeywords = new ArrayList<SearchKeywordHistory>();
                mViewBridge.showKeywordHistoryList(mHistoryKeywords);
                mViewBridge.setKeywordItemClickListener(KeywordSearchPresenter.this);
            }
        });
    }

    /**
     * Stores the keyword in history; the outcome is ignored.
     */
    private void saveSearchKeyword(String key){
        SearchStore.get().saveSearchKey(key).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        //点击搜索记录关键字
        try {
            // A bad position throws inside the try and is only logged, so nothing is searched.
            mKeyword = mHistoryKeywords.get(position).getKeyword();
            mViewBridge.showKeyword(mKeyword);
            searchHandler(mKeyword);
            // The keyword is searched before it is saved, and the in-memory history list is not
            // reloaded.
            saveSearchKeyword(mKeyword);
            mViewBridge.hideSoftInput();
            CloudAtlasUtil.eventSearchRecord(mViewBridge.getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only editor action id 3 is handled, but true is returned for every action, so the event
        // is always reported as consumed.
        if (3 == actionId) {
            mKeyword = v.getText().toString().trim();
            // An empty keyword still goes through searchHandler, which cancels any running request
            // and shows the history list instead of searching.
            searchHandler(mKeyword);
            if(!TextUtils.isEmpty(mKeyword)){
                saveSearchKeyword(mKeyword);
            }
            mViewBridge.hideSoftInput();
            CloudAtlasUtil.eventSearchConfirm(mViewBridge.getActivity());
        }
        return true;
    }

    /**
     * Cancelling first stops an earlier request from writing its results into the shared state
     * after the new keyword is set.
     */
    private void searchHandler(String keyword){
        if (mSubscription != null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
        if (!TextUtils.isEmpty(keyword)) {
            this.mKeyword = keyword;
            mPage = 0;
            requestSearchAndShowLoading();
        } else {
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
        }
    }

    private void requestSearchAndShowLoading(){
        //数据正在加载中
        requsetSearch();
        mViewBridge.showLoading();
        mViewBridge.hideKeywordHistoryList();
    }

    private void dataEmptyHandler(){
        mViewBridge.showEmpty();
        mViewBridge.setRefreshEnable(false);
    }

    /**
     * The entry is removed from memory and the list redrawn before the store deletion, whose
     * result is ignored; an invalid position throws inside the try and is only logged.
     */
    private void delKeywordHistory(int position){
        try {
            String key = mHistoryKeywords.get(position).getKeyword();
            mHistoryKeywords.remove(position);
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
            SearchStore.get().delectItemSearchHistory(key).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must be paired with onStop, which unregisters the same receiver; the three event names are
     * the ones onEvent handles.
     */
    public void onStart(){
        EventBus.registerReceiver(this, "event_del_item_keyword","event_open_search_item","event_search_more");
        if (mDataBridge.getSearchType() != "auxo-train,auxo-open-course,auxo-exam-center") {
            mViewBridge.hideSoftInput();
        }
    }
    public void onStop(){
        EventBus.unregisterReceiver(this);
    }

    @Override
    public void onEvent(String s, Object o) {
        if("event_del_item_keyword".equals(s)){
            try {
                int position = (int)o;
                delKeywordHistory(position);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if ("event_open_search_item".equals(s)){
            try {
                EleSearchItem openItem = (EleSearchItem)o;
                openSearchItemPage(openItem);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if("event_search_more".equals(s)){
            try {
               String type = (String)o;
                mViewBridge.searchMore(type);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    private void openSearchItemPage(EleSearchItem item){
        try {

            MethodProtocol methodProtocol;
            String uri;
            // Each channel type picks its facade call; when that call has no component URI it is
            // invoked directly, otherwise the page opens at the URI with the item id appended. Any
            // other type does nothing.
            switch (item.getCustomType()) {
                case "auxo-train":
                    methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    uri = methodProtocol.getCmpUri();
                    if (TextUtils.isEmpty(uri)) {
                        methodProtocol.doAPICallWithActivity(mViewBridge.getActivity(), item.getId(),item.getName());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), uri + item.getId());
                    }
                    break;
                case "auxo-exam-center":
                    methodProtocol = ModuleCallFactory.getMyStudyFacade().getExamReady();
                    uri = methodProtocol.getCmpUri();
                    if (TextUtils.isEmpty(uri)) {
                        // The exam call receives only the item id, without the activity.
                        methodProtocol.doAPICall(item.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), uri + item.getId());
                    }
                    break;
                //自由学习
                case "auxo-open-course":
                    methodProtocol = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                    uri = methodProtocol.getCmpUri();
                    if (TextUtils.isEmpty(uri)) {
                        methodProtocol.doAPICallWithActivity(mViewBridge.getActivity(), item.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), uri + item.getId());
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the first text change after construction is reported; later edits do nothing here.
        if (isFirstInput) {
            isFirstInput = false;
            CloudAtlasUtil.eventSearchInput(mViewBridge.getActivity());
        }

    }
}
