package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

/**
 * Opens the full-screen picture viewer over an activity.
 */
public class PhotoViewPagerManager {

    private static final String TAG = "PhotoViewPagerManager";

    private PhotoViewPagerManager() {
    }

    /**
     * Shows the pictures over the activity's content, starting at the options' position. The
     * activity must be a FragmentActivity; otherwise nothing is shown and null is returned.
     */
    public static PhotoViewPagerFragment startView(Activity activity, ArrayList<PicInfo> picInfos, PhotoViewOptions options) {
        if (!(activity instanceof FragmentActivity) || picInfos == null || picInfos.isEmpty()) {
            Log.w(TAG, "startView needs a FragmentActivity and pictures");
            return null;
        }
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(picInfos,
                options == null ? 0 : options.getDefaultPosition());
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.TAG)
                .addToBackStack(PhotoViewPagerFragment.TAG)
                .commitAllowingStateLoss();
        return fragment;
    }
}
