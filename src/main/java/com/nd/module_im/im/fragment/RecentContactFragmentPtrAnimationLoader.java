/*
 * Posted task that sets up the pull-to-refresh frame animation of the recent-contact fragment. It
 * creates the FrameAnimator on the fragment's image view once, adds one frame for each paired
 * resource id and duration, then shows the first frame as the resting image. The animator it
 * stores is the one RecentContactFragmentPtrAnimationHandler starts and stops.
 */
package com.nd.module_im.im.fragment;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.FrameAnimator;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Builds the pull animation from the typed array of frame resources and a skin duration array,
 * then shows the first frame.
 */
class RecentContactFragmentPtrAnimationLoader implements Runnable {
    final RecentContactFragment fragment;
    final TypedArray typedArray;

    RecentContactFragmentPtrAnimationLoader(RecentContactFragment fragment, TypedArray typedArray) {
        this.fragment = fragment;
        this.typedArray = typedArray;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        // Skips work if the fragment was detached before this posted runnable ran.
        if(!fragment.isDetached()) {
            try {
                // The animator and its listeners are created only on the first run; a later run
                // reuses them and adds the frames again.
                if(fragment.mFasterAnimationsContainer == null) {
                    fragment.mFasterAnimationsContainer = new FrameAnimator(fragment.mIvPtrAnimation);
                    fragment.mFasterAnimationsContainer.setOnFrameChangedListener(new AnimationFrameListener(this));
                    fragment.mFasterAnimationsContainer.setOnAnimationStopListener(new AnimationStopListener(this));
                }

                // Durations are read through CommonSkinUtils with the fragment's activity;
                // durations[i] pairs with typedArray index i.
                int[] durations = CommonSkinUtils.getIntArray(fragment.getActivity(), R.array.im_chat_recent_ptr_animation_duration);
                // Only frames that have both a resource and a duration are added; with 5 resources
                // and 4 durations, 4 frames are used.
                int min = Math.min(durations.length, this.typedArray.length());

                for(int i = 0; i < min; ++i) {
                    // A missing resource at index i gives the frame resource id 0.
                    int rid = this.typedArray.getResourceId(i, 0);
                    fragment.mFasterAnimationsContainer.addFrame(rid, durations[i]);
                }

                // Index 0 falls back to resource id 0 when the array is empty.
                Drawable drawable = CommonSkinUtils.getDrawable(fragment.getActivity(), this.typedArray.getResourceId(0, 0));
                fragment.mIvPtrAnimation.setImageDrawable(drawable);
                // The typed array is recycled only on success; an exception before this line
                // leaves it unrecycled.
                this.typedArray.recycle();
            } catch (Exception e) {
                // Any failure is only printed. The animator may then be partly built, and the
                // handler still uses whatever animator exists.
                e.printStackTrace();
            }

        }
    }
}
