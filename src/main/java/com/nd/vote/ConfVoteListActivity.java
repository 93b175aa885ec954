/*
 * Screen showing the vote history as a pull-to-refresh list, backed by ConfVoteListAdapter and a
 * VoteListPresenter. initComponent wires the title bar and creates the presenter and the adapter.
 * It routes the adapter's vote and close-vote actions to the presenter, and each successful
 * presenter callback replaces voteRecords with the returned list and pushes it to the adapter.
 * Pulling down reloads from offset 0, reaching the last row requests more from an offset equal to
 * the current record count, and the first load starts at the end of initComponent.
 */
package com.nd.vote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.views.PullRefreshListViewFooter;

import java.util.ArrayList;

public class ConfVoteListActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private LinearLayout layoutEmpty;
	private PullRefreshListViewFooter mPullRefreshListViewFooter;
	private PullToRefreshListView pullRefreshList;
	private ListView actualListView;
	
	/**
	 * The list currently shown. Every presenter callback replaces it rather than appending to it,
	 * so each new list must reach the adapter through update.
	 */
	private ArrayList<VoteRecord> voteRecords = new ArrayList<VoteRecord> ();
	private ConfVoteListAdapter adapter;

	private VoteListPresenter mPresenter;
	public static void startThisActivity(Activity act){
		Intent intent = new Intent(act, ConfVoteListActivity.class);
		act.startActivity(intent);
	}
	@Override
	public int getLayoutResID() {
		return R.layout.conf_vote_activity_result_list;
	}

	@Override
	public void initComponent() {
		findViewById(R.id.btn_left).setOnClickListener(this);
		TextView tvTitle = ((TextView)findViewById(R.id.tv_title));
		tvTitle.setText(R.string.conf_vote_history);
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

		pullRefreshList = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		layoutEmpty = (LinearLayout)findViewById(R.id.layout_empty);
		mPullRefreshListViewFooter = new PullRefreshListViewFooter(this);
		
		// The presenter is created before the adapter and the worker callbacks, because both
		// capture it.
		mPresenter = new VoteListPresenter(this);
		adapter = new ConfVoteListAdapter(ConfVoteListActivity.this,voteRecords,mPresenter);
		adapter.setIWorker(new ConfVoteListAdapter.IVoteListWorker() {
			@Override
			public void onVote(int recordId, boolean isPraise) {
				if(mPresenter != null){
					// Praise is sent as vote type 1 and tread as type 2; on success the returned
					// list replaces the shown one.
					mPresenter.doVote(ConfVoteListActivity.this, recordId, isPraise ? 1 : 2, new VoteListPresenter.IVoteCallback() {
						@Override
						public void onVoteSuccess(ArrayList<VoteRecord> records) {
							voteRecords = records;
							adapter.update(voteRecords);
						}

						@Override
						public void onVoteFail(String error) {
							RemindUtils.instance.showMessage(ConfVoteListActivity.this, error);
						}
					});
				}
			}

			@Override
			public void onClosedVote(int recordId) {
				mPresenter.doEndVote(ConfVoteListActivity.this, recordId,
						new VoteListPresenter.IEndVoteCallback() {
							@Override
							public void update(ArrayList<VoteRecord> records) {
								voteRecords = records;
								adapter.update(voteRecords);
							}

							@Override
							public void reportError(String error) {
								RemindUtils.instance.showMessage(ConfVoteListActivity.this, error);
							}
						});
			}
		});
		
		// The footer is added before setAdapter, since ListView on older Android versions rejects
		// footers added afterwards.
		actualListView = pullRefreshList.getRefreshableView();
		actualListView.addFooterView(mPullRefreshListViewFooter);
		actualListView.setAdapter(adapter);
		pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				requestData(0);
			}
		});
		
		pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				mPullRefreshListViewFooter.show();
				// The offset is the number of records already loaded, so 20 loaded records request
				// the page that starts at 20; the footer stays visible until onFinish hides it.
				requestData(voteRecords.size());
			}
		});
		
		registerForContextMenu(actualListView);
		
		requestData(0);
	}
	
	/**
	 * Fetches the page that starts at offset and replaces the shown list with whatever the
	 * presenter returns. Success and error both end the pull animation and hide the footer through
	 * onFinish.
	 */
	public void requestData(final int offset) {
		mPresenter.doGetVoteList(offset, new VoteListPresenter.IGetDataCallback() {
				
				@Override
				public void update(ArrayList<VoteRecord> records) {
					layoutEmpty.setVisibility(View.GONE);
					voteRecords = records;
					adapter.update(voteRecords);
					onFinish();
				}
				
				@Override
				public void reportError(String error) {
					RemindUtils.instance.showMessage(ConfVoteListActivity.this, error);
					// The empty view is shown only when a first-page load fails with the
					// conf_vote_net_more text; errors on later pages only show the message.
					if(offset == 0){
						if(error.equals(getString(R.string.conf_vote_net_more))){
							layoutEmpty.setVisibility(View.VISIBLE);
						}
					}
					onFinish();
				}
				
				@Override
				public void getCount(int count) {
				}
				
				public void onFinish(){
					pullRefreshList.onRefreshComplete();
					mPullRefreshListViewFooter.hide();
				}
			});		
	}

	@Override
	public String getThisActivityName() {
		return null;
	}

	@Override
	public boolean hasInnerPart() {
		return false;
	}
	@Override
	public void onClick(final View view) {
		int id = view.getId();
		if (id == R.id.btn_left) {
			onBackPressed();
		}
	}
}
