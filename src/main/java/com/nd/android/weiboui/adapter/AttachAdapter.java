/*
 * Shows a list of attachments as square tiles in a RecyclerView, lets the user reorder them by
 * dragging, and lets them toggle a secret lock on each item. The AttachInfo list is the shared
 * state. View types come from each item's type, and binding configures each tile with a config
 * built from the adapter's size and mode fields. The drag controller methods reorder that same
 * list and notify the RecyclerView. Long presses on image tiles go through the view holder to the
 * DragListener, and lock changes go to the SecretLockListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.AttachListController;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class AttachAdapter extends LoadMoreRecycleViewAdapter implements AttachListController {

	private final String className = AttachAdapter.class.getName();
	private final Context context;
	private final boolean editMode;
	private ArrayList<AttachInfo> attachInfos = new ArrayList<>();
	private AttachViewFactory.AttachActionListener attachListener;
	private int contentWidth;
	private int itemSize;
	private final int margin;
	private DragListener dragListener;
	private SecretLockListener secretLockListener;
	private boolean showLabel;
	private boolean showFlag;
	/**
	 * Position of the tile currently being dragged; that tile is bound as GONE. The value -1
	 * matches no position, so nothing is hidden.
	 */
	private int draggedItemId = -1;

	@Override
	public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int i) {
		bindAttachHolder((AttachViewHolder) holder, i);
	}

	public AttachAdapter(Context context, boolean isEditMode, AttachViewFactory.AttachActionListener listener,
			SecretLockListener secretLockChangedListener, DragListener dragListener) {
		super(context);
		this.context = context;
		this.editMode = isEditMode;
		this.attachListener = listener;
		this.contentWidth = getScreenContentWidth(this.context);
		Resources resources = this.context.getResources();
		this.margin = resources.getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
		// Width of one tile, with three tiles per row and two margins between them. Example: a
		// 1040 px content width and a 4 px margin give (1040 - 8) / 3 = 344 px, and integer
		// division drops any remainder.
		this.itemSize = (this.contentWidth - (2 * this.margin)) / 3;
		this.dragListener = dragListener;
		this.secretLockListener = secretLockChangedListener;
	}

	/**
	 * Keeps the caller's list itself rather than a copy and does not notify the RecyclerView, so
	 * the caller must call a notify method after setting it.
	 */
	public void setAttachInfos(ArrayList<AttachInfo> uploadAttachInfos) {
		//已选择的文件列表
		this.attachInfos = uploadAttachInfos;
	}

	public ArrayList<AttachInfo> getAttachInfos() {
		return attachInfos;
	}

	/**
	 * Screen width minus the large margin on both sides. Example: a 1080 px screen with a 20 px
	 * margin gives 1080 - 40 = 1040 px.
	 */
	public static int getScreenContentWidth(Context context) {
		Resources resources = context.getResources();
		return resources.getDisplayMetrics().widthPixels - 2 * resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
	}

	/**
	 * Returns null for a null or empty list and otherwise indexes directly, so an out-of-range
	 * position on a non-empty list throws.
	 */
	public AttachInfo getAttachInfo2(int position) {
		return this.attachInfos != null && !this.attachInfos.isEmpty() ? (AttachInfo) this.attachInfos.get(position) : null;
	}

	@Override
	public int getRealItemViewType(int position) {
		AttachInfo attachInfo = (AttachInfo) getAttachInfo2(position);
		// Falls back to the base view type when no item exists at this position.
		return attachInfo != null ? attachInfo.type : super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup viewGroup, int i) {
		// The view type passed in is an AttachInfo type, so a throwaway AttachInfo built from it
		// tells the factory which kind of tile view to create.
		View view = AttachViewFactory.createAttachView(this.context, new AttachInfo(i), this.attachListener);
		AttachViewHolder holder = new AttachViewHolder(view, new AttachViewHolder.ItemLongClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
				// dragListener is used without a null check, so it must be non-null whenever long
				// presses can reach here.
				AttachAdapter.this.dragListener.onItemClick(view, (AttachInfo) AttachAdapter.this.attachInfos
						.get(position), position);
			}
		});
		return holder;
	}

	public void bindAttachHolder(AttachViewHolder holder, int i) {
		final AttachInfo attachInfo = getAttachInfo2(i);
		// When this component property is on, every bound item is marked secret-visible before it
		// is drawn.
		if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
			attachInfo.setSecretVisible(true);
		}

		// Hides the tile whose position equals the dragged position set by moveItem and leaves all
		// others visible.
		holder.itemView.setVisibility(this.draggedItemId == i ? View.GONE : View.VISIBLE);
		holder.attachView.setAttachInfo(attachInfo, buildConfig());
		if ((holder.attachView instanceof AttachViewFactory.MicroblogAttachTarget)) {
			AttachViewFactory.MicroblogAttachTarget onSecretActionListener = (AttachViewFactory.MicroblogAttachTarget) holder.attachView;
			// Each bind installs a new listener in place of the previous one, so a recycled view
			// updates the item it currently shows. Checked means locked: checking sets unlock to
			// false and asks for a secret cover, and unchecking clears both.
			onSecretActionListener.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					attachInfo.setUnlock(!isChecked);
					if (!attachInfo.isUnlock()) {
						attachInfo.setNeedSecretCover(true);
					} else {
						attachInfo.setNeedSecretCover(false);
					}
					if (AttachAdapter.this.secretLockListener != null) {
						AttachAdapter.this.secretLockListener.onSecretLockChanged();
					}
				}
			});
		}
	}

	@Override
	public int getRealItemCount() {
		return this.attachInfos != null ? this.attachInfos.size() : 0;
	}

	public AttachViewFactory.AttachViewConfig buildConfig() {
		AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
		config.deletable = editMode;
		config.scaleType = ImageView.ScaleType.CENTER_CROP;
		config.width = itemSize;
		config.height = itemSize;
		config.preferThumb = showFlag;
		// The original image is requested only when the adapter reports exactly one item.
		config.useOriginal = (getItemCount() == 1);
		config.isLocal = showLabel;
		config.withTopMargin = true;
		return config;
	}

	@Override
	public boolean isSameGroup(int fromPosition, int toPosition) {
		// Moves the element rather than swapping it. For [A, B, C], moving 0 to 2 removes A to
		// give [B, C], then inserts it at 2 to give [B, C, A]. Always returns true.
		this.attachInfos.add(toPosition, this.attachInfos.remove(fromPosition));
		notifyItemMoved(fromPosition, toPosition);
		return true;
	}

	@Override
	public void moveItem(int position, int draggedItemId) {
		this.draggedItemId = draggedItemId;
		// Redraws the given position so bindAttachHolder applies the new hidden state.
		notifyItemChanged(position);
	}

	@Override
	public int findPosition(Object object) {
		// Matches with AttachInfo equals and returns -1 when the object is not in the list.
		return this.attachInfos.indexOf(object);
	}

	@Override
	public void removeAt(int position) {
		// Hands the whole current list to the drag listener; the position is not used and the list
		// is not changed here.
		this.dragListener.onDataChanged(this.attachInfos);
	}

	@Override
	public AttachInfo getAttachInfo(int position) {
		// Unlike getAttachInfo2, this has no null or empty check, so a bad position throws.
		return (AttachInfo) this.attachInfos.get(position);
	}

	public static class AttachViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
		AttachViewFactory.AttachActionable attachView;
		private ItemLongClickListener listener;

		public AttachViewHolder(View itemView, ItemLongClickListener listener) {
			super(itemView);
			// Every view the factory returns must implement AttachActionable or this cast fails;
			// only AttachImageView tiles get the long-press hook.
			this.attachView = (AttachViewFactory.AttachActionable) itemView;
			this.listener = listener;
			if ((this.attachView instanceof AttachImageView)) {
				((AttachImageView) this.attachView).setOnLongClickListener(this);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// getAdapterPosition can be NO_POSITION while a layout is pending; the long press is
			// then ignored.
			int position = getAdapterPosition();
			if (position == RecyclerView.NO_POSITION) {
				return false;
			}
			this.listener.onItemLongClick(v, position);
			return true;
		}

		interface ItemLongClickListener {
			void onItemLongClick(View view, int adapterPosition);
		}
	}

	public void setSecretLockListener(SecretLockListener secretLockChangedListener) {
		this.secretLockListener = secretLockChangedListener;
	}

	public interface SecretLockListener {
		void onSecretLockChanged();
	}

	public static abstract interface DragListener {
		void onItemClick(View v, AttachInfo attachInfo, int itemPosition);

		void onDataChanged(ArrayList<AttachInfo> attachInfos);
	}
}
