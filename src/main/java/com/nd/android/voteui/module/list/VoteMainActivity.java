/*
 * Shows the main list of votes in a pull-to-refresh list, loading pages from VoteTaskService and
 * opening a vote's detail screen on tap, with a statistics event sent for each tap. onCreate runs
 * init, initView and initData in that order: init sets context and the adapter that initView uses,
 * and initData starts the first load with the refresh indicator showing. Pull-down reloads from
 * offset 0 and replaces dataList; pull-up requests from the current size and appends. A receiver
 * for the vote-complete broadcast adds new votes to the matching entry's count.
 */
package com.nd.android.voteui.module.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.StatisticHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :投票主界面
 */
public class VoteMainActivity extends VoteBaseActivity {
    /**
     * Set to this activity in init; initView and the load callback read it.
     */
    private Context context;
    private PullToRefreshListView mListView;
    private VotesListAdapter mVotesAdapter;

    private List<VoteInfo> dataList = new ArrayList<>();
    private int currentOffset;
    private TextView noneDataText;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshReceiverReceived(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first: initView reads context and attaches mVotesAdapter, and init sets
        // both.
        init();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in init.
        unregisterReceiver(refreshReceiver);
    }

    private void init() {
        context = this;
        mVotesAdapter = new VotesListAdapter(context);
        registerReceiver(refreshReceiver, new IntentFilter("com.nd.social.vote.VOTE_COMPLETE"));
    }

    private void initView() {
        setContentView(R.layout.vote_activity_main);
        initTitleView(getString(R.string.vote_text_vote));
        mListView = (PullToRefreshListView) findViewById(R.id.list_view);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Relabels the pull-up footer as a load-more prompt.
        mListView.getLoadingLayoutProxy(false, true).setPullLabel(context.getResources().getText(R.string.vote_list_pull_more));
        mListView.setAdapter(mVotesAdapter);
        noneDataText = (TextView) findViewById(R.id.none_data_text);
        // Hidden until a first page comes back empty.
        noneDataText.setVisibility(View.GONE);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sent before the bounds check, so taps on header rows are counted too.
                StatisticHelper.INSTANCE.sendCustomEvent(
                        getApplicationContext(), "social_vote_click_listItem"
                );
                // Header views shift list positions; e.g. one header turns position 3 into index
                // 2, and indexes outside dataList are ignored.
                int targetIndex = position - mListView.getRefreshableView().getHeaderViewsCount();
                if (targetIndex < 0 || targetIndex >= dataList.size()) {
                    return;
                }

                VoteInfo voteInfo = dataList.get(targetIndex);
                Intent intent = new Intent(context, VoteDetailActivity.class);
                intent.putExtra("vote_id", voteInfo.getId());
                VoteMainActivity.this.startActivity(intent);
            }
        });
    }

    private void initData() {
        // Shows the refresh indicator for the first load, which no pull gesture triggers.
        mListView.showRefreshView();
        mListView.setRefreshing(true);
        resetData();
    }

    private void resetData() {
        currentOffset = 0;
        getData(currentOffset, false);
    }

    private void moreData() {
        // E.g. 20 loaded entries make the next request start at offset 20.
        currentOffset = dataList.size();
        getData(currentOffset, true);
    }

    private void getData(final int offset, final boolean isAdd) {
        VoteTaskService.getVoteInfoList(offset, new VoteTaskService.OnVoteResult() {
            @Override
            public void onResult(List<VoteInfo> voteInfo, DaoException e) {
                onVoteTaskServiceVoteResult(voteInfo, e, offset, isAdd);
            }
        });
    }

    private void onVoteTaskServiceVoteResult(List<VoteInfo> voteInfo, DaoException e, int offset, boolean isAdd) {
        // Stops the refresh indicator first, whatever the outcome.
        mListView.onRefreshComplete();

        if (e != null) {
            ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, e));
        } else if (voteInfo == null || voteInfo.isEmpty()) {
            // An empty first page swaps the list for the no-data text; an empty later page only
            // signals the end and keeps the list.
            if (offset <= 0) {
                noneDataText.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                ToastUtils.display(context, R.string.vote_list_no_data);
            } else {
                ToastUtils.display(context, R.string.vote_list_no_more_data);
            }
        } else {
            // Restores the list in case an earlier empty first page hid it.
            mListView.setVisibility(View.VISIBLE);
            noneDataText.setVisibility(View.GONE);
            // Reloads clear old entries; pages fetched by pull-up are appended.
            if (!isAdd) {
                dataList.clear();
            }
            dataList.addAll(voteInfo);
            mVotesAdapter.setData(dataList);
            mVotesAdapter.notifyDataSetChanged();
        }
    }

    private void onRefreshReceiverReceived(Intent intent) {
        if (intent == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        final String voteId = intent.getStringExtra("vote_id");
        // A missing vote_num reads as 0, so such a broadcast changes nothing.
        final int voteNum = intent.getIntExtra("vote_num", 0);
        if(voteNum > 0){
            // The list is searched on the main thread, where it is also changed, and the adapter
            // refresh is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < dataList.size(); i++){
                        VoteInfo vote = dataList.get(i);
                        // Only the first entry with the matching id gets the added votes.
                        if(vote.getId().equals(voteId)){
                            vote.setVoteCount(vote.getVoteCount() + voteNum);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mVotesAdapter.setData(dataList);
                                    mVotesAdapter.notifyDataSetChanged();
                                }
                            });
                            break;
                        }
                    }
                }
            });
        }
    }
}
