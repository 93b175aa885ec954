/*
 * On a tap of the generic section's footer, sends the tapped view and the provider's search source
 * code to the adapter's SearchSourceListener. Both are read at tap time, and nothing happens
 * without a listener.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class SearchSourceClickListener implements View.OnClickListener {

	final GenericSectionAdapter adapter;

	SearchSourceClickListener(GenericSectionAdapter adapter) {
		this.adapter = adapter;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		if (adapter.sourceClickListener != null) {
			adapter.sourceClickListener.onSourceClick(v, adapter.provider.getSearchSourceCode());
		}
	}
}
