/*
 * Base class for activity-list cells: it holds a click listener set from outside, and subclasses
 * bind an ActivityModule through setData with an isRealScope flag and release resources in
 * destroy. The one- and two-argument constructors chain to the three-argument one with null attrs
 * and defStyleAttr 0.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;

public abstract class ActBaseActivityItemView extends RelativeLayout {
    /**
     * Null until setOnItemClickListener is called; protected so subclasses can reach it.
     */
    protected ActActivityListView.OnActivityItemClickListener mListener;

    public ActBaseActivityItemView(Context context) {
        this(context, null);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActBaseActivityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(ActActivityListView.OnActivityItemClickListener listener) {
        this.mListener = listener;
    }

    public abstract void setData(ActivityModule module, final boolean isRealScope);

    public abstract void destroy();
}
