/*
 * Shows a catalog row's title. The base constructor calls onBindView to find the title view, and
 * onPopulateView writes the item's title into it when both the view and the item exist.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.sdp.imapp.fix.Hack;

public class StudyItemViewHolder extends BaseStudyViewHolder {
	public StudyItemViewHolder(View itemView) {
		super(itemView);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Must stay without an initializer. onBindView assigns it from the base constructor, before
	 * field initializers run, so an initializer such as = null would wipe the view just found.
	 */
	private TextView mTvTitle;

	@Override
	public void onBindView(View itemView) {
		mTvTitle = (TextView) itemView.findViewById(R.id.tv_catalog_title);
	}

	@Override
	public void onPopulateView(int position, CatalogListItem catalogListItem) {
		if (mTvTitle != null && catalogListItem != null) {
			// catalogListItem is null for the continue-study placeholder row, which the adapter
			// passes, so that row is skipped.
			mTvTitle.setText(catalogListItem.getTitle());
		}
	}
}
