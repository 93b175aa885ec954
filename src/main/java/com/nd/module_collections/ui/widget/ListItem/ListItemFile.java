/*
 * Shows a collected file with its name, MIME-aware title, size and preview icon, plus one action
 * button and a progress view that follow the favorite's download state. setData maps
 * favorite.state to one of five handlers. Each handler sets the failed text, the progress
 * visibility, the button label and a new click listener, and writes the matching state code back
 * into the favorite, so a recycled row redraws in the same state. Downloads start in doLoad on a
 * static DownloadTransmiter that reports through progress and failure listeners bound to this row.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.Manifest;
import android.content.Context;
import android.view.LayoutInflater;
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
import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.module_collections.ui.widget.MimeEllipsizeTextView;
import com.nd.module_collections.ui.widget.ProgressLayout;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.IOException;

/***
 * 收藏文件项Item
 *
 */
public class ListItemFile extends ListItemBase {
    public ImageView ivFileImage;
    public MimeEllipsizeTextView tvContent;
    public TextView tvSize;
    public TextView tvFailed;
    public Button tvOpenDownload;
    public ProgressLayout pbDownloading;

    long mLastUpdateProgressTransmitSize = 0;

    /**
     * Static, so all file rows share one reference, and each doLoad call replaces the previous
     * one.
     */
    static DownloadTransmiter mThread;

    public ListItemFile(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inflates with attachToRoot true so this view becomes the parent, then finds its own views
     * before super.initView finds the shared ones inside the same layout.
     */
    @Override
    public void initView(Context context) {
        LayoutInflater inflater = getLayoutInflater(context);
        inflater.inflate(R.layout.listitem_collections_file, this, true);
        ivFileImage = (ImageView) findViewById(R.id.iv_collections_item_fileimage);
        tvContent = (MimeEllipsizeTextView) findViewById(R.id.tv_collections_item_content);
        tvSize = (TextView) findViewById(R.id.tv_collections_item_size);
        tvFailed = (TextView) findViewById(R.id.tv_collections_item_downloadfailed);
        tvOpenDownload = (Button) findViewById(R.id.tv_collections_item_openordownload);
        pbDownloading = (ProgressLayout) findViewById(R.id.pb_collectionslist_item_downloading);

        super.initView(context);

    }

    @Override
    public void setData(Favorite favorite, boolean status, boolean statusCheck) {
        // The favorite must be non-null here, since super.setData returns quietly on null but
        // favorite.content is read next.
        super.setData(favorite, status, statusCheck);
        if (favorite.content != null) {
            tvContent.setEndMime(mFavorite.content.mime);
            tvContent.setText(mFavorite.content.title);
            tvSize.setText(CommonUtils.formatFileSize(mFavorite.content.size));
            String dentryId = Favorite.getDentryIdString(mFavorite);
            // The favorite's dentry id is turned into a 160-size preview URL, which
            // FileIconManager uses together with the title to set the file icon.
            String prurl = ContentService.instance.getDownloadPictureUrl(dentryId, CsManager.CS_FILE_SIZE.SIZE_160.getSize());
            FileIconManager.INSTANCE.setFileIcon(getContext(), false, prurl, mFavorite.content.title, ivFileImage, null, null);

            // State codes as used by the handlers: -1 failed, 0 not downloaded, 1 downloaded, 2
            // downloading, 3 paused; any other value leaves the buttons as they were.
            switch (favorite.state) {
                case -1:
                    failedLoadHandle(favorite, null);
                    break;
                case 0:
                    // State 0 still checks the disk, so a file that is already present is shown as
                    // openable; an IOException or a missing file falls back to the download
                    // button.
                    File path = null;
                    try {
                        path = LocalFileUtil.getPath(getContext(), favorite);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    boolean isExist = false;
                    if (path != null && path.exists()) {
                        isExist = true;
                    }
                    if (isExist) {
                        loadedHandle(favorite);
                    } else {
                        unloadHandle(favorite);
                    }
                    break;
                case 1:
                    loadedHandle(favorite);
                    break;
                case 2:
                    loadingHandle(favorite);
                    break;
                case 3:
                    pauseLoadHandle(favorite);
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * Shows the error text for e (null when restoring a saved -1 state), hides progress with
     * INVISIBLE so the layout space is kept, and offers reload.
     */
    final void failedLoadHandle(Favorite favorite, Exception e) {
        pbDownloading.setVisibility(INVISIBLE);
        tvFailed.setVisibility(VISIBLE);
        tvFailed.setText(DownloadTransmiter.getDownloadError(this.getContext(), e));
        favorite.state = -1;

        tvOpenDownload.setText(R.string.collections_reload);
        tvOpenDownload.setOnClickListener(new ReloadClickListener(this, favorite));
    }

    /**
     * The download only starts from PermissionGrantCallback once storage write permission is
     * granted.
     */
    final void loadWithPermission(final Favorite favorite) {
        PermissionUtils.requestPermission(
                getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new PermissionGrantCallback(this, favorite));
    }

    /**
     * Downloaded: hides the error and progress and turns the button into open.
     */
    final void loadedHandle(final Favorite favorite) {
        tvFailed.setVisibility(GONE);
        final int visibility = INVISIBLE;
        pbDownloading.setVisibility(visibility);
        favorite.state = 1;
        tvOpenDownload.setText(R.string.collections_open);
        tvOpenDownload.setOnClickListener(new FileOpenClickListener(this, favorite));
    }

    /**
     * Downloading: shows progress and turns the button into pause.
     */
    final void loadingHandle(final Favorite favorite) {
        tvFailed.setVisibility(GONE);
        final int visibility = VISIBLE;
        pbDownloading.setVisibility(visibility);
        favorite.state = 2;
        tvOpenDownload.setText(R.string.collections_pause);
        tvOpenDownload.setOnClickListener(new DownloadPauseClickListener(this, favorite));
    }

    /**
     * Not downloaded: the button starts a download through LoadClickListener.
     */
    private void unloadHandle(final Favorite favorite) {
        tvFailed.setVisibility(GONE);
        final int visibility = INVISIBLE;
        pbDownloading.setVisibility(visibility);
        favorite.state = 0;
        tvOpenDownload.setText(R.string.collections_download);
        tvOpenDownload.setOnClickListener(new LoadClickListener(this, favorite));
    }

    /**
     * Paused: progress stays visible so the partial amount remains on screen, and the button
     * resumes.
     */
    final void pauseLoadHandle(final Favorite favorite) {
        tvFailed.setVisibility(GONE);
        final int visibility = VISIBLE;
        pbDownloading.setVisibility(visibility);
        favorite.state = 3;
        tvOpenDownload.setText(R.string.collections_resume_download);
        tvOpenDownload.setOnClickListener(new ResumeClickListener(this, favorite));
    }

    final void doLoad(Favorite favorite) {
        // Progress and failure listeners hold this row and the favorite so they can drive the
        // handlers above.
        mThread = new DownloadTransmiter(getContext(), favorite, new DownloadProgressListener(this, favorite));
        mThread.start();
        mThread.setmTransmitListener(new TransmitFailListener(this));
    }

}
