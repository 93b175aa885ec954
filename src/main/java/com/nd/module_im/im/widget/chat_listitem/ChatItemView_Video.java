/*
 * Shows a video chat message with its thumbnail, size, duration and an overlay of play, pause,
 * cancel, failed and loading indicators. setData passes the message and its IVideoFile to the
 * helper, BaseItemFileManager and VideoItemPresenter. When no local copy exists and the message is
 * not sending, it subscribes to the file manager's download info. Each download or progress
 * callback sets one overlay state and shows or hides the burn progress view, and the
 * remaining-time text is saved on the message for the paused state. setPhotoViewExtraDownloader
 * creates the thumbnail loader and click subscription, and reset tears everything down.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.util.ViewClickUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.VideoItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.DownloadCallback;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.ProgressCallback;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Pmm聊天列表VideoItem
 */
public class ChatItemView_Video extends LinearLayout implements
        ConversationIdSetter, IPictureItemCallback, ChatItemHolder.IDownloadProgressListener
        , VideoItemPresenter.View
        , ChatItemView
        , CheckModeListener
        , RefreshCallback, DownloadCallback, ProgressCallback {

    /**
     * Created only in setPhotoViewExtraDownloader and null before that. It shares the file
     * manager's video cache.
     */
    ChatItemHolder videoThumbLoader;
    /**
     * Holds the download-info subscriptions made in checkDownloadStatus. reset calls clear, which
     * in RxJava 1 unsubscribes them but keeps the composite usable for the next bind.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    private BaseChatItemViewHelper helper;

    private VideoItemPresenter presenter;

    protected ImageView thumbView;

    private ImageView failedView;

    private ImageView playView;

    private ImageView pauseView;

    private ImageView cancelView;

    private TextView durationView;

    TextView sizeView;
    TextView speedView;

    private NdLoading loadingView;

    private RelativeLayout contentLayout;

    PhotoDownloadManager photoDownloader;

    /**
     * Click subscription on contentLayout, made in setPhotoViewExtraDownloader. reset unsubscribes
     * it when present.
     */
    private Subscription loadSubscription;

    private TextView burnTipView;

    private RelativeLayout burnContentView;

    private DownloadProgressView progressView;

    /**
     * Created in the constructor with this view passed for two of its arguments.
     */
    IBaseItemFileManager fileManager;

    /**
     * These three handlers are created once per view and reused for every bound message.
     */
    private OnClickListener cancelClickListener = new VideoClickListener(this);

    private OnClickListener loadingClickListener = new VideoPauseClickListener(this);

    private Action1<View> downloadClickAction = new VideoDiskFileAction(this);

    private boolean isSend;

    public ChatItemView_Video(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        helper = new BaseChatItemViewHelper(context
                , isSend ? R.layout.im_chat_list_item_video_send : R.layout.im_chat_list_item_video_receive
                , this);
        // fileManager and presenter are built before initViews, and the helper before both, so the
        // layout's views exist when initViews looks them up.
        fileManager = new BaseItemFileManager(context, this, this, isSend);
        presenter = new VideoItemPresenter(this);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setBurnTipTextVisib(boolean isVisib) {
        burnTipView.setVisibility(isVisib ? VISIBLE : GONE);
    }

    public void setBurnTipText(@StringRes int textId) {
        burnTipView.setText(textId);
    }

    /**
     * 获取当前content layout
     *
     * @return
     */
    public RelativeLayout getContentLn() {
        return contentLayout;
    }

    /**
     * 获取当前焚烧content layout
     *
     * @return
     */
    public RelativeLayout getContentView() {
        return burnContentView;
    }

    /**
     * 当前缩略图
     *
     * @return
     */
    public ImageView getThumbView() {
        return thumbView;
    }

    /**
     * 当前视频尺寸
     *
     * @return
     */
    public TextView getCurrentSizeView() {
        return sizeView;
    }

    /**
     * 当前视频时长
     *
     * @return
     */
    public TextView getCurrentDurationView() {
        return durationView;
    }

    private void initViews() {
        failedView = (ImageView) findViewById(R.id.iv_video_failed);
        playView = (ImageView) findViewById(R.id.iv_video_play);
        pauseView = (ImageView) findViewById(R.id.iv_video_pause);
        thumbView = (ImageView) findViewById(R.id.msiv_video_bg);
        sizeView = (TextView) findViewById(R.id.tv_video_size);
        durationView = (TextView) findViewById(R.id.tv_video_duration);
        loadingView = (NdLoading) findViewById(R.id.ndl_loading_progress);
        cancelView = (ImageView) findViewById(R.id.iv_video_cancel);
        contentLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        burnTipView = (TextView) findViewById(R.id.video_burn_tip_text);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.im_chat_transparent));

        burnContentView = (RelativeLayout) findViewById(R.id.burn_content_view);

        progressView = (DownloadProgressView) findViewById(R.id.file_download_progress_tip);

        speedView = (TextView) findViewById(R.id.tv_video_speed);

        // Tapping the failed icon goes to VideoFailedClickListener, and multi-select is enabled
        // for every video item.
        helper.setFailedIconClick(new VideoFailedClickListener(this));
        setMultiForwardInvisible(VISIBLE);
    }

    /**
     * 多选转发
     *
     * @param visibility
     */
    public void setMultiForwardInvisible(int visibility) {
        helper.setMultiCheckVisibility(visibility);
    }

    /**
     * get current failed ImageView
     *
     * @return ImageView
     */
    public ImageView getCurrentFailedView() {
        return failedView;
    }

    /**
     * get current play ImageView
     *
     * @return ImageView
     */
    public ImageView getCurrentPlayView() {
        return playView;
    }

    /**
     * get current cancel ImageView
     *
     * @return ImageView
     */
    public ImageView getCurrentCancelView() {
        return cancelView;
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // Order matters: the helper must hold the message first, because getVideoFile reads it
        // back through getData and casts it to IVideoMessage.
        helper.setData(data);
        IVideoFile videoFile = getVideoFile();
        fileManager.setData(data, videoFile);
        presenter.setData(data, videoFile);
        // The local path is asked of the presenter after it has the data. checkDownloadStatus uses
        // it to decide whether to query the download state.
        String localVideoPath = presenter.getLocalVideoPath(data);

        checkDownloadStatus(data, localVideoPath);

        fileManager.showLayout();
        // Cancel and pause handlers are reattached on every bind.
        cancelView.setOnClickListener(cancelClickListener);
        loadingView.setOnClickListener(loadingClickListener);
    }

    protected void checkDownloadStatus(@NonNull ISDPMessage data, String localVideoPath) {
        // A missing path, or a path whose file does not exist, counts as not downloaded. For a
        // received video not yet on disk, the download info is subscribed and the method returns,
        // leaving sizeView as it was. While sending, or when the file exists, sizeView is hidden
        // instead.
        if (TextUtils.isEmpty(localVideoPath) || !new File(localVideoPath).exists()) {
            if (data.getStatus() != MessageStatus.SEND_SENDING) {
                // Added to subscriptions so reset can cancel it if the item is rebound before the
                // info arrives.
                subscriptions
                        .add(fileManager
                                .getDownloadInfo()
                                .compose(RxJavaUtils.applyDefaultSchedulers())
                                .subscribe(new VideoDownloadStateAction(this)
                                        , new VideoErrorAction(this)));

                return;
            }
        }
        sizeView.setVisibility(GONE);

    }

    @Override
    public void setMultiCheckMode(boolean isMode, MultiCheckView multiCheckView) {
        helper.setMultiCheck(isMode, multiCheckView);
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    private IVideoFile getVideoFile() {
        // Throws ClassCastException if the bound message is not an IVideoMessage, so it runs only
        // after helper.setData.
        IVideoMessage message = (IVideoMessage) this.getData();
        return message.getVideoFile();
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        // 设置加载器的长按监听
        contentLayout.setOnLongClickListener(longClickListener);
        // The tag lets code that holds contentLayout get back to this item.
        contentLayout.setTag(this);
        this.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        helper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate longClickTemplate) {
        // Burn messages always get a fresh BurnP2PMessageLongClickMenuTemplate; other messages use
        // the template passed in.
        IMessageLongClickMenuTemplate template = this.getData().isBurn() ?
                new BurnP2PMessageLongClickMenuTemplate() : longClickTemplate;
        return template.createVideoMenus(this.getContext(), getData());
    }

    @Override
    public void reset() {
        // Teardown order: the loading view is stopped, the file manager destroyed, the click
        // subscription dropped and the helper quit, and last all download-info subscriptions are
        // cleared.
        hideNdLoading();
        fileManager.destroy();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }

        helper.quitView();

        subscriptions.clear();
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoDownloadManager photoViewExtraDownloader) {
        this.photoDownloader = photoViewExtraDownloader;
        // The downloader is kept and wrapped with this view as progress listener. The loader then
        // takes the file manager's video cache, so the file manager must already exist, as the
        // constructor ensures.
        videoThumbLoader = new ChatItemHolder(photoViewExtraDownloader, this);
        videoThumbLoader.setVideoCache(fileManager.getVideoCache());
        // Each click on the content area runs VideoDiskFileAction.
        loadSubscription = ViewClickUtils.clicks(contentLayout).subscribe(downloadClickAction);
    }

    private void onBurnIconShown() {
        // This method and onCountDownShown toggle the same pair in opposite ways: the download
        // progress view and the unread tip.
        progressView.hide();
        helper.replyUnreadTipVisibility();
    }

    private void onCountDownShown() {
        progressView.show();
        helper.setUnreadTipVisibility(false);
    }

    @Override
    public void onComplete() {
        sizeView.setVisibility(VISIBLE);
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        pauseView.setVisibility(GONE);
        hideNdLoading();
        playView.setVisibility(VISIBLE);
        // The played flag is removed, so a freshly completed download counts as not yet played.
        getData().removeExtraValue("IS_PLAYED", false);
        burnTipView.setText(R.string.im_chat_burn_message_click_to_view);
        speedView.setVisibility(GONE);
        onBurnIconShown();
    }

    @Override
    public void onProgress(long completed, long total, float speed) {
        // Download in progress: only cancel and the loading ring are shown, with the ring at
        // completed of total, and the burn progress view shows the downloading text.
        cancelView.setVisibility(VISIBLE);
        failedView.setVisibility(GONE);
        pauseView.setVisibility(GONE);
        showNdLoading();
        loadingView.updateProgress(completed, total);
        playView.setVisibility(GONE);
        burnTipView.setText(R.string.im_chat_burn_message_click_to_view);
        onCountDownShown();

        progressView.setText(getContext().getResources().getString(R.string.im_chat_file_downloading));

        showRemainTime(completed, total, speed);
    }

    //计算时间
    private void showRemainTime(long completed, long total, float speed) {
        sizeView.setVisibility(GONE);
        speedView.setVisibility(VISIBLE);
        String time = TimeUtils.getRemainTimeString(getContext(), completed, total, speed);
        // The remaining-time string is stored on the message so onDownloadInfo, for a paused
        // download, can show the last value again.
        getData().addExtValue("message_ext_key_video_download_time", time, true);
        speedView.setText(time);
    }

    @Override
    public void onDownloadFailed() {
        cancelView.setVisibility(GONE);
        // Failure shows only the failed icon and keeps the progress view visible, with its bar
        // hidden and the download-failed text.
        failedView.setVisibility(VISIBLE);
        pauseView.setVisibility(GONE);
        hideNdLoading();
        playView.setVisibility(GONE);
        speedView.setVisibility(GONE);
        burnTipView.setText(R.string.im_chat_burn_video_load_failed);
        onCountDownShown();
        progressView.setProgressVisibility(false);
        progressView.setText(getContext().getResources().getString(R.string.im_chat_file_down_fail));
    }

    @Override
    public void onFileReady(File file) {
        // Like onComplete, this ends on the play icon with the progress view hidden, but it hides
        // sizeView and leaves the played flag alone.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        pauseView.setVisibility(GONE);
        speedView.setVisibility(GONE);
        hideNdLoading();
        playView.setVisibility(VISIBLE);
        sizeView.setVisibility(GONE);
        burnTipView.setText(R.string.im_chat_burn_message_click_to_view);
        onBurnIconShown();
    }

    @Override
    public void onDownloadInfo(IDownloadInfo downloadInfo) {
        // Treated as a paused download: the pause icon is shown, and the progress view shows the
        // pause text without its bar.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        playView.setVisibility(GONE);
        hideNdLoading();
        pauseView.setVisibility(VISIBLE);
        onCountDownShown();
        progressView.setProgressVisibility(false);
        progressView.setText(getContext().getResources().getString(R.string.im_chat_file_download_status_pause));

        String downloadTime = getData().getExtraValue("message_ext_key_video_download_time");

        // With no stored remaining time, for example when the three-argument onProgress never ran
        // for this message, the size and speed views are left as they are.
        if (null == downloadTime) {
            return;
        }

        sizeView.setVisibility(GONE);
        speedView.setVisibility(VISIBLE);
        speedView.setText(downloadTime);
    }

    @Override
    public void onProgress(long completed, long total) {
        // This two-argument progress hides cancel and keeps sizeView visible.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        showNdLoading();
        playView.setVisibility(GONE);
        // If total is smaller than the video file's size, the ring is set to 0 of 100. For
        // example, a total of 2000 against a file size of 50000 shows an empty ring; only when
        // total reaches the file size are the real counts used.
        if (total < getVideoFile().getFilesize()) {
            loadingView.updateProgress(0, 100);
        } else {
            loadingView.updateProgress(completed, total);
        }
        sizeView.setVisibility(VISIBLE);
    }

    @Override
    public void onDownloadSuccess() {
        // Success shows play and size, and unlike onComplete it does not touch pause, speed or the
        // burn views.
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        hideNdLoading();
        playView.setVisibility(VISIBLE);
        sizeView.setVisibility(VISIBLE);
    }

    @Override
    public void onMessage(String message) {
        // Messages the presenter identifies as a thumbnail path are ignored, so only other
        // messages switch the item to its play state.
        if (presenter.isThumbPath(message)) {
            return;
        }
        cancelView.setVisibility(GONE);
        failedView.setVisibility(GONE);
        hideNdLoading();
        playView.setVisibility(VISIBLE);
        sizeView.setVisibility(GONE);
    }

    @Override
    public String getLocalMsgId() {
        return this.getData().getLocalMsgID();
    }

    @Override
    public String getConversationId() {
        return this.getData().getConversationId();
    }

    @Override
    public ViewGroup getViewParent() {
        // Returns null while the item is not attached to a parent.
        return (ViewGroup) getParent();
    }

    @Override
    public ImageView getPreviewImageView(View view) {
        // The thumbnail is returned whatever view is passed in.
        return thumbView;
    }

    @Override
    @Nullable
    public Info getThumbAndFullInfo() {
        // Returns null when the message has no thumbnail. Otherwise the thumbnail URL is expanded
        // at the medium and large size limits for the small and big thumbs, and the video file URL
        // at size 0, with the file size and MD5 attached.
        IVideoMessage videoMessage = (IVideoMessage) this.getData();
        IVideoFile videoFile = videoMessage.getVideoFile();
        String videoFileId = videoFile.getUrl();
        IPictureFile thumb = videoMessage.getThumb();

        VideoInfo videoInfo = null;
        if (thumb != null) {
            String imageUrl = thumb.getUrl();
            String mdThumbUrl = IMStringUtils.getFullImageUrl(imageUrl, FileSizeLimits.MEDIUM_SIZE);
            String bgThumbUrl = IMStringUtils.getFullImageUrl(imageUrl, FileSizeLimits.LARGE_SIZE);
            String videoUrl = IMStringUtils.getFullImageUrl(videoFileId, 0);

            videoInfo = VideoInfo.newBuilder()
                    .thumb(mdThumbUrl)
                    .bigthumb(bgThumbUrl)
                    .videoUrl(videoUrl)
                    .size(videoFile.getFilesize())
                    .md5(videoFile.getMd5())
                    .build();
        }
        return videoInfo;
    }
    @Override
    public void setSizeView(String size) {
        sizeView.setText(size);
    }

    @Override
    public void setDurationView(String duration) {
        durationView.setText(duration);
    }

    @Override
    public void displayImage(String url, DisplayImageOptions displayOptions) {
        ChatImageLoader.getInstance().displayImage(url, thumbView, displayOptions);
        // The URL is also kept as this view's tag.
        setTag(url);
    }

    @Override
    public void showNdLoading() {
        loadingView.setVisibility(VISIBLE);
        loadingView.startLoading();
    }

    @Override
    public void hideNdLoading() {
        loadingView.setVisibility(GONE);
        // Hiding also ends the loading animation, so showNdLoading restarts it each time.
        loadingView.finishLoading(false, null);
    }

    @Override
    public void setNdLoadingImage(@DrawableRes int loadingId, @DrawableRes int successId, @DrawableRes int errorId) {
        loadingView.setLoadingImage(loadingId, successId, errorId);
    }

    @Override
    public void setConversationId(String conversationId) {
        // Read state needs both the conversation and the send direction kept from construction.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void refresh() {
        helper.enableDelayText();
    }
}
