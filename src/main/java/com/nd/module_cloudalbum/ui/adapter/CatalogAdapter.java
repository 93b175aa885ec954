/*
 * Shows a list of Catalog entries in an AdapterView, with each row displaying the entry's title in
 * one TextView. The list comes from setCatalogs and is kept as the caller's own list object.
 * getCount and getCatalog treat a null list as empty. Rows are reused by storing a holder in each
 * row view's tag.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.Catalog;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CatalogAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * This stays null until setCatalogs runs, and getCount reports 0 while it is null.
	 */
	private List<Catalog> catalogs;

	public CatalogAdapter(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns null instead of throwing when the list is null or the position is outside
	 * 0..getCount()-1. For example, position 3 with three catalogs gives null.
	 */
	public Catalog getCatalog(int position) {
		Catalog catalog = null;
		if (this.catalogs != null && position >= 0 && position < getCount()) {
			catalog = catalogs.get(position);
		}
		return catalog;
	}
	
	/**
	 * This does not call notifyDataSetChanged, so a bound list redraws only when the caller
	 * triggers that.
	 */
	public void setCatalogs(List<Catalog> catalogs) {
		this.catalogs = catalogs;
	}
	
	@Override
	public int getCount() {
		return this.catalogs == null ? 0 : this.catalogs.size();
	}

	@Override
	public Object getItem(int position) {
		return getCatalog(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		CatalogViewHolder viewHolder;
		// A new row is inflated and its title view is looked up only once. A recycled row reuses
		// the holder kept in its tag.
		if (itemView == null) {
			itemView = LayoutInflater.from(context).inflate(R.layout.cloudalbum_item_busi_class, parent, false);
			viewHolder = new CatalogViewHolder();
			viewHolder.titleView = (TextView) itemView.findViewById(R.id.tvCycleName);
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (CatalogViewHolder) itemView.getTag();
		}
		// A null entry leaves the reused row showing whatever title it had before.
		if (catalogs != null && catalogs.get(position) != null) {
			viewHolder.titleView.setText(catalogs.get(position).getTitle());
		}
		return itemView;
	}

	private static class CatalogViewHolder {
		public TextView titleView;

		public CatalogViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
