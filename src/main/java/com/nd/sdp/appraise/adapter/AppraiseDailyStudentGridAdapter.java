/*
 * Feeds a grid with one DailyStudentAppraiseGridItem per AppraiseAmountEntity and passes the
 * current class id into each bind. setData swaps the list and refreshes; setClassId only stores
 * the id, which items receive the next time getView binds them.
 */
package com.nd.sdp.appraise.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.view.DailyStudentAppraiseGridItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AppraiseDailyStudentGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<AppraiseAmountEntity> mAppraiseAmountEntityList;
	private long mClassId;

	public AppraiseDailyStudentGridAdapter(Context context, long classId) {
		mContext = context;
		mClassId = classId;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setClassId(long classId) {
		mClassId = classId;
	}

	@Override
	public int getCount() {
		return mAppraiseAmountEntityList != null ? mAppraiseAmountEntityList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Null when the list is null or empty; otherwise position must be within the list.
		return (mAppraiseAmountEntityList != null && mAppraiseAmountEntityList.size() > 0) ? mAppraiseAmountEntityList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DailyStudentAppraiseGridItem appraiseListItem = null;
		View view = null;
		if (convertView == null) {
			// The item view is its own tag, so a recycled view is cast straight back to the item.
			appraiseListItem = new DailyStudentAppraiseGridItem(mContext, mClassId);
			view = appraiseListItem;
			view.setTag(appraiseListItem);
		} else {
			view = convertView;
			appraiseListItem = (DailyStudentAppraiseGridItem) view.getTag();
		}

		// Safe only after setData with a non-null list; before that getCount is 0 so no row is
		// requested.
		final AppraiseAmountEntity entity = mAppraiseAmountEntityList.get(position);
		// The class id goes in on every bind because a recycled item may have been built with an
		// earlier id.
		appraiseListItem.setData(entity, mClassId);
		return view;
	}

	public void setData(List<AppraiseAmountEntity> dailyAppraiseNumList) {
        mAppraiseAmountEntityList = dailyAppraiseNumList;
        notifyDataSetChanged();
    }
    
}
