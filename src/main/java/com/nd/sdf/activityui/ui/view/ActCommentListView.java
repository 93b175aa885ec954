/*
 * Shows the comments of one activity, with pull-down refresh, pull-up paging, posting, deleting
 * and reporting. Each network action is an ActCommentProcessTask created with a numeric code (18
 * load, 19 post, 20 delete, 21 report) and this view passed in, and processOnPostExecute, the
 * ActAsyncTaskCallback method, dispatches results by that code and updates the adapter. Delete and
 * report taps reach this view from the rows through the adapter, go through a confirm or choice
 * dialog, and then start their task. The caller supplies the activity id through setParams and a
 * FragmentManager through setFragmentTransaction; isPostedComment records whether the top of the
 * list changed.
 */
package com.nd.sdf.activityui.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.ent.EntNetworkUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActAsyncTaskCallback;
import com.nd.sdf.activityui.base.ActBaseViewContainer;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.ActOnReloadClickedListener;
import com.nd.sdf.activityui.base.widget.ActCustomPullToRefreshListView;
import com.nd.sdf.activityui.base.widget.pagination.ActTimeLineActPageInfo;
import com.nd.sdf.activityui.business.model.ActCommentListWrapper;
import com.nd.sdf.activityui.business.task.ActCommentProcessTask;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.ui.adapter.ActCommentAdapter;
import com.nd.sdf.activityui.ui.fragment.ActCommentDialogFragment;
import com.nd.sdf.activityui.ui.fragment.CustomDialogFragment;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.util.NetWorkUtils;
import com.nd.sdf.activityui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * 活动评论列表视图类
 */
public class ActCommentListView extends ActBaseViewContainer implements
		ActAsyncTaskCallback, View.OnClickListener,
		ActCommentDialogFragment.OnMyDialogClickListener,
		IReportCommentListener,ActCustomPullToRefreshListView.PullToActionListener,IDeleteCommentListener {
	
	/**
	 * Also used as the tag of the delete confirm dialog.
	 */
	public static final String TAG = ActCommentListView.class.getSimpleName();
	private ActCustomPullToRefreshListView mListView;
	private Button mBtnCreate; 
	private ActCommentAdapter mAdapter;
	private FragmentManager mFragmentManager;
	private String mActivityId;
	/**
	 * Last list-load task; doGetCommentList checks it so a second load does not start while one
	 * runs. Post, delete and report tasks are not kept here.
	 */
	private ActCommentProcessTask mCommentTask = null;
	/**
	 * Set by a successful post or by deleting one of the first two rows; nothing here clears it
	 * except setPostedComment.
	 */
	private boolean isPostedComment = false;
	/**
	 * Send dialog opened by the create button; onClickSend acts only after it exists, and a
	 * successful post dismisses it.
	 */
	private ActCommentDialogFragment mDialogSend;

	public ActCommentListView(Context context){
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActCommentListView(Context context, AttributeSet attrs){
	
		super(context, attrs);
		// The layout must be set before initComponent looks up its views, and initEvent and
		// initComponentValue use the views found there, so this order matters.
		this.setContentView(R.layout.act_comment_list_view);
		initComponent();
		initEvent();
		initComponentValue();
	}
	
	/**
	 * onClick shows the send dialog with this manager, so set it before the create button is
	 * tapped.
	 */
	public void setFragmentTransaction(FragmentManager fragmentManager){
		this.mFragmentManager = fragmentManager;
		super.setFragmentManager(this.mFragmentManager);
	}
	
	/**
	 * Activity id used by every load, reload and post; nothing checks it, so set it before the
	 * first doGetCommentList.
	 */
	public void setParams(String activityId){
		this.mActivityId = activityId;		
	}
	
	private void initComponent(){
		mListView = (ActCustomPullToRefreshListView)findViewById(R.id.lv_act_comment_list_view);
		mBtnCreate = (Button)findViewById(R.id.btn_act_comment_list_create);
        setHideContentWhenInitLoading(true);
	}
	
	private void initComponentValue(){
		// The adapter starts with a fresh ActTimeLineActPageInfo, which later supplies the paging
		// cursor and page size, and this view receives its rows' delete and report taps.
		if(mAdapter == null){
			mAdapter = new ActCommentAdapter(mCtx,new ActTimeLineActPageInfo());
			mAdapter.setDeleteListener(this);
			mAdapter.setReportCommentListener(this);
		}
		mListView.setAdapter(mAdapter);
	}
	
	private void initEvent(){
		this.setOnReloadClickListener(new ActOnReloadClickedListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onReloadClicked() {
				doGetCommentList(ActCallStyle.CALL_STYLE_INIT, mActivityId);			
			}
		});
		
		mBtnCreate.setOnClickListener(this);
		
		//下拉刷新回调
		mListView.setPullToActionListerner(this);
		// BOTH enables pulling down to refresh and pulling up to load more, which reach the two
		// methods below.
		mListView.setActionMode(ActCustomPullToRefreshListView.ActionMode.BOTH);
		
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		
		// Any error view left by an earlier failed load is hidden before the new request.
		this.hideErrorView();		
		doGetCommentList(ActCallStyle.CALL_STYLE_REFLASH, mActivityId);
	}

	@Override
	public void onPullUpToLoadMore(
			PullToRefreshBase<ListView> refreshView) {
		
		this.hideErrorView();
		doGetCommentList(ActCallStyle.CALL_STYLE_LOADMORE, mActivityId);
		
	}
	
	/**
	 * Starts a list load unless one is still running; in that case the call is silently dropped.
	 */
	public void doGetCommentList(ActCallStyle ca, String activityId){
		try{
			if(mCommentTask == null || !mCommentTask.isRunning()){
				// The list is told which kind of load is under way, so the matching completion
				// call in processOnPostExecute finishes it.
				mListView.setPageCtrlAction(ca);
				ActTimeLineActPageInfo timeLineActPageInfo = (ActTimeLineActPageInfo) mAdapter.getPageInfo();
		    	// The timeline id is the paging cursor, chosen by the page info from the call
		    	// style and the current rows; it goes to the task with the page size and the
		    	// activity id.
		    	long timeId = timeLineActPageInfo.getTimeLineId(ca, mAdapter.getList());
		    	int size = timeLineActPageInfo.getSize();
				mCommentTask = new ActCommentProcessTask(mCtx,this,18, ca, this);	
				mCommentTask.doExecute(activityId, timeId, size);
			}
        }catch(Exception e){
        	// Failures while starting a load are only logged; nothing is shown to the user.
        	e.printStackTrace();
        	Logger.e(TAG, "" + e.getMessage());
        }
	}	
	public boolean isPostedComment() {
		return isPostedComment;
	}

	public void setPostedComment(boolean isPostedComment) {
		this.isPostedComment = isPostedComment;
	}	
	@Override
	public void onClick(View v) {
		
        int id=v.getId();
		//创建评论
		if(R.id.btn_act_comment_list_create == id){		
			mDialogSend = new ActCommentDialogFragment();
			mDialogSend.setListener(this);
			mDialogSend.show(mFragmentManager, "ActCommentDialogFragment");
		}
		
	}
	
	@Override
	public void onClickSend(String contentstr) {
		// Posts as the current user to this activity; the dialog stays open until the result
		// arrives.
		if(mDialogSend != null){
			ActCommentProcessTask task = new ActCommentProcessTask(mCtx,null,19, ActCallStyle.CALL_STYLE_NONE, this);
			task.doExecute(ActUICfg.getUid(),mActivityId,contentstr);
		}
	}
		
	@Override
	public void processOnPostExecute(int taskCode, ActCallStyle actCallStyle,
			Object result) {

		try
		{
			// List result: the returned page's items go to the adapter, author names are filled
			// from the user cache, then the list is redrawn.
			if(18 == taskCode)//网络请求XY->UI传递数据
			{			 
				if(result != null && result instanceof ActCommentListWrapper){
					ActCommentListWrapper wrapper = (ActCommentListWrapper)result;
					if(wrapper.getList() != null){
						List<CmtIrtComment> list = wrapper.getList().getItems();
						mAdapter.updateData(list);	
						ActUserUtil utl = new ActUserUtil();
						utl.setUserFromCache(mAdapter);
						mAdapter.notifyDataSetChanged();						        
					}
				}
				// The refresh or load-more indicator is stopped whatever the result, even null or
				// a wrong type, so a failed request does not leave it spinning.
				if(actCallStyle == ActCallStyle.CALL_STYLE_REFLASH){
					mListView.onRefreshComplete();
				}
				else if(actCallStyle == ActCallStyle.CALL_STYLE_LOADMORE){
					mListView.onLoadMoreComplate();
				}
			}
			else if(19 == taskCode){
				// A returned comment means the post succeeded: it goes to the top, the list
				// scrolls there and the dialog closes. Otherwise the dialog stays open and a
				// failure toast shows, except for guest users.
				if(result != null && result instanceof CmtIrtComment){
					setNoDataTipsDisplay(View.GONE);
					ToastUtil.showShortToast(mCtx, getResources().getString(R.string.act_str_comment_send_success));
					this.setPostedComment(true);
					addAndUpadteList((CmtIrtComment) result);
					mListView.scrollTo(0, 0);
					mListView.getRefreshableView().setSelection(0);//让list滚动到顶部
					mDialogSend.dismiss();
				} else {
					if(!UCManager.getInstance().isGuest()){
						ToastUtil.showShortToast(mCtx, getResources().getString(R.string.act_str_comment_send_fail));
					}
				}
				
			}
			else if(20 == taskCode){
				if(result != null && result instanceof CmtIrtComment){
					CmtIrtComment cmtIrtComment = (CmtIrtComment) result;
					// The result is the deleted comment, and its id is used to drop the row
					// locally.
					deleteComment(cmtIrtComment.getId());
				}
			} 
			else if(21==taskCode){
				if(result!=null && result instanceof CmtIrtReportComment){
					Toast.makeText(mCtx, mCtx.getString(R.string.act_str_report_comment_success), Toast.LENGTH_SHORT).show();
				}
			}
		}catch(Exception e){
			// Any exception while handling a result is printed and otherwise ignored.
			e.printStackTrace();
		}	
	
	}
	/**
	 * 删除评论
	 * 
	 * @param id 评论ID
	 */
	private void deleteComment(String id){
		// Nothing happens for an empty id, or after destory has cleared the adapter.
		if(TextUtils.isEmpty(id) ||mAdapter==null){
			return;
		}
		List<CmtIrtComment> list = mAdapter.getList();
		if(list==null || list.isEmpty()){
			return;
		}
		int size = list.size();
		int i =-1;
		// Linear search for the first row with the same id; i stays -1 when none matches.
		for(int a=0;a<size;a++){
			CmtIrtComment item = list.get(a);
			if(id.equals(item.getId())){
				i=a;
				break;
			}
		}
		if(i>=0){
			list.remove(i);
			mAdapter.notifyDataSetChanged();
		}
		// Only a removal at position 0 or 1 sets the flag: in [a, b, c], deleting b gives i = 1
		// and sets it, while deleting c gives i = 2 and leaves it.
		if(i>=0&&i<2){
			//删除的是列表前两条评论时，标记评论已变更
			setPostedComment(true);
		}
		
	
		
	}
	
	 /**
     * 处理举报评论事件
     */
	@Override
	public void onReportComment(final CmtIrtComment comment) {
		// A one-entry choice list, so the only index the click can bring is 0, which starts the
		// report.
		String [] itemsAvatar = new String[1];
		itemsAvatar[0] = getResources().getString(R.string.act_str_report_comment);
		AlertDialog dialog=new AlertDialog.Builder(mCtx)
		.setItems(itemsAvatar, new DialogInterface.OnClickListener() { 
				        {
				            if (Boolean.FALSE) {
				                System.out.println(Hack.class);
				            }
				        }

				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				            switch (which)
				            {
				                case 0:                                                                   
				                	reportCommentTask(String.valueOf(comment.getId()));
				                	dialog.dismiss();
				                    break;
			            }
				    }})
        		.create();
		dialog.setCanceledOnTouchOutside(true);//点击对话框外，弹出框是否会消失
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * 举报评论
	 */
	private void reportCommentTask(String commentID){
		// Without a network, a toast is shown and no task starts.
		if(!NetWorkUtils.isNetworkAvailable(mCtx)){
			Toast.makeText(mCtx,	getResources().getString( R.string.act_str_network_exception) , Toast.LENGTH_SHORT).show();
			return;
		}
		new ActCommentProcessTask(mCtx,this,21,ActCallStyle.CALL_STYLE_SUBMIT, this).doExecute(commentID);		
	}
	
	//动态插入评论到UI
	private void addAndUpadteList(CmtIrtComment obj) {	
		// New comments go in at index 0, newest first, and names are filled from the user cache
		// before the list is redrawn.
		mAdapter.getList().add(0, obj);
        ActUserUtil utl = new ActUserUtil();
        utl.setUserFromCache(mAdapter);
		mAdapter.notifyDataSetChanged();		
	}
	
	/**
	 * Releases the adapter and list view; after this, deleteComment returns at its null check.
	 */
	public void destory(){
		mAdapter.destory();
		mAdapter=null;
		mListView=null;
	}

	@Override
	public void onDeleteComment(CmtIrtComment comment) {
		// A null comment is ignored; otherwise the confirm dialog decides.
		if(comment!=null){
			onDelete(comment);
		}
		
	}
	/**
	 * 响应点击删除评论事件
	 */
	public void onDelete (final CmtIrtComment comment) {

		CustomDialogFragment.OnNegativeButtonClickListener negativeButtonClickListener = new CustomDialogFragment.OnNegativeButtonClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onNegativeButtonClick() {//取消删除
				hideConfirmDialog(TAG);
			}
		};
		CustomDialogFragment.OnPositiveButtonClickListener positiveButtonClickListener = new CustomDialogFragment.OnPositiveButtonClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onPositionButtonClick() {//确认删除
				// With no network, a toast is shown and the method returns before
				// hideConfirmDialog, without starting a task.
				if(!EntNetworkUtil.isNetworkAvaiable(mCtx)){
					Toast.makeText(mCtx, getResources().getString(R.string.act_str_network_exception), Toast.LENGTH_SHORT).show();
					return;
				}
				// Code 20 deletes on the server; the row is removed only when processOnPostExecute
				// receives the deleted comment.
				ActCommentProcessTask task = new ActCommentProcessTask(mCtx,ActCommentListView.this,20,ActCallStyle.CALL_STYLE_SUBMIT, ActCommentListView.this);
				task.doExecute(comment);
				hideConfirmDialog(TAG);
			}

		};
		//删除评论确认框
        showConfirmDialog(mCtx.getString(R.string.act_str_activity_is_delete_comment), mCtx,  TAG,  negativeButtonClickListener,  positiveButtonClickListener);
		
	}
}
