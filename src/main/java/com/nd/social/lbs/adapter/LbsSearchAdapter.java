/*
 * Adapter that lists PoiItem search results as name and address rows from lbs_search_item_view. It
 * caches each row's text views in a ViewHolder stored as the view's tag.
 */
package com.nd.social.lbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.lbs.R;

import java.util.List;

public class LbsSearchAdapter extends BaseAdapter {

	private Context context;
	private List<PoiItem> itemList;
	
	public LbsSearchAdapter(Context context) {
	    this.context = context;
	    if (Boolean.FALSE) {
	        System.out.println(Hack.class);
	    }
    }
	
	@Override
	public int getCount() {
		
		// An unset or null list reports zero rows instead of failing.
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
	    // Only a missing convertView is inflated; a reused one already carries its holder in the
	    // tag.
	    if(view == null) {
	        holder = new ViewHolder();
	        view = LayoutInflater.from(context).inflate(R.layout.lbs_search_item_view, null);
	        holder.itemName = (TextView)view.findViewById(R.id.tv_name);
	        holder.tvAddr = (TextView)view.findViewById(R.id.tv_addr);
	        view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
	    
		PoiItem info = itemList.get(pos);
		holder.itemName.setText(info.getTitle());
		
		// Concatenates district name and snippet without a separator, for example "A" and "B"
		// become "AB".
		holder.tvAddr.setText(info.getAdName() + info.getSnippet());
		
		return view;
	}
	
	public void setData(List<PoiItem> itemList) {
		// Replaces the list reference only; the caller has to call notifyDataSetChanged
		// afterwards.
		this.itemList = itemList;
	}
	
	public List<PoiItem> getData() {
		return itemList;
	}
	
	class ViewHolder{
		TextView itemName;
		TextView tvAddr;

		ViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
