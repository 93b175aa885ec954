/*
 * The contract a pager host uses to ask for the page count, per-position titles and fragments.
 * Extending Parcelable lets implementations be passed between components.
 */
package com.nd.sdf.activityui.ui.adapter.interf;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface IActPagerAdapter extends Parcelable {

    int getCount();

    CharSequence getPageTitle(@NonNull Context pContext, int pPosition);

    Fragment getItem(int pPosition, Object data);
}
