/*
 * On a tag tap, walks from the tag adapter to its RecommendSectionAdapter. When that adapter has a
 * listener, it reports the SuggestItem at the stored position in its items list.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class RecommendTagClickListener implements View.OnClickListener {

	final RecommendTagAdapter adapter;

	final int position;

	RecommendTagClickListener(RecommendTagAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		if (adapter.adapter.listener != null) {
			adapter.adapter.listener.onRecommendClick(adapter.adapter.items.get(position));
		}
	}
}
