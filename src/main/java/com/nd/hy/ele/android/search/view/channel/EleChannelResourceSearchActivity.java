/*
 * Searches resources by name across channels and lists the hits grouped by channel. The keyword
 * arrives as an intent extra and is shown in the search bar. Every search, retry or
 * pull-to-refresh calls remoteData, which asks the ClientApi for page 0 of each channel, keeps the
 * channels with results in mDatas and switches the state view between loading, content, empty and
 * load-fail. mDatas is the same list the adapter was built with, so refilling it and notifying
 * updates the rows.
 */
package com.nd.hy.ele.android.search.view.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.ui.CustomEditText;
import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.module.ChannelResourceItem;
import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.store.SearchStore;
import com.nd.hy.ele.android.search.util.SoftInputUtil;
import com.nd.hy.ele.android.search.util.policy.ModuleCallFactory;
import com.nd.hy.ele.android.search.util.policy.base.MethodProtocol;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.channel.adapter.ChannelSearchAdapter;
import com.nd.hy.ele.android.search.view.widget.CustomLoadFailView;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 渠道资源搜索结果页面: the resources whose names hold the keyword, grouped by channel, at most
 * {@link #CHANNEL_PAGE_SIZE} a channel. "More" of a channel opens the channel's own result page
 * ({@link EleSingleChannelResourceActivity}); a resource opens its detail page.
 */
public class EleChannelResourceSearchActivity extends BaseActivity {

    /**
     * Extra key for the keyword; the channel page is sent the keyword under the same string,
     * "searchKey".
     */
    private static final String KEY_SEARCH = "searchKey";
    /**
     * Sent as the page size with page 0, so each channel shows at most its first five hits.
     */
    private static final int CHANNEL_PAGE_SIZE = 5;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ChannelSearchAdapter mAdapter;
    private final List<ChannelResourceFindResult> mDatas = new ArrayList<>();
    private CustomEditText mCustomEditText;
    private StateViewManager mStateViewManager;
    /**
     * Starts empty so remoteData never sends a null name.
     */
    private String mSearchKeyWord = "";

    public static void start(Context context, String keyword) {
        Intent intent = new Intent(context, EleChannelResourceSearchActivity.class);
        intent.putExtra(KEY_SEARCH, keyword);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The same search bar and result list as the single channel page.
        return R.layout.activity_ele_single_channel_resource;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra(KEY_SEARCH);
        // A missing extra becomes an empty keyword.
        mSearchKeyWord = keyword == null ? "" : keyword;
        initView();
        initStateViewManager();
        bindListener();
        if (!TextUtils.isEmpty(mSearchKeyWord)) {
            mCustomEditText.getEditText().setText(mSearchKeyWord);
            // Puts the cursor after the prefilled keyword.
            mCustomEditText.getEditText().setSelection(mSearchKeyWord.length());
        }
        // The first load runs even with an empty keyword.
        remoteData();
    }

    private void initView() {
        mCustomEditText = (CustomEditText) findViewById(R.id.et_keyword);
        // The keyboard's action key becomes Search, which the editor listener reacts to; input is
        // capped at 50 characters.
        mCustomEditText.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mCustomEditText.getEditText().setMaxLines(1);
        mCustomEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color14);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_single_channel_search_result);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets mDatas itself, the list that remoteData later refills.
        mAdapter = new ChannelSearchAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with(mSwipeRefreshLayout)
                .loadFail(new CustomLoadFailView(this, R.layout.ele_network_error, new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry shows the loading view again before asking anew.
                        mStateViewManager.showLoading();
                        remoteData();
                    }
                }))
                .empty(R.layout.ele_data_empty).loading(R.layout.ele_page_loading)
                .build();
        // Loading shows until the first response arrives.
        mStateViewManager.showLoading();
    }

    private void bindListener() {
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes with result code 1; the back arrow finishes without setting one.
                setResult(1);
                finish();
            }
        });
        mCustomEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    // The keyword is trimmed, so "  java " searches "java".
                    mSearchKeyWord = v.getText().toString().trim();
                    // Only a non-empty keyword goes to the search history; the save's result and
                    // any error are ignored, and the error action keeps a failure from being
                    // raised.
                    if (!TextUtils.isEmpty(mSearchKeyWord)) {
                        SearchStore.get().saveSearchKey(mSearchKeyWord).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean saved) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
                    }
                    // An empty keyword still triggers a search.
                    mStateViewManager.showLoading();
                    remoteData();
                    SoftInputUtil.hideSoftInput(EleChannelResourceSearchActivity.this, mCustomEditText);
                }
                // Every editor action is consumed, not only Search.
                return true;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads without the loading view; the spinner shows progress
                // instead.
                remoteData();
            }
        });
        mAdapter.setOnSelectItemListener(new ChannelSearchAdapter.OnSelectItemListener() {
            @Override
            public void onSelectItemClick(int channelPosition, int position) {
                ChannelResourceFindResult channel = mDatas.get(channelPosition);
                // Guards against a channel with no item list and a position beyond its items.
                if (channel.getItem() != null && channel.getItem().getItems() != null
                        && position < channel.getItem().getItems().size()) {
                    // The tapped item goes to openSearchItemPage, which picks the page by type.
                    openSearchItemPage(channel.getItem().getItems().get(position));
                }
            }

            @Override
            public void onSearMoreClick(int channelPosition) {
                Intent intent = new Intent(EleChannelResourceSearchActivity.this, EleSingleChannelResourceActivity.class);
                // The channel page receives the channel id and the last submitted keyword, not
                // text typed but not yet searched.
                intent.putExtra("channelId", mDatas.get(channelPosition).getChannelId());
                intent.putExtra("searchKey", mSearchKeyWord);
                startActivity(intent);
            }
        });
    }

    private void remoteData() {
        ChannelResourceFind find = new ChannelResourceFind();
        find.setResourceName(mSearchKeyWord);
        find.setPageNumber(0);
        find.setPageSize(CHANNEL_PAGE_SIZE);
        // Each call sends a fresh request; responses are handled on the main thread.
        getClientApi().getChannelResourceResult(find)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ChannelResourceFindResult>>() {
                    @Override
                    public void call(List<ChannelResourceFindResult> results) {
                        // The spinner stops on both success and failure.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // The list is cleared and refilled in place, since the adapter holds this
                        // same instance.
                        mDatas.clear();
                        if (results != null) {
                            // Only the channels that found something are listed.
                            for (ChannelResourceFindResult result : results) {
                                // A positive total alone is not enough: the item list must also be
                                // non-null.
                                if (result != null && result.getItem() != null && result.getItem().getTotal() > 0
                                        && result.getItem().getItems() != null) {
                                    mDatas.add(result);
                                }
                            }
                        }
                        // setmListDatas hands the adapter the same list again before the refresh.
                        mAdapter.setmListDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                        // With no channel left, the empty view shows.
                        if (mDatas.isEmpty()) {
                            mStateViewManager.showEmpty();
                        } else {
                            mStateViewManager.showContent();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Any request failure shows the load-fail view, whose retry reloads.
                        mStateViewManager.showLoadFail();
                    }
                });
    }

    /**
     * Opens the detail page of a resource: a course its study page, a train its certification page, anything
     * else the exam preparation page.
     */
    private void openSearchItemPage(ChannelResourceItem item) {
        try {
            // A null type counts as empty and so opens the exam preparation page.
            String type = item.getType() == null ? "" : item.getType();
            MethodProtocol method;
            if ("open-course".equals(type)) {
                method = ModuleCallFactory.getMyStudyFacade().getCourseStudy(false);
                // An empty component URI means the module is called directly; otherwise the page
                // is opened by URI.
                if (TextUtils.isEmpty(method.getCmpUri())) {
                    method.doAPICallWithActivity(this, item.getResourceId());
                    return;
                }
            } else if ("auxo-train".equals(type)) {
                method = ModuleCallFactory.getMyStudyFacade().getTrainCertification();
                if (TextUtils.isEmpty(method.getCmpUri())) {
                    method.doAPICallWithActivity(this, item.getResourceId(), item.getTitle());
                    return;
                }
            } else {
                method = ModuleCallFactory.getMyStudyFacade().getExamReady();
                if (TextUtils.isEmpty(method.getCmpUri())) {
                    method.doAPICall(item.getResourceId());
                    return;
                }
            }
            // The resource id is appended straight to the URI, with no separator added.
            AppFactory.instance().goPage(this, method.getCmpUri() + item.getResourceId());
        } catch (Exception e) {
            // Any failure is only printed; no page opens and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * remoteData reaches the server through this: each call builds a new EleSearchServiceManager
     * and takes its ClientApi, instead of returning the injected one.
     */
    @Override
    public ClientApi getClientApi() {
        return (new EleSearchServiceManager()).getClientApi();
    }
}
