/*
 * The file favorite detail screen, which drives a download through one static DownloadTransmiter
 * and switches a single action button between states. loadData reads the Favorite from the intent
 * and fills name, size and icon. It then shows the open state if a non-empty local file exists, or
 * the download state otherwise. Each show method sets favorite.state (0 not downloaded, 2
 * downloading, 3 paused, 1 downloaded, -1 failed) and swaps the button's text and click listener,
 * handing the listener this activity and the favorite. The static transmitter outlives any one
 * instance, so a new download pauses the earlier one and onDestroy clears it.
 */
package com.nd.module_collections.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.contentService.ContentService;
import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.sdk.util.Transmit.DownloadTransmiter;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;
import com.nd.module_collections.ui.widget.ProgressLayout;

import java.io.File;
import java.io.IOException;

/**
 * 收藏-文件详情：文件名、大小，下载（可暂停、继续、失败重试），下载完成后打开
 */
public class CollectionsFileDetailActivity extends CollectionsBaseDetailActivity {

    /** 当前的下载；同一时间只下载一个文件 */
    static DownloadTransmiter downloadTransmiter;

    /**
     * Read from the intent in loadData; null until then, and left null if the extra is missing.
     */
    Favorite favorite2;
    Context context;
    /** 上次刷新进度时已下载的字节数 */
    long downloadOffset;
    ProgressLayout progressLayout;
    private ImageView iconView;
    private TextView nameView;
    private TextView sizeView;
    private TextView failedView;
    private Button actionButton;

    @Override
    protected int getContentLayoutId() {
        return R.layout.collections_activity_file_detail;
    }

    @Override
    protected void initViews() {
        context = this;
        iconView = (ImageView) findView(R.id.iv_file_icon);
        nameView = (TextView) findView(R.id.tv_file_name);
        sizeView = (TextView) findView(R.id.tv_file_size);
        progressLayout = (ProgressLayout) findView(R.id.pl_file_progress);
        failedView = (TextView) findView(R.id.tv_file_failed);
        actionButton = (Button) findView(R.id.btn_file_action);
        setToolbarTitle(getString(R.string.collections_detail));
    }

    @Override
    protected void loadData() {
        favorite2 = getIntent().getParcelableExtra("favorite");
        if (favorite2 == null) {
            return;
        }
        bindHeader(favorite2.icon, favorite2.title, favorite2.update_time);
        bindFavorite(favorite2, this);
        // When content is absent, name, size and icon stay unset, but the button state is still
        // chosen below.
        if (favorite2.content != null) {
            nameView.setText(favorite2.content.title);
            sizeView.setText(CommonUtils.formatFileSize(favorite2.content.size));
            // Without a file reference no download url is built, so the icon lookup gets null and
            // relies on the title.
            String url = favorite2.content.file == null ? null : ContentService.instance.getDownloadFileUrl(favorite2.content.file);
            FileIconManager.INSTANCE.setFileIcon(this, false, url, favorite2.content.title, iconView, null, null);
        }
        if (isDownloaded(favorite2)) {
            showOpenState(favorite2);
        } else {
            // Progress is hidden with INVISIBLE, not GONE, so it keeps its space in the layout.
            favorite2.state = 0;
            failedView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.INVISIBLE);
            actionButton.setText(R.string.collections_download);
            actionButton.setOnClickListener(new FileFavoriteClickListener(this, favorite2));
        }
    }

    /**
     * Counts as downloaded only when the local path resolves, the file exists and it has non-zero
     * length. An empty leftover file, or an IOException while resolving the path, counts as not
     * downloaded.
     */
    private boolean isDownloaded(Favorite favorite) {
        try {
            File file = LocalFileUtil.getPath(this, favorite);
            return file != null && file.exists() && file.length() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 开始（或重新开始）下载
     */
    void startDownload(Favorite favorite) {
        // Pauses whatever transmitter the static field still holds, possibly one started by an
        // earlier screen, before replacing it.
        if (downloadTransmiter != null) {
            downloadTransmiter.pause();
        }
        // The progress offset restarts at zero for each new transmitter.
        downloadOffset = 0;
        downloadTransmiter = new DownloadTransmiter(this, favorite, new FileDownloadListener(this, favorite));
        downloadTransmiter.setmTransmitListener(new FileTransmitListener(this));
        downloadTransmiter.start();
    }

    /**
     * 下载中：显示进度，按钮为“暂停”
     */
    void showPauseState(Favorite favorite) {
        // onDestroy checks for this value to decide whether to pause the download.
        favorite.state = 2;
        failedView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.setProgress(favorite.progress);
        actionButton.setText(R.string.collections_pause);
        actionButton.setOnClickListener(new FilePlayClickListener(this, favorite));
    }

    /**
     * 已暂停：按钮为“继续下载”
     */
    void onDownloadPaused(Favorite favorite) {
        // Only the button changes; the progress bar stays visible and keeps its last value.
        favorite.state = 3;
        actionButton.setText(R.string.collections_resume_download);
        actionButton.setOnClickListener(new FileFavoriteAltClickListener(this, favorite));
    }

    /**
     * 已下载：按钮为“打开”
     */
    void showOpenState(Favorite favorite) {
        // Progress is forced to 100. loadData also calls this directly when the file already
        // exists.
        favorite.state = 1;
        favorite.progress = 100;
        failedView.setVisibility(View.GONE);
        progressLayout.setVisibility(View.INVISIBLE);
        actionButton.setText(R.string.collections_open);
        actionButton.setOnClickListener(new FileOpenClickListener(this, favorite));
    }

    /**
     * 下载失败：显示原因，按钮为“重新下载”
     */
    void showDownloadError(Favorite favorite, Exception e) {
        // The message shown comes from DownloadTransmiter.getDownloadError for this exception.
        favorite.state = -1;
        progressLayout.setVisibility(View.INVISIBLE);
        failedView.setVisibility(View.VISIBLE);
        failedView.setText(DownloadTransmiter.getDownloadError(this, e));
        actionButton.setText(R.string.collections_reload);
        actionButton.setOnClickListener(new FileReverseClickListener(this, favorite));
    }

    @Override
    protected void onDestroy() {
        // Pauses only while favorite2 is in state 2; a paused, failed or finished download is left
        // as is. The static field is then cleared either way, so a later screen starts with no
        // transmitter.
        if (downloadTransmiter != null && favorite2 != null && favorite2.state == 2) {
            downloadTransmiter.pause();
        }
        downloadTransmiter = null;
        super.onDestroy();
    }

    @Override
    protected void showMoreDialog() {
        CollectionsDetailDialog dialog = new CollectionsDetailDialog(this, R.style.CollectionsCustomDialog, CollectionsDetailDialog.TYPE_FILE);
        dialog.show();
        dialog.setOnItemClickLintener(new FileDetailDialogListener(this, dialog));
    }
}
