/*
 * Base RecyclerView holder for study-list rows. The constructor calls onBindView before any
 * subclass field initializers run, onPopulateView fills the row per position, and
 * onViewDetachedFromWindow returns null unless overridden.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseStudyViewHolder<T> extends RecyclerView.ViewHolder {
	
	public BaseStudyViewHolder(View itemView) {
		super(itemView);
		onBindView(itemView);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public abstract void onPopulateView(int position, CatalogListItem<T> catalogListItem);

    public abstract void onBindView(View itemView);

    public CatalogListItem<T> onViewDetachedFromWindow() {
        return null;
    }
}
