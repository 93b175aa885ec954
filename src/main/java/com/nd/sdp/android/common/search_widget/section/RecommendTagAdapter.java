/*
 * Builds one TextView tag per SuggestItem for a TagFlowLayout, with getView handing off to
 * createTagView. Each tag shows the item's keyword after it is passed to
 * SearchSchedulers.ellipsize with a resource ellipsis string and 8. Each tag also gets a
 * RecommendTagClickListener holding its position, which resolves the item through the owning
 * RecommendSectionAdapter when tapped.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.util.SearchSchedulers;
import com.nd.sdp.android.common.search_widget.flow.FlowLayout;
import com.nd.sdp.android.common.search_widget.flow.TagAdapter;
import com.nd.sdp.android.common.search_widget.flow.TagFlowLayout;
import com.nd.sdp.android.common.search_widget.sdk.model.SuggestItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

class RecommendTagAdapter extends TagAdapter<SuggestItem> {

	final RecommendSectionAdapter adapter;

	/**
	 * The flow layout the tags belong to, kept apart from the parent passed to getView.
	 */
	final TagFlowLayout tagLayout;

	RecommendTagAdapter(RecommendSectionAdapter adapter, List<SuggestItem> items, TagFlowLayout tagLayout) {
		super(items);
		this.adapter = adapter;
		this.tagLayout = tagLayout;
		// never true; keeps Hack referenced
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public View getView(FlowLayout parent, int position, SuggestItem item) {
		return createTagView(parent, position, item);
	}

	public View createTagView(FlowLayout parent, int position, SuggestItem item) {
		// tagLayout is given as the inflation parent so the tag gets its layout params, and the
		// false flag keeps inflate from attaching the view.
		TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_widget_tag_item, tagLayout, false);
		// The position is stored instead of the item, and the item is looked up in the section
		// adapter's list on tap.
		tagView.setOnClickListener(new RecommendTagClickListener(this, position));

		Resources resources = tagView.getContext().getResources();
		String dot3 = resources.getString(R.string.search_widget_3dot);
		String keyword = SearchSchedulers.ellipsize(item.getKeyword(), dot3, 8);
		tagView.setText(keyword);
		return tagView;
	}
}
