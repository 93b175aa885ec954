/*
 * Fills a video message item: its thumbnail, file size and duration text, plus a shared
 * image-loader configuration. setData stores the video file, loads the thumbnail unless the
 * message is a burn-after-reading one received from someone else, then writes size and duration.
 * showThumb prefers an existing local thumbnail file and falls back to the remote URL at medium
 * size.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

public class VideoItemPresenter
{
    private View mView;
    /**
     * Built lazily and shared by every instance through getDisplayImageOptions.
     */
    private static DisplayImageOptions videoDisplayOptions = null;
    private IVideoFile mVideoFile;

    public VideoItemPresenter(View v)
    {
        mView = v;
    }

    /**
     * The stored file is what showSizeAndDuration and isThumbPath read later.
     */
    public void setData(final ISDPMessage message, IVideoFile list)
    {
        mVideoFile = list;

        // 阅后即焚的消息只有自己发的才显示缩略图
        if (!message.isBurn() || message.isFromSelf())
        {
            showThumb(message);
        }
        showSizeAndDuration();
    }

    public String getLocalVideoPath(ISDPMessage message)
    {
        String videoPath = null;
        if (message != null && message instanceof IVideoMessage)
        {
            IVideoFile videoFile = ((IVideoMessage) message).getVideoFile();
            // Returns null for non-video messages or when no local path has been recorded.
            if (videoFile != null && !TextUtils.isEmpty(videoFile.getLocalPath()))
            {
                videoPath = videoFile.getLocalPath();
            }
        }
        return videoPath;
    }

    public static DisplayImageOptions getDisplayImageOptions()
    {
        // The options are built on first use, and the same object is returned after that; one
        // default drawable covers loading, empty URI and failure.
        if (videoDisplayOptions == null)
        {
            videoDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.chat_video_message_default) // 设置图片下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.chat_video_message_default) // 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.chat_video_message_default) // 设置图片加载或解码过程中发生错误显示的图片
                    .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                    .build();
        }
        return videoDisplayOptions;
    }

    private void showSizeAndDuration()
    {
        try
        {
            String size = "0 B";
            int dura = 0;

            IVideoFile file = mVideoFile;
            // With no file, neither view is updated, so any text from an earlier binding stays
            // visible.
            if (file != null)
            {
                size = Util.getSize(file.getFilesize());
                dura = file.getDuration();

                mView.setSizeView(size);
                mView.setDurationView(getDisplayDura(dura));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e("ChatListItemVIew_Video", "makeContent error : " + e.toString());
        }
    }

    public String getDisplayDura(long duration)
    {
        // The duration is in milliseconds and is rounded up to whole seconds: 61500 gives 62, so
        // "1:02"; 125000 gives "2:05"; 0 gives "0:00".
        double dura = duration / 1000.0F;
        double ret = Math.ceil(dura);
        int duraInt = (int) ret;
        int m = duraInt / 60;
        int s = duraInt % 60;
        String r;
        // Seconds are zero-padded to two digits, while minutes are not padded or capped.
        if (s < 10)
            r = m + ":0" + s;
        else
            r = m + ":" + s;

        return r;
    }

    private void showThumb(ISDPMessage message)
    {
        if (message != null && message instanceof IVideoMessage)
        {
            IVideoMessage videoMessage = (IVideoMessage) message;
            IPictureFile thumbFile = videoMessage.getThumb();
            if (thumbFile != null)
            {
                String url = videoMessage.getThumb().getLocalPath();
                // A recorded local path whose file is gone falls back to the remote URL.
                if (TextUtils.isEmpty(url) || !new File(url).exists())
                {
                    url = IMStringUtils.getFullImageUrl(thumbFile.getUrl(), FileSizeLimits.MEDIUM_SIZE);
                }
                else
                {
                    url = "file://" + url;
                }
                mView.displayImage(url, getDisplayImageOptions());
            }
        }
    }

    public boolean isThumbPath(String currentImageUri)
    {
        boolean ret = false;
        boolean isThumbPath = false;
        // An empty URI never matches, so it returns false straight away.
        if (TextUtils.isEmpty(currentImageUri))
        {
            return false;
        }
        if (mVideoFile instanceof IVideoMessage)
        {
            IPictureFile thumbFile = ((IVideoMessage) mVideoFile).getThumb();
            if (thumbFile != null)
            {
                isThumbPath = currentImageUri.equals(thumbFile.getPath());
                ret = isThumbPath;
            }
        }
        return ret;

    }

    public interface View
    {
        void setSizeView(String size);

        void setDurationView(String dura);

        void showNdLoading();

        void hideNdLoading();

        void displayImage(String uri, DisplayImageOptions options);

        /**
         * 设置 加载图片
         * @param loading 正在加载图片
         * @param error 加载失败图片
         * @param empty 加载空Uri图片
         */
        void setNdLoadingImage(@DrawableRes int loading, @DrawableRes int error, @DrawableRes int empty);

    }
}
