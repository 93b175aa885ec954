/*
 * Pager adapter whose pages come from a list of maps, each keyed by a name and holding that page's
 * fragment. getItem returns the first value of the map at a position. putFragment replaces the
 * fragment for a key that is already present, so the list's order and keys stay as they were at
 * construction.
 */
package com.nd.android.backpacksystem.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * TabPagerAdapter
 */
class TabPagerAdapter extends FragmentPagerAdapter {
	
	/**
	 * the pages data
	 */
	private List<Map<String, Fragment>> pages;

	/**
	 * 构造
	 * 
	 * @param fm
	 * @param pages
	 */
	public TabPagerAdapter(FragmentManager fm, List<Map<String, Fragment>> pages) {
		super(fm);
		this.pages = pages;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentPagerAdapter#getItem(int)
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment ret = null;
		// Returns null when the list is null or empty or the map at the position is null.
		if (pages != null && !pages.isEmpty()) {
			Map<String, Fragment> tmp = pages.get(position);
			if (tmp != null) {
				Set<Map.Entry<String, Fragment>> sets = tmp.entrySet();
				Iterator<Map.Entry<String, Fragment>> iterator = sets.iterator();
				// Only the first entry in iteration order is used; if a map holds more than one
				// entry, which one comes first depends on the map type.
				if (iterator.hasNext()) {
					ret = iterator.next().getValue();
				}
			}
		}

		return ret;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return pages.size();
	}
	
	/**
	 * 把Fragment装入到相应的页中去
	 * 
	 * @param keyName
	 * @param page
	 */
	public void putFragment(String keyName, Fragment page) {
		if (pages != null) {
			for (Map<String, Fragment> tmp : pages) {
				// Keys that are not already present are ignored, and only the first map holding
				// the key is updated.
				if (tmp.containsKey(keyName)) {
					tmp.put(keyName, page);
					break;
				}
			}
		}
	}
	

}
