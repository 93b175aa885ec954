/*
 * Shows a saved video favorite as an attached preview that opens a player on tap. createAttachView
 * reads the Favorite from the intent and, only when hasVideo passes, builds an AttachVideoView
 * through AttachViewFactory. loadData then fills that view, the header and the download URL, or
 * shows a no-network toast when there is no playable video. Layout parameters follow the video
 * capture's width and height. VideoAttachActionListener opens the preview and registers this
 * activity as its finish and view-created listener.
 */
package com.nd.module_collections.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.DensityUtil;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.attachView.AttachVideoView;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 收藏 -视频详情
 */
public class CollectionsVideoDetailActivity extends CollectionsMultiMediaBaseDetailActivity implements Callback, OnFinishListener, OnViewCreatedListener {
    /**
     * Set only in createAttachView; hasVideo, loadData and getAttachLayoutParams all read this
     * field, so they see null until that method has run.
     */
    Favorite favorite = null;
    String videoUrl;
    /**
     * Assigned by VideoAttachActionListener each time the attached view is tapped.
     */
    PhotoViewPagerFragment previewFragment;
    private AttachVideoView attachView;

    public CollectionsVideoDetailActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void loadData() {
        // attachView is used without a null check, which holds because createAttachView assigns it
        // whenever hasVideo is true.
        if (!hasVideo()) {
            ToastUtils.showToastWithAppContext(R.string.collections_net_warn_no_network);
        } else {
            attachView.setAttachInfo(favorite);
            bindHeader(favorite.icon, favorite.title, favorite.create_time);
            // Uses create_time for the header, where the text detail screen uses update_time.
            videoUrl = ContentService.instance.getDownloadFileUrl(favorite.content.video);
            bindFavorite(favorite, this);
        }

    }

    @Override
    protected View createAttachView() {
        favorite = getIntent().getParcelableExtra("favorite");
        if (!hasVideo()) {
            return null;
        }
        attachView = (AttachVideoView) AttachViewFactory.createAttachView(this, favorite, attachActionListener);
        return attachView;
    }

    @Override
    protected FrameLayout.LayoutParams getAttachLayoutParams() {
        FrameLayout.LayoutParams layoutParams;
        if (!hasVideo()) {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Without a video the view wraps its content. Both branches use 10.0F through
            // DensityUtil.dpToPx for the left, top and right margins and 0 for the bottom.
            layoutParams.setMargins(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), 0);
        } else {
            // With a video, the size comes straight from the capture's width and height, which
            // hasVideo has checked to be non-null.
            layoutParams = new FrameLayout.LayoutParams(favorite.content.capture.width, favorite.content.capture.height);
            layoutParams.setMargins(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), 0);
        }
        return layoutParams;
    }

    /**
     * True only when the favorite, its content, a non-empty video value and a capture are all
     * present; a missing capture gives false even with a video value.
     */
    public boolean hasVideo() {
        return favorite == null || favorite.content == null || TextUtils.isEmpty(favorite.content.video)
                || favorite.content.capture == null ? false : true;
    }

    /**
     * Initialised at construction, so it already exists when createAttachView passes it to
     * AttachViewFactory.
     */
    private AttachViewFactory.onAttachActionListener attachActionListener = new VideoAttachActionListener(this);

    @Override
    public void onFinish() {

    }

    @Override
    public void onViewCreated(View bottomview) {
    }

    @Override
    public ImageView getPreviewView(String path) {
        return null;
    }

    @Override
    protected void showMoreDialog() {
        // The base implementation runs first, then a video-type CollectionsDetailDialog is shown
        // and given a VideoDetailDialogListener.
        super.showMoreDialog();
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_VIDEO);
        dialog.show();
        dialog.setOnItemClickLintener(new VideoDetailDialogListener(this, dialog));
    }
}
