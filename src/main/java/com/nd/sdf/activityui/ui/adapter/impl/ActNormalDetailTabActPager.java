/*
 * Describes a single-page tab set for a pager: getCount is fixed at 1, and only position 0 has a
 * title, read from a string resource. The class holds no fields, so writeToParcel writes nothing
 * and the Parcel constructor reads nothing. CREATOR rebuilds an equivalent instance from any
 * parcel.
 */
package com.nd.sdf.activityui.ui.adapter.impl;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.adapter.interf.IActPagerAdapter;

public class ActNormalDetailTabActPager implements IActPagerAdapter {


    @Override
    public CharSequence getPageTitle(Context pContext, int pPosition) {
        int strId = getSrcString(pPosition);
        // getSrcString returns -1 for positions without a title, and that becomes a null title
        // instead of a getString call with an invalid resource id.
        return -1 == strId ? null : pContext.getString(strId);
    }


    private int getSrcString(int pPosition) {
        int strId = -1;
        switch (pPosition) {
            case 0:
                strId = R.string.act_str_detail;
                break;
        }

        return strId;
    }


    @Override
    public Fragment getItem(int pPosition, Object extra) {
        Fragment resultFrag = null;
        switch (pPosition) {
        }

        return resultFrag;
    }

    @Override
    public int getCount() {
        // Kept in step with getSrcString, which gives a title only to position 0.
        return 1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public ActNormalDetailTabActPager(Parcel in) {

    }

    public static final Parcelable.Creator<ActNormalDetailTabActPager> CREATOR = new Parcelable.Creator<ActNormalDetailTabActPager>() {
        @Override
        public ActNormalDetailTabActPager createFromParcel(Parcel in) {
            return new ActNormalDetailTabActPager(in);
        }

        @Override
        public ActNormalDetailTabActPager[] newArray(int size) {
            return new ActNormalDetailTabActPager[size];
        }
    };


}
