/*
 * Shows a group's members as uids, with sentinel entries -1 for "add" and -2 for "delete" kept at
 * the front of the same list. Binding shows a member's avatar and display name. If the user is not
 * in the memory cache, a placeholder name is shown and the user is fetched on an io thread.
 * notifyDeleteFunctionInvoked toggles an edit mode that reveals delete buttons on real members.
 * Taps on a row or its delete button report the uid and position to the listener, after
 * NoDoubleClickListener filtering.
 */
package com.nd.android.weiboplugin.star.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.relation.MicroblogGroupUserList;
import com.nd.android.weiboplugin.star.R;
import com.nd.android.weiboplugin.star.widget.NoDoubleClickListener;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分组成员
 */

public class RelationshipMangerAdapter extends RecyclerView.Adapter<RelationshipMangerAdapter.ItemViewHolder> {


	/**
	 * These flags share mItems with real uids, so a real uid equal to -1 or -2 would be drawn as a
	 * button.
	 */
	public static final int ADD_MEMBER_FLAG = -1;
	public static final int DELETE_MEMBER_FLAG = -2;

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, long uid,int postion);
	}

	/**
	 * Set back to false when a new list loads and when the last member is deleted.
	 */
	private boolean isEditMode = false;
    //用户列表数据(含添加和删除标志位)
	private final ArrayList<Long> mItems = new ArrayList<>();

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	private Activity mActivity;

	public RelationshipMangerAdapter(Activity activity) {
		mActivity = activity;
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.weibo_plugin_star_item_relationship_manager, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
		return itemViewHolder;
	}


	@Override
	public void onBindViewHolder(final ItemViewHolder holder, int position) {
		final long uid = mItems.get(position);
		holder.ivDelete.setTag(uid);
		holder.itemView.setTag(uid);
		// The uid text is only a placeholder; every branch below overwrites it.
		holder.tvPersonName.setText(String.valueOf(uid));
		// The async callback compares this tag with its uid to detect that the holder has been
		// reused.
		holder.tvPersonName.setTag(uid);
		// Delete badges appear only on real members, and only while in edit mode.
		if(uid != DELETE_MEMBER_FLAG && uid != ADD_MEMBER_FLAG){
			if(isEditMode){
				holder.ivDelete.setVisibility(View.VISIBLE);
			}else{
				holder.ivDelete.setVisibility(View.GONE);
			}
		}else{
			holder.ivDelete.setVisibility(View.GONE);
		}

		if(uid == ADD_MEMBER_FLAG){
			holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_weibo_button_addmember));
			holder.tvPersonName.setText(mActivity.getResources().getString(R.string.weibo_plugin_star_item_add_group_member));
		}else if(uid == DELETE_MEMBER_FLAG){
			holder.ivPerson.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.general_weibo_button_deletemember));
			holder.tvPersonName.setText(mActivity.getResources().getString(R.string.weibo_plugin_star_item_delete_group_member));
		} else{
			ContentServiceAvatarManager.displayAvatar(uid, holder.ivPerson);
			User user = UCUserCacheManager.getInstance().userInfoFromMemoryWithUid(uid);
			// On a DaoException nothing is emitted, so the placeholder name from User(uid) stays.
			if(user == null){//如果user为null 在io线程取一遍
				holder.tvPersonName.setText(UserHelper.getUserDisplayName(new User(uid)));
				Observable.create(new Observable.OnSubscribe<User>() {
					@Override
					public void call(Subscriber<? super User> subscriber) {
						try {
							User user = UCUserCacheManager.getInstance().userInfoSyncWithUid(uid);
							subscriber.onNext(user);
							subscriber.onCompleted();
						} catch (DaoException e) {
							e.printStackTrace();
						}
					}
				}).subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<User>() {
							@Override
							public void call(User user) {
								// The holder may have been rebound to another uid before the fetch
								// returns; a stale name is then dropped.
								if (holder.tvPersonName.getTag() != null
										&& (((Long)(holder.tvPersonName.getTag())).longValue() == uid)) {
									holder.tvPersonName.setText(UserHelper.getUserDisplayName(user));
								}
							}
						});
			}else{
				holder.tvPersonName.setText(UserHelper.getUserDisplayName(user));
			}
		}
	}



	@Override
	public int getItemCount() {
		return mItems.size();
	}

	private void addDefaultFuntionItem(){
		// Boxed Long arguments pick remove(Object), not remove(int index), and each call drops
		// only the first match.
		mItems.remove(new Long(-2));
		mItems.remove(new Long(-1));
		// With members the result is [-1,-2,members...], for example [7,8] becomes [-1,-2,7,8];
		// with none it is only [-1].
		if(mItems.size() > 0){
			mItems.add(0, new Long(-2));
			mItems.add(0, new Long(-1));
		}else{
			mItems.add(0, new Long(-1));
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder{
		public final TextView tvPersonName;
		public final ImageView ivPerson;
		public final LinearLayout flContainer;
		public final FrameLayout ivDelete;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tvPersonName = (TextView) itemView.findViewById(R.id.tv_item_name);
			ivPerson = (ImageView) itemView.findViewById(R.id.iv_item_pic);
			flContainer = (LinearLayout) itemView.findViewById(R.id.function_item_container);
			ivDelete = (FrameLayout) itemView.findViewById(R.id.iv_item_delete);
			flContainer.setOnClickListener(clickListener);
			ivDelete.setOnClickListener(clickListener);
		}

		private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The current adapter position is used, not the bind position, so the handler
				// skips the tap while the row has no position.
				int position = getAdapterPosition();
				if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
					// The value may be a sentinel, and v is either the row container or the delete
					// button, so the listener must check both.
					mOnItemClickListener.onItemClick(v, mItems.get(position), position);
				}
			}
		};
	}

	public void notifyDeleteFunctionInvoked(){
		// Each call flips the mode and rebinds every row so the badges show or hide.
		isEditMode = !isEditMode;
		notifyDataSetChanged();
	}

	/**
	 * Removes by position, so the position must be current. For example, [-1,-2,7] with position 2
	 * becomes [-1,-2]; then -2 goes too, leaving [-1] with edit mode off.
	 */
	public synchronized void onDeleteMemberComplete(long deleteUid, int position) {
			mItems.remove(position);
			notifyItemRemoved(position);
			if(mItems.size() == 2){
				mItems.remove(new Long(-2));//删除到最后一个成员，删除移除-2按钮
				notifyItemRemoved(1);
				isEditMode = false;
			}
	}

	public void onGroupUserListGeted(MicroblogGroupUserList rets) {
		mItems.clear();
		isEditMode = false;
		// A null or empty result leaves only the add button.
		if(rets != null && rets.getItems() != null && rets.getItems().size() > 0){
			mItems.addAll(rets.getItems());
		}
		addDefaultFuntionItem();
		notifyDataSetChanged();
	}

	public List<Long> getUserListInfo(){
		// Works on a shallow copy, so the adapter keeps its sentinels while callers get real uids
		// only.
		List<Long> newList = (List<Long>)mItems.clone();
		newList.remove(new Long(-2));
		newList.remove(new Long(-1));
		return newList;
	}

	public void onAddMemberResultGeted(ArrayList<Long> listAdded) {
		// The new uids are appended, then addDefaultFuntionItem moves the sentinels back to the
		// front.
		mItems.addAll(listAdded);
		addDefaultFuntionItem();
		notifyDataSetChanged();
	}

}
