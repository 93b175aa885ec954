/*
 * Shows a paged list of comments, each row with an avatar, a name, the text, a time and a delete
 * button that appears only on the current user's own comments. getView reuses rows through a
 * ViewHolder kept as the row's tag. It also records each row in mHolderMap under the comment's
 * object id, so updateUserNickName can later rewrite names in rows already on screen once user
 * records arrive. Those records are merged into mUserMap, which getView reads whenever it binds a
 * row. The click listeners are attached once per inflated row and read tags or holder.pos set at
 * bind time, so they always act on the comment the row currently shows.
 */
package com.nd.sdf.activityui.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.widget.pagination.ActComPageCtrlAdapter;
import com.nd.sdf.activityui.base.widget.pagination.IActPageInfo;
import com.nd.sdf.activityui.common.util.ActCalendarUtil;
import com.nd.sdf.activityui.common.util.ActUserUtil;
import com.nd.sdf.activityui.common.util.AppFacotryHelper;
import com.nd.sdf.activityui.ui.uiInterface.IDeleteCommentListener;
import com.nd.sdf.activityui.ui.uiInterface.IReportCommentListener;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.smartcan.accountclient.core.User;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// comment adapter
public class ActCommentAdapter extends ActComPageCtrlAdapter<CmtIrtComment> {

	/**
	 * Maps a comment's object id to the row view showing it; a row sits under at most one key,
	 * since getView removes its old entry before adding the new one.
	 */
	private HashMap<String,View> mHolderMap = new HashMap<String,View>();

	/// 删除内容回调
	private IDeleteCommentListener mListener;
	/// user cache
	private Map<Long,User> mUserMap = new HashMap<Long,User>();

    /**
     * May stay null, in which case row clicks do nothing.
     */
    private IReportCommentListener mReportCommentListener;

	// 构造ActCommentAdapter
    public ActCommentAdapter(Context ctx,IActPageInfo page) {
		super(ctx,page);
	}

	// 设置删除监听器
	public void setDeleteListener(IDeleteCommentListener listener) {
		mListener = listener;
	}

	// 设置举报的监听器
    public void setReportCommentListener(IReportCommentListener listener) {
        mReportCommentListener = listener;
    }


	/// 获取数据
	public List<CmtIrtComment> getData() {
		return getList();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return getList() != null ? getList().size() : 0;
	}

	@Override
	public Object getItem(int position) {
        // Positions outside 0..getCount()-1 give null, as does a null list.
        return (position >= 0 && position < getCount() && getList() != null ? getList().get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a comment when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CmtIrtComment module = (CmtIrtComment) getList().get(position);
        final ViewHolder holder;

        if (convertView == null) {
        	// Inflated without a parent, so the root's layout_* attributes from the XML are not
        	// applied.
        	convertView = LayoutInflater.from(mCtx).inflate(R.layout.act_comment_list_item, null);

        	holder = new ViewHolder();
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_act_comment_list_item);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_act_comment_list_item_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_act_comment_list_item_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_act_comment_list_item_time);
            holder.delBtn = (Button) convertView.findViewById(R.id.btn_act_activity_delete_comment);
            holder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = holder.ivHead.getTag();
                    if (tag != null) {
                        // The tag is the uid string set during each bind, so a recycled row opens
                        // the page of the user it shows now.
                        String searchUserId = tag.toString();
                        if(!TextUtils.isEmpty(searchUserId)){
							AppFacotryHelper.goPage4OnClickAvata(mCtx, searchUserId);
                        }
                    }
                }
            });
            holder.delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object object = v.getTag();
                    if (object != null) {
                        if (object instanceof CmtIrtComment) {
                            CmtIrtComment comment = (CmtIrtComment) object;
                            if (mListener != null) {
                                mListener.onDeleteComment(comment);
                            }
                        }
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	// This holder's pos is rewritten on every bind, so the report goes out for the
                	// comment currently in this row.
                	ViewHolder holder = (ViewHolder)view.getTag();
                    // report the clicked comment
                    if (mReportCommentListener != null){
                        CmtIrtComment comment = (CmtIrtComment)getItem(holder.pos);
                        mReportCommentListener.onReportComment(comment);
                    }
                }
            });
            convertView.setTag(holder);

        } else {
           holder = (ViewHolder) convertView.getTag();
        }

        holder.pos = position;

        // Keyed by object id, which is also how updateUserNickName looks rows up; a recycled row
        // drops the key of the comment it showed before.
        mHolderMap.values().remove(convertView);
        mHolderMap.put(module.getObjectId(), convertView);

        User user = mUserMap.get(module.getUid());
		// The user may not be cached yet; the uid string is passed along with the possibly null
		// record.
		ActUserUtil.updateUser(holder.tvName, user, String.valueOf(module.getUid()));

    	holder.tvContent.setText(module.getContent());

    	Date time = module.getOpTime();
        if (time != null) {
        	holder.tvTime.setText(ActCalendarUtil.getFriendTime(mCtx, time.getTime()));
        }

        Object avTag = holder.ivHead.getTag();
        // The avatar is reloaded only when the row's uid changes: a recycled row that showed uid
        // 42 and now shows 42 again keeps its image, while showing 7 triggers a load.
        if(avTag == null || !String.valueOf(module.getUid()).equals(avTag.toString())){
            ActImageLoaderUtils.getInstance().getImageLoaderUtilInstance(mCtx, null)
                .diplayAvatar(mCtx, holder.ivHead, module.getUid());
        }
        holder.ivHead.setTag(String.valueOf(module.getUid()));
    	//只有评论者本人能删除
    	holder.delBtn.setTag(module);
    	if(ActUICfg.getUid()==module.getUid()){
    		holder.delBtn.setVisibility(View.VISIBLE);
    	}else {
    		holder.delBtn.setVisibility(View.GONE);
		}
        return convertView;
	}

	@Override
	protected boolean isDuplicate(CmtIrtComment m1, CmtIrtComment m2) {
		// Reports no pair of comments as duplicates.
		return false;
	}

	@Override
	public void updateUserNickName(Map<Long, User> userMap) {
		// A null or empty map returns early and leaves the cache unchanged.
		if(userMap==null || userMap.size()==0){
			return;
		}

		// Merged first, so rows bound later by getView also pick up these users.
		mUserMap.putAll(userMap);
        List<CmtIrtComment> list = getList();
        if (mHolderMap != null && mHolderMap.size() > 0) {
            // Walks the whole data list and rewrites the name only for comments whose object id
            // has a live row; the uid passed is taken from the cached record, or "" when none is
            // cached.
            for (CmtIrtComment comment : list) {
				String key = comment.getObjectId();
                if (mHolderMap.containsKey(key)) {
                	User user = mUserMap.get(comment.getUid());
                	String uid = "";
                    if (user != null) {
                    	uid = String.valueOf(user.getUid());
                    }
                    ActUserUtil.updateUser(((ViewHolder)(mHolderMap.get(key).getTag())).tvName, user, uid);
                }
            }
        }
	}

	/**
	 * Clears the data and drops the row map and the delete listener; the report listener and user
	 * cache are kept, and afterwards updateUserNickName skips row refresh because mHolderMap is
	 * null.
	 */
	public void destory(){
		if (getList() != null) {
			getList().clear();
		}
		mHolderMap.clear();
		mHolderMap = null;
		mListener = null;
	}

	/**
	 * pos is the adapter position last bound to the row, read by the row click listener.
	 */
	public static class ViewHolder
    {
    	int pos;
        ImageView ivHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        Button delBtn;
    }
}
