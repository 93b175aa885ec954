package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;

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
    public static PhotoViewPagerFragment startView(Activity activity, java.util.List<? extends Info> list, PhotoViewOptions options) {
        // A list that is not an ArrayList is copied, since show takes an ArrayList.
        ArrayList<? extends Info> infos = list instanceof ArrayList ? (ArrayList<? extends Info>) list : new ArrayList<Info>(list);
        // Without options the viewer opens at the first item and has no thumbnail callback.
        if (options == null) {
            return show(activity, infos, 0, null);
        }
        // The listeners are set on the fragment after its transaction is committed. They are
        // skipped when show returned null.
        PhotoViewPagerFragment fragment = show(activity, infos, options.getDefaultPosition(),
                withThumbnail(options.getImageView(), options.getCallback()));
        if (fragment != null) {
            fragment.setOnPictureLongClick(options.getLongClickListener());
            fragment.setExternalView(options.getExternalView(), options.getExternalViewArg());
            fragment.setOnVideoPlayCallback(options.getVideoPlayCallback());
        }
        return fragment;
    }

    /**
     * Shows the items over the activity's content, starting at position.
     *
     * @param imageView the thumbnail tapped to open the viewer, or null; shown while the first item loads
     * @param callback  gives the thumbnail view of each item, or null
     */
    public static PhotoViewPagerFragment startView(FragmentActivity activity, final ImageView imageView,
                                                   ArrayList<? extends Info> infos, int position,
                                                   final Callback callback) {
        // This overload does no instanceof check on the activity. An empty or null list still
        // returns null from show.
        return show(activity, infos, position, withThumbnail(imageView, callback));
    }

    /**
     * As above; a non-null long-click listener gives the caller's actions on a long press, and
     * showPictureViewer false shows nothing (null is returned).
     */
    public static PhotoViewPagerFragment startView(FragmentActivity activity, final ImageView imageView,
                                                   ArrayList<? extends Info> infos, int position,
                                                   final Callback callback,
                                                   com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener longClickListener,
                                                   boolean showPictureViewer) {
        // This check comes first, so nothing is logged when the viewer is switched off.
        if (!showPictureViewer) {
            return null;
        }
        PhotoViewPagerFragment fragment = show(activity, infos, position, withThumbnail(imageView, callback));
        // A null listener leaves the fragment's own long-click handling as it is.
        if (fragment != null && longClickListener != null) {
            fragment.setOnPictureLongClick(longClickListener);
        }
        return fragment;
    }

    /** The callback, falling back to the tapped thumbnail when it gives no view. */
    private static Callback withThumbnail(final ImageView imageView, final Callback callback) {
        // Without a tapped thumbnail the caller's callback is used unchanged, and it may be null.
        if (imageView == null) {
            return callback;
        }
        // The caller's view for a url wins. Otherwise the tapped thumbnail is returned for every
        // url, including urls other than the first.
        return new Callback() {
            @Override
            public ImageView getPreviewView(String url) {
                ImageView view = callback == null ? null : callback.getPreviewView(url);
                return view != null ? view : imageView;
            }
        };
    }

    private static PhotoViewPagerFragment show(Activity activity, ArrayList<? extends Info> infos, int position,
                                               Callback callback) {
        // This is the single gate for every overload: it needs a FragmentActivity and at least one
        // item.
        if (!(activity instanceof FragmentActivity) || infos == null || infos.isEmpty()) {
            Log.w(TAG, "startView needs a FragmentActivity and pictures");
            return null;
        }
        // The list is copied, so later changes to the caller's list do not reach the fragment.
        PhotoViewPagerFragment fragment = PhotoViewPagerFragment.newInstance(new ArrayList<Info>(infos), position);
        // The fragment is added over android.R.id.content so it covers the whole activity. It goes
        // on the back stack so Back removes it. Committing with state loss allowed does not throw
        // after the activity saved its state, but the viewer is then not restored with it.
        fragment.setCallback(callback);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, PhotoViewPagerFragment.TAG)
                .addToBackStack(PhotoViewPagerFragment.TAG)
                .commitAllowingStateLoss();
        return fragment;
    }
}
