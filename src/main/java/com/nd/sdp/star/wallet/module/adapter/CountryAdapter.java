package com.nd.sdp.star.wallet.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.SortModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Country list grouped by sort letters, with a header on the first row of each group and a divider
 * between rows of the same group; the list must already be sorted so equal sort letters sit next
 * to each other.
 */
public class CountryAdapter extends BaseAdapter implements SectionIndexer {
	private List<SortModel> sortModels = null;
	private Map<String, Integer> lastSectionMap = null;
	private Map<String, Integer> firstSectionMap = null;
	private Context context = null;

	public CountryAdapter(Context mContext, List<SortModel> list) {
		this.context = mContext;
		this.sortModels = list;

		// Both maps must be built before the first getView, which reads them without null checks.
		buildLastSectionMap(list);
		buildFirstSectionMap(list);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	

	/**
	 * set the map of sort letters to the last position of their section
	 */
	public void setLastSectionMap(Map<String, Integer> lastSectionItem) {
		this.lastSectionMap = lastSectionItem;
	}


	/**
	 * set the map of sort letters to the first position of their section
	 */
	public void setFirstSectionMap(Map<String, Integer> firstSectionMap) {
		this.firstSectionMap = firstSectionMap;
	}
	
	/**
	 * to create last joined list
	 */
	private void buildLastSectionMap(List<SortModel> list){
		Map<String, Integer> lastSectionMap=new HashMap<String, Integer>();
		for (int index = 0; index < list.size();index++) {
			String firstChar = list.get(index).getSortLetters();
			// Later rows overwrite earlier ones, so each key ends up at the last index of its
			// group, e.g. letters A,A,B give A→1, B→2.
			lastSectionMap.put(firstChar, index); //to make sure only save the last of same item.
		}
		
		setLastSectionMap(lastSectionMap);
	}
	
	/**
	 * to create 1st joined list
	 */
	private void buildFirstSectionMap(List<SortModel> list){
		Map<String, Integer> firstSectionMap=new HashMap<String, Integer>();
		for (int index = 0; index < list.size();index++) {
			String firstChar = list.get(index).getSortLetters();
			// Only the first index is kept, so A,A,B gives A→0, B→2.
			if(!firstSectionMap.containsKey(firstChar)){//if not yet in the list,then add the item into the list.
				firstSectionMap.put(firstChar, index); 
			}
				
		}
		
		setFirstSectionMap(firstSectionMap);
	}

	/**
	 * to update list
	 * @param list data source list
	 */
	public void updateSortModels(List<SortModel> list) {
		sortModels = list;
		buildFirstSectionMap(list);//Reset the 1st joined list
		buildLastSectionMap(list); //Reset the last joined list
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.sortModels.size();
	}

	public Object getItem(int position) {
		return this.sortModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup arg2) {
		SortModel mContent = this.sortModels.get(position);
		
		final CountryHolder viewHolder;
		if (view == null) {
			viewHolder = new CountryHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.module_wallet_country_sel_item, null);
			viewHolder.titleView = (TextView) view.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
			viewHolder.valueView = (TextView) view.findViewById(R.id.value);
			viewHolder.dividerView =  view.findViewById(R.id.module_wallet_coutry_sel_item_devideline);
			view.setTag(viewHolder);
		} else {
			viewHolder = (CountryHolder) view.getTag();
		}

		// Unboxing to int throws if the sort letter is absent, which cannot happen while the maps
		// match the current list.
		int lastSection = this.lastSectionMap.get(this.sortModels.get(position).getSortLetters());
		int firstSection = this.firstSectionMap.get(this.sortModels.get(position).getSortLetters());
		// A group with a single row gets the header but no divider, because nothing follows it in
		// the same group.
		if (position == firstSection && position == lastSection) {//if it's the only joined items in the section,then this item will need the 1st section bar but does not need devider line
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(mContent.getSortLetters());
			viewHolder.dividerView.setVisibility(View.GONE);
		} 
		else if(position == firstSection){//if the item is the 1st in the section,then this item need to show the section bar and devider line
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(mContent.getSortLetters());
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		else if(position == lastSection){//if the item is the last in the section,then this item hides the section bar and devider line
			viewHolder.dividerView.setVisibility(View.GONE);
			viewHolder.catalogView.setVisibility(View.GONE);
		}
		else
		{
			viewHolder.catalogView.setVisibility(View.GONE);
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		}
		
		viewHolder.titleView.setText(this.sortModels.get(position).getName());
		viewHolder.valueView.setText(this.sortModels.get(position).getValue());

		return view;

	}
	
	static final class CountryHolder {
		TextView titleView;
		TextView  catalogView;
		View dividerView;
		TextView valueView;

		CountryHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section number is the char code of the first sort letter, e.g. "A" gives 65;
		// getPositionForSection compares against the same code.
		return this.sortModels.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		int index  = -1;
		for (int i = 0; i < getCount(); i++) {
			String sortStr = this.sortModels.get(i).getSortLetters();
			// Upper-cased before comparison, so a lower-case sort letter still matches an
			// upper-case section code; -1 means no row has that letter.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				index = i;
				break;
			}
		}
		
		return index;
	}

	@Override
	public Object[] getSections() {
		// No section objects are provided; callers that need them get null.
		return null;
	}
}
