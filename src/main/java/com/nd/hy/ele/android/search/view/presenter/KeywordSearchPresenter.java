/*
 * Drives a keyword search screen: it registers itself as text, editor, scroll, refresh and click
 * listener on the view bridge, asks the data bridge for paged results, and pushes content, empty,
 * loading and error states back to the view. A typed search or a tapped history keyword goes
 * through searchHandler, which cancels any running request, resets mPage to 0 and calls
 * requsetSearch. The reply reaches one of two observers, picked by whether the search type is the
 * combined course, train and exam string. Paging state lives in mPage, mDatas and mDataTotalCount.
 * onStart and onStop must pair to register and drop the EventBus receiver.
 */
package com.nd.hy.ele.android.search.view.presenter;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.module.EleSearchItem;
import com.nd.hy.ele.android.search.module.EleSearchResult;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.store.SearchStore;
import com.nd.hy.ele.android.search.util.CloudAtlasUtil;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.nd.hy.ele.android.search.view.EleKeywordSearchDataBridge;
import com.nd.hy.ele.android.search.view.EleKeywordSearchViewDataBridge;
import com.nd.hy.ele.android.search.view.channel.EleChannelResourceSearchActivity;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * MVP View控制器
 *
 */
public class KeywordSearchPresenter implements AbsListView.OnScrollListener
        ,SwipeRefreshLayout.OnRefreshListener
        ,TextWatcher
        ,AdapterView.OnItemClickListener
        ,TextView.OnEditorActionListener
        ,SimpleListView.OnItemClickListener
        , EventReceiver
{
    /**
     * View side: every UI update and listener registration goes through this bridge.
     */
    private EleKeywordSearchViewDataBridge mViewBridge;
    /**
     * Data side: supplies the incoming keyword and search type and runs the paged request,
     * returning its Subscription.
     */
    private EleKeywordSearchDataBridge mDataBridge;

    /**
     * 每个资源类型每页显示的数量
     */
    private int mLimit = 5;
    /**
     * 资源类型总数据最大数量count
     */
    private int mDataTotalCount;
    /**
     * 搜索项
     */
    private String mKeyword;
    /**
     * Search type passed to requestData; init compares it with the combined course, train and exam
     * string to pick the page size.
     */
    private String mSearchType;
    /**
     * 数据请求Rxjava
     */
    private Subscription mSubscription;
    /**
     * 当前页数据
     */
    private int mPage = 0;
    /**
     * 数据列表
     */
    private List mDatas = new ArrayList<>();
    /**
     * 搜索历史
     */
    private List<SearchKeywordHistory> mHistoryKeywords = new ArrayList<>();

    /**
     * 用户是否输入检测
     */
    private boolean isFirstInput = true;
    /**
     * init runs at once, so both bridges must already be able to take listeners, show history and
     * start a first request when the presenter is built.
     */
    public KeywordSearchPresenter(String searchType, EleKeywordSearchViewDataBridge viewBridge,
                                  EleKeywordSearchDataBridge dataBridge) {
        mSearchType = searchType;
        mViewBridge = viewBridge;
        mDataBridge = dataBridge;
        init();
    }

    private void init(){

        mViewBridge.setTextWatcher(this);

        // Only the combined course, train and exam search keeps 5 items per page; any other type
        // pages 10 at a time.
        if(!mSearchType.contentEquals("auxo-train,auxo-open-course,auxo-exam-center")){
            mLimit = 10;
        }

        mViewBridge.setSearchActionListener(this);
        /**
         * 数据监听
         */
        mViewBridge.setOnRefreshListener(this);
        mViewBridge.setOnScrollerListener(this);
        mViewBridge.setOnItemClickListener(this);
        /**
         * 清除历史记录
         */
        mViewBridge.setCleanKeywordHistoryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is hidden at once and the stored history is cleared in the background,
                // with both its result and any error ignored; the in-memory mHistoryKeywords is
                // left as it is.
                mViewBridge.hideKeywordHistoryList();
                CloudAtlasUtil.eventSearchClear(mViewBridge.getActivity());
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
        // 加载历史搜索
        if(TextUtils.isEmpty(mDataBridge.getSearchName())){
            // History is loaded only when no keyword was passed in.
            loadSearchKeywordHistory();
        }
        //如果传入关键字则直接请求
        if(!mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center")){
            // For any type other than the combined one, the passed name is searched at once; with
            // an empty name searchHandler shows the history list instead.
            mViewBridge.showKeyword(mDataBridge.getSearchName());
            mViewBridge.hideSoftInput();
            searchHandler(mDataBridge.getSearchName());
        }

        // Pull-to-refresh starts disabled and is turned back on only after a first-page load
        // error.
        mViewBridge.setRefreshEnable(false);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Refresh is switched off whenever the list is not at its top item; the top case leaves it
        // unchanged.
        if (firstVisibleItem == 0) {
        } else {
            mViewBridge.setRefreshEnable(false);
        }

        // Example with 10 per page and a total of 23: when the last visible position reaches 9,
        // the adapter holds 10 and the footer state is 3, so the footer goes to 0, mPage becomes 1
        // and the next page is requested; at position 22, 22 + 1 >= 23 blocks any further request.
        if (mViewBridge.getListLastVisiblePosition() != -1 && mDatas != null) {

            if (mViewBridge.getListLastVisiblePosition()+ 1>= mDataTotalCount) {
                // 加载超过总的数据量,不请求新数据
                mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
            } else if (mViewBridge.getListLastVisiblePosition() >= mViewBridge.getAdapterCount() - 1
                    && mViewBridge.getListViewLoadMoreUtil().getLoadState() == 3) {

                // 加载更多 滑动到底部开始加载后继的数据
                mViewBridge.getListViewLoadMoreUtil().setBottomState(0);
                // The footer was just set to 0, so the state-3 check fails on later scroll
                // callbacks and only one page is requested until a reply changes the state.
                mPage++;
                requsetSearch();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from the first page, so responseOnNext replaces mDatas instead of
        // appending.
        mPage = 0;
        requsetSearch();
    }

    /**
     * 课程培训/处室项目 Observer
     * @return
     */
    private Observer getSearchObserver(){
        // Observer for the combined search: each EleSearchResult is one resource-type group, and
        // the filtered group list itself becomes the data; mDataTotalCount is not set here.
        return new Observer<List<EleSearchResult>>() {

            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable e) {
                responseOnError(e);
            }

            @Override
            public void onNext(List<EleSearchResult> result) {
                // A null list is ignored with no view change; an empty one shows the empty view.
                if(result!=null){
                    if(!result.isEmpty()){
                        responseOnNext(filterResult(result));
                    }else{
                        dataEmptyHandler();
                    }
                }
            }
        };
    }

    /**
     * 模块资源获取Observer
     * @return
     */
    private Observer getChannelObserver(){
        return new Observer<List<EleSearchResult>>() {

            @Override
            public void onCompleted() {
                responseOnCompleted();
            }

            @Override
            public void onError(Throwable e) {
                responseOnError(e);
            }

            @Override
            public void onNext(List<EleSearchResult> result) {
                // Only the first result group matters here: its count is stored as mDataTotalCount
                // before its items are passed on, so responseOnNext compares against the fresh
                // total.
                if(result!=null){
                    if(!result.isEmpty()){
                        // 总数
                        mDataTotalCount = getTotalCount(result);
                        responseOnNext(filterChannelResult(result));
                    }else{
                        dataEmptyHandler();
                    }
                }
            }
        };
    }

    /**
     * 获取列表资源总数
     * @param result
     * @return
     */
    private int getTotalCount(List<EleSearchResult> result) {
        // Returns the first group's count, or 0 when the list, its first group or that group's
        // item is missing; a first group reporting 23 gives 23.
        if(result.size() > 0 && result.get(0) != null && result.get(0).getEleSearchResultItem()!=null){
            return result.get(0).getEleSearchResultItem().getCount();
        }else{
            return 0;
        }
    }

    /**
     * 资源过滤
     * @param list
     * @return
     */
    private List<EleSearchResult> filterResult(List<EleSearchResult> list) {
        // Keeps, in order, only non-null groups whose count is above 0, so types with no hits are
        // dropped; if all are dropped responseOnNext gets an empty list.
        List<EleSearchResult> data = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            EleSearchResult item = list.get(i);
            if (item != null && item.getEleSearchResultItem()!=null && item.getEleSearchResultItem().getCount()>0) {
                data.add(item);
            }
        }
        return data;
    }


    /**
     * 模块资源过滤
     * @param list
     * @return
     */
    private List<EleSearchItem> filterChannelResult(List<EleSearchResult> list) {
        // Starts empty so that a missing or zero-count first group yields no items; otherwise the
        // list returned by getItems is used directly.
        List<EleSearchItem> data = new ArrayList<>();
        EleSearchResult item = list.get(0);
            if (item != null && item.getEleSearchResultItem()!=null && item.getEleSearchResultItem().getCount()>0) {
                data = item.getEleSearchResultItem().getItems();
            }
        return data;
    }

    private void responseOnNext(List resultDatas){
        // An empty page shows the empty view only on page 0; on later pages the loaded list and
        // the footer are left as they are.
        if( resultDatas.size() == 0){
            // 第一页没有数据显示空View
            if(mPage == 0){
                mViewBridge.showEmpty();
            }
            mViewBridge.setRefreshEnable(false);
        }else{
            // Page 0 replaces the list and later pages append to it.
            if(mPage == 0){
                mDatas = resultDatas;
            }else{
                // 添加新数据
                mDatas.addAll(resultDatas);
            }
            mViewBridge.showContent(mDatas,mDataTotalCount);
            mViewBridge.setRefreshEnable(false);
            // With 10 per page and a total of 23, after page 2 mDatas holds 23 and 23 >= 23 sets
            // the footer to 2, which onScroll treats as the end; below the total it becomes 3,
            // which onScroll requires before loading more. When only the combined observer has
            // run, mDataTotalCount is still 0, so any non-empty reply sets 2.
            if (mDatas.size() >= mDataTotalCount) {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(2);
            } else {
                mViewBridge.getListViewLoadMoreUtil().setBottomState(3);
            }
        }
    }

    /**
     * Runs when the request stream completes; only the refresh spinner is dismissed, since the
     * content was already set in onNext.
     */
    private void responseOnCompleted() {
        mViewBridge.dismissRefresh();
    }

    /**
     * A first-page failure shows the load-fail view and the error message and re-enables
     * pull-to-refresh; a later-page failure only sets the footer to 1 and keeps the loaded items.
     * mPage is not rolled back, so onRetryRequest repeats the same page.
     */
    private void responseOnError(Throwable e) {
        e.printStackTrace();
        // 加载错误
        if (mPage == 0) {
            mViewBridge.showLoadFail();
            mViewBridge.showToast(e.getMessage());
            mViewBridge.dismissRefresh();
            mViewBridge.setRefreshEnable(true);
        } else {
            mViewBridge.getListViewLoadMoreUtil().setBottomState(1);
        }
    }

    /**
     * Page size: 5 for the combined search and 10 otherwise.
     */
    public int getLimit(){
        return mLimit;
    }

    /**
     * Repeats the request with the current keyword and page, without resetting mPage.
     */
    public void onRetryRequest() {
        requsetSearch();
    }

    /**
     * 请求数据入口
     */
    public void requsetSearch(){
        // Example: a keyword of "  java  " is trimmed to "java" and stored back; a keyword of only
        // spaces trims to empty and sends nothing, without calling dismissRefresh. The keyword is
        // URI-encoded, so "a b" goes out as "a%20b".
        if(!TextUtils.isEmpty(mKeyword)){
            //过滤关键词前后空格
            mKeyword = mKeyword.trim();
            if(!TextUtils.isEmpty(mKeyword)) {
                String keyWord = Uri.encode(mKeyword);
                // The Subscription is kept so that searchHandler can cancel it before a new
                // search; the observer choice follows the data bridge's type, not mSearchType.
                mSubscription = mDataBridge.requestData(mPage, mLimit, keyWord,mSearchType,mDataBridge.getSearchType().contentEquals("auxo-train,auxo-open-course,auxo-exam-center")?getSearchObserver():getChannelObserver());
            }
        }else{
            mViewBridge.dismissRefresh();
        }
    }

    /**
     * 点击资源item
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight into mDatas, and the entry is cast to EleSearchItem, which
        // matches the item lists stored by the channel observer.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        // 打开资源
        openSearchItemPage((EleSearchItem) mDatas.get(position));
    }

    /**
     * 加载搜索历史
     */
    private void loadSearchKeywordHistory(){
        // Results arrive on the main thread because both callbacks touch the view; on failure an
        // empty list is shown, so the history area and its click listener are set up either way.
        SearchStore.get().QuerySearchKeyWord().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SearchKeywordHistory>>() {
                    @Override
                    public void call(List<SearchKeywordHistory> keywords) {
                        mHistoryKeywords = keywords;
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
     * 保存搜索的关键字
     *
     * @param keyword
     */
    private void saveSearchKeyword(String keyword) {
        // Runs fire-and-forget: both callbacks are empty, so the search goes on whether or not the
        // keyword is stored.
        SearchStore.get().saveSearchKey(keyword).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * 点击历史搜索关键词
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        //渠道微课
        if ("echannel".equals(EleSearchAppHelper.getInstance().getEvChannelName())) {
            // In the channel micro-course mode a tapped keyword opens the channel search screen
            // and closes this one instead of searching here.
            EleChannelResourceSearchActivity.start(mViewBridge.getActivity(), mHistoryKeywords.get(position).getKeyword());
            mViewBridge.getActivity().finish();
        } else {
            // All steps share one try block, so a position outside mHistoryKeywords is caught and
            // printed before anything is searched or saved.
            try {
                mKeyword = mHistoryKeywords.get(position).getKeyword();
                mViewBridge.showKeyword(mKeyword);
                // The search runs before the save; saving does not reload the visible history
                // list.
                searchHandler(mKeyword);
                saveSearchKeyword(mKeyword);
                mViewBridge.hideSoftInput();
                CloudAtlasUtil.eventSearchRecord(mViewBridge.getActivity());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard search action is handled, but true is returned for every action, so
        // all editor actions are reported as consumed.
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Trimming first means a blank box neither saves history nor starts a search.
            mKeyword = textView.getText().toString().trim();
            if (!TextUtils.isEmpty(mKeyword)) {
                saveSearchKeyword(mKeyword);
                mViewBridge.hideSoftInput();
                CloudAtlasUtil.eventSearchConfirm(mViewBridge.getActivity());

                //渠道微课
                if ("echannel".equals(EleSearchAppHelper.getInstance().getEvChannelName())) {

                    EleChannelResourceSearchActivity.start(mViewBridge.getActivity(), mKeyword);
                    mViewBridge.getActivity().finish();

                } else {
                    searchHandler(mKeyword);
                }

            }
        }

        return true;
    }

    /**
     * 搜索框输入逻辑判断
     *
     * @param keyword
     */
    private void searchHandler(String keyword) {
        // Cancelling the running request first keeps a slow reply for the old keyword from
        // reaching the observers after the new search has started.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (!TextUtils.isEmpty(keyword)) {
            mKeyword = keyword;
            mPage = 0;
            requestSearchAndShowLoading();
        } else {
            // An empty keyword shows the cached history instead of searching.
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
        }
    }

    private void requestSearchAndShowLoading() {
        // The request is issued before the loading view is shown and the history list is hidden.
        requsetSearch();
        mViewBridge.showLoading();
        mViewBridge.hideKeywordHistoryList();
    }

    /**
     * Used when the service returns an empty list; unlike responseOnNext, it shows the empty view
     * whatever mPage is.
     */
    private void dataEmptyHandler() {
        mViewBridge.showEmpty();
        mViewBridge.setRefreshEnable(false);
    }

    /**
     * 删除单个搜索历史
     *
     * @param position
     */
    private void delKeywordHistory(int position) {
        // The entry is removed from the in-memory list and the view redrawn before the stored
        // entry is deleted, and that deletion's outcome is ignored; a bad position throws before
        // any change and is only printed.
        try {
            String delKeyword = mHistoryKeywords.get(position).getKeyword();
            mHistoryKeywords.remove(position);
            mViewBridge.showKeywordHistoryList(mHistoryKeywords);
            SearchStore.get().delectItemSearchHistory(delKeyword).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -------------------------------------以下为生命周期函数------------------------------------
     */

    public void onStart() {
        // The three event names are handled only between onStart and onStop, so events posted
        // while stopped do not reach onEvent.
        EventBus.registerReceiver(this,"event_del_item_keyword", "event_open_search_item", "event_search_more");

        // Outside the combined search, the keyboard is hidden on each start.
        if(!"auxo-train,auxo-open-course,auxo-exam-center".equals(mDataBridge.getSearchType())){
            mViewBridge.hideSoftInput();
        }
    }

    public void onStop() {
        EventBus.unregisterReceiver(this);
    }

    @Override
    public void onEvent(String eventName, Object o) {
        // Each event casts its payload: an Integer position, an EleSearchItem or a String; a wrong
        // type throws ClassCastException, which is caught and printed.
        if ("event_del_item_keyword".equals(eventName)) {
            try {
                int position = (Integer) o;
                delKeywordHistory(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("event_open_search_item".equals(eventName)) {
            try {
                EleSearchItem openItem = (EleSearchItem) o;
                openSearchItemPage(openItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("event_search_more".equals(eventName)) {
            //搜索更多资源
            try {
                mViewBridge.searchMore((String) o);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开课程/培训/试卷
     */
    private void openSearchItemPage(EleSearchItem item) {

        try {
            // Maps the item's custom type to 0 for open course, 1 for train and 2 for exam; any
            // other type keeps -1, which matches no case, so nothing opens.
            int searchType = -1;
            switch (item.getCustomType()) {
                case "auxo-open-course":
                    searchType = 0;
                    break;
                case "auxo-train":
                    searchType = 1;
                    break;
                case "auxo-exam-center":
                    searchType = 2;
                    break;

                default:
                    break;
            }

            switch (searchType) {
                case 0:
                    // 调用学习中心 课程学习接口
                    MethodProtocol courseStudyMothod = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                    // Each branch asks the study facade for a method; when it has no component URI
                    // the method is called directly, otherwise the page opens at that URI with the
                    // item id appended to its end.
                    String courseStudyUrl = courseStudyMothod.getCmpUri();
                    if (TextUtils.isEmpty(courseStudyUrl)) {
                        courseStudyMothod.doAPICallWithActivity(mViewBridge.getActivity(), item.getId());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), courseStudyUrl + item.getId());
                    }
                    break;
                case 1:
                    // 调用学习中心 培训认证接口
                    MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                    String trainUrl = methodProtocol.getCmpUri();
                    if (TextUtils.isEmpty(trainUrl)) {
                        methodProtocol.doAPICallWithActivity(mViewBridge.getActivity(), item.getId(), item.getName());
                    } else {
                        AppFactory.instance().goPage(mViewBridge.getActivity(), trainUrl + item.getId());
                    }
                    break;
                case 2:
                    // Sub-types 0 and 1 share the exam-ready call, and so does any unlisted
                    // sub-type through the default branch.
                    switch (item.getSubType()) {
                        case 0:
                            // 推优考试
                        case 1:
                            // 水平考试
                            // 调用学习中心 考试预览接口
                            MethodProtocol methodExam = ModuleCallFactory.getMyStudyFacade().getExamReady();
                            String examUrl = methodExam.getCmpUri();
                            if (TextUtils.isEmpty(examUrl)) {
                                methodExam.doAPICall(item.getId());
                            } else {
                                AppFactory.instance().goPage(mViewBridge.getActivity(), examUrl + item.getId());
                            }
                            break;

                        case 2:
                            // 升级闯关
                            MethodProtocol methodBarrier = ModuleCallFactory.getMyStudyFacade().getBarrierReady();
                            // The barrier URI is a format template, filled in order with the item
                            // id, the item name and two fixed exam component URIs, instead of
                            // having the id appended.
                            String barrierUrl = methodBarrier.getCmpUri();
                            if (TextUtils.isEmpty(barrierUrl)) {
                                methodBarrier.doAPICall(item.getId());

                            } else {
                                //升级闯关预览界面搜索进入前往试卷页面
                                AppFactory.instance().goPage(mViewBridge.getActivity(), String.format(barrierUrl, item.getId(),item.getName(),
                                        "cmp://com.nd.hy.e-exam/exam_response",
                                        "cmp://com.nd.hy.e-exam/exam_analyse"));

                            }
                            break;
                        case 3:
                            //考试竞赛
                            MethodProtocol methodCompetition = ModuleCallFactory.getMyStudyFacade().getCompetitionReady();
                            String competitionUrl = methodCompetition.getCmpUri();
                            if (TextUtils.isEmpty(competitionUrl)) {
                                methodCompetition.doAPICall(item.getId());

                            } else {
                                AppFactory.instance().goPage(mViewBridge.getActivity(), competitionUrl + item.getId());

                            }
                            break;

                        default:
                            MethodProtocol methodDefault = ModuleCallFactory.getMyStudyFacade().getExamReady();
                            String rulrDefault = methodDefault.getCmpUri();
                            if (TextUtils.isEmpty(rulrDefault)) {
                                methodDefault.doAPICall(item.getId());

                            } else {
                                AppFactory.instance().goPage(mViewBridge.getActivity(), rulrDefault + item.getId());

                            }
                            break;
                    }

                default:
                    break;
            }

        } catch (Exception e) {
            // Any failure in lookup or navigation is caught and only printed; this includes the
            // NullPointerException that a null custom type raises in the string switch.
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Only the first text change per presenter is reported; later edits are not counted, and
     * typing never starts a search, which waits for the search action.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        //统计搜索输入自由词汇次数
        if(isFirstInput){
            isFirstInput = false;
            CloudAtlasUtil.eventSearchInput(mViewBridge.getActivity());
        }
    }


}
