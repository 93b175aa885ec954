/*
 * Click handler that collapses the category list of the NewsCategoryTabView it was given, calling
 * hideCategories(false) on every click.
 */
package com.nd.social.component.news.views;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CategoryClickListener implements View.OnClickListener {
	final NewsCategoryTabView categoryTabView;

	CategoryClickListener(NewsCategoryTabView categoryTabView) {
		this.categoryTabView = categoryTabView;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		categoryTabView.hideCategories(false);
	}
}
