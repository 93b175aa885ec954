/*
 * Turns a tap on the history footer into onClearClick on the HistorySectionAdapter's listener. The
 * listener is read at tap time, so nothing happens while none is set.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ClearHistoryListener implements View.OnClickListener {

	final HistorySectionAdapter adapter;

	ClearHistoryListener(HistorySectionAdapter adapter) {
		this.adapter = adapter;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onClearClick();
		}
	}
}
