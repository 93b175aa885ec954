/*
 * Lays out the video, document, page-number and overlay frames of a combined video-and-document
 * player according to a VideoDisplayMode. A mode arrives through onDisplayModeChanged, or is read
 * from the VideoDocPlayer for this app id in onModeChanged; changeViewByDisplayMode either parks
 * it until onCreated binds the frames or dispatches to one of three layout methods. Sizes come
 * from the app width and height and from full-screen state, and the video frame's bottom margin
 * follows the toolbar visibility reported through onToolBarStateChanged. The player is built in
 * the constructor and closed in onAppDestroy.
 */
package com.nd.sdp.ele.android.video.doc.plugins;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.OnToolBarListener;
import com.nd.sdp.ele.android.video.doc.R;
import com.nd.sdp.ele.android.video.doc.VideoDocNotification;
import com.nd.sdp.ele.android.video.doc.VideoDocPlayer;
import com.nd.sdp.ele.android.video.doc.listener.OnDisplayModeChangeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.doc.widget.SizeFrameLayout;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.plugins.entry.EntryPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class VideoDocEntryPlugin extends EntryPlugin implements OnDisplayModeChangeListener,
                                                                OnToolBarListener {

    private SizeFrameLayout mFrVideo;
    private SizeFrameLayout mFrDoc;

    private SizeFrameLayout mFrPageNumber;
    private FrameLayout mFrOverLay;
    /**
     * Starts true, so layouts done before any toolbar callback reserve the control-bar margin in
     * full screen.
     */
    private boolean mToolBarIsVisible = true;

    /**
     * Holds only a mode requested before onCreated, replayed once the frames exist.
     */
    private VideoDisplayMode mVideoDisplayMode;
    private boolean isViewCreated = false;

    /**
     * Later callbacks look the player up with VideoDocPlayer.get(getAppId()), using the same app
     * id as this build.
     */
    public VideoDocEntryPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);

        /**
         * 初始化 Player 和 Notification
         */
        new VideoDocPlayer.Builder(getAppId()).build();
        VideoDocNotification.newVideoInstance(getAppId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();

        this.mFrVideo = (SizeFrameLayout) findViewById(R.id.fr_video_content);
        this.mFrDoc = (SizeFrameLayout) findViewById(R.id.fr_video_doc);
        this.mFrPageNumber = (SizeFrameLayout) findViewById(R.id.fr_video_doc_page_number);
        this.mFrOverLay = (FrameLayout) findViewById(R.id.fr_doc_video_overlay);
        isViewCreated = true;

        // Replays a mode that arrived while isViewCreated was still false.
        if(mVideoDisplayMode != null) {
            changeViewByDisplayMode(mVideoDisplayMode);
        }
    }

    @Override
    public void onModeChanged(Mode newMode) {
        super.onModeChanged(newMode);
        changeViewByDisplayMode(VideoDocPlayer.get(getAppId()).getDisplayMode());
    }


    @Override
    public void onDisplayModeChanged(VideoDisplayMode videoDisplayMode) {
        changeViewByDisplayMode(videoDisplayMode);
    }

    private void forceShowContentPlugin() {
        // Re-apply the current scale so the video content is laid out again
        getVideoPlayer().setScale(getVideoPlayer().getScale());
    }

    /**
     * Before onCreated the frames are null, so the mode is stored instead of applied; a later
     * request overwrites an earlier stored one.
     */
    private void changeViewByDisplayMode(VideoDisplayMode displayMode) {
        if(!isViewCreated) {
            mVideoDisplayMode = displayMode;
        } else {
            switch (displayMode) {
                case VIDEO_AND_DOC:
                    videoAndDocMode();
                    break;
                case VIDEO:
                    videoMode();
                    break;
                case DOC:
                    docMode();
                    break;
            }
        }
    }


    /**
     * Doc keeps a 4:3 box of full app height and the video takes the remaining width at 4:3; at
     * 1920x1080 that is doc 1440x1080, video 480x360, and page number 480 wide by 1080 minus 360
     * minus the control-bar height.
     */
    private void videoAndDocMode() {
        int docWidth = getAppHeight() * 4 /3;
        int docHeight = getAppHeight();
        int videoWidth = getAppWidth() - docWidth;
        int videoHeight = videoWidth * 3 / 4;

        int pageNumberWidth = videoWidth;
        int pageNumberHeight = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height) + videoHeight;
        pageNumberHeight = getAppHeight() - pageNumberHeight;

        // Outside full screen the doc frame gets 0x0 and the video -1x-1, while the page-number
        // size computed above is still applied.
        if(!isFullScreen()) {
            docWidth = 0;
            docHeight = 0;
            videoWidth = -1;
            videoHeight = -1;
        }

        mFrDoc.setVisibility(View.VISIBLE);
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrOverLay.setVisibility(View.VISIBLE);

        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(videoWidth, videoHeight);

        mFrPageNumber.setSize(pageNumberWidth, pageNumberHeight);

        forceShowContentPlugin();
        invalidateIfToolBarIsVisible();
    }

    /**
     * Hides every frame but the video and clears its margins, dropping any control-bar bottom
     * margin left by the other modes.
     */
    private void videoMode() {
        int videoWidth = -1;
        int videoHeight = -1;

        mFrDoc.setVisibility(View.GONE);
        mFrPageNumber.setVisibility(View.GONE);
        mFrOverLay.setVisibility(View.GONE);

        mFrVideo.setSize(videoWidth, videoHeight);
        resetVideoMargin();

        forceShowContentPlugin();
    }

    /**
     * In full screen the doc takes the whole app area and the video 0x0; outside it the sizes flip
     * as in videoAndDocMode. The overlay's visibility is left as the previous mode set it.
     */
    private void docMode() {
        int docWidth = getAppWidth();
        int docHeight = getAppHeight();
        int videoWidth = 0;
        int videoHeight = 0;
        if(!isFullScreen()) {
            docWidth = 0;
            docHeight = 0;
            videoWidth = -1;
            videoHeight = -1;
        }

        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrDoc.setVisibility(View.VISIBLE);

        mFrDoc.setSize(docWidth, docHeight);
        mFrVideo.setSize(videoWidth, videoHeight);

        invalidateIfToolBarIsVisible();
    }

    private void resetVideoMargin() {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);
        mFrVideo.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        // Stored first so invalidateIfToolBarIsVisible reads the new value; in other modes only
        // the flag changes and takes effect at the next layout.
        mToolBarIsVisible = visible;

        // Any exception, such as a NullPointerException if this runs before onCreated binds the
        // frames, is swallowed and the layout stays unchanged.
        try {
            if(VideoDocPlayer.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
                int docWidth = getAppHeight() * 4 /3;
                int docHeight = getAppHeight();
                int videoWidth = getAppWidth() - docWidth;
                int videoHeight = videoWidth * 3 / 4;

                if(!isFullScreen()) {
                    docWidth = 0;
                    docHeight = 0;
                    videoWidth = -1;
                    videoHeight = -1;
                }

                mFrDoc.setSize(docWidth, docHeight);
                mFrVideo.setSize(videoWidth, videoHeight);

                invalidateIfToolBarIsVisible();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * The bottom margin equals the control-bar height only when the toolbar is visible and in full
     * screen, otherwise 0; the cast needs the frame's layout params to be MarginLayoutParams.
     */
    private void invalidateIfToolBarIsVisible() {
        int marginBottom = 0;
        if(mToolBarIsVisible && isFullScreen()) {
            marginBottom = getContext().getResources().getDimensionPixelSize(R.dimen.plt_vd_ctrl_bar_height);
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mFrVideo.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, marginBottom);
        mFrVideo.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void onToolBarActionEnd() {

    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();

        // A failure while closing the player is printed and not rethrown, so destruction
        // continues.
        try {
            VideoDocPlayer.get(getAppId()).close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls show() on this plugin once an error in playback has been handled.
     */
    @Override
    public void onPlayErrorFinish(
            ErrorInfo errorInfo) {
        show();
    }
}
