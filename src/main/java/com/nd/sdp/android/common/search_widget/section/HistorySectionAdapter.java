/*
 * Lists search history entries as a section with a header titled from a string resource and a
 * footer that acts as a clear button. Each row shows an entry's keyword. Tapping a row goes
 * through HistoryClickListener and tapping the footer goes through ClearHistoryListener, and both
 * read this adapter's package-visible items and listener fields when tapped. The caller supplies
 * the header and footer layouts, while the row layout is fixed.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.sdk.model.HistoryItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HistorySectionAdapter extends CollapsibleSectionAdapter {

	public interface HistoryListener {
		void onItemClick(HistoryItem item);
		void onClearClick();
	}

	/**
	 * Read by HistoryClickListener at tap time, so the entry reported is whatever sits at the
	 * bound index then.
	 */
	List<HistoryItem> items;

	/**
	 * May stay null; both click listeners check it and then do nothing.
	 */
	HistoryListener listener;

	/**
	 * Header and footer layout ids are stored without any check, and both rows are counted from
	 * the start.
	 */
	public HistorySectionAdapter(int headerResId, int footerResId, List<HistoryItem> items) {
		this.items = items;
		this.headerResId = headerResId;
		this.footerResId = footerResId;
		hasHeader = true;
		hasFooter = true;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setListener(HistoryListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_history, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder viewHolder = (ItemViewHolder) holder;
		String keyword = items.get(position).getKeyword();
		viewHolder.contentView.setText(keyword);

		// The position is captured now. If items changes without a rebind, a tap reports the entry
		// now at that index, or throws if the list has shrunk below it.
		viewHolder.rootView.setOnClickListener(new HistoryClickListener(this, position));
	}


	private class ItemViewHolder extends RecyclerView.ViewHolder {

		private View rootView;

		private TextView contentView;

		public ItemViewHolder(View itemView) {
			super(itemView);

			rootView = itemView;
			contentView = (TextView) itemView.findViewById(R.id.tv_content);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
		return new HeaderViewHolder(headerView);
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		super.bindHeaderViewHolder(holder);
		HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

		headerViewHolder.titleView.setText(R.string.search_widget_search_history);
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		public HeaderViewHolder(View headerView) {
			super(headerView);
			titleView = (TextView) headerView.findViewById(R.id.tv_title);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createFooterViewHolder(View footerView) {
		return new FooterViewHolder(footerView);
	}

	@Override
	public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
		super.bindFooterViewHolder(holder);
		FooterViewHolder viewHolder = (FooterViewHolder) holder;

		// A new ClearHistoryListener is set on each bind, and the whole footer view acts as the
		// button.
		viewHolder.clearButton.setOnClickListener(new ClearHistoryListener(this));
	}

	private class FooterViewHolder extends RecyclerView.ViewHolder {

		private View clearButton;

		public FooterViewHolder(View footerView) {
			super(footerView);

			// The footer's root view itself is the click target, so no child id is looked up.
			clearButton = footerView;
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
