/*
 * Shows the comments that others wrote in reply to the current user, as a list that refreshes when
 * pulled and pages in more rows when scrolled to the end. createListView builds the adapter,
 * header and footer, and starts the first refresh. CommentLoadTask fetches a page in the
 * background and hands it to publishResult on the UI thread through publishProgress. Top refreshes
 * and bottom loads share the fields loadState, noMoreData and loadTask, so only one kind of load
 * is applied at a time. Tapping a row opens a dialog that either replies to the comment or opens
 * the microblog it belongs to.
 */
package com.nd.android.weiboui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.BaseLoadingTask;
import com.nd.android.weiboui.CounterLoadTask;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.MicroblogExtHelper;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogTextProcessor;
import com.nd.android.weiboui.MicroblogUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.TimeCostLogger;
import com.nd.android.weiboui.UserInfoAsyncHandler;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.adapter.MicroblogCommentAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.common.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.wbAtUtils.WbAtView;

public class MsgCommentListFragment extends PullToRefreshListFragment implements OnLastItemVisibleListener,
		OnRefreshListener<ListView>, CounterLoadTask.QueryCallback{
	private PullToRefreshListView listView;
	private MicroblogCommentAdapter commentAdapter;
	private TextView emptyView; // 列表为空的时候显示的View，一般用来显示“loading”
	private View footerView;
	private TextView footerText;
	/**
	 * Set once a page comes back empty, and cleared by any non-empty page; while true, reaching
	 * the last row starts no further load.
	 */
	private boolean noMoreData = false;
	/**
	 * Only bottom loads are stored here, so refresh can cancel a running bottom load before it
	 * starts a new first page.
	 */
	private CommentLoadTask loadTask;
	/**
	 * Given to MicroblogUtils.postAsyncTasks after each non-null page; it is built around this
	 * fragment, which implements CounterLoadTask.QueryCallback.
	 */
	private UserInfoAsyncHandler refreshCallback = new UserInfoAsyncHandler(this);
	
	/**
	 * Guards both entry points: refresh only refuses while a top load is running, while
	 * onLastItemVisible refuses during any load.
	 */
	private int loadState;	// 0：没有加载中，1:顶部加载，2:底部加载
	
	public MsgCommentListFragment() {
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	protected PullToRefreshBase onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		return createListView(inflater, savedInstanceState);
	}
	
	/**
	 * The unread count decides the first refresh: newInstance(3) leads createListView to call
	 * refresh(true), and newInstance(0) or missing arguments lead to refresh(false).
	 */
	public static MsgCommentListFragment newInstance(int unreadcount) {
		MsgCommentListFragment commentFragment = new MsgCommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("unreadcount", unreadcount);
		commentFragment.setArguments(bundle);
		return commentFragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	
	/**
	 * Runs before any data is present, so the header's text view starts visible with the loading
	 * text and later serves as the empty or no-data label.
	 */
	@Override
	protected PullToRefreshListView createListView(LayoutInflater inflater, Bundle savedInstanceState) {
		commentAdapter = new MicroblogCommentAdapter(getActivity());
		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		footerText = (TextView)footerView.findViewById(R.id.text_footer);
		
		View header = inflater.inflate(R.layout.weibo_list_header, null);
		emptyView = (TextView) header.findViewById(R.id.no_file);
		emptyView.setText(getActivity().getResources().getString(R.string.weibo_loading));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f);
		emptyView.setVisibility(View.VISIBLE);
		
		listView = new PullToRefreshListView(this.getActivity());
		((ListView)listView.getRefreshableView()).setBackgroundResource(R.drawable.weibo_main_tile_background);
		listView.getRefreshableView().setDivider(null);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.getRefreshableView().addHeaderView(header);
		listView.getRefreshableView().addFooterView(footerView);
    	
		setListAdapter(commentAdapter);
		
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
    	
		int unreadcount=0;
		Bundle bundle = getArguments();
		if(bundle != null){
			unreadcount = bundle.getInt("unreadcount");
		}
    	
		boolean isForceRefresh = false;
		if(unreadcount > 0){
			isForceRefresh = true;
		}
		
    	// Starts the first load as soon as the views exist; refresh needs footerText and
    	// footerView, so it must come after they are inflated.
    	refresh(isForceRefresh);
	    	
    	return listView;
	}
	
	@Override
	public void onQueryFinished(CounterLoadTask task) {
		// Results can arrive after the hosting activity has gone, and the helper reads the font
		// size from it, so the call is skipped then.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		
		MicroblogExtHelper.applyCommentTask(commentAdapter, task, FontSizeUtils.getDefaultFontSize(getActivity()));
	}
	
	/**
	 * Each instance loads one page of at most limit rows below maxId; doInBackground and
	 * onProgressUpdate forward to loadInBackground and publishResult.
	 */
	private class CommentLoadTask extends BaseLoadingTask {
		private boolean forceRefresh;
	
		@Override
		protected Object doInBackground(Object[] os) {
			return loadInBackground();
		}
		
		@Override
		protected void onProgressUpdate(Object[] os) {
			publishResult((List[]) os);
		}
		
		public CommentLoadTask(boolean forceRefresh, long id) {
			super(MsgCommentListFragment.this.getActivity(), id);
			this.forceRefresh = forceRefresh;
			limit = 10;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		/**
		 * On a DaoException the list stays null and the error is stored, so publishResult sees
		 * null and shows the error message; microblog info is parsed here, off the UI thread.
		 */
		protected Void loadInBackground(Void... args) {
			List<MicroblogCommentExt> commentList = null;
			MicroblogExtOption option = MicroblogExtOption.createCommentMeOption();
			try{
				MicroblogCommentExtList list = MicroblogManager.INSTANCE.getMicroblogCommentService().getReplyMeCommentList2(maxId, limit, option);
				if(list != null){
					commentList = list.getItems();
					MicroblogTextProcessor.processCommentList(commentList, true, FontSizeUtils.getDefaultFontSize(MsgCommentListFragment.this.getActivity()));
				}
			}catch(DaoException e) {
				e.printStackTrace();
				error = e;
			}
			
			if(commentList != null) {	
				for (MicroblogCommentExt commentExt : commentList) {
					com.nd.android.weiboui.business.MicroblogUtils.parseMicroblogInfo(commentExt.getMicroblogInfoExt());
				}
			}
			// Hands the page to the UI thread through onProgressUpdate, before the follow-up tasks
			// are posted, so rows appear without waiting for them.
			this.publishProgress(new List[]{commentList});
			if(commentList != null) {
				MicroblogUtils.postAsyncTasks(refreshCallback, null, option);
			}
			return null;
		}
		
		// 将结果显示到控件上
		protected void publishResult(List<MicroblogCommentExt>... result) {
			// A result counts as a top refresh only when isMaxIdReached() holds and loadState is
			// 1, and as a bottom load only when it does not hold and loadState is 2. refresh
			// passes Long.MAX_VALUE as the id while bottom loads pass the last comment's id. A
			// result matching neither case changes no list state.
			List<MicroblogCommentExt> commentList = result[0];
			if (isMaxIdReached() && loadState == 1) { // 顶部刷新
				if (listView != null) {
					listView.onRefreshComplete();
				}
				// 如果出错
				if (commentList == null) {
					MessageUtils.showLongToast(MsgCommentListFragment.this.getActivity(), DaoErrorMessages.getErrorMessage(this.context, error));
					emptyView.setVisibility(View.GONE);
				} else {
					if (commentList.size() == 0) {
						commentAdapter.clear();
						commentAdapter.notifyDataSetChanged();
						noMoreData = true;
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText(R.string.weibo_no_data_now);
					} else {
						noMoreData = false;
						commentAdapter.setComments(commentList);
						commentAdapter.notifyDataSetChanged();
						emptyView.setVisibility(View.GONE);
					}
				}
				// Resetting to 0 here is what lets the next pull or scroll start a load.
				loadState = 0; 
			} else if (!isMaxIdReached() && loadState == 2) { // 底部加载
				footerView.setVisibility(View.GONE);
				if (commentList == null) { // 如果出错
					MessageUtils.showLongToast(this.context, DaoErrorMessages.getErrorMessage(this.context, error));
				} else if (commentList.size() <= 0) {
					noMoreData = true;
				} else {
					noMoreData = false;
					commentAdapter.appendComments(commentList);
					commentAdapter.notifyDataSetChanged();
				}
				loadState = 0;
			}
			
			TimeCostLogger.logSlowMethod("我的微博的评论列表", startTime);
			
			// Media ids are applied after the adapter already holds these objects, and this runs
			// whether or not the page was applied to the list.
			if (commentList != null) {
				for (MicroblogCommentExt commentExt : commentList) {
					com.nd.android.weiboui.business.MicroblogUtils.applyMediaIds(commentExt.getMicroblogInfoExt());
				}
			}
		}
	}
	
	@Override
	public void onLastItemVisible() {
		// A null adapter means createListView has not run yet.
		if (noMoreData || commentAdapter == null || loadState != 0) {
			return;
		}
		loadState = 2;
		MicroblogCommentExt comment = commentAdapter.getLastComment();
		if (comment != null) {	
			footerView.setVisibility(View.VISIBLE);
			// The last shown comment's id becomes the upper bound for the next page, so the server
			// returns only older comments.
			loadTask = new CommentLoadTask(true, comment.getCmtId());
			BaseLoadingTask.executeTask(loadTask);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh(true);
	}

	
	public void refresh(boolean forceRefresh) {
		// A second pull during a top load is ignored rather than queued.
		if (loadState == 1) {
			return;
		}
		loadState = 1;
		footerText.setText(R.string.weibo_foot_loading);
		footerView.setVisibility(View.GONE);
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
		// Long.MAX_VALUE as the bound asks for the newest page; this task is not stored in
		// loadTask.
		BaseLoadingTask.executeTask(new CommentLoadTask(forceRefresh, Long.MAX_VALUE));
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The list's adapter wraps the header and footer, so position already counts them; those
		// rows give null here, which the check skips.
		MicroblogCommentExt replyInfo = (MicroblogCommentExt)l.getAdapter().getItem(position);
		
		if(replyInfo != null) {
			showReplyDialog(replyInfo);
		}
	}
	
	private void showReplyDialog(final MicroblogCommentExt replyInfo) {
		if (replyInfo == null) {
			return;
		}
		
		MicroblogInfoExt microblogInfo = null;
		if(replyInfo.getMicroblogInfoExt() != null){
			microblogInfo = replyInfo.getMicroblogInfoExt();
		}
		// The dialog is shown only for a comment whose microblog exists, is in normal state, has a
		// positive mid and whose own content is non-empty; otherwise the tap does nothing.
		if(microblogInfo == null || !MicroblogUtils.isNormalState(microblogInfo) ||  microblogInfo.getMid() <= 0 ||  TextUtils.isEmpty(replyInfo.getContent()) ){
			return;
		}
		
		// The order of these two labels must match the cases in onClick: 0 replies to the comment
		// and 1 opens the microblog.
		String[] items = {getActivity().getResources().getString(R.string.weibo_replydeil),
				getActivity().getResources().getString(R.string.weibo_goto_weibo_detail)};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setItems(items, new DialogInterface.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

		    @Override
		    public void onClick(DialogInterface dialog, int item) {
		    	switch (item) {
				case 0:
					// 回复评论
					replyToComment(replyInfo);
					break;
				case 1:
					// 进入微博详情
					openTopic(replyInfo);
					break;
				}
		    }
		});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	
	// 回复评论
 	private void replyToComment(MicroblogCommentExt replyInfo) {
 		// The editor text starts with the reply prefix followed by a tag built from the
 		// commenter's nickname and uid, and the comment id is passed so the new comment replies to
 		// this one.
 		StringBuilder sbContent = new StringBuilder();
       	sbContent.append(this.getResources().getString(R.string.weibo_reply_comment_head_no_at)).append(WbAtView.getMTagString(replyInfo.getUser().getNickname(), replyInfo.getUid()));
       	
       	WeiboNavigator.openCommentEditor(getActivity(), replyInfo.getMicroblogInfoExt(), replyInfo.getId(), sbContent.toString());
	}
	
 	// 进入微博详情
	private void openTopic(MicroblogCommentExt replyInfo) {
		MicroblogInfoExt microblogInfo =null;
		
		if (replyInfo != null && replyInfo.getMicroblogInfoExt() != null) {
			microblogInfo = replyInfo.getMicroblogInfoExt();
		}
		
		// microblogInfo stays null when the comment has no microblog, and it is passed on as is.
		WeiboNavigator.openMicroblogDetailWithReward(getActivity(), microblogInfo, false, false);
	}
}
