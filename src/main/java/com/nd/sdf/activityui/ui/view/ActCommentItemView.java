/*
 * Shows one comment row: avatar, author name, comment text, relative time, a divider and a delete
 * button, all filled by fillValue. Taps go outward: the avatar opens the author's page, the delete
 * button goes to the delete listener, and a tap on the row itself goes to the report listener,
 * each using the comment last passed to fillValue. The row registers with EventBus when created so
 * later User events can refresh the shown name, and onDestroy unregisters it.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 活动评论列表子项UI类
 */
public class ActCommentItemView extends RelativeLayout implements View.OnClickListener {

	private ImageView headImg;
	private TextView nameText;
	private TextView contentText;
	private TextView timeText;
	private View dividerView;
	private IDeleteCommentListener mDeleteListener;
	private IReportCommentListener mReportCommentListener;
	/**
	 * Comment last passed to fillValue; the avatar, delete and user-event handlers do nothing
	 * while it is null, but the row click passes it on as it is.
	 */
	private CmtIrtComment cmtIrtComment;
	private Context mCtx;
	private Button mDelBtn;

	public ActCommentItemView(Context context){
		super(context);
		mCtx = context;
		// Registering here means the row receives User events from the moment it exists; onDestroy
		// is the only place that undoes it.
		EventBus.getDefault().register(this);
		LayoutInflater.from(context).inflate(R.layout.act_activity_comment_list_item, this);
		headImg = (ImageView)findViewById(R.id.iv_act_activity_comment_list_item);
		nameText = (TextView)findViewById(R.id.tv_act_activity_comment_list_item_name);
		contentText = (TextView)findViewById(R.id.tv_act_activity_comment_list_item_content);
		timeText = (TextView)findViewById(R.id.tv_act_activity_comment_list_item_time);
		dividerView = (View)findViewById(R.id.tv_act_activity_comment_list_item_divider);
		mDelBtn = (Button)findViewById(R.id.btn_act_activity_delete_comment);
		mDelBtn.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onClick(View v) {
				// A tap before fillValue or setDeleteListener has supplied both values is ignored.
				if(cmtIrtComment!=null && mDeleteListener!=null){
					mDeleteListener.onDeleteComment(cmtIrtComment);
				}
				
			}
		});
		initEvent();
		this.setOnClickListener(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initEvent(){
		this.headImg.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// Ignored until a comment is bound; the numeric author id is passed on as a
				// string.
				if(cmtIrtComment!=null){
					AppFacotryHelper.goPage4OnClickAvata(mCtx, cmtIrtComment.getUid()+"");
				}
			}
		});
	}
	
	public void setDeleteListener(IDeleteCommentListener l){
		this.mDeleteListener=l;
	}
	
	public void setReportCommentListener(IReportCommentListener l){
		this.mReportCommentListener=l;
	}
	
	/**
	 * Binds a comment into the row; index and size are the row's position and the list length, and
	 * are used only for the divider.
	 */
	public void fillValue(int index, int size, CmtIrtComment cmt){
		this.cmtIrtComment = cmt;
		// A null comment clears the stored reference but returns before touching any view, so the
		// row keeps showing the previous comment's text.
		if(cmtIrtComment==null){
			return;
		}
		User user = ActUserUtil.getUserById("" + cmtIrtComment.getUid());
		ActUserUtil.updateUser(nameText, user, String.valueOf(cmtIrtComment.getUid()));
		contentText.setText(cmtIrtComment.getContent());
		Date date = cmtIrtComment.getOpTime();
		// With no operation time, the time text is left as it was.
		if (date != null) {
			timeText.setText(ActCalendarUtil.getFriendTime(mCtx,
					date.getTime()));
		}
		// Only the last row hides its divider: with size 5, index 4 gives GONE and indexes 0 to 3
		// give VISIBLE.
		if(index==(size-1)){
			dividerView.setVisibility(View.GONE);
		}
		else{
			dividerView.setVisibility(View.VISIBLE);
		}
		ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mCtx,null).diplayAvatar(mCtx, headImg, cmtIrtComment.getUid());
		// The delete button appears only when the comment's author id equals the current user's id
		// from ActUICfg.
		if(ActUICfg.getUid()==cmt.getUid()){
			mDelBtn.setVisibility(View.VISIBLE);
		}
		else{
			mDelBtn.setVisibility(View.GONE);
		}

	}
	/**
	 * 用户缓存通知接口
	 * @param u
	 */
	public void onEventMainThread(User u) {
		// EventBus calls this on the main thread for each posted User; only a user whose id
		// matches the bound comment's author changes the name, so other rows ignore the event.
		if(u!=null && cmtIrtComment!=null && u.getUid()==cmtIrtComment.getUid()){
			nameText.setText(UserHelper.getUserDisplayName(u));
		}
	}
	
	/**
	 * Drops the row's references and unregisters it from EventBus; after this the avatar, delete
	 * and user-event handlers find no comment and do nothing.
	 */
	public void onDestroy(){
		mCtx =null;
		headImg =null;
		nameText =null;
		contentText =null;
		timeText =null;
		dividerView =null;
		mDeleteListener =null;
		cmtIrtComment =null;
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// Passes the bound comment on as it is, even before fillValue has been called.
		if(mReportCommentListener!=null){
			mReportCommentListener.onReportComment(cmtIrtComment);
		}
		
	}

}
