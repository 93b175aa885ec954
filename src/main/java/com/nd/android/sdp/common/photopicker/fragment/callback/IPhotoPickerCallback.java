package com.nd.android.sdp.common.photopicker.fragment.callback;

import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * What the photo picker page asks of the activity it is in.
 */
public interface IPhotoPickerCallback {

    /** The activity's "done" button; the page places it in its title or preview bar. */
    View getCompleteButtonView();

    /** The page's tool bar, for the activity to use as its action bar. */
    void setToolbar(Toolbar toolbar);

    /** The number of chosen items changed. */
    void onSelectChange(int selectedCount);
}
