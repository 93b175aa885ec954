/*
 * Shows one list of T values as a section with a header and a footer, and hands item holder
 * creation, binding and recycling to an ISearchProvider. getSectionViewType shifts each provider
 * view type by the offset it is given and remembers that offset. onCreateViewHolder takes the
 * remainder to get the provider type back, so the section's view types must be asked for before
 * any holder is created. The header shows the provider's title when SearchProviderHelper reports
 * one. The footer shows the provider's footer text only after setShowFooter(true), and tapping it
 * reports the provider's source code to the SearchSourceListener.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SearchProviderHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class GenericSectionAdapter<T> extends CollapsibleSectionAdapter {

	/**
	 * Receives the footer tap along with the tapped view and the provider's search source code.
	 */
	public interface SearchSourceListener {
		void onSourceClick(View view, String sourceCode);
	}

	/**
	 * Package-visible so SearchSourceClickListener can read the source code when the footer is
	 * tapped.
	 */
	ISearchProvider<T> provider;

	private List<T> items;

	/**
	 * Defaults to false, so the footer container is hidden until setShowFooter(true). hasFooter
	 * stays true, so the footer row is still counted and keeps its slot.
	 */
	private boolean showFooter;

	SearchSourceListener sourceClickListener;

	/**
	 * Holds the last offset passed to getSectionViewType and is 0 until that call, so the
	 * remainder in onCreateViewHolder would divide by zero if that method ran first.
	 */
	private int viewTypeOffset;

	public GenericSectionAdapter(ISearchProvider<T> provider, List<T> items) {
		this.provider = provider;
		headerResId = R.layout.search_widget_header_section;
		footerResId = R.layout.search_widget_footer_section;
		hasHeader = true;
		hasFooter = true;
		this.items = items;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public List<T> getItems() {
		return items;
	}

	public void setSourceClickListener(SearchSourceListener sourceClickListener) {
		this.sourceClickListener = sourceClickListener;
	}

	/**
	 * Example: offset 20000 and provider type 3 give 20003 from getSectionViewType, and 20003 %
	 * 20000 = 3 here. The remainder equals the provider type only while the offset exceeds it.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// strip the section offset to get the provider's own view type
		viewType = viewType % viewTypeOffset;
		return provider.onCreateViewHolder(parent, viewType);
	}

	@Override
	public int getSectionViewType(int sectionPosition, int typeOffset) {
		T item = items.get(sectionPosition);
		int viewType = provider.getItemViewType(item);
		// Provider types must lie in [0, 10000), so any offset of 10000 or more lets the remainder
		// recover them. A type outside that range throws.
		if (viewType >= 0 && viewType < 10000) {
			// Overwrites the single remembered offset on every call, so all items share the last
			// offset given.
			viewTypeOffset = typeOffset;
			return viewType + viewTypeOffset;
		} else {
			throw new IllegalStateException("section item type illegal, should locate [0, 10000)");
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int sectionPosition) {
		T item = items.get(sectionPosition);
		provider.onBindViewHolder(holder, item);
	}

	@Override
	public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
		return new GenericHeaderViewHolder(headerView);
	}

	@Override
	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		super.bindHeaderViewHolder(holder);
		GenericHeaderViewHolder viewHolder = (GenericHeaderViewHolder) holder;

		Context context = holder.itemView.getContext();
		// Both branches set visibility because a reused holder may still carry the state of an
		// earlier bind.
		if (SearchProviderHelper.hasHeaderTitle(provider, context)) {
			viewHolder.titleView.setVisibility(View.VISIBLE);
			String titleText = SearchProviderHelper.getHeaderTitle(viewHolder.itemView.getContext(), provider);
			viewHolder.titleView.setText(titleText);
		} else {
			viewHolder.titleView.setVisibility(View.GONE);
		}
	}

	private class GenericHeaderViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		public GenericHeaderViewHolder(View headerView) {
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
		return new GenericFooterViewHolder(footerView);
	}

	@Override
	public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
		super.bindFooterViewHolder(holder);
		GenericFooterViewHolder viewHolder = (GenericFooterViewHolder) holder;
		Context context = holder.itemView.getContext();
		boolean hasButton = SearchProviderHelper.hasFooterText(provider, context);

		// Needs both showFooter and provider footer text. If either is missing the container is
		// hidden, while the footer row itself remains in the count.
		if (showFooter && hasButton) {
			viewHolder.footerContainer.setVisibility(View.VISIBLE);
			String footerText = SearchProviderHelper.getFooterText(viewHolder.itemView.getContext(), provider);
			viewHolder.titleView.setText(footerText);

			// A new listener is attached on each bind. It reads sourceClickListener and the
			// provider when tapped, not when bound.
			viewHolder.footerContainer.setOnClickListener(new SearchSourceClickListener(this));
		} else {
			viewHolder.footerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void recycleViewHolder(RecyclerView.ViewHolder holder) {
		super.recycleViewHolder(holder);
		provider.onViewRecycled(holder);
	}

	/**
	 * tv_title carries the footer text, and ll_footer_container is the part that is shown, hidden
	 * and made clickable.
	 */
	private class GenericFooterViewHolder extends RecyclerView.ViewHolder {

		private TextView titleView;

		private ViewGroup footerContainer;

		public GenericFooterViewHolder(View footerView) {
			super(footerView);
			titleView = (TextView) footerView.findViewById(R.id.tv_title);
			footerContainer = (ViewGroup) footerView.findViewById(R.id.ll_footer_container);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
