/*
 * Displays a vote card: a header view, optional explanation text, a list of choices, a submit
 * button and a result area, with each section shown or hidden according to the bound data. Binding
 * a VoteResInfo through setData decides which sections appear, while binding a plain VoteInfo
 * shows a read-only header only. Clicks on any body section are routed to the header, whose
 * handler blocks expired, unvoted polls before passing the click to the host's listener.
 * Submitting sends the checked item ids through VoteTasks, updates the shared currentResInfo on
 * success and broadcasts it. Every attached instance listens for that broadcast and rebinds when
 * the vote id matches.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteTasks;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class VoteWeiboView extends RelativeLayout {

	private VoteTopView_ViewStyle topView;
	private VoteDoContentLayout contentLayout;
	private VoteBottomBtnLayout bottomLayout;
	private Context context;
	private String voteId;
	private View.OnClickListener topViewClickListener;
	/**
	 * Set by the last setData(VoteResInfo) call, even to null. It is mutated in place after a
	 * successful vote and by the refresh receiver, and getVoteResInfo returns this same object.
	 */
	private VoteResInfo currentResInfo;
	/**
	 * True after setData(VoteInfo), false after setData(VoteResInfo); when true, header clicks
	 * skip the null and deadline checks.
	 */
	private boolean isReadOnly;
	private ProgressBar progressBar;
	private TextView explainText;
	private View resultLayout;
	private View voteResultHit;
	private TextView resultText;
	
	public VoteWeiboView(Context context) {
		super(context);
		initialize(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public VoteWeiboView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	private void initialize(Context context) {
		this.context = context;
		initViews();
	}
	

	private void initViews() {
		// Inflates into this layout itself, so every lookup below depends on these ids existing in
		// that layout.
		LayoutInflater.from(context).inflate(R.layout.weibo_vote_weibo_view, this);
		topView = (VoteTopView_ViewStyle) findViewById(R.id.top_view);
		contentLayout = (VoteDoContentLayout) findViewById(R.id.vote_content_latyout);
		bottomLayout = (VoteBottomBtnLayout) findViewById(R.id.bottom_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		explainText = (TextView) findViewById(R.id.explain_text);
		resultLayout = findViewById(R.id.result_layout);
		voteResultHit = findViewById(R.id.vote_result_hit);
		resultText = (TextView) findViewById(R.id.result_text);
		
		contentLayout.setIsAllExplain(true);
		
		topView.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v) {
				if (topViewClickListener != null) {
					if (false == isReadOnly) {
						// With no bound data the whole card hides itself instead of forwarding the
						// click.
						if (currentResInfo == null || currentResInfo.getVoteInfo() == null) {
							setVisibility(View.GONE);
							return;
						}
						long deadLine = currentResInfo.getVoteInfo().getDeadLine();
						// Deadline is compared with the current epoch milliseconds: with deadline
						// 1000 and now 1500 the difference is 500 > 0, so an unvoted poll hides
						// its choices and button and shows a toast. Equal times count as still
						// open, and an already voted poll always passes.
						if ((System.currentTimeMillis() - deadLine) > 0 && !topView.isVoted()) {
							contentLayout.setVisibility(View.GONE);
							bottomLayout.setVisibility(View.GONE);
							MessageUtils.showLongToast(context, R.string.MBLOG_VOTE_DEADLINE_FORBID);
							return;
						}
					}
					// Reached in read-only mode, for open polls, or for voted ones; nothing
					// happens at all when no listener has been set.
					topViewClickListener.onClick(v);
				}
			}
		});
		
		// All body sections share one listener that forwards to the header, so they go through the
		// same checks.
		explainText.setOnClickListener(contentClickListener);
		contentLayout.setOnClickListener(contentClickListener);
		bottomLayout.setOnClickListener(contentClickListener);
		resultLayout.setOnClickListener(contentClickListener);
		voteResultHit.setOnClickListener(contentClickListener);
	}
	
	private View.OnClickListener contentClickListener = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			// Clicks on the choice list itself forward only when it hasResults; clicks on the
			// other sections always forward.
			if (v != contentLayout || contentLayout.hasResults()) {
				topView.performClick();
			}
		}
	};
	
	private View.OnClickListener doVoteListener = new View.OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onClick(View v) {
			submitVote();
		}
	};
	
	/**
	 * 设置数据源为 VoteInfo, 内部转换为 VoteResInfo.
	 * @param voteInfo
	 */
	public void setData(VoteInfo voteInfo) {
		// currentResInfo is left untouched here, so getVoteResInfo still returns whatever an
		// earlier VoteResInfo binding stored.
		isReadOnly = true;
		VoteResInfo voteResInfo = new VoteResInfo();
		voteResInfo.setVoteInfo(voteInfo);
		topView.setData(voteResInfo);
		topView.setCloseBtnVisibility(View.VISIBLE);
		topView.setPartNumTextVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		explainText.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		voteResultHit.setVisibility(View.GONE);
	}
	
	/**
	 * 设置投票数据源
	 * @param voteResInfo
	 */
	public void setData(VoteResInfo voteResInfo) {
		isReadOnly = false;
		currentResInfo = voteResInfo;
		if (currentResInfo == null || currentResInfo.getVoteInfo() == null) {
			setVisibility(View.GONE);
			return;
		}
		// Kept for submitVote, which sends the vote under this id.
		voteId = currentResInfo.getVoteInfo().getId();
		long deadLine = currentResInfo.getVoteInfo().getDeadLine();
		topView.setData(voteResInfo);
		// Voted polls show their content and results whatever the deadline; unvoted ones show it
		// only while the deadline has not passed.
		if (topView.isVoted()) {
			updateVoteContent(voteResInfo);
		} else {
			// 判断是否过期
			boolean isDealine = (System.currentTimeMillis() - deadLine) > 0;
			if (isDealine) {
				explainText.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				resultLayout.setVisibility(View.GONE);
				voteResultHit.setVisibility(View.GONE);
			} else {
				updateVoteContent(voteResInfo);
			}
		}
	}
	
	private void updateVoteContent(VoteResInfo voteResInfo) {
		// 最大投票数为 4 !!!
		if(voteResInfo.getVoteInfo().getItems()==null||voteResInfo.getVoteInfo().getItems().size()>4){
			contentLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			explainText.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			voteResultHit.setVisibility(View.GONE);

			return;
		}

		if(TextUtils.isEmpty(voteResInfo.getVoteInfo().getContent())){
			explainText.setVisibility(View.GONE);
		} else {
			explainText.setVisibility(View.VISIBLE);
			explainText.setText(voteResInfo.getVoteInfo().getContent());
		}
		// Everything starts visible, and the voted/unvoted branch below narrows it.
		contentLayout.setVisibility(View.VISIBLE);
		contentLayout.setData(voteResInfo);
		resultLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
		if (topView.isVoted()) {
			bottomLayout.setVisibility(View.GONE);
			resultText.setVisibility(View.VISIBLE);
			voteResultHit.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVoted(false);
			// When unvoted, the result container stays visible with its text hidden only if
			// itemType is 0 and the explanation is showing; otherwise the whole result area is
			// hidden.
			if (voteResInfo.getVoteInfo().getItemType() == 0 && explainText.getVisibility() == View.VISIBLE) {
				resultText.setVisibility(View.GONE);
			} else {
				resultLayout.setVisibility(View.GONE);
			}
			voteResultHit.setVisibility(View.GONE);
		}
		// Set again on every update so the button always triggers submitVote.
		bottomLayout.setDoVoteListener(doVoteListener);
	}
	
	private void submitVote() {
		// A null or empty selection only shows a toast; no request is sent and no progress is
		// shown.
		if (contentLayout.getCheckList() != null && contentLayout.getCheckList().size() > 0) {
			// Disables the choice and button layouts until the callback calls hideProgress.
			showProgress();
			List<String> ids = new ArrayList<String>();
			for (VoteItem item : contentLayout.getCheckList()) {
				ids.add(String.valueOf(item.getItemId()));
			}
			VoteTasks.submitVote(voteId, ids, new VoteTasks.VoteResultCallback() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onResult(List<VoteResult> results, DaoException e) {
					// Runs for both outcomes, so controls are restored whether the request fails
					// or succeeds.
					hideProgress();
					if (e != null) {
						MessageUtils.showShortToast(context, DaoErrorMessages.getErrorMessage(context, e));
					} else {
						MessageUtils.showLongToast(context, R.string.weibo_vote_do_vote_suc);
						if (currentResInfo != null) {
							VoteInfo tmpVoteInfo = currentResInfo.getVoteInfo();
							// 重新设置该投票 总投票人数和投票项总票数
							int voteNum = 0;
							if (results != null) {
								for (VoteResult voteResult : results) {
									voteNum += voteResult.getNum();
								}
								tmpVoteInfo.setVotesCount(voteNum);
							}
							// The join count is increased by one locally for this submission
							// rather than taken from the server results.
							tmpVoteInfo.setJoinNum(tmpVoteInfo.getJoinNum() + 1);
							currentResInfo.setVoteResList(results);
						}
						// 通知刷新
						Intent it = new Intent("com.nd.android.weibo.broadcast_refresh_vote");
						it.putExtra("vote_res_info", currentResInfo);
						context.sendBroadcast(it);
					}
				}
			});
			
			// Recorded as soon as the request is issued, before its outcome is known.
			EventAspect.statisticsEvent(context, "social_weibo_action_vote", null);
		} else {
			MessageUtils.showLongToast(context, R.string.weibo_vote_do_vote_uncheck_text);
		}
	}
	
	/**
	 * 设置右边 关闭按钮 的点击监听事件
	 * @param listener
	 */
	public void setCloseBtnListener(View.OnClickListener listener) {
		topView.setCloseBtnListener(listener);
	}

	/**
	 * 显示 或 隐藏 topView 右边的 X 按钮
	 * @param visibility
	 */
	public void setCloseBtnVisibility(int visibility) {
		topView.setCloseBtnVisibility(visibility);
	}
	
	/**
	 * 设置 topView 点击事件
	 * @param listener
	 */
	public void setTopViewOnclickListener(View.OnClickListener listener) {
		topViewClickListener = listener;
	}

	public VoteResInfo getVoteResInfo() {
		return currentResInfo;
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		contentLayout.setEnabled(false);
		bottomLayout.setEnabled(false);
	}

	private void hideProgress() {
		progressBar.setVisibility(View.GONE);
		contentLayout.setEnabled(true);
		bottomLayout.setEnabled(true);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter refreshFilter = new IntentFilter("com.nd.android.weibo.broadcast_refresh_vote");
		// From API 33 the receiver is registered as not exported, so only this app's broadcasts
		// reach it; older versions use the plain overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(refreshReceiver, refreshFilter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Must stay paired with registration in onAttachedToWindow, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		context.unregisterReceiver(refreshReceiver);
	}
	
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored until a VoteResInfo with vote info has been bound.
			if (currentResInfo == null || currentResInfo.getVoteInfo() == null) {
				return;
			}
			if (intent != null && "com.nd.android.weibo.broadcast_refresh_vote".equals(intent.getAction()) && 
					intent.hasExtra("vote_res_info")) {
				VoteResInfo tmpVoteResInfo = (VoteResInfo) intent.getSerializableExtra("vote_res_info");
				// The incoming vote info must carry an id, since equals is called on it.
				if (tmpVoteResInfo != null && tmpVoteResInfo.getVoteInfo() != null && 
						tmpVoteResInfo.getVoteInfo().getId().equals(currentResInfo.getVoteInfo().getId())) {
					// Copies into the existing object instead of replacing it, so references
					// obtained from getVoteResInfo stay current; setData then redraws every
					// section from it.
					currentResInfo.setVoteInfo(tmpVoteResInfo.getVoteInfo());
					currentResInfo.setVoteResList(tmpVoteResInfo.getVoteResList());
					setData(currentResInfo);
				}
			}
		}
	};
}
