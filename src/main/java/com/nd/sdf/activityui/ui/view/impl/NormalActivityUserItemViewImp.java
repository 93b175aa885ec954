/*
 * A factory for the normal activity participant list: it creates an ActNormalActivityUserItemView
 * for each row and unwraps an ActResultGetActivityUser response into its ActActivityUserModule
 * list. It has no fields, so as a Parcelable it writes nothing, and reading one back gives a new
 * empty instance.
 */
package com.nd.sdf.activityui.ui.view.impl;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activity.module.activity.ActResultGetActivityUser;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;
import com.nd.sdf.activityui.ui.view.ActNormalActivityUserItemView;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityUserItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class NormalActivityUserItemViewImp implements ICreateActivityUserItemView {

    @Override
    public ActBaseActivityUserItemView initActivityItemView(Activity activity, ActActivityUserModule actUserModule) {
        // actUserModule is ignored, so every user entry gets the same view type, whatever its
        // data.
        return new ActNormalActivityUserItemView(activity);
    }

    @Override
    public Class<ActResultGetActivityUser> getRealListDataType() {
        return ActResultGetActivityUser.class;
    }

    @Override
    public List<?> castToRealListData(Object object) {
        List<ActActivityUserModule> list = null;
        try {
            // When the object is not an ActResultGetActivityUser, the cast throws
            // ClassCastException. The catch prints the trace and the method returns null, so
            // callers must handle a null list.
            list = ((ActResultGetActivityUser)getRealListDataType().cast(object)).getList();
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
     * The body is empty because there is no state, which is why the Parcel constructor reads
     * nothing; write and read must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Android calls createFromParcel to rebuild the factory from the parcel, and newArray to make
     * typed arrays of it.
     */
    public static final Parcelable.Creator<NormalActivityUserItemViewImp> CREATOR = new Parcelable.Creator<NormalActivityUserItemViewImp>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public NormalActivityUserItemViewImp createFromParcel(Parcel in) {
            return new NormalActivityUserItemViewImp(in);
        }

        public NormalActivityUserItemViewImp[] newArray(int size) {
            return new NormalActivityUserItemViewImp[size];
        }
    };

    public NormalActivityUserItemViewImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NormalActivityUserItemViewImp(Parcel in) {

    }
}
