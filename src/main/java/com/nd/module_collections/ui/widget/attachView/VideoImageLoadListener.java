/*
 * Handles thumbnail loading for AttachVideoView. On failure it shows a toast using the application
 * context. On completion, while the hosting detail activity is not finishing, it reveals the
 * thumbnail, play button and duration. When the favorite has no usable capture size, completion
 * also resizes the first child of the activity's content layout to the bitmap's pixel size, with
 * 10 dp margins on the left, top and right, and sets the bitmap directly. The remaining callbacks
 * do nothing.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.DensityUtil;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;

class VideoImageLoadListener implements ImageUtils.ImageLoadCallback {
    final AttachVideoView videoView;

    VideoImageLoadListener(AttachVideoView videoView) {
        this.videoView = videoView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failCause) {
        ToastUtils.showToastWithAppContext(R.string.collections_load_image_failed);
    }

    @Override
    public void onLoadingProgress(long current, long total) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (videoView.mContext != null) {
            // The view's context must be a CollectionsVideoDetailActivity, because it is cast
            // without a check.
            CollectionsVideoDetailActivity videoDetailActivity = (CollectionsVideoDetailActivity) videoView.mContext;
            // A finishing activity is skipped, so a screen that is closing has its layout left
            // alone.
            if (!videoDetailActivity.isFinishing()) {
                //如果没有视频宽高，则进行适配
                if (videoView.mFavorite.content.capture.width <= 0 || videoView.mFavorite.content.capture.height <= 0) {

                    FrameLayout frameLayout = (FrameLayout) videoDetailActivity.getContentLayout();
                    if (frameLayout != null) {
                        View collectionsViewDetailVideo = frameLayout.getChildAt(0);
                        // The child view and the bitmap must both be present; otherwise only the
                        // visibility updates below run.
                        if (collectionsViewDetailVideo != null && loadedImage != null) {
                            //进行适配
                            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(loadedImage.getWidth(), loadedImage.getHeight());
                            laParams.setMargins(DensityUtil.dpToPx(videoView.getContext(), 10.0F), DensityUtil.dpToPx(videoView.getContext(), 10.0F),
                                    DensityUtil.dpToPx(videoView.getContext(), 10.0F), 0);
                            collectionsViewDetailVideo.setLayoutParams(laParams);
                            videoView.mIvContent.setImageBitmap(loadedImage);
                        }
                    }
                }
                videoView.mIvContent.setVisibility(View.VISIBLE);
                videoView.mIvPlay.setVisibility(View.VISIBLE);
                videoView.mTvVideoTime.setVisibility(View.VISIBLE);
                // The play button image is reset to the play icon on every completed load.
                videoView.mIvPlay.setImageResource(R.drawable.collections_video_player_play_btn);
            }
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
