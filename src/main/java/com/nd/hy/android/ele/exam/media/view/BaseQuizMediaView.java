/*
 * Base for the quiz audio and video widgets. It inflates a subclass layout, loads the cover image
 * with Glide, and gives the player container an id taken from MediaPlayHelper. Tapping the cover
 * checks the network, then passes that container id to the load listener and calls the subclass's
 * play. Subclasses supply getLayoutId and play, and onCreateView must run before getVideoLayoutId
 * is used, because mFlVideo is set only during view creation.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.hy.ele.exam.media.R;

abstract class BaseQuizMediaView {

    private FragmentActivity mFragmentActivity;
    protected FrameLayout mFlVideo;
    protected RelativeLayout mRlCoverLayout;
    private MediaResource mMediaResource;
    private MediaViewLoadListener mMediaViewLoadListener;

    public BaseQuizMediaView(FragmentActivity fragmentActivity, MediaResource mediaResource, MediaViewLoadListener mediaViewLoadListener) {
        this.mFragmentActivity = fragmentActivity;
        this.mMediaResource = mediaResource;
        this.mMediaViewLoadListener = mediaViewLoadListener;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void play(View v);

    protected View onCreateView() {
        // Inflating with a null parent drops the root's own layout params from the XML until a
        // caller adds it to a parent.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        initView(rootView, mMediaResource);
        return rootView;
    }

    protected void initView(View rootView, MediaResource mediaResource) {
        mRlCoverLayout = (RelativeLayout) rootView.findViewById(R.id.rl_front_cover);
        ImageView ivCoverView = (ImageView) rootView.findViewById(R.id.iv_front_cover);

        // This must run before the click listener can fire, because the listener reads the
        // container id assigned here.
        setVideoLayoutId(rootView);

        Glide.with(ivCoverView.getContext())
                .load(mediaResource.getFrontCoverUrl())
                .placeholder(R.drawable.ele_exam_bg_media_default)
                .into(ivCoverView);

        ivCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a connection only a toast appears, and both the listener and play are
                // skipped.
                if (!NetStateManager.onNet2()) {
                    showMessage(R.string.ele_exam_media_network_error);
                } else {
                    // The listener fires before play, with the id assigned in setVideoLayoutId. A
                    // null listener is simply skipped.
                    if (mMediaViewLoadListener != null) {
                        mMediaViewLoadListener.onMediaLoadSuccess(getVideoLayoutId());
                    }
                    play(mRlCoverLayout);
                }

            }
        });
    }


    private void setVideoLayoutId(View rootView) {
        mFlVideo = (FrameLayout)rootView.findViewById(R.id.fl_media);
        int videoLayoutId = MediaPlayHelper.getInstance().getMediaLayoutId();
        // Replaces the layout's fl_media id with the one from MediaPlayHelper. The listener and
        // MediaConfig locate the container by this id.
        mFlVideo.setId(videoLayoutId);
        Ln.d("videoLayoutId:%1$d", videoLayoutId);
    }

    protected void showMessage(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int id) {
        showMessage(getActivity().getString(id));
    }

    protected int getVideoLayoutId() {
        return mFlVideo.getId();
    }

    public FragmentActivity getActivity() {
        return mFragmentActivity;
    }

    public MediaResource getMediaResource() {
        return mMediaResource;
    }
}
