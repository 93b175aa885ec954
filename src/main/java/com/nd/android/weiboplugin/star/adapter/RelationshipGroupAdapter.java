/*
 * Lists relationship groups, showing each one's name and member count. Long-pressing a row's
 * handle starts a drag through OnStartDragListener. onItemMove swaps the two groups' order values
 * and positions and tells the presenter the order changed. Long-pressing a row offers a delete
 * dialog that asks the presenter to delete the group, and clicking a row opens the member screen.
 * Outside callers keep the list in step through addAll, onGroupDelete, onGroupCreated and
 * onDataFreshed.
 */
package com.nd.android.weiboplugin.star.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weiboplugin.star.R;
import com.nd.android.weiboplugin.star.activity.WeiboRelationshipGroupActivity;
import com.nd.android.weiboplugin.star.activity.presenter.WeiboRelationshipGroupPresenter;
import com.nd.android.weiboplugin.star.bussiness.ActivityManager;
import com.nd.android.weiboplugin.star.widget.helper.ItemTouchHelperAdapter;
import com.nd.android.weiboplugin.star.widget.helper.ItemTouchHelperViewHolder;
import com.nd.android.weiboplugin.star.widget.helper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import utils.EventAspect;

/**
 * 分组列表适配器
 */

public class RelationshipGroupAdapter extends
		RecyclerView.Adapter<RelationshipGroupAdapter.ItemViewHolder> implements
		ItemTouchHelperAdapter, View.OnLongClickListener, View.OnClickListener {

	/**
	 * The only backing list; getItems returns it directly, so outside changes need a notify call.
	 */
	private final ArrayList<MicroblogGroupInfo> mItems = new ArrayList<>();
    private final OnStartDragListener mDragStartListener;

	/**
	 * For the delete action this must be a WeiboRelationshipGroupActivity, because the dialog
	 * callback casts it.
	 */
	private Activity mContext;
	WeiboRelationshipGroupPresenter mPresenter;

	public RelationshipGroupAdapter(Activity context, OnStartDragListener dragStartListener, WeiboRelationshipGroupPresenter presenter) {
		mDragStartListener = dragStartListener;
		mContext = context;
		mPresenter = presenter;
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.weibo_plugin_star_item_group_list, parent, false);
		ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
		// The adapter handles both click kinds and reads the group from the view tag set in
		// onBindViewHolder.
		itemViewHolder.itemView.setOnLongClickListener(this);
		itemViewHolder.itemView.setOnClickListener(this);
		return itemViewHolder;

	}



	@Override
	public void onBindViewHolder(final ItemViewHolder holder, int position) {
		final MicroblogGroupInfo data = mItems.get(position);
		// The tag is reset on every bind, so the handlers see the group a recycled row shows now.
		holder.itemView.setTag(data);
		holder.tvGroupName.setText(data.getGname());
		holder.ivMovedIcon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mDragStartListener.onStartDrag(holder);
				return true;
			}
		});
		// Locale.US keeps the count's number format independent of the device locale.
		holder.tvPersonCount.setText(String.format(Locale.US, mContext.getResources().getString(R.string.weibo_plugin_star_item_group_relationship_count), data.getNum()));

	}

	@Override
	public void onItemDismiss(int position) {
		mItems.remove(position);
		notifyItemRemoved(position);
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {

		// The order is marked changed on every move, before the swap.
		mPresenter.setOrderChanged(true);
		MicroblogGroupInfo fromData = mItems.get(fromPosition);
		MicroblogGroupInfo toData = mItems.get(toPosition);
		// The order fields are swapped before the list positions, so each group's order matches
		// its new slot. For example, from at 0 with order 5 and to at 1 with order 3 leave from at
		// 1 with order 3 and to at 0 with order 5.
		int tmpOrder = fromData.getOrder();
		fromData.setOrder(toData.getOrder());
		toData.setOrder(tmpOrder);
		Collections.swap(mItems, fromPosition, toPosition);
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public boolean onLongClick(View v) {
		boolean consumed = true;
		final MicroblogGroupInfo data = (MicroblogGroupInfo)v.getTag();
		int id = v.getId();
		// Only the row container shows the menu; long clicks on other views return false and are
		// not consumed.
		if (id == R.id.item_container) {
			String[] menuItems = {mContext.getString(R.string.weibo_plugin_star_group_delete)};

			new MaterialDialog.Builder(mContext)
					.items(menuItems)
					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
							((WeiboRelationshipGroupActivity)(mContext)).showLoading();
							// Nothing leaves mItems here; the row is removed only when
							// onGroupDelete is called with this id.
							mPresenter.deleteRelationshipGroup(data.getId());
							EventAspect.statisticsEvent(mContext, "social_weibo_followgroup_delete", null);
						}
					})
					.negativeText(R.string.weibo_plugin_star_cancel)
					.build()
					.show();
		} else {
			consumed = false;
		}
		return consumed;
	}


	@Override
	public void onClick(View v) {
		MicroblogGroupInfo data = (MicroblogGroupInfo)v.getTag();

		int id = v.getId();
		if (id == R.id.item_container) {
			ActivityManager.skipToRelationshipManagerctivity(mContext, data);

		}
	}

	public ArrayList<MicroblogGroupInfo> getItems() {
		return mItems;
	}

	public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder{
		public final TextView tvGroupName;
		public final FrameLayout ivMovedIcon;
		public final TextView tvPersonCount;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_item_name);
			ivMovedIcon = (FrameLayout) itemView.findViewById(R.id.iv_icon_moved);
			tvPersonCount = (TextView) itemView.findViewById(R.id.tv_group_persion_count);
		}

		/**
		 * Both drag hooks are empty, so a dragged row gets no extra highlight.
		 */
		@Override
		public void onItemSelected() {
		}

		@Override
		public void onItemClear() {

		}
	}


	/**
	 * Replaces all contents with the given groups and redraws every row.
	 */
	public void addAll(ArrayList<MicroblogGroupInfo> items) {
		mItems.clear();
		mItems.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Finds the first group whose id equals strId; an unknown id leaves the list untouched.
	 */
	public void onGroupDelete(String strId) {
		int removeIndex = -1;
		for (int i = 0; i < mItems.size(); i++) {
			if (mItems.get(i).getId().equals(strId)){
				removeIndex = i;
				break;
			}
		}
		if(removeIndex != -1){
			mItems.remove(removeIndex);
			notifyItemRemoved(removeIndex);
		}
	}

	/**
	 * New groups go to the top, ahead of any existing order values.
	 */
	public void onGroupCreated(MicroblogGroupInfo item) {
		mItems.add(0, item);
		notifyDataSetChanged();
	}


	/**
	 * Only the count and name are copied into the stored group; its order and other fields keep
	 * their values. An unknown id is ignored.
	 */
	public void onDataFreshed(MicroblogGroupInfo item) {
		int updateIndex = -1;
		if(mItems.size()> 0){
			for (int i = 0; i < mItems.size(); i++) {
				if (mItems.get(i).getId().equals(item.getId())){
					updateIndex = i;
					break;
				}
			}
		}

		if(updateIndex != -1){
			mItems.get(updateIndex).setNum(item.getNum());
            mItems.get(updateIndex).setGname(item.getGname());
			notifyItemChanged(updateIndex);
		}
	}

}
