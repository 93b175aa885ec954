/*
 * Chooses how to show the picture of a picture message and sizes its image frame. setData tries
 * three routes in order: a smiley emotion URL, then a GIF, then a local or remote still image from
 * getDisplayUri. The chosen route sets the view's tag. getImageParam scales a picture to a
 * thumbnail width of a quarter of the screen, with its height clamped between 50dp and the screen
 * height. When the size is unknown, or for a small remote GIF, a listener resizes the frame after
 * the bitmap loads and holds the view through a soft reference. setData stores the message that
 * getPictureFile reads.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.lang.ref.SoftReference;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 图片类型消息Item展示逻辑
 */
public class PictureItemPresenter {

    /**
     * 200 * 1024 / 4 = 51200. showGif compares it with getFilesize(); GIFs at or below it load
     * remotely at medium size, and larger ones fall back to the still route.
     */
    private static final int MAX_THUMB_FILE_SIZE = 200 * 1024 / 4;
    private final int mScreenWidth;
    private final int mScreenHeight;
    /**
     * Quarter of the screen width, e.g. 1080px gives 270; every scaled picture gets this width.
     */
    private final int mThumbWidth;
    /**
     * 50dp in pixels; the minimum frame height and the fallback height for a zero picture height.
     */
    private int mThumbHeight;

    public static final String TAG_SMILEY = "smiley";
    public static final String TAG_GIF = "gif";

    private View mView;

    /**
     * Set by setData; getPictureFile casts it to IPictureMessage, so any other message type throws
     * ClassCastException.
     */
    private ISDPMessage mMessage;


    public PictureItemPresenter(Context context, View view) {
        mView = view;

        // Screen size is read once here and bounds all later height clamps.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mThumbWidth = mScreenWidth / 4;
        mThumbHeight = DisplayUtil.dip2px(context, 50);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(ISDPMessage message) {
        this.mMessage = message;
        try {

            IPictureFile pictureFile = getPictureFile();
            boolean isGif = false;
            //1.使用表情图片
            if (showSmiley(message)) {
                // showSmiley has already sized and displayed the picture, so only the tag is left
                // to set.
                mView.setTagUri(TAG_SMILEY);
                return;
            }

            //2.使用GIF图片
            if (pictureFile.getMimeType() != null && pictureFile.getMimeType().contains("gif")) {
                isGif = true;
                // When the GIF route fails, control falls through with isGif true, so
                // getDisplayUri appends "&ext=jpg" to a remote URL.
                if (showGif(message, pictureFile)) {
                    mView.setTagUri(TAG_GIF);
                    return;
                }
            }

            //3.其他图片(jpg/png)
            String fullshow = getDisplayUri(pictureFile, isGif, FileSizeLimits.MEDIUM_SIZE);
            // The GIF icon is shown only when a GIF falls back to a display URI that is not a
            // local file.
            if (fullshow != null && !fullshow.startsWith("file://") && isGif) {
                mView.setGifIconVisibility(true);
            }

            // Known dimensions size the frame before loading; otherwise ImageLoaderResizeListener
            // sizes it from the loaded bitmap.
            if (pictureFile.getWidth() != 0 && pictureFile.getHeight() != 0) {
                //如果有宽高值，按宽高值设置imageLayoutParam
                mView.setImageParam(getImageParam(mView, pictureFile.getWidth(), pictureFile.getHeight(), false));
                //缩小图片
                mView.displayImage(fullshow, mLoadingListenerRescale);
            } else {
                //没有宽高值，不知道MSG中无宽，需要在加载完图片后再算宽高值
                mView.displayImage(fullshow, new ImageLoaderResizeListener(mView));
            }

            // The tag holds the display URI, which is null when the picture has no local file and
            // no URL.
            mView.setTagUri(fullshow);

        } catch (IMException e) {
            e.printStackTrace();
            Logger.e("chatLog", "invalid picture message:" + this.mMessage.toString()
                    + ",conversationId" + this.mMessage.getConversationId() + ",currentUri:" + IMGlobalVariable.getCurrentUri());
        }
    }

    /**
     * 判断是否使用表情
     */
    protected boolean showSmiley(ISDPMessage message) {
        IPictureFile pictureFile = getPictureFile();
        String path = pictureFile.getLocalPath();
        // Zero sizes default to 80 so the aspect calculation below never divides by zero.
        int wid = pictureFile.getWidth() == 0 ? 80 : pictureFile.getWidth();
        int hei = pictureFile.getHeight() == 0 ? 80 : pictureFile.getHeight();

        //表情路径不为空,则不使用表情
        if (!TextUtils.isEmpty(path)) {
            return false;
        }

        String url = pictureFile.getUrl();
        if (TextUtils.isEmpty(url)) {
            Logger.e("chatLog", "show gif message error with empty path and url:" + message.toString());
            return false;
        }

        //非表情
        if (!url.startsWith("smiley://")) {
            return false;
        }

        mView.goneShap();

        String displayUrl = EmotionManager.getInstance().decodePic(url);
        // Keeps the aspect ratio at thumbnail width, e.g. 0x120 becomes 80x120, then 120 * 270 /
        // 80 = 405 with a width of 270. Unlike getImageParam, the height is not clamped.
        int heitmp = hei * mThumbWidth / wid;// 图片显示缺省大小
        mView.setImageParam(getGifParams(mThumbWidth, heitmp));
        mView.displayImage(displayUrl);
        return true;
    }

    private boolean showGif(ISDPMessage message, IPictureFile orginPicture) throws IMException {

        String path = orginPicture.getLocalPath();
        int wid = orginPicture.getWidth() == 0 ? 80 : orginPicture.getWidth();
        int hei = orginPicture.getHeight() == 0 ? 80 : orginPicture.getHeight();

        //Gif路径不为空,则使用该路径显示Gif
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            String displayUrl = "file://" + path;
            mView.displayImage(displayUrl);
            mView.setImageParam(getImageParam(mView, wid, hei, true));
            return true;
        }

        String url = orginPicture.getUrl();
        if (TextUtils.isEmpty(url)) {
            Logger.e("chatLog", "show gif message error with empty path and url:" + message.toString());
            return false;
        }

        //使用表情
        if (url.startsWith("smiley://")) {
            mView.goneShap();

            String displayUrl = EmotionManager.getInstance().decodePic(url);
            int heitmp = hei * mThumbWidth / wid;// 图片显示缺省大小
            mView.setImageParam(getGifParams(mThumbWidth, heitmp));
            mView.displayImage(displayUrl);
            return true;
        }

        //小文件Gif,以中图宽度下载文件
        if (orginPicture.getFilesize() <= MAX_THUMB_FILE_SIZE) {
            String url2 = IMStringUtils.getFullImageUrl(orginPicture.getUrl(), FileSizeLimits.MEDIUM_SIZE);
            mView.displayImageWithUtil(url2, new ImageLoaderGifListener(mView));
            mView.setImageParam(getImageParam(mView, wid, hei, true));
            return true;
        }

        // A large remote GIF returns false, so setData shows it through the still-image route.
        return false;
    }

    public String getDisplayUri(IPictureFile orginPicture, boolean isGif, int sizeType) {
        String displayUri = orginPicture.getLocalPath();

        //先判断缓存是否存在
        if (TextUtils.isEmpty(displayUri) || !new File(displayUri).exists()) {
            displayUri = orginPicture.getPath();
            if (TextUtils.isEmpty(displayUri) || !new File(displayUri).exists()) {

                //获取服务器图片
                if (TextUtils.isEmpty(orginPicture.getUrl())) {
                    return null;
                }

                displayUri = IMStringUtils.getFullImageUrl(orginPicture.getUrl(), sizeType);
                //FIXME hardcode
                if (isGif && !displayUri.startsWith("assets")) {
                    displayUri += "&ext=jpg";
                }
                return displayUri;
            }
        }

        displayUri = "file://" + displayUri;
        return displayUri;
    }

    /**
     * Resets the frame to wrap_content; unlike the other sizing helpers it tolerates a null params
     * object.
     */
    public LayoutParams getInitLayoutParam() {
        LayoutParams params = mView.getImageViewLayoutParams();
        if (params != null) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        return params;
    }

    /**
     * Mutates the view's own params object in place and returns it.
     */
    private LayoutParams getGifParams(int wid, int hei) {
        LayoutParams imageParams = mView.getImageViewLayoutParams();
        imageParams.width = wid;
        imageParams.height = hei;
        return imageParams;
    }

    /**
     * Example with a 1080x1920 screen, a thumbnail width of 270 and a minimum height of 150:
     * 1000x500 scales to 270x135, which is raised to 150. 100x2000 scales to a height of 5400,
     * which is capped at 1080. 2000x20000 gives a height of 2700, which is capped at 1920.
     */
    private LayoutParams getImageParam(View view, int pictureWidth, int pictureHeight, boolean isGif) {
        LayoutParams imageParams = view.getImageViewLayoutParams();
        //逻辑上画幅值不能为0
        if (pictureWidth == 0) {
            pictureWidth = mThumbWidth;
        }
        if (pictureHeight == 0) {
            pictureHeight = mThumbHeight;
        }

        int realWidth = pictureWidth;
        int realHeight = pictureHeight;

        if (pictureWidth != mThumbWidth) {
            realWidth = mThumbWidth;
            realHeight = mThumbWidth * pictureHeight / pictureWidth;

            // Only pictures narrower than the thumbnail are capped at the screen width; wider ones
            // are limited by the screen-height cap below.
            if (pictureWidth < mThumbWidth) {
                if (realHeight > mScreenWidth) {
                    realHeight = mScreenWidth;
                }
            }
        }
        if (realHeight < mThumbHeight) {
            realHeight = mThumbHeight;
        }
        if (realHeight > mScreenHeight) {
            realHeight = mScreenHeight;
        }

        // Writes only when the size changes; the same params object is returned either way.
        if (imageParams.width != realWidth || imageParams.height != realHeight) {
            imageParams.width = realWidth;
            imageParams.height = realHeight;
        }
        return imageParams;
    }

    //缩放本人使用缩略图
    private ImageLoadingListener mLoadingListenerRescale = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, android.view.View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, android.view.View view) {

        }

        public void onLoadingProgress(long current, long total) {

        }
    };

    /**
     * 需要在加载图片结束后再动态算宽高
     */
    private class ImageLoaderResizeListener implements ImageLoadingListener {

        /**
         * Held softly so a pending load does not keep the view reachable; if it was collected, the
         * resize is skipped.
         */
        private SoftReference<View> mSoftView;

        public ImageLoaderResizeListener(View activity) {
            mSoftView = new SoftReference<>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, android.view.View view) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_START);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
            // Sizes the frame from the bitmap actually loaded, because the message carried no
            // dimensions.
            if (loadedImage != null && view != null && view instanceof ImageView) {
                ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                View v = mSoftView.get();
                if (v != null) {
                    LayoutParams layoutParams = getImageParam(v, loadedImage.getWidth(), loadedImage.getHeight(), false);
                    v.setImageParam(layoutParams);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, android.view.View view) {

        }

        public void onLoadingProgress(long current, long total) {

        }
    }

    /**
     * Gif加载后重设容器大小
     */
    private class ImageLoaderGifListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {

        private SoftReference<View> mSoftView;

        public ImageLoaderGifListener(View activity) {
            mSoftView = new SoftReference<>(activity);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, android.view.View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, android.view.View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, android.view.View view, Bitmap loadedImage) {
            // Resizes only when a bitmap arrived; loading failures leave the size set in showGif.
            if (loadedImage != null && view instanceof ImageView) {
                View v = mSoftView.get();
                if (v != null) {
                    LayoutParams imageParams = getImageParam(v, loadedImage.getWidth(), loadedImage.getHeight(), true);
                    mView.setImageParam(imageParams);
                }
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, android.view.View view) {

        }

        public void onLoadingProgress(long current, long total) {

        }
    }

    /**
     * Reads the original picture of the message stored by setData.
     */
    public IPictureFile getPictureFile() {
        return ((IPictureMessage) mMessage).getOriPicture();
    }

    /**
     * 此Api不应该被PresenterClass依赖
     */
    public interface View {
        void displayImage(String url);

        void displayImage(String url, ImageLoadingListener listener);

        void displayImageWithUtil(String url, com.nostra13.universalimageloader.core.assist.ImageLoadingListener listener);

        void setImageParam(LayoutParams imageParams);

        /**
         * Returns the layout params object that the sizing helpers modify directly.
         */
        LayoutParams getImageViewLayoutParams();

        void setGifIconVisibility(boolean visibility);

        void setTagUri(String displayUrl);

        /**
         * Called before a smiley is displayed.
         */
        void goneShap();
    }
}
