/*
 * Lists per-student appraisal counts and opens AppraiseSummaryActivity for the tapped student.
 * setData stores the list and class id together and refreshes the list. getView reuses
 * AppraiseStatisticalListItem objects through the row's tag and installs a new click listener on
 * every bind; that listener rechecks the list at tap time, drops rapid repeated taps, and sends
 * the student's id, name, bad and good counts and the class id as extras.
 */
package com.nd.sdp.appraise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.nd.sdp.appraise.R;
import com.nd.sdp.appraise.activity.AppraiseSummaryActivity;
import com.nd.sdp.appraise.entity.AppraiseAmountEntity;
import com.nd.sdp.appraise.util.AppraiseLibUtils;
import com.nd.sdp.appraise.view.AppraiseStatisticalListItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AppraiseStatisticalListAdapter extends BaseAdapter {

    private Context mContext;
    private List<AppraiseAmountEntity> mAppraiseAmountEntityList;
    private long mClassId;

    public AppraiseStatisticalListAdapter(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void setData(List<AppraiseAmountEntity> list, long classId) {
        mAppraiseAmountEntityList = list;
        mClassId = classId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAppraiseAmountEntityList == null ? 0 : mAppraiseAmountEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return (mAppraiseAmountEntityList == null || mAppraiseAmountEntityList.size() == 0) ? null : mAppraiseAmountEntityList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View convertView2 = convertView;
        AppraiseStatisticalListItem appraiseStatisticalListItem = null;
        if (convertView2 == null) {
            appraiseStatisticalListItem = new AppraiseStatisticalListItem(mContext);
            // The row view comes from the item's getView, and the item itself is kept as the tag
            // for reuse.
            convertView2 = appraiseStatisticalListItem.getView();
            convertView2.setTag(appraiseStatisticalListItem);
        } else {
            appraiseStatisticalListItem = (AppraiseStatisticalListItem) convertView2.getTag();
        }

        AppraiseStatisticalListItem appraiseListItemTmp = appraiseStatisticalListItem;
        appraiseListItemTmp.setData(mAppraiseAmountEntityList.get(position));

        // A new listener per bind captures this row's current position, so a recycled row never
        // opens the student it showed before.
        convertView2.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The list may have been replaced by setData since the bind; this stops a stale
                // position, e.g. position 5 after the list shrinks to 3 entries.
                if (mAppraiseAmountEntityList == null || position >= mAppraiseAmountEntityList.size()) {
                    return;
                }
                if (mAppraiseAmountEntityList.get(position) == null) {
                    return;
                }
                //快速点击
                if (AppraiseLibUtils.isFastClick()) {
                    if (AppraiseLibUtils.isErrorClickDuration()) {
                        Toast.makeText(mContext, R.string.appraise_error_click_duration, Toast.LENGTH_LONG).show();
                    }
                    return;
                }
                if (mAppraiseAmountEntityList.get(position) == null) {
                    return;
                }
                AppraiseAmountEntity appraiseAmountEntity = mAppraiseAmountEntityList.get(position);
                Intent intent = new Intent();
                intent.setClass(mContext, AppraiseSummaryActivity.class);
                intent.putExtra("uid", appraiseAmountEntity.getmUserId());
                intent.putExtra("name", appraiseAmountEntity.getmUserName());
                intent.putExtra("badCount", appraiseAmountEntity.getmBadAmount());
                intent.putExtra("goodCount", appraiseAmountEntity.getmGoodAmount());
                // mClassId is read when the tap happens, so a later setData changes the id that is
                // sent.
                intent.putExtra("class_id", mClassId);
                mContext.startActivity(intent);

            }
        });

        return convertView2;
    }

}
