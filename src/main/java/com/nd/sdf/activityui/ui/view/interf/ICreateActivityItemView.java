/*
 * Declares a Parcelable factory for activity item views; as a Parcelable, an implementation can be
 * placed in an Android Intent or Bundle.
 */
package com.nd.sdf.activityui.ui.view.interf;

import android.app.Activity;
import android.os.Parcelable;

import com.nd.sdf.activityui.ui.view.ActBaseActivityItemView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

import java.util.List;

public interface ICreateActivityItemView extends Parcelable {
    Class<?> getRealListDataType();

    /**
     * Takes untyped list data and returns it as a List.
     */
    List<?> castToRealListData(Object listData);

    ActBaseActivityItemView initActivityItemView(Activity activityItemActivity, ActivityModule module);
}
