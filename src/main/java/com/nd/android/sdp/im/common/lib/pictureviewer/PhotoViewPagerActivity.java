/*
 * An activity that starts the shared photo viewer for a list of urls and finishes when that
 * viewer's fragments are gone. startPhotoViewer packs the urls and start position into the intent.
 * onCreate turns each url into a PicInfo, clamps the position and starts the viewer. A back-stack
 * listener finishes the activity once the stack empties.
 */
package com.nd.android.sdp.im.common.lib.pictureviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;

import java.util.ArrayList;

/**
 * A screen of its own that shows pictures full-size, for callers that have only their urls.
 * Closing the viewer closes the screen.
 */
public class PhotoViewPagerActivity extends FragmentActivity {

    private static final String EXTRA_URLS = "photo_urls";
    private static final String EXTRA_POSITION = "photo_position";

    /**
     * Opens the pictures, showing the one at position first.
     */
    public static void startPhotoViewer(Context context, ArrayList<String> urls, int position) {
        // Nothing is opened for a null context or for no urls.
        if (context == null || urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_POSITION, position);
        if (!(context instanceof android.app.Activity)) {
            // A context that isn't an Activity needs a new task to start an activity from.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        // Registered before the restore check, so a recreated screen also finishes once the
        // fragment back stack drops to zero entries.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
        // On recreation the fragment manager restores its own fragments, so the viewer is not
        // started a second time.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<PicInfo> infos = new ArrayList<PicInfo>();
        for (String url : urls) {
            infos.add(PicInfo.newBuilder().url(url).build());
        }
        // Clamps into the list: with 3 urls, position 7 becomes 2 and -1 becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), infos.size() - 1));
        PhotoViewPagerManager.startView(this, infos,
                new PhotoViewOptions.Builder().defaultPosition(position).build());
    }
}
