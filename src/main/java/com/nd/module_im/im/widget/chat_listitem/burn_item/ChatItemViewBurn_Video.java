/*
 * Chat list item for a burn-after-reading video. It extends the ordinary video item, restyles it
 * by message direction, and adds a fire icon and countdown text to the content layout. A
 * VideoPlayedPresenter is built with this item as its VideoPlayedView, and it receives the
 * message, download changes and play events; the view overrides below show or hide the fire, the
 * countdown and the tip text. Tapping the content opens the photo view pager with
 * PhotoViewExternal, a transparent overlay. That overlay closes the pager on a recall or when
 * playback completes, and returns the local message id as the activity result.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnVideoPlayCallback;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.ConversationIdSetter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.VideoPlayedPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.BurnItemViewProvider;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.BurnVideoStyler;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.VideoStyler;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;

import java.io.File;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatItemViewBurn_Video extends ChatItemView_Video implements Callback, ConversationIdSetter,
        VideoPlayedPresenter.VideoPlayedView, CheckModeListener {
    /**
     * Package-private so VideoClickListener can refresh views and push messages through it.
     */
    VideoPlayedPresenter burnHelper;
    private final BurnVideoStyler burnStyle;  // 视频消息样式
    private BurnCountDown countDownView;

    public ChatItemViewBurn_Video(Context context, boolean isSend) {
        super(context, isSend);
        setMultiForwardInvisible(0);
        setNdLoadingImage(R.drawable.chat_dialog_video_button_other_loading01_burn, R.drawable
                .chat_dialog_video_button_other_loading03_burn, R.drawable
                .chat_dialog_video_button_other_loading02_burn);

        burnHelper = new VideoPlayedPresenter(this);

        // Sent messages use BurnItemViewProvider styling and received ones use VideoStyler.
        burnStyle = isSend ? new BurnItemViewProvider() : new VideoStyler();

        burnStyle.styleVideoImage(getThumbView(), getContentLn());
        getCurrentFailedView().setImageResource(burnStyle.getFailureIconRes());
        getCurrentPlayView().setImageResource(burnStyle.getPlayIconRes());
        getCurrentCancelView().setImageResource(R.drawable.chat_video_burn_close_selector);

        // 仅在接收消息时显示提示
        setBurnTipTextVisib(!isSend);
        //倒计时和火焰
        countDownView = new BurnCountDownView(context);
        // The layout params for both the fire and the countdown are built from the content view's
        // id.
        countDownView.getFireView().setLayoutParams(burnStyle.createVideoParams(context, getContentView().getId()));
        countDownView.getCountDownText().setLayoutParams(burnStyle.createAltVideoParams(context,
                getContentView().getId()));

        getContentLn().addView(countDownView.getFireView());
        getContentLn().addView(countDownView.getCountDownText());
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // The size and duration texts are hidden, and the presenter is given the message before
        // the base class binds it.
        burnStyle.hideTexts(getCurrentSizeView(), getCurrentDurationView());
        burnHelper.setMessage(data);

        super.setData(data);
    }
    /**
     * Replaces the base download-status check entirely; only the size text is hidden here.
     */
    @Override
    protected void checkDownloadStatus(@NonNull ISDPMessage data, String filePath) {
        // 隐藏文件大小
        getCurrentSizeView().setVisibility(GONE);
    }
    @Override
    public void onDownloadSuccess() {
        super.onDownloadSuccess();

        getCurrentSizeView().setVisibility(GONE);
        burnHelper.onDownloadChanged();
        // 校检状态
        burnHelper.updateViews();
    }

    @Override
    public void onDownloadFailed() {
        super.onDownloadFailed();

        burnHelper.onDownloadChanged();
        burnHelper.updateViews();
    }

    @Override
    public void onDownloadInfo(IDownloadInfo info) {
        super.onDownloadInfo(info);
        burnHelper.onDownloadChanged();
        burnHelper.updateViews();
    }

    @Override
    public void onFileReady(File file) {
        super.onFileReady(file);
        burnHelper.onDownloadChanged();
        // 两项检查都未处理时，刷新视图
        if (!burnHelper.checkExpired() && !burnHelper.checkPlaying()) {
            burnHelper.updateViews();
        }
    }

    @Override
    public void onProgress(long current, long total, float percent) {
        super.onProgress(current, total, percent);
        // 去掉消息的已播放标记
        getData().removeExtraValue("IS_PLAYED", false);
        // 下载中隐藏火焰和倒计时
        setBurnIconVisible(false);
        setCountDownViewVisible(false);
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoDownloadManager extraDownloader) {
        super.setPhotoViewExtraDownloader(extraDownloader);
        // 点击图片，跳转到PhotoViewPager界面
        getContentLn().setOnClickListener(new VideoClickListener(this, extraDownloader));
    }

    @Override
    public ImageView getPreviewView(String uri) {
        // Ignores the uri and always returns the thumbnail.
        return getThumbView();
    }

    // 倒计时是否可见
    @Override
    public void setCountDownViewVisible(boolean isSelf) {
        // true makes the view VISIBLE and false makes it GONE.
        countDownView.getCountDownText().setVisibility(isSelf ? VISIBLE : GONE);
    }

    // 火焰图标是否可见
    @Override
    public void setBurnIconVisible(boolean isSelf) {
        countDownView.getFireView().setVisibility(isSelf ? VISIBLE : GONE);
    }

    /**
     * 设置倒计时
     *
     * @param time 倒计时的秒数
     */
    @Override
    public void setCountDown(int time) {
        countDownView.getCountDownText().setText(String.valueOf(time));
    }

    @Override
    public void onBurnIconShown() {
    }

    @Override
    public void onCountDownShown() {
        // Once the countdown appears, the tip changes to the replay string.
        setBurnTipText(R.string.im_chat_burn_video_replay);
    }

    @Override
    public void reset() {
        // The base item is reset first, then the presenter state.
        super.reset();

        burnHelper.reset();
    }

    /**
     * Non-static, so it can reach burnHelper and getData. On play it notifies the presenter, then
     * writes the IS_PLAYED extra and passes the updated message back.
     */
    class VideoPlayCallback implements OnVideoPlayCallback {
        @Override
        public void onPlay(String localMsgId) {
            burnHelper.onVideoPlay();

            ISDPMessage msg = getData();
            if (msg != null) {
                msg.addExtValue("IS_PLAYED", "VIDEO_PLAYED", false);
                burnHelper.updateMessage(msg);
            }
        }
    }

    /**
     * Static and handed to the pager by class through externalView. It is an invisible overlay
     * that closes the pager on a recall or when playback completes.
     */
    public static class PhotoViewExternal implements IExternalView, OnFinishListener {
        PhotoViewPagerFragment fragment;
        String localMsgId;
        private Subscription recallSubscription;

        @NonNull
        @Override
        public View getView(Context context, PhotoViewPagerFragment parentFragment, Bundle bundle) {
            this.fragment = parentFragment;
            parentFragment.setOnFinishListener(this);
            // Reads the id that VideoClickListener put in the bundle; the recall check and the
            // result intent depend on it.
            this.localMsgId = bundle.getString("localMsgId");
            // 监听消息撤销
            subscribeRecall();
            // An empty TextView serves as the transparent overlay.
            return new TextView(context); // 透明视图
        }

        // 监听消息撤回和视频播放完成，两者都会关闭界面
        private void subscribeRecall() {
            // Recall events are subscribed on the io scheduler and observed on the main thread, so
            // exit() runs on the UI thread.
            recallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(new RecallVideoAction(this));

            fragment.setOnVideoCompleteCallback(new VideoCompleteListener(this));
        }

        @Override
        public void onFinish() {
            // Unsubscribing stops later recalls from reaching a finished view; the null check
            // covers a finish before getView ran.
            if (recallSubscription != null) {
                recallSubscription.unsubscribe();
            }
            Intent intent = new Intent();
            intent.putExtra("localMsgId", localMsgId); // 传回消息ID

            // Returns the local message id to the opening activity as an OK result.
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }
}
