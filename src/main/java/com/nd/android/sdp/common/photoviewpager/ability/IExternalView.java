package com.nd.android.sdp.common.photoviewpager.ability;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;

/**
 * A view the host lays over the viewer (a countdown, buttons), made from the arguments given to
 * the viewer.
 */
public interface IExternalView {
    /**
     * This is called with the fragment and the argument Bundle the host gave the viewer.
     */
    View getView(Context context, PhotoViewPagerFragment fragment, Bundle args);
}
