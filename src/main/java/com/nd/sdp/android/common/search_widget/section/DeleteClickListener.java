package com.nd.sdp.android.common.search_widget.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holders of the plain rows of a section (header, footer, empty and loading rows).
 */
public final class DeleteClickListener {

	/**
	 * Only holds the nested class and is never instantiated.
	 */
	private DeleteClickListener() {
	}

	/**
	 * Holder of a row that needs no binding of its own.
	 */
	public static class DefaultViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The row's content comes from its view alone; nothing is bound.
		 */
		public DefaultViewHolder(View itemView) {
			super(itemView);
		}
	}
}
