/*
 * Reports a tapped history row to the HistorySectionAdapter's listener by looking up the entry at
 * the stored position in the adapter's items when tapped. Nothing happens without a listener.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class HistoryClickListener implements View.OnClickListener {

	final HistorySectionAdapter adapter;

	final int position;

	HistoryClickListener(HistorySectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(adapter.items.get(position));
		}
	}
}
