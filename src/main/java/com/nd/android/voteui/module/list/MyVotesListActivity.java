/*
 * Shows the current user's own votes in a pull-to-refresh list that loads pages from
 * VoteTaskService and opens a vote's detail screen on tap. Pulling down reloads from offset 0 and
 * replaces mDataList; pulling up requests from the current list size and appends, and mDataList is
 * handed to VotesListAdapter after each load. A broadcast receiver, registered in init and
 * unregistered in onDestroy, adds the reported votes to the matching entry when a vote completes.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.R;
import com.nd.android.voteui.base.VoteBaseActivity;
import com.nd.android.voteui.module.VoteTaskService;
import com.nd.android.voteui.module.detail.view.VoteDetailActivity;
import com.nd.android.voteui.utils.ErrMsgHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :我的投票列表界面
 */
public class MyVotesListActivity extends VoteBaseActivity {
    private PullToRefreshListView mMyVotesPtrl;
    private VotesListAdapter mVotesAdapter;

    private List<VoteInfo> mDataList = new ArrayList<>();
    /**
     * Offset of the latest request, set by resetData or moreData before each load.
     */
    private int mCurrentOffset;

    private View mEmptyView;

    /**
     * Listens for the vote-complete broadcast while the activity lives, so counts stay current
     * without a reload.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshReceiverReceived(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_activity_my_votes);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in init during onCreate.
        unregisterReceiver(refreshReceiver);
    }

    private void init() {
        initViews();
        mVotesAdapter = new VotesListAdapter(MyVotesListActivity.this);
        // The adapter is created after initViews, so it is attached here once it exists.
        mMyVotesPtrl.setAdapter(mVotesAdapter);
        // Registered before the first load starts.
        registerReceiver(refreshReceiver, new IntentFilter("com.nd.social.vote.VOTE_COMPLETE"));
        resetData();
    }

    private void initViews() {
        initTitleView(getString(R.string.vote_my_votes));

        mMyVotesPtrl = (PullToRefreshListView) findViewById(R.id.ptrl_my_votes);
        mEmptyView = findViewById(R.id.tv_my_votes_empty);

        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mMyVotesPtrl.setMode(PullToRefreshBase.Mode.BOTH);
        mMyVotesPtrl.getLoadingLayoutProxy(false, true).setPullLabel(getResources().getText(R.string.vote_list_pull_more));
        mMyVotesPtrl.setAdapter(mVotesAdapter);
        mMyVotesPtrl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                resetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                moreData();
            }
        });
        mMyVotesPtrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is removed; e.g. with
                // one header, position 3 maps to index 2. Indexes outside mDataList, such as a
                // header or footer tap, are ignored.
                int targetIndex = position - mMyVotesPtrl.getRefreshableView().getHeaderViewsCount();
                if (targetIndex < 0 || targetIndex >= mDataList.size()) {
                    return;
                }

                VoteInfo voteInfo = mDataList.get(targetIndex);
                Intent intent = new Intent(MyVotesListActivity.this, VoteDetailActivity.class);
                intent.putExtra("vote_id", voteInfo.getId());
                MyVotesListActivity.this.startActivity(intent);
            }
        });
    }

    private void resetData() {
        mCurrentOffset = 0;
        getData(mCurrentOffset, false);
    }

    private void moreData() {
        // The next page starts after what is loaded; e.g. with 20 entries the request uses offset
        // 20.
        mCurrentOffset = mDataList.size();
        getData(mCurrentOffset, true);
    }

    /**
     * offset and isAdd are captured so the callback knows whether to replace or append.
     */
    private void getData(final int offset, final boolean isAdd) {
        VoteTaskService.getUsersVoteInfoList(offset, new VoteTaskService.OnVoteResult() {
            @Override
            public void onResult(List<VoteInfo> voteInfo, DaoException e) {
                onVoteTaskServiceVoteResult(voteInfo, e, offset, isAdd);
            }
        });
    }

    private void onVoteTaskServiceVoteResult(List<VoteInfo> voteInfo, DaoException e, int offset, boolean isAdd) {
        // Stops the refresh indicator first, whatever the outcome.
        mMyVotesPtrl.onRefreshComplete();

        if (e != null) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
        } else if (voteInfo == null || voteInfo.isEmpty()) {
            // An empty first page shows the empty view; an empty later page only means the end was
            // reached and leaves the list as it is.
            if (offset <= 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                ToastUtils.display(this, R.string.vote_list_no_data);
            } else {
                ToastUtils.display(this, R.string.vote_list_no_more_data);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            // A reload clears old entries before adding the new page.
            if (!isAdd) {
                mDataList.clear();
            }
            mDataList.addAll(voteInfo);
            mVotesAdapter.setData(mDataList);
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
        // A missing vote_num reads as 0, so the broadcast is ignored.
        final int voteNum = intent.getIntExtra("vote_num", 0);
        if(voteNum > 0){
            // The list is searched on the main thread, where it is also changed; the adapter
            // refresh is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < mDataList.size(); i++){
                        VoteInfo vote = mDataList.get(i);
                        // Only the first entry with the matching id is updated.
                        if(vote.getId().equals(voteId)){
                            vote.setVoteCount(vote.getVoteCount() + voteNum);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mVotesAdapter.setData(mDataList);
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
