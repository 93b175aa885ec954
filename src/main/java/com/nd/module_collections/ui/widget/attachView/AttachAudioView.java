/*
 * Shows a favorite's audio attachment as a square tile that plays a local copy of the file, and
 * downloads it first when that copy is missing. setAttachInfo resets the tile, shows the duration
 * and resolves the local target file. A tap on the tile goes to the action listener first; if no
 * listener handles it, the view requests write-storage permission, and the granted callback runs
 * onAttachItemClick. That method stops a running playback, plays an existing local file, or
 * downloads to a sibling ".tmp" path; AudioDownloadListener renames the finished file and ends
 * loading with AudioLoadEndCommand, which starts playback. The visibility of the circular
 * animation view marks playback, and AudioAnimationObserver hides it again when the animation
 * ends.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.AudioPlayer;
import com.nd.module_collections.ui.utils.NetworkUtil;
import com.nd.module_collections.ui.utils.PermissionUtils;
import com.nd.module_collections.ui.utils.ToastUtils;
import com.nd.module_collections.ui.widget.SquareRelativeLayout;
import com.nd.module_collections.ui.widget.recorder.AudioAnimationAsyncManager;
import com.nd.module_collections.ui.widget.recorder.CirculateBackgroundView;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AttachAudioView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {
    TextView mTvDuration;
    ImageView mIvContent;
    NdLoading mNdLoading;
    CirculateBackgroundView mAnimationCbv;
    /**
     * Path of the download in progress. The download listener compares reported paths against it
     * to recognise this view's own download, and setAttachInfo clears it.
     */
    String mTmpFilePath;
    /**
     * Final location of the audio file as resolved by LocalFileUtil. Whether it exists decides
     * between playing and downloading.
     */
    File mLocalAudioFile;
    /**
     * Set when a download finishes: the final path if renaming the temporary file succeeded,
     * otherwise the temporary path.
     */
    String mToPlayAudioUri;
    /**
     * Blocks a second download while one is running. It is cleared on completion, on failure and
     * on reset.
     */
    boolean mIsDownLoading;
    private String mAudioPath;
    private Favorite mFavorite;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    public AttachAudioView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.collections_view_attch_audio, this);
        this.setBackgroundResource(R.color.collections_attach_audio_color_14);

        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mAnimationCbv = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        // The observer restores the icon and duration when the playback animation ends, and
        // tapping the animation stops the player.
        mAnimationCbv.setAnimationObserver(new AudioAnimationObserver(this));
        mAnimationCbv.setOnAnimationClickListener(new AudioClickListener(this));
        mAnimationCbv.setSpeed(11);
        // The tile itself receives clicks, and onClick ignores any other view.
        this.setOnClickListener(this);
    }

    /**
     * set duration
     */
    final void setDuration() {
        // The stored duration is divided by 1000 into whole seconds, so 65400 shows as 65"; a
        // negative value shows as 0.
        long videoDuration = Math.max(mFavorite.content.dura / 1000, 0);
        mTvDuration.setText(videoDuration + "\"");
    }

    @Override

    public void onClick(View v) {

        if (v != this) {
            return;
        }
        // The listener gets the first chance. Playback or download only starts when there is no
        // listener or the listener returns false, and then only after permission is granted.
        if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mFavorite)) {
            PermissionUtils.requestPermission(v.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionGrantedCallback(this));
        }
    }

    @Override
    public void setAttachInfo(Favorite favorite) {
        // A null favorite leaves the view untouched. The reset runs before the new duration is
        // shown, so playback or loading left from the previous binding stops first.
        if (favorite != null) {
            mFavorite = favorite;
            dealWithHistory();
            setDuration();
            try {
                // If resolving the path throws, mLocalAudioFile keeps its previous value.
                mLocalAudioFile = LocalFileUtil.getPath(getContext(), mFavorite);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With the tracked path cleared, callbacks from a download started for the previous
            // favorite no longer match this view.
            mTmpFilePath = null;
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
        this.mAttachActionListener = listener;
    }

    @Override
    public void onAttachItemClick() {
        // A visible animation means audio is playing, so a second tap stops it instead of
        // restarting it.
        if (mAnimationCbv.getVisibility() == View.VISIBLE) {
            AudioPlayer.getInstance().stop();
            return;
        }
        // A file already on disk plays at once, with no network needed.
        if (mLocalAudioFile.exists()) {
            startAudioPlayer(mLocalAudioFile.getPath());
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), R.string.collections_net_warn_no_network);
            return;
        }

        // Repeated taps during a download are ignored.
        if (mIsDownLoading) {
            return;
        }
        try {
            // begin download;
            final UUID uuid = Favorite.getDentryId(mFavorite);
            mIsDownLoading = true;
            AttachAudioView.this.setBackgroundResource(R.color.collections_attach_audio_color_14);
            mIvContent.setVisibility(INVISIBLE);
            mNdLoading.startLoading();
            // The download goes to a sibling ".tmp" path, so a partial file never satisfies the
            // exists check above. The listener renames it on success.
            mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
            final Dentry dentry = new Dentry.DentryBuilder()
                    .setDentryId(uuid).build();
            Dentry.download(mTmpFilePath, dentry, 0, false, null,
                    mDownloadListener, null, null);
        } catch (IllegalArgumentException e) {
            stopDownloadLoading();
            e.printStackTrace();
            mIvContent.setImageResource(R.drawable.collections_icon_loading_fail);
            AttachAudioView.this.setBackgroundResource(R.color.collections_attach_audio_color_4);
            ToastUtils.showToast(getContext(), R.string.collections_audio_down_err);
        } catch (IllegalStateException e) {
            stopDownloadLoading();
            e.printStackTrace();
            mIvContent.setImageResource(R.drawable.collections_icon_loading_fail);
            AttachAudioView.this.setBackgroundResource(R.color.collections_attach_audio_color_4);
            ToastUtils.showToast(getContext(), R.string.collections_net_warn_no_network);
        } catch (DaoException e) {
            stopDownloadLoading();
            e.printStackTrace();
        }
    }

    private void stopDownloadLoading() {
        // This only acts while a download is flagged, so a call with no download running has no
        // effect.
        if (mIsDownLoading) {
            mIsDownLoading = false;
            mIvContent.setVisibility(View.VISIBLE);
            mNdLoading.finishLoading(false, null);
        }
    }

    /**
     * One listener instance serves every download this view starts and tells them apart by
     * mTmpFilePath.
     */
    private IDataProcessListener mDownloadListener = new AudioDownloadListener(this);

    /**
     * @param localFilePath the path to start an audio player
     */
    final void startAudioPlayer(String localFilePath) {
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        // When other audio is active, audio focus is requested before playing.
        if (AudioPlayer.getInstance().isMusicActive2(getContext())) {
            AudioPlayer.getInstance().requestAudioFocus2(getContext());
        }
        // On success the animation runs for the whole-second duration turned back into
        // milliseconds, so 65400 gives a 65000 ms animation. If play fails, the icon is shown with
        // an error toast.
        if (AudioPlayer.getInstance().play(localFilePath)) {
            mAnimationCbv.setVisibility(View.VISIBLE);
            long videoDuration = Math.max(mFavorite.content.dura / 1000, 0);
            mAnimationCbv.startAnimation((int) (videoDuration * 1000));
        } else {
            mIvContent.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getContext(), R.string.collections_play_audio_err);
        }
    }

    /**
     * Restore the attach view to as the same as its initial state.
     */
    final void dealWithHistory() {
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        AttachAudioView.this.setBackgroundResource(R.color.collections_attach_audio_color_14);
        mIvContent.setImageResource(R.drawable.collections_icon_voice);
        // The player is released only when the animation shows that playback is running. A loading
        // animation is ended without a completion command, so no playback follows.
        if (mAnimationCbv.getVisibility() == View.VISIBLE) {
            AudioPlayer.getInstance().release();
            mAnimationCbv.setVisibility(View.GONE);
            mAnimationCbv.endAnimation();
        }
        if (mNdLoading.getVisibility() == VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    /**
     * Passed to finishLoading after a successful download, so playback starts once the loading
     * animation ends.
     */
    NdLoading.AnimEndCommand mCommand = new AudioLoadEndCommand(this);

    /**
     * Resolves the path again for the current favorite instead of using mLocalAudioFile. It
     * returns false if resolving throws or the file is absent, and records the path in mAudioPath
     * when the file exists.
     */
    final boolean isFileExit() {
        File localAudio = null;
        try {
            localAudio = LocalFileUtil.getPath(getContext(), mFavorite);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (localAudio != null && localAudio.exists()) {
            mAudioPath = localAudio.getPath();
            return true;
        }
        return false;
    }
}
