/*
 * Lists circles (MicroblogScope items) in two modes: in display mode a row's background color
 * shows whether the item is selected, and in select mode a checkbox shows and edits it. Items
 * whose scopeType is "-1" become plain divider rows. Checkbox changes are written straight back to
 * the isSelected field of the MicroblogScope held in the checkbox tag, so the caller reads the
 * choice from the list it passed to setCycles.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CycleListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private static class CycleViewHolder {
		TextView nameView;
		CheckBox checkBox;

		private CycleViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	};

	private List<MicroblogScope> cycles;
	private Context context;
	/**
	 * Compile-time constants so they can serve as switch labels in getView; -1 is ListView's
	 * ignore type, so divider rows are not recycled and are inflated anew each time.
	 */
	private final int dividerType = -1;
	private final int cycleType = 0;
	private boolean selectMode = false;

	@Override
	public Object getItem(int i) {
		return getCycle(i);
	}

	public CycleListAdapter(Context context, boolean selectMode) {
		this.context = context;
		this.selectMode = selectMode;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return cycles == null ? 0 : cycles.size();
	}

	public MicroblogScope getCycle(int position) {
		// Returns null instead of throwing for a position outside the list or before setCycles has
		// supplied one; getView then only logs a warning.
		if (cycles == null || position < 0 || position >= getCount()) {
			return null;
		}
		return cycles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cachedView, ViewGroup parent) {
		View view = cachedView;
		int itemType = getItemViewType(position);
		switch (itemType) {
			case dividerType: {
				view = LayoutInflater.from(context).inflate(R.layout.weibo_view_devider, parent, false);
			}
				break;
			case cycleType: {
				CycleViewHolder viewHolder = null;
				if (cachedView == null) {
					view = LayoutInflater.from(context).inflate(R.layout.weibo_view_cycle_item, parent, false);
					viewHolder = new CycleViewHolder();
					viewHolder.nameView = (TextView) view.findViewById(R.id.tvCycleName);
					viewHolder.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
					viewHolder.checkBox.setOnCheckedChangeListener(this);
					view.setTag(viewHolder);
				} else {
					view = cachedView;
					viewHolder = (CycleViewHolder) view.getTag();
				}
				MicroblogScope cycleItem = getCycle(position);
				if (cycleItem != null) {
					viewHolder.nameView.setText(cycleItem.scopeName);
					if (!selectMode) {
						if (cycleItem.isSelected) {
							viewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.weibo_cycle_window_selected));
						} else {
							viewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.weibo_cycle_window_default));
						}
						viewHolder.checkBox.setVisibility(View.GONE);
					} else {
						viewHolder.checkBox.setVisibility(View.VISIBLE);
						// The tag is set before setChecked because setChecked can fire
						// onCheckedChanged on a recycled row; with the new item already in the
						// tag, that write goes to the item being bound, with its own value.
						viewHolder.checkBox.setTag(cycleItem);
						if (cycleItem.isSelected) {
							viewHolder.checkBox.setChecked(true);
						} else {
							viewHolder.checkBox.setChecked(false);
						}
					}
				} else {
					WeiboLogger.warn("CycleListAdapter", "getItem position :" + position + " null");
				}
			}
		}
		return view;
	}

	public void setCycles(List<MicroblogScope> cycleItemList) {
		cycles = cycleItemList;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		MicroblogScope scope = (MicroblogScope) buttonView.getTag();
		scope.isSelected = isChecked;
	}

	@Override
	public int getItemViewType(int position) {
		return cycles.get(position).scopeType.equals("-1") ? dividerType : cycleType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
