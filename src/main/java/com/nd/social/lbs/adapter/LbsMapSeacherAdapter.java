/*
 * List adapter that shows PoiItem results as name and address rows, with a check image on the one
 * row whose position equals the selected index. The list comes in through setData and the
 * selection through setSelectIndex, which is the only member here that triggers a redraw.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.lbs.R;

import java.util.List;

public class LbsMapSeacherAdapter extends BaseAdapter {

	private Context context;
	private List<PoiItem> itemList;
	/**
	 * Selected row position. It starts at 0, so the first row is marked until setSelectIndex
	 * changes it; an index outside the list marks no row.
	 */
	private int mCurrentIndex;

	public LbsMapSeacherAdapter(Context context) {
	    this.context = context;
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
    }
	
	@Override
	public int getCount() {
		
		// A null list counts as zero rows, so the adapter can be attached before setData is
		// called.
		return itemList == null ? 0 : itemList.size();
	}

	@Override
	public Object getItem(int pos) {
		return itemList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
	    ViewHolder holder;
	    // A row is inflated only when no recycled view is offered; its three child views are
	    // looked up once and cached in the row's tag.
	    if(view == null) {
	        holder = new ViewHolder();
	        view = LayoutInflater.from(context).inflate(R.layout.lbs_map_searcher_item, null);
	        holder.itemName = (TextView)view.findViewById(R.id.tv_name_map_seacher);
	        holder.tvAddr = (TextView)view.findViewById(R.id.tv_addr_map_seacher);
	        holder.ivSelect = (ImageView) view.findViewById(R.id.iv_map_selected);
	        view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
	    
		PoiItem info = itemList.get(pos);
		holder.itemName.setText(info.getTitle());
		
		// District name and snippet are joined with no separator, so "A" and "B" show as "AB".
		holder.tvAddr.setText(info.getAdName() + info.getSnippet());
		// Visibility is set in both branches because a recycled row keeps whatever state its
		// previous position left.
		if (pos == mCurrentIndex) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        }else{
            holder.ivSelect.setVisibility(View.GONE);
        }

		return view;
	}
	
	public void setData(List<PoiItem> itemList) {
		// Stores the reference without refreshing the list; a redraw needs notifyDataSetChanged or
		// a later setSelectIndex.
		this.itemList = itemList;
	}
	
	public List<PoiItem> getData() {
		return itemList;
	}

    public void setSelectIndex(int index) {
        mCurrentIndex = index;
        notifyDataSetChanged();
    }
	
	class ViewHolder{
		TextView itemName;
		TextView tvAddr;
		ImageView ivSelect;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
