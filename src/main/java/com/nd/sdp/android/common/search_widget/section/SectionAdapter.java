/*
 * Base for one section of a sectioned list, holding header and footer flags and layout ids, a load
 * state and the section's rows. getTotalCount and bindViewHolder both branch on the state. LOADING
 * and FAILED each take one content slot bound through their own hook, while LOADED shows
 * getItemCount rows bound by onBindViewHolder. Subclasses in this package set the package-visible
 * flags and ids in their constructors. The header, footer, empty, loading and failed hooks default
 * to a plain DeleteClickListener.DefaultViewHolder or to doing nothing.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public abstract class SectionAdapter {

	public enum LoadState {
		LOADING,
		LOADED,
		FAILED;

		LoadState() {
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Starts as LOADED, so content rows come from getItemCount by default.
	 */
	private LoadState state = LoadState.LOADED;

	boolean enabled = true;

	boolean hasHeader = false;

	boolean hasFooter = false;

	/**
	 * Boxed, so it stays null in sections that never set it; for example, sections without a
	 * footer leave footerResId unset.
	 */
	Integer headerResId;

	Integer footerResId;

	private Integer emptyResId;

	private Integer failedResId;

	public SectionAdapter() {
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public final LoadState getState() {
		return state;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean hasHeader() {
		return hasHeader;
	}

	public final boolean hasFooter() {
		return hasFooter;
	}

	/**
	 * Changes the result of getTotalCount by one from its next call.
	 */
	public final void setHasFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
	}

	public final Integer getHeaderResId() {
		return headerResId;
	}

	public final Integer getFooterResId() {
		return footerResId;
	}

	public final Integer getEmptyResId() {
		return emptyResId;
	}

	public final Integer getFailedResId() {
		return failedResId;
	}

	public abstract int getSectionViewType(int sectionPosition, int typeOffset);

	public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

	/**
	 * Final, so the state check always runs before a subclass's onBindViewHolder is reached.
	 */
	public final void bindViewHolder(RecyclerView.ViewHolder holder, int sectionPosition) {
		switch (state) {
			case LOADING:
				bindLoadingViewHolder(holder);
				break;
			case LOADED:
				onBindViewHolder(holder, sectionPosition);
				break;
			case FAILED:
				bindFailedViewHolder(holder);
				break;
			default:
				throw new IllegalStateException("Invalid state");
		}
	}

	public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int sectionPosition);

	public RecyclerView.ViewHolder createHeaderViewHolder(View headerView) {
		return new DeleteClickListener.DefaultViewHolder(headerView);
	}

	public void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
	}

	public RecyclerView.ViewHolder createFooterViewHolder(View footerView) {
		return new DeleteClickListener.DefaultViewHolder(footerView);
	}

	public void bindFooterViewHolder(RecyclerView.ViewHolder holder) {
	}

	public void recycleViewHolder(RecyclerView.ViewHolder holder) {
	}

	public RecyclerView.ViewHolder createEmptyViewHolder(View emptyView) {
		return new DeleteClickListener.DefaultViewHolder(emptyView);
	}

	public void bindLoadingViewHolder(RecyclerView.ViewHolder holder) {
	}

	public RecyclerView.ViewHolder createLoadingViewHolder(View loadingView) {
		return new DeleteClickListener.DefaultViewHolder(loadingView);
	}

	public void bindFailedViewHolder(RecyclerView.ViewHolder holder) {
	}

	public final int getTotalCount() {
		int contentCount;
		switch (state) {
			case LOADING:
				contentCount = 1;
				break;
			case LOADED:
				contentCount = getItemCount();
				break;
			case FAILED:
				contentCount = 1;
				break;
			default:
				throw new IllegalStateException("Invalid state");
		}
		// Example: with header and footer on, 3 loaded items give 1 + 3 + 1 = 5, and the same
		// section while loading gives 1 + 1 + 1 = 3.
		return (hasHeader ? 1 : 0) + contentCount + (hasFooter ? 1 : 0);
	}

	public abstract int getItemCount();
}
