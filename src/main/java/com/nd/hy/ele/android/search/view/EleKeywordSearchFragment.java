/*
 * Drives the keyword search screen: an input box, a keyword history panel, and a result list whose
 * form depends on the search type. The exact combined type SEARCH_ALL shows results in a
 * RecyclerView. Any other type is treated as one channel and uses a ListView with a load-more
 * footer and a title line. The fragment is both the view and the data source for
 * KeywordSearchPresenter, which onReadyResume creates with this passed twice. The presenter
 * installs listeners through the set* methods, fetches pages through requestData, and pushes
 * results back through showContent, showEmpty or showLoadFail. mSearchType is read once from the
 * arguments and decides layout, adapter type and what cancel does. The result adapter is built on
 * the first result and reused after that.
 */
package com.nd.hy.ele.android.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.SearchKeywordHistory;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.util.AppFactoryConfWrapper;
import com.nd.hy.ele.android.search.util.CloudAtlasUtil;
import com.nd.hy.ele.android.search.util.ListViewLoadMoreUtil;
import com.nd.hy.ele.android.search.util.SoftInputUtil;
import com.nd.hy.ele.android.search.util.TextUtil;
import com.nd.hy.ele.android.search.view.adapter.EleSearchListAdapter;
import com.nd.hy.ele.android.search.view.adapter.KeywordSearchAllAdapter;
import com.nd.hy.ele.android.search.view.adapter.KeywordSearchHistoryAdapter;
import com.nd.hy.ele.android.search.view.base.BaseFragment;
import com.nd.hy.ele.android.search.view.base.adapter.AbsBaseAdapter;
import com.nd.hy.ele.android.search.view.presenter.KeywordSearchPresenter;
import com.nd.hy.ele.android.search.view.widget.SimpleListView;
import com.nd.hy.ele.android.search.view.widget.SimpleListViewAdapterFactory;
import com.nd.hy.ele.android.search.view.widget.stateview.EleSearchCommonStateView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 关键字搜索界面
 *
 */
public class EleKeywordSearchFragment extends BaseFragment implements EleKeywordSearchViewDataBridge, EleKeywordSearchDataBridge {

    public static final String TAG = "KeywordSearchFragment";

    // 考试和培训的合集
    public static final String SEARCH_ALL = "auxo-train,auxo-open-course,auxo-exam-center";

    private ImageView mIvBack;
    private View mCleanKeywordHistory;
    /**
     * Title above the single-channel result list, showing either a count or the channel's display
     * name; it is cleared when the history list is empty.
     */
    private TextView mTvChannelName;
    private TextView mTvCancel;


    private ListViewLoadMoreUtil mLvLoadMoreUtil;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EleSearchCommonStateView mCommonStateView;
    private CustomEditText mEtKeyword;
    private LinearLayout mllChannelSearchReslut;


    /**
     * Only one result list is used per page: the RecyclerView for SEARCH_ALL, the ListView for any
     * other type.
     */
    private RecyclerView mRvSearchResult;
    private ListView mLvSearchResult;
    private SimpleListView mSlvKeyword;

    private View mKeywordHistory;

    private KeywordSearchHistoryAdapter mKeywordAdapter;  // 搜索的历史记录


    /**
     * Created once, on the first onReadyResume, then reused on later resumes.
     */
    private KeywordSearchPresenter mPresenter;

    /**
     * Either the exact comma-joined SEARCH_ALL string or a single channel id such as "auxo-train";
     * never null after initData, since the default fills in missing or null values.
     */
    private String mSearchType;
    private String mSearchName;

    /**
     * Holds either a ListView adapter or a RecyclerView adapter, never both, and is null until the
     * first non-null result arrives.
     */
    private BaseCommonAdapter mAdapter; // 适配器

    public EleKeywordSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 单一实例
     *
     * @param searchType 搜索的类型
     * @param searchName 搜索关键字
     * @return 当前类的对象
     */
    public static EleKeywordSearchFragment newInstance(String searchType, String searchName) {

        // These keys must match the ones initData reads; both host activities pass their intent
        // extras straight through.
        Bundle args = new Bundle();
        args.putString("search_type", searchType);
        args.putString("search_name", searchName);

        EleKeywordSearchFragment fragment = new EleKeywordSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_search_fragment_keyword_search;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        Ln.d("afterCreate");
        // initData must run first, because initView branches on mSearchType.
        initData();
        initView();

    }

    /**
     * 获取数据
     */
    private void initData() {
        // Bundle.getString with a default also returns the default when the stored value is null,
        // so a null type passed by EleKeywordSearchActivity.start becomes SEARCH_ALL here.
        mSearchType = getArguments().getString("search_type", SEARCH_ALL);
        mSearchName = getArguments().getString("search_name", "");

    }

    @Override
    public void onStart() {
        Ln.d("onStart");
        super.onStart();

    }

    @Override
    protected void onReadyResume() {
        Ln.d("onReadyResume");
        super.onReadyResume();
        if (mSearchType != null) {
            if (mPresenter == null) {
                // The presenter gets this fragment both as its view bridge and as its data bridge.
                mPresenter = new KeywordSearchPresenter(mSearchType, this, this);
            }
            mPresenter.onStart();
            // The keyboard is hidden on single-channel pages on every resume; the combined page
            // leaves it up for typing.
            if (!mSearchType.contentEquals(SEARCH_ALL)) {
                hideSoftInput();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPresenter is only set in onReadyResume, so this relies on a resume having happened
        // before the stop.
        mPresenter.onStop();
    }

    /**
     * 初始页面控件
     */
    private void initView() {

        mIvBack = findViewCall(R.id.ele_iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // Back only finishes the hosting activity and sets no result, so the page below
                // stays open.
                finishSearchPage(false);
            }
        });
        mTvCancel = findViewCall(R.id.ele_tv_cancle);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // On the combined page, cancel simply closes it. On a channel page, it also
                // returns RESULT_CODE_FINISH, so the activity that opened it with
                // startActivityForResult closes too.
                if (mSearchType.contentEquals(SEARCH_ALL)) {
                    finishSearchPage(false);
                } else {
                    finishSearchPage(true);
                }

                // finish() does not end the method, so the analytics event is still sent after the
                // page is marked for finishing.
                CloudAtlasUtil.eventSearchCancel(getActivity());
            }
        });

        mEtKeyword = findViewCall(R.id.ele_et_keyword);
        // The keyboard shows a search key, and the presenter handles that key through the listener
        // from setSearchActionListener.
        mEtKeyword.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtKeyword.getEditText().setMaxLines(1); // 设置单行

        // 设置输入字符限制

        InputFilter[] filters = {new InputFilter.LengthFilter(50)}; // 限制长度为50
        mEtKeyword.getEditText().setFilters(filters);

        // 主搜索列表
        mSwipeRefreshLayout = findViewCall(R.id.ele_srl);
        mllChannelSearchReslut = findViewCall(R.id.ele_ll_channel_search_result_list);
        mTvChannelName = findViewCall(R.id.ele_tv_channel_name);
        mLvSearchResult = findViewCall(R.id.ele_lv_search_result_list);
        mRvSearchResult = findViewCall(R.id.ele_rv_search_result_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed layout, so results read top to bottom.
        mRvSearchResult.setLayoutManager(linearLayoutManager);

        mLvLoadMoreUtil = new ListViewLoadMoreUtil(getActivity(), mLvSearchResult, 10);
        mLvLoadMoreUtil.setBottomState(3);
        mLvLoadMoreUtil.setBottomClick(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                // Tapping the footer asks the presenter to retry only while the load-more helper
                // reports state 1; taps in any other state do nothing.
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mPresenter.onRetryRequest();
                }
            }
        });


        // 键盘搜索集合
        mKeywordHistory = findViewCall(R.id.cv_keyword_history);
        mSlvKeyword = findViewCall(R.id.ele_slv_keword);
        mCleanKeywordHistory = findViewCall(R.id.ele_clean_search_history);

        // 控制ToolBar显示、隐藏
        if (mSearchType.contentEquals(SEARCH_ALL)) {
            mIvBack.setVisibility(View.GONE);
            mRvSearchResult.setVisibility(View.VISIBLE);
            mllChannelSearchReslut.setVisibility(View.GONE);

            mKeywordHistory.setVisibility(View.VISIBLE);
        } else {
            // A channel page hosted by EleKeywordSearchActivity keeps the history panel and hides
            // back. One hosted elsewhere, such as KeywordSearchChannelActivity from searchMore,
            // shows back and hides the history.
            if (getActivity() instanceof EleKeywordSearchActivity) {
                mIvBack.setVisibility(View.GONE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.VISIBLE);
            } else {
                // 控制ToolBar显示、隐藏
                mIvBack.setVisibility(View.VISIBLE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.GONE);
            }
            hideSoftInput();
            mllChannelSearchReslut.setVisibility(View.VISIBLE);
        }

        // 加载状态视图
        mCommonStateView = findViewCall(R.id.ele_common_state);
        mCommonStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            }
        });
        // The state view starts in the content state so the history and input are visible before
        // any request.
        mCommonStateView.showContent();
    }

    @Override
    public void showLoading() {
        mCommonStateView.showLoading();
    }

    @Override
    public void showEmpty() {
        mCommonStateView.showEmpty();
    }

    @Override
    public void showContent(List data, int total) {
        // The state view switches to content even when data is not a List; in that case nothing
        // else changes.
        mCommonStateView.showContent();
        List datas = caseToList(data);
        if (datas != null) {
            // For a channel page the title depends on configuration: with tasks shown, a total of
            // 12 fills 12 into the result-title format string; otherwise it shows the channel's
            // name from getChannelName.
            if (mSearchType.contentEquals(SEARCH_ALL)) {
                showContentByRecycleView(datas);
                mRvSearchResult.setVisibility(View.VISIBLE);
            } else {
                if (AppFactoryConfWrapper.get().isShowTask()) {
                    TextUtil.setTextView(getActivity(), mTvChannelName, String.format(getString(R.string.ele_mysearch_search_result_title), total));
                } else {
                    TextUtil.setTextView(getActivity(), mTvChannelName, getChannelName(getActivity(), mSearchType));
                }
                showContentByListView(datas);
                mLvSearchResult.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showContentByRecycleView(List datas) {
        // The first result creates the adapter and adds the divider. Later results only swap data
        // and jump back to the top, so dividers are not stacked on repeat searches.
        if (mAdapter == null) {
            mAdapter = getAdapter(datas);
            mRvSearchResult.setAdapter(mAdapter.getRvAdapter());
            mRvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        } else {
            mAdapter.getRvAdapter().setData(datas);
            mAdapter.getRvAdapter().notifyDataSetChanged();
            mRvSearchResult.scrollToPosition(0);
        }

    }

    /**
     * Unlike the RecyclerView path, the scroll position is kept when data is replaced.
     */
    private void showContentByListView(List datas) {

        if (mAdapter == null) {
            mAdapter = getAdapter(datas);
            mLvSearchResult.setAdapter(mAdapter.getLvAdapter());
        } else {
            mAdapter.getLvAdapter().setData(datas);
            mAdapter.getLvAdapter().notifyDataSetChanged();
        }
    }

    private BaseCommonAdapter getAdapter(List datas) {
        BaseCommonAdapter baseCommonAdapter = new BaseCommonAdapter();
        // String switch by exact match: only the full SEARCH_ALL value gets
        // KeywordSearchAllAdapter. "auxo-train", or the same ids in another order, gets
        // EleSearchListAdapter.
        switch (mSearchType) {
            case SEARCH_ALL:
                KeywordSearchAllAdapter allAdapter = new KeywordSearchAllAdapter(datas);
                baseCommonAdapter.setAdapter(allAdapter);
                break;

            default:
                EleSearchListAdapter searchListAdapter = new EleSearchListAdapter(getActivity(), datas, mSearchType);
                baseCommonAdapter.setAdapter(searchListAdapter);
                break;
        }
        return baseCommonAdapter;
    }

    private List caseToList(Object data) {
        // Any non-List value, including null, gives null, which showContent takes as nothing to
        // show.
        if (data == null || !(data instanceof List)) {
            return null;
        } else {
            return (List) data;
        }
    }


    @Override
    public void showRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * 设置列表下拉刷新监听
     */
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        if (mCommonStateView != null) {
            mCommonStateView.showLoadFail();
        }
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * 请求操作
     *
     * @param offset     光标
     * @param limit      每页数量
     * @param keyword    搜索关键字
     * @param searchType 搜索类型
     * @param observer   订阅者
     * @return 订阅操作
     */
    @Override
    public Subscription requestData(int offset, int limit, String keyword, String searchType, Observer observer) {
        // Fetches one page through ClientApi, delivers results on the Android main thread and
        // subscribes the presenter's observer. The returned Subscription lets the caller cancel
        // the request.
        return bindLifecycle(getClientApi().getSearchResult(keyword, searchType, offset, limit).
                observeOn(AndroidSchedulers.mainThread())).subscribe(observer);
    }

    @Override
    public ClientApi getClientApi() {
        // A new EleSearchServiceManager is built on every call, and nothing is cached here.
        return (new EleSearchServiceManager()).getClientApi();
    }

    @Override
    public void setTextWatcher(TextWatcher watcher) {
        // A null watcher is ignored. Each non-null call adds one more listener, because earlier
        // ones are not removed.
        if (watcher != null) {
            mEtKeyword.getEditText().addTextChangedListener(watcher);
        }
    }

    @Override
    public int getListLastVisiblePosition() {
        // Returns 0 when the ListView is absent, the same value as an empty list, for the
        // presenter's paging check.
        return mLvSearchResult != null ? mLvSearchResult.getLastVisiblePosition() : 0;
    }

    @Override
    public ListViewLoadMoreUtil getListViewLoadMoreUtil() {
        return mLvLoadMoreUtil;
    }

    @Override
    public int getAdapterCount() {
        // Returns 0 before the first result, since the adapter does not exist yet.
        return mAdapter != null ? mAdapter.getCount() : 0;
    }

    @Override
    public void setOnScrollerListener(AbsListView.OnScrollListener listener) {
        mLvSearchResult.setOnScrollListener(listener);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mLvSearchResult.setOnItemClickListener(listener);
    }

    @Override
    public void setKeywordItemClickListener(SimpleListView.OnItemClickListener listener) {
        // mKeywordAdapter only exists after showKeywordHistoryList has received a non-empty list,
        // so a listener set before that is dropped.
        if (mKeywordAdapter != null) {
            mKeywordAdapter.setOnItemClickListener(listener);
        }
    }

    @Override
    public void setSearchActionListener(TextView.OnEditorActionListener listener) {
        if (mEtKeyword != null) {
            mEtKeyword.getEditText().setOnEditorActionListener(listener);
        }
    }

    @Override
    public void setCleanKeywordHistoryListener(View.OnClickListener listener) {
        if (mCleanKeywordHistory != null) {
            mCleanKeywordHistory.setOnClickListener(listener);
        }
    }

    @Override
    public void showBlank() {
        // Leaves the state view in content but hides the ListView, giving an empty area with no
        // empty-state message.
        mCommonStateView.showContent();
        mLvSearchResult.setVisibility(View.GONE);
    }

    @Override
    public void showKeywordHistoryList(List<SearchKeywordHistory> keywords) {
        // A null or empty history, or a missing history list view, hides the panel and also clears
        // the channel title.
        if (keywords == null || keywords.size() == 0 || mSlvKeyword == null) {
            mKeywordHistory.setVisibility(View.GONE);
            mTvChannelName.setText("");
        } else {
            if (mKeywordAdapter == null) {
                mKeywordAdapter = new KeywordSearchHistoryAdapter(keywords);
            } else {
                mKeywordAdapter.setData(keywords);
            }
            // A new factory wrapper is set each time, so the list is rebuilt from the current
            // adapter data.
            mSlvKeyword.setAdapter(new SimpleListViewAdapterFactory(mKeywordAdapter));
            mKeywordHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showKeyword(String keyword) {
        // 输入框显示上次搜索的keyword
        if (!TextUtil.isNullOrEmpty(mEtKeyword.getEditText(), keyword)) {
            TextUtil.setTextView(getActivity(), mEtKeyword.getEditText(), keyword);
            // The cursor goes to the end of the restored keyword, so further typing appends to it.
            mEtKeyword.getEditText().setSelection(keyword.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any refresh spinner is stopped when the page pauses, so it is not left running when the
        // user returns.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideKeywordHistoryList() {
        if (mKeywordHistory != null) {
            mKeywordHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideSoftInput() {
        SoftInputUtil.hideSoftInput(getActivity(), mEtKeyword);
    }

    @Override
    public void searchMore(String searchType) {
        // Opens a single-channel page for searchType, carrying the text currently typed.
        // startActivityForResult is called on the activity, so that activity's onActivityResult
        // sees the RESULT_CODE_FINISH return.
        Intent intent = new Intent(getActivity(), KeywordSearchChannelActivity.class);
        intent.putExtra("search_type", searchType);
        intent.putExtra("search_name", mEtKeyword.getEditText().getText().toString());
        getActivity().startActivityForResult(intent, 0);
    }

    @Override
    public String getSearchType() {
        return mSearchType;
    }

    @Override
    public String getSearchName() {
        return mSearchName;
    }

    public String getChannelName(Context context, String type) {
        String channelName;
        // Only "auxo-train" and "auxo-open-course" have their own labels. Every other value,
        // including SEARCH_ALL, gets the exam label.
        switch (type) {
            case "auxo-train":
                channelName = context.getString(R.string.ele_mysearch_train_auth);
                break;
            case "auxo-open-course":
                channelName = context.getString(R.string.ele_mysearch_public_course);
                break;
            default:
                channelName = context.getString(R.string.ele_mysearch_exam_auth);
                break;

        }
        return channelName;
    }

    // 退出搜索界面
    private void finishSearchPage(boolean allSearchPage) {
        // true also returns RESULT_CODE_FINISH so the opener closes; false only closes this page.
        if (!allSearchPage) {
            // 结束当前界面
            getActivity().finish();
        } else {
            // 用于结束所有搜索界面
            getActivity().setResult(EleKeywordSearchActivity.RESULT_CODE_FINISH);
            // 结束当前界面
            getActivity().finish();
        }
    }

    /**
     * 适配器集合,便于管理
     */
    class BaseCommonAdapter {
        /**
         * getAdapter fills one of these two fields per instance, and Java picks the setAdapter
         * overload by the argument's static type.
         */
        private AbsBaseAdapter mBaseAdapter;
        private KeywordSearchAllAdapter mRvAdapter;

        BaseCommonAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setAdapter(AbsBaseAdapter adapter) {
            mBaseAdapter = adapter;
        }

        public void setAdapter(KeywordSearchAllAdapter adapter) {
            mRvAdapter = adapter;
        }

        public void setData(List data) {
            mBaseAdapter.setData(data);
        }

        public AbsBaseAdapter getLvAdapter() {
            return mBaseAdapter;
        }

        public KeywordSearchAllAdapter getRvAdapter() {
            return mRvAdapter;
        }

        public int getCount() {

            // The list adapter is checked first; the RecyclerView adapter counts only when no list
            // adapter is set, and 0 when neither is.
            if (mBaseAdapter != null) {
                return mBaseAdapter.getCount();
            } else if (mRvAdapter != null) {
                return mRvAdapter.getItemCount();
            }
            return 0;
        }

    }
}
