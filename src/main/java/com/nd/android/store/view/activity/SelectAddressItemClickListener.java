/*
 * Drives step-by-step area selection: a tapped district either finishes the picker, when at the
 * last level, or loads the next level of areas under it.
 */
package com.nd.android.store.view.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class SelectAddressItemClickListener implements AdapterView.OnItemClickListener
{
     final SelectAddressActivity activity;
     
    SelectAddressItemClickListener(SelectAddressActivity activity)
    {
        super();
        this.activity = activity;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps are ignored while areas are loading, so a second tap cannot start a parallel load
        // or pick from a list that is being replaced.
        if (!activity.mAreaPresenter.isLoading())
        {
            if (activity.isLastLevel())
            {
                activity.setFinishData(activity.mAdapter.getDistrict(position));
                activity.finish();
            }
            else
            {
                activity.mAreaPresenter.loadAreas(activity.mAdapter.getDistrict(position));
            }
        }
    }
}
