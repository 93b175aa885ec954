/*
 * Stands for a loading indicator as a section of exactly one row with no header or footer,
 * inflated from a fixed progress layout. Binding does nothing because the row shows no data. While
 * LOADED, the section's total count is therefore 1.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.imapp.fix.Hack;

public class ProgressSectionAdapter extends CollapsibleSectionAdapter {

	public ProgressSectionAdapter() {
		hasHeader = false;
		hasFooter = false;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getItemCount() {
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_item_section_progress, parent, false);
		return new ProgressViewHolder(view);
	}

	/**
	 * Empty because the progress row shows nothing taken from data or position.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	private class ProgressViewHolder extends RecyclerView.ViewHolder {

		public ProgressViewHolder(View itemView) {
			super(itemView);
			// never true; keeps Hack referenced
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
