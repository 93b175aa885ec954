/*
 * Passes a tap on the net-search row, with the tapped view and the adapter's keywords list, to the
 * NetSearchSectionAdapter's KeywordClickListener. The tap is skipped when no listener is set.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class NetSearchClickListener implements View.OnClickListener {

	final NetSearchSectionAdapter adapter;

	NetSearchClickListener(NetSearchSectionAdapter adapter) {
		this.adapter = adapter;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onKeywordClick(v, adapter.keywords);
		}
	}
}
