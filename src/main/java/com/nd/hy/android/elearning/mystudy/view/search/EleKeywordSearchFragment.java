/*
 * Runs a keyword search screen in one of two modes, chosen by the search type argument. The
 * combined mode (SEARCH_ALL) shows results in a RecyclerView with a keyword history panel. A
 * single channel type shows a ListView with a channel or result-count title and a load-more
 * footer. Views are built in afterCreate; on each resume a KeywordSearchPresenter is created once
 * and started, with this fragment passed as both bridges. The presenter then drives the screen
 * through the bridge methods: it wires listeners, calls requestData for pages, and pushes result,
 * empty, failure or refresh states, while searchMore opens KeywordSearchChannelActivity for one
 * channel.
 */
package com.nd.hy.android.elearning.mystudy.view.search;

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
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleSearchItem;
import com.nd.hy.android.elearning.mystudy.module.SearchKeywordHistory;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.ListViewLoadMoreUtil;
import com.nd.hy.android.elearning.mystudy.util.SoftInputUtil;
import com.nd.hy.android.elearning.mystudy.util.TextUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.AbsBaseAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.adapter.EleSearchListAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.adapter.KeywordSearchAllAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.adapter.KeywordSearchHistoryAdapter;
import com.nd.hy.android.elearning.mystudy.view.search.presenter.KeywordSearchPresenter;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListView;
import com.nd.hy.android.elearning.mystudy.widget.SimpleListViewAdapterFactory;
import com.nd.hy.android.elearning.mystudy.widget.stateview.EleMyStudyCommonStateView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 关键词搜索
 */
public class EleKeywordSearchFragment extends BaseStudyTabFragment implements EleKeywordSearchViewDataBridge, EleKeywordSearchDataBridge {
    public static final String TAG = "KeywordSearchFragment";
    /**
     * Comma-joined search types; only an exact string match (contentEquals or the switch in
     * getAdapter) selects combined mode, so any other value, even the same types reordered, is
     * handled as a single channel.
     */
    public static final String SEARCH_ALL = "auxo-train,auxo-open-course,auxo-exam-center"; // 综合搜索
    private SwipeRefreshLayout        mSwipeRefreshLayout;
    private LinearLayout              mllChannelSearchReslut;
    private ListView                  mLvSearchResult;
    private RecyclerView              mRvSearchResult;
    private ImageView                 mIvBack;
    private TextView                  mTvChannelName;
    private TextView                  mTvCancel;
    private EleMyStudyCommonStateView mCommonStateView;
    private CustomEditText            mEtKeyword;
    private SimpleListView            mSlvKeyword;
    private View                      mCleanKeywordHistory;
    /**
     * Built on the first onReadyResume and reused on later resumes, so presenter state survives
     * pause and resume.
     */
    private KeywordSearchPresenter mPresenter;
    /**
     * Null until the first results arrive; the first showContent call decides which inner adapter
     * it wraps, and later calls only swap data.
     */
    private BaseCommonAdapter      mAdapter;
    private ListViewLoadMoreUtil   mLvLoadMoreUtil;
    /**
     * Created with the first non-empty history list; after that only its data is replaced.
     */
    private KeywordSearchHistoryAdapter mKeywordAdapter;
    private View                        mKeywordHistory;
    private String                      mSearchType;
    private String                      mSearchName;

    public EleKeywordSearchFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The keys search_type and search_name match the extras KeywordSearchChannelActivity reads and
     * searchMore writes, so all three must stay in step.
     */
    public static EleKeywordSearchFragment newInstance(String searchType, String searchName) {
        Bundle args = new Bundle();
        args.putString("search_type", searchType);
        args.putString("search_name", searchName);
        EleKeywordSearchFragment fragment = new EleKeywordSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_fragment_keyword_search;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        Ln.d("afterCreate");
        // initData must run first because initView branches on mSearchType.
        initData();
        initView();
    }

    private void initData() {
        // Bundle.getString with a default also returns the default for an explicitly stored null,
        // so a null type passed to newInstance ends up as SEARCH_ALL.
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
        // The presenter is built once with this fragment as both view and data bridge, then
        // started on every resume; channel pages also hide the soft keyboard on each resume.
        if (mSearchType != null) {
            if (mPresenter == null) {
                mPresenter = new KeywordSearchPresenter(mSearchType,this,this);
            }
            mPresenter.onStart();
            if(!mSearchType.contentEquals(SEARCH_ALL)) {
                hideSoftInput();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    private void initView() {
        mIvBack = (ImageView) findViewCall(R.id.ele_iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                finishSearchPage(false);
            }
        });
        mTvCancel = (TextView) findViewCall(R.id.ele_tv_cancle);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // In combined mode cancel just closes the activity; in channel mode it also sets
                // RESULT_CODE_FINISH so an opener that handles that code can close as well.
                if (mSearchType.contentEquals(SEARCH_ALL)) {
                    finishSearchPage(false);
                } else {
                    finishSearchPage(true);
                }
                CloudAtlasUtil.eventSearchCancel(getActivity());
            }
        });
        mEtKeyword = (CustomEditText) findViewCall(R.id.ele_et_keyword);
        mEtKeyword.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtKeyword.getEditText().setMaxLines(1);
        // Caps the keyword at 50 characters; longer typed or pasted text is cut by the filter.
        InputFilter[] filters = {new  InputFilter.LengthFilter(50)};
        mEtKeyword.getEditText().setFilters(filters);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewCall(R.id.ele_srl);
        mllChannelSearchReslut = (LinearLayout) findViewCall(R.id.ele_ll_channel_search_result_list);
        mTvChannelName = (TextView) findViewCall(R.id.ele_tv_channel_name);
        mLvSearchResult = (ListView) findViewCall(R.id.ele_lv_search_result_list);
        mRvSearchResult = (RecyclerView) findViewCall(R.id.ele_rv_search_result_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                                                                          LinearLayoutManager.VERTICAL,
                                                                          false);
        mRvSearchResult.setLayoutManager(linearLayoutManager);
        // 初始化加载更多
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
                // state 1: load failed, tap to retry
                if (1 == mLvLoadMoreUtil.getLoadState()) {
                    mPresenter.onRetryRequest();
                }
            }
        });
        mKeywordHistory = (View) findViewCall(R.id.cv_keyword_history);
        mSlvKeyword = (SimpleListView) findViewCall(R.id.ele_slv_keword);
        mCleanKeywordHistory = (View) findViewCall(R.id.ele_clean_search_history);
        /**
         * 综合搜索初始化的页面
         */
        if (mSearchType.contentEquals(SEARCH_ALL)) {
            mIvBack.setVisibility(View.GONE);
            mRvSearchResult.setVisibility(View.VISIBLE);
            mllChannelSearchReslut.setVisibility(View.GONE);
            mKeywordHistory.setVisibility(View.VISIBLE);
        } else {
            // Channel mode inside EleKeywordSearchActivity keeps the history panel and hides back;
            // in any other host, such as KeywordSearchChannelActivity, back is shown and history
            // hidden.
            if(getActivity() instanceof EleKeywordSearchActivity) {
                mIvBack.setVisibility(View.GONE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.VISIBLE);
            }else {
                mIvBack.setVisibility(View.VISIBLE);
                mRvSearchResult.setVisibility(View.GONE);
                mKeywordHistory.setVisibility(View.GONE);
            }
            hideSoftInput();
            mllChannelSearchReslut.setVisibility(View.VISIBLE);
        }
        mCommonStateView = (EleMyStudyCommonStateView) findViewCall(R.id.ele_common_state);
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
        // Starts in the content state so no loading or empty overlay covers the views until the
        // presenter asks for one.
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
    public void showContent(List  data,int total) {
        mCommonStateView.showContent();
        List  datas = caseToList(data);
        if(datas != null) {
            if (mSearchType.contentEquals(SEARCH_ALL)) {
                showContentByRecycleView(datas);
                mRvSearchResult.setVisibility(View.VISIBLE);
            } else {
                if (AppFactoryConfWrapper.get().isShowTask()) {
                    TextUtil.setTextView(getActivity(), mTvChannelName,
                                         String.format(getString(R.string.ele_mystudy_search_result_title),
                                                       "" + total));
                } else {
                    TextUtil.setTextView(getActivity(), mTvChannelName, getChannelName(getActivity(), mSearchType));
                }
                showContentByListView(datas);
                mLvSearchResult.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showContentByRecycleView(List<EleSearchItem> datas) {
        // The first call creates the wrapper and adds the divider once, since adding it again
        // would stack dividers; later calls swap the data, refresh, and scroll to the top so a new
        // result set starts at its first row.
        if(mAdapter == null) {
            mAdapter = getAdapter(datas);
            mRvSearchResult.setAdapter(mAdapter.getRvAdapter());
            mRvSearchResult.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        }else {
            mAdapter.getRvAdapter().setData((List) datas);
            mAdapter.getRvAdapter().notifyDataSetChanged();
            mRvSearchResult.scrollToPosition(0);
        }
    }

    @SuppressWarnings("unchecked")
    private void showContentByListView(List<EleSearchItem> datas) {
        // Later calls replace the adapter data in place and, unlike the RecyclerView path, keep
        // the scroll position.
        if (mAdapter == null) {
            mAdapter = getAdapter(datas);
            mLvSearchResult.setAdapter(mAdapter.getLvAdapter());
        } else {
            mAdapter.getLvAdapter().setData(datas);
            mAdapter.getLvAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Each wrapper holds one adapter: KeywordSearchAllAdapter for combined mode or
     * EleSearchListAdapter for a channel. The other slot stays null, so callers must use the
     * getter that matches the mode.
     */
    private BaseCommonAdapter getAdapter(List< EleSearchItem > datas) {
        BaseCommonAdapter baseCommonAdapter = new BaseCommonAdapter();
        switch (mSearchType) {
            case SEARCH_ALL:
                KeywordSearchAllAdapter allAdapter = new KeywordSearchAllAdapter((List) datas);
                baseCommonAdapter.setAdapter(allAdapter);
                break;
            default:
                EleSearchListAdapter searchListAdapter = new EleSearchListAdapter(getActivity(),datas,mSearchType);
                baseCommonAdapter.setAdapter(searchListAdapter);
                break;
        }
        return baseCommonAdapter;
    }

    private List caseToList(Object data) {
        // Returns null for null or non-List input; the instanceof test alone already rejects null.
        return data!= null && data instanceof List ? (List)data:null;
    }
    @Override
    public void showRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener  listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void dismissRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadFail() {
        if(mCommonStateView != null) {
            mCommonStateView.showLoadFail();
        }
    }

    @Override
    public void showToast(String message) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Subscription requestData(int offset, int limit, String keyword,String searchType, Observer observer) {
        // Fetches one page of offset and limit from getSearchResult, ties the stream to the
        // fragment lifecycle through bindLifecycle, and delivers results on the Android main
        // thread so the observer can update views; the caller keeps the Subscription.
        return bindLifecycle(getClientApi().getSearchResult(keyword, searchType, offset, limit).observeOn(AndroidSchedulers.mainThread())).subscribe(observer);
    }

    @Override
    public ClientApi getClientApi() {
        // A new service manager is created on every call.
        return new EleMyStudyServiceManager().getClientApi();
    }

    @Override
    public void setTextWatcher(TextWatcher watcher) {
        if (watcher != null) {
            mEtKeyword.getEditText().addTextChangedListener(watcher);
        }
    }

    @Override
    public int getListLastVisiblePosition() {
        // Falls back to 0 when the list view has not been found yet.
        return mLvSearchResult != null ? mLvSearchResult.getLastVisiblePosition() : 0;
    }

    @Override
    public ListViewLoadMoreUtil getListViewLoadMoreUtil() {
        return mLvLoadMoreUtil;
    }

    @Override
    public int getAdapterCount() {
        // Reports 0 until the first results create the wrapper.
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
        // Does nothing until showKeywordHistoryList has created the adapter, so a listener set
        // before the first non-empty history is not kept.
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
        // The state view shows content while the result list is hidden, leaving an empty area
        // instead of the empty-state view.
        mCommonStateView.showContent();
        mLvSearchResult.setVisibility(View.GONE);
    }

    @Override
    public void showKeywordHistoryList(List<SearchKeywordHistory> keywords) {
        // A null or empty list hides the history panel and clears the channel title; otherwise the
        // adapter is created or refilled and shown.
        if(keywords != null  && keywords.size() != 0 && mSlvKeyword != null) {
            if (mKeywordAdapter == null ) {
                mKeywordAdapter = new KeywordSearchHistoryAdapter(keywords);
            } else {
                mKeywordAdapter.setData(keywords);
            }
            // A fresh factory wraps the same adapter on every call so the SimpleListView rebuilds
            // its rows from the new data.
            mSlvKeyword.setAdapter(new SimpleListViewAdapterFactory(mKeywordAdapter));
            mKeywordHistory.setVisibility(View.VISIBLE);
        }else  {
            mKeywordHistory.setVisibility(View.GONE);
            mTvChannelName.setText("");
        }
    }

    @Override
    public void showKeyword(String keyword) {
        if (!TextUtil.isNullOrEmpty(mEtKeyword.getEditText(),keyword)) {
            TextUtil.setTextView(getActivity(), mEtKeyword.getEditText(), keyword);
            // Puts the cursor after the text; for "java" the selection moves to 4.
            mEtKeyword.getEditText().setSelection(keyword.length());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh spinner on pause so it is not left spinning when the page returns.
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
        // Opens a channel page for the given type, passing the current typed text as its
        // search_name; the result comes back to the host activity with request code 0.
        Intent intent = new Intent(getActivity(),KeywordSearchChannelActivity.class);
        intent.putExtra("search_type",searchType);
        intent.putExtra("search_name",mEtKeyword.getEditText().getText().toString());
        getActivity().startActivityForResult(intent,0);

    }

    /**
     * Wraps whichever adapter the mode uses, so the rest of the fragment can hold one field for
     * both the ListView and RecyclerView paths.
     */
    class BaseCommonAdapter  {
        private AbsBaseAdapter mBaseAdapter ;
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

        /**
         * Writes only to the list adapter; the RecyclerView path sets data through getRvAdapter
         * instead.
         */
        public void setData(List datas ) {
            mBaseAdapter.setData(datas);
        }

        public AbsBaseAdapter getLvAdapter() {
            return mBaseAdapter;
        }

        public KeywordSearchAllAdapter getRvAdapter() {
            return mRvAdapter;
        }

        public int  getCount() {
            // Prefers the list adapter's count, then the RecyclerView adapter's item count, and
            // returns 0 when neither is set.
            return mBaseAdapter != null ? mBaseAdapter.getCount():(mRvAdapter != null ? mRvAdapter.getItemCount():0);
        }
    }

    @Override
    public String getSearchType() {
        return mSearchType;
    }

    @Override
    public String getSearchName() {
        return mSearchName;
    }

    /**
     * Maps a channel type to its label; any type other than the two listed cases, including
     * SEARCH_ALL, gets the exam label.
     */
    public String getChannelName(Context context,String searchType) {
        String channelName;
        switch (searchType) {
            case "auxo-open-course":
                channelName = context.getString(R.string.ele_mystudy_public_course);
                break;
            case "auxo-train":
                channelName = context.getString(R.string.ele_mystudy_train_auth);
                break;
            default:
                channelName = context.getString(R.string.ele_mystudy_exam_auth);
                break;

        }
        return channelName;
    }

    /**
     * With true, sets RESULT_CODE_FINISH before closing so an opener that handles that code closes
     * too; with false, it just closes.
     */
    private void finishSearchPage( boolean allSearchPage) {
        if (!allSearchPage) {
            getActivity().finish();
        }else {
            getActivity().setResult(KeywordSearchChannelActivity.RESULT_CODE_FINISH);
            getActivity().finish();
        }
    }
}
