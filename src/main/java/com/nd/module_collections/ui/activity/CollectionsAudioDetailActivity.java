/*
 * The audio favorite detail screen, built on CollectionsMultiMediaBaseDetailActivity.
 * createAttachView reads the Favorite from the intent extra "favorite" and builds its attached
 * view with an audio item listener. loadData then binds the header and favorite from that same
 * field. If createAttachView has not run, favorite is still null and loadData does nothing.
 * Pausing the screen stops the shared AudioPlayer.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.module_collections.ui.utils.DensityUtil;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.attachView.AttachViewFactory;

/**
 * 收藏-语音详情：语音附件视图（点击播放），“更多”里可删除、转发
 */
public class CollectionsAudioDetailActivity extends CollectionsMultiMediaBaseDetailActivity {

    Favorite favorite;

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        setToolbarTitle(getString(R.string.collections_detail));
    }

    @Override
    protected View createAttachView() {
        favorite = getIntent().getParcelableExtra("favorite");
        return AttachViewFactory.createAttachView(this, favorite, new AudioAttachItemListener(this));
    }

    @Override
    protected FrameLayout.LayoutParams getAttachLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), DensityUtil.dpToPx(this, 10.0F), 0);
        return layoutParams;
    }

    @Override
    protected void loadData() {
        if (favorite == null) {
            return;
        }
        bindHeader(favorite.icon, favorite.title, favorite.update_time);
        bindFavorite(favorite, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the singleton player on pause, so audio does not keep playing after the screen
        // leaves the foreground.
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void showMoreDialog() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_AUDIO);
        dialog.show();
        dialog.setOnItemClickLintener(new AudioDetailDialogListener(this, dialog));
    }
}
