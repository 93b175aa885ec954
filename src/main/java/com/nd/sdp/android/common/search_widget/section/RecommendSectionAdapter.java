/*
 * Shows suggested keywords as one row that holds a TagFlowLayout, under a header with a fixed
 * title and without a footer. Each bind builds a fresh RecommendTagAdapter over the same items
 * list and sets it on the flow layout, so the tags are rebuilt from items every time the row is
 * bound. A tag tap goes through RecommendTagClickListener, which reaches back through the tag
 * adapter to this adapter's listener and items.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RecommendSectionAdapter extends CollapsibleSectionAdapter {

	public interface RecommendListener {
		void onRecommendClick(SuggestItem item);
	}

	/**
	 * Final reference shared with each RecommendTagAdapter and read by RecommendTagClickListener
	 * when a tag is tapped.
	 */
	final List<SuggestItem> items;

	/**
	 * Null until setListener is called; tag taps are ignored until then.
	 */
	RecommendListener listener;

	public RecommendSectionAdapter(int headerResId, List<SuggestItem> items) {
		this.items = items;
		// Goes through ParamUtils.checkNotLessThan with a lower bound of 0 before it is stored.
		this.headerResId = ParamUtils.checkNotLessThan(headerResId, 0, "headerResId illegal.");
		hasHeader = true;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getItemCount() {
		// One row regardless of the size of items, because all suggestions live in that single
		// flow layout; an empty list still yields one row.
		return 1;
	}

	public void setListener(RecommendListener listener) {
		this.listener = listener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_recommend, parent, false);
		return new RecommendFlowViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RecommendFlowViewHolder viewHolder = (RecommendFlowViewHolder) holder;
		TagFlowLayout tagLayout = viewHolder.tagFlowLayout;

		// Built on every bind from the current items, so the tags always reflect the list at bind
		// time.
		RecommendTagAdapter tagAdapter = new RecommendTagAdapter(this, items, tagLayout);
		tagLayout.setAdapter(tagAdapter);
	}

	private class RecommendFlowViewHolder extends RecyclerView.ViewHolder {

		private TagFlowLayout tagFlowLayout;

		RecommendFlowViewHolder(View view) {
			super(view);
			tagFlowLayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
		return new RecommendHeaderViewHolder(headerView);
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		super.bindHeaderViewHolder(holder);
		RecommendHeaderViewHolder viewHolder = (RecommendHeaderViewHolder) holder;

		viewHolder.titleView.setText(R.string.search_widget_recommend);
	}

	private class RecommendHeaderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		public RecommendHeaderViewHolder(View headerView) {
			super(headerView);
			titleView = (TextView) headerView.findViewById(R.id.tv_title);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
