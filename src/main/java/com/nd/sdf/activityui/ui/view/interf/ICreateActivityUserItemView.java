/*
 * Parcelable factory contract for user item views: it reports a list element type, turns untyped
 * list data into a List, and builds a view from an ActActivityUserModule.
 */
package com.nd.sdf.activityui.ui.view.interf;

import android.app.Activity;
import android.os.Parcelable;

import com.nd.sdf.activity.module.activity.ActActivityUserModule;
import com.nd.sdf.activityui.ui.view.ActBaseActivityUserItemView;

import java.util.List;

public interface ICreateActivityUserItemView extends Parcelable {
    Class<?> getRealListDataType();

    List<?> castToRealListData(Object listData);

    ActBaseActivityUserItemView initActivityItemView(Activity activityUserItemActivity, ActActivityUserModule module);
}
