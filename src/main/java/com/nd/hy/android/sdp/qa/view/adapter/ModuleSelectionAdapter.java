/*
 * Lists module items by name in a RecyclerView and shows a check image on the selected one. A row
 * counts as selected when its target id equals the id given at construction. If that id is null or
 * empty, the first row is selected instead. Incoming lists are copied, so later changes by the
 * caller do not reach the adapter. The click listener must be set before the row holders are
 * created, or those rows will not respond to clicks.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;

import java.util.ArrayList;
import java.util.List;

public class ModuleSelectionAdapter extends RecyclerView.Adapter<ModuleSelectionAdapter.ViewHolder> {

	private List<ModuleItem> mDatas;
	private OnItemClickListener onItemClickListener;
	private String mTargetid;

	public ModuleSelectionAdapter(List<ModuleItem> datas, String targetid) {
		mTargetid = targetid;
		if (datas == null) {
			this.mDatas = null;
		} else {
			this.mDatas = new ArrayList<>(datas);
		}
	}

	/**
	 * Does not notify the RecyclerView; the caller must request a refresh after replacing the
	 * data.
	 */
	public void setDatas(List<ModuleItem> datas) {
		if (datas == null) {
			this.mDatas = null;
		} else {
			this.mDatas = new ArrayList<>(datas);
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the layout size attributes on the row root are not applied
		// against the RecyclerView.
		View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.ele_qa_list_item_module_selection, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		
		holder.tvModule.setText(mDatas.get(position).getTargetName());
		
		//设置选中的
		boolean b1= TextUtils.isEmpty(mTargetid)&& (position == 0);
		boolean b2= !TextUtils.isEmpty(mTargetid)&& mTargetid.equals(mDatas.get(position).getTargetId());
		if(b1||b2){
			holder.ivSelected.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the space of the check image, so row widths do not
			// shift when the selection changes.
			holder.ivSelected.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	public int getItemCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		private TextView tvModule;
		private ImageView ivSelected;

		public ViewHolder(View itemView) {
			super(itemView);
			findViews(itemView);

			// This check runs once, when the holder is created; a listener set later does not
			// reach holders that already exist.
			if (onItemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getAdapterPosition gives the position at click time, which can be
						// RecyclerView.NO_POSITION (-1) while an update is pending.
						onItemClickListener.onItemClick(v, getAdapterPosition());
					}
				});
			}
		}

		private void findViews(View view) {
			tvModule = (TextView) view.findViewById(R.id.tv_module_name);
			ivSelected = (ImageView) view.findViewById(R.id.iv_selected);
		}

	}

}
