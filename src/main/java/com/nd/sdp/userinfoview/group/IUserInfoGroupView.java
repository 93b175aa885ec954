package com.nd.sdp.userinfoview.group;

import android.view.View;

/**
 * A block that shows a user's avatar and info items in up to three lines, with an optional view
 * of the caller inserted under them.
 */
public interface IUserInfoGroupView {

    /**
     * The Android view to put into the caller's layout.
     */
    View getView();

    /** The width to lay out in; 0 takes the width the parent gives. */
    void setWidth(int groupViewWidth);

    void setInsertView(View view);
}
