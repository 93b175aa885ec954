/*
 * A factory for the normal activity list: it creates an ActNormalActivityItemView for each row and
 * unwraps an ActResultGetActs response into its ActivityModule list. It has no fields, so as a
 * Parcelable it writes nothing and comes back from a parcel as an empty instance.
 */
package com.nd.sdf.activityui.ui.view.impl;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdf.activity.module.activity.ActResultGetActs;
import com.nd.sdf.activityui.ui.view.ActBaseActivityItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NormalActivityItemViewImp implements ICreateActivityItemView {

    @Override
    public ActBaseActivityItemView initActivityItemView(Activity activity, ActivityModule actModule) {
        // actModule is not used, so every module gets the same kind of view.
        return new ActNormalActivityItemView(activity);
    }

    @Override
    public Class<ActResultGetActs> getRealListDataType() {
        return ActResultGetActs.class;
    }

    @Override
    public List<?> castToRealListData(Object object) {
        List<ActivityModule> list = null;
        try {
            // Class.cast throws ClassCastException when the object is not an ActResultGetActs.
            // That exception is caught, a stack trace is printed, and null is returned in place of
            // a list.
            list = ((ActResultGetActs)getRealListDataType().cast(object)).getList();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written here, so the Parcel constructor reads nothing; the two must stay in step
     * if fields are added.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Rebuilds instances through the Parcel constructor when the factory is read back from a
     * parcel.
     */
    public static final Parcelable.Creator<NormalActivityItemViewImp> CREATOR = new Parcelable.Creator<NormalActivityItemViewImp>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public NormalActivityItemViewImp createFromParcel(Parcel in) {
            return new NormalActivityItemViewImp(in);
        }

        public NormalActivityItemViewImp[] newArray(int size) {
            return new NormalActivityItemViewImp[size];
        }
    };

    public NormalActivityItemViewImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NormalActivityItemViewImp(Parcel in) {

    }
}
