/*
 * Displays an image message bubble, including burn-after-reading images, and supplies the data for
 * the full-screen photo viewer. Work is split three ways: BaseChatItemViewHelper owns the message
 * and common bubble widgets, BaseItemFileManager tracks the picture file and its transfer state,
 * and PictureItemPresenter supplies the initial size and display URIs, with this view as its View
 * callback target. Each setData hides the GIF badge, restores the mask and shape, applies the
 * presenter's initial size, and then lets the presenter and file manager load the new message.
 * setImageParam and the displayImage calls check canShowImage, so burn pictures from other senders
 * are not loaded through them.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.util.RxViewUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.PictureItemPresenter;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.DownloadCallback;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.ProgressCallback;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

/**
 * The view-constructor lint is suppressed because the only constructor takes a send flag in
 * addition to the context.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Picture extends LinearLayout implements ConversationIdSetter, IPictureItemCallback,
        ChatItemHolder.IDownloadProgressListener, PictureItemPresenter.View, ChatItemView, CheckModeListener
        , RefreshCallback, DownloadCallback, ProgressCallback
{
    /**原图*/
    protected MaskShapImageView pictureView;

    /**
     * The GIF badge is hidden on every bind and shown again only through setGifIconVisibility.
     */
    protected ImageView gifIconView;
    /**
     * Created by setPhotoViewExtraDownloader and cleared by reset; it is null until then.
     */
    ChatItemHolder extraDownloader;
    /**
     * Subscription to clicks on pictureView; it exists only after setPhotoViewExtraDownloader and
     * is unsubscribed in reset.
     */
    private Subscription subscription;
    private RelativeLayout contactLayout;
    /**
     * Burn-message container, returned by getContentView.
     */
    private RelativeLayout burnContentView;

    private BaseChatItemViewHelper helper;

    private boolean isSend;
    /**
     * Built with this view as both of its callback arguments, together with the send flag.
     */
    IBaseItemFileManager fileManager;
    private PictureItemPresenter presenter;

    public ChatItemView_Picture(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        helper = new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_picture_send : R.layout.im_chat_list_item_picture_receive, this);
        // The file manager and child views are set up before the presenter is created, and the
        // presenter receives this view as its callback target.
        fileManager = new BaseItemFileManager(context, this, this, isSend);
        onBurnIconShown();
        presenter = new PictureItemPresenter(context, this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Looks up the picture, GIF badge, body and burn container views, and wires the failure icon
     * to a PictureFailedClickListener; it is called once, from the constructor.
     */
    private void onBurnIconShown() {
        pictureView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        gifIconView = (ImageView)findViewById(R.id.im_chat_item_picture_gificon);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);
        burnContentView = (RelativeLayout) findViewById(R.id.burn_content_view);
        helper.setFailedIconClick(new PictureFailedClickListener(this));

        setMultiForwardInvisible(android.view.View.VISIBLE);
    }

    /**
     * Passes any visibility value straight to the helper's multi-select check box.
     */
    public void setMultiForwardInvisible(int visibility) {
        helper.setMultiCheckVisibility(visibility);
    }

    /**
     * Casts the helper's message, so an IPictureMessage must have been bound first.
     */
    public IPictureFile getOriPicture() {
        return ((IPictureMessage)helper.getMessage()).getOriPicture();
    }


    /**
     * The helper must hold the message first, because setImageParam's canShowImage reads it
     * through getData. The mask and shape are switched back on because goneShap may have cleared
     * them for an earlier message. The picture file is read from the presenter after its setData
     * and then passed to the file manager, which shows its layout even when the file is null; a
     * null file is only logged.
     */
    @Override
    public void setData(@NonNull ISDPMessage data) {
        helper.setData(data);

        gifIconView.setVisibility(GONE);

        setImageParam(presenter.getInitLayoutParam());
        pictureView.setShowMask(true);
        pictureView.setShowShap(true);
        presenter.setData(data);
        IPictureFile pictureFile = presenter.getPictureFile();
        fileManager.setData(data, pictureFile);
        fileManager.showLayout();
        if (pictureFile == null){
            Logger.e("chatLog", "invalid picture message:" + helper.getMessage().toString() + ",conversationId" + helper.getMessage().getConversationId() + ",currentUri:" + IMGlobalVariable.getCurrentUri());
        }
    }
    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public android.view.View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getImageViewLayoutParams() {
        // The cast assumes pictureView sits directly inside a RelativeLayout.
        return (RelativeLayout.LayoutParams)pictureView.getLayoutParams();
    }


    /**
     * Wraps the shared download manager for this item and gives it the file manager's video cache.
     * Clicks on the picture are then routed through RxViewUtils to a SmileyPictureClickListener.
     */
    @Override
    public void setPhotoViewExtraDownloader(PhotoDownloadManager photoDownloadManager) {
        extraDownloader = new ChatItemHolder(photoDownloadManager, this);
        extraDownloader.setVideoCache(fileManager.getVideoCache());
        subscription = RxViewUtils.clicks(pictureView).subscribe(new SmileyPictureClickListener(this, photoDownloadManager));
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        // The long press is bound to the picture and to the whole item, and the picture is tagged
        // with this view for the shared listener.
        pictureView.setOnLongClickListener(longClickListener);
        pictureView.setTag(this);
        this.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback longClickListener) {
        helper.setChatItemHeadLongClick(longClickListener);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        // Burn messages always get a new burn template, whatever template the caller passed; the
        // picture menus are built from whichever template is in effect.
        if(getData().isBurn()) {
            template = new BurnP2PMessageLongClickMenuTemplate();

        }
        return template.createPictureMenus(getData());
    }

    @Override
    public void reset() {
        // The file manager is destroyed and the click subscription cancelled, so picture taps stop
        // working until setPhotoViewExtraDownloader runs again.
        fileManager.destroy();
        if (subscription!=null){
            subscription.unsubscribe();
        }
        helper.quitView();
        extraDownloader = null;
    }

    @Override
    public void onDownloadSuccess() {

    }

    @Override
    public void onProgress(long fileLen, long total, float percent) {

    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void onFileReady(File imageFile) {

    }

    @Override
    public void onDownloadInfo(IDownloadInfo info) {

    }


    /**
     * The percentage comes from IMStringUtils.getProgress with "%" appended; the bar and text are
     * shown and the failure icon is hidden while the transfer runs.
     */
    @Override
    public void onProgress(long fileLen, long total) {
        helper.setProgressBarVisibility(true);
        helper.setFailedSendVisibility(false);
        helper.setProgressTvVisibility(true);
        helper.setProgressText(IMStringUtils.getProgress(fileLen, total) + "%");
    }

    /**
     * The bar and the percentage text are hidden, and the failed-send indicator is set visible.
     */
    @Override
    public void onComplete() {
        helper.setProgressBarVisibility(false);
        helper.setFailedSendVisibility(true);
        helper.setProgressTvVisibility(false);
    }

    /**
     * The msg text is not displayed; the bar, the failure icon and the percentage text are all
     * hidden.
     */
    @Override
    public void onMessage(String msg) {
        helper.setProgressBarVisibility(false);
        helper.setFailedSendVisibility(false);
        helper.setProgressTvVisibility(false);
    }

    @Override
    public String getLocalMsgId() {
        return helper.getMessage().getLocalMsgID();
    }

    @Override
    public String getConversationId() {
        return helper.getMessage().getConversationId();
    }

    /**
     * getParent is null while the item is detached, so callers can receive null here.
     */
    @Override
    public ViewGroup getViewParent() {
        return (ViewGroup) getParent();
    }

    /**
     * The passed view is ignored; the preview is always pictureView.
     */
    @Override
    public ImageView getPreviewImageView(android.view.View view) {
        return pictureView;
    }

    /**
     * Builds the viewer URLs from the original picture: MEDIUM_SIZE for the preview, LARGE_SIZE
     * for the main image, and width 0 for the original only when the file is marked full image,
     * otherwise origUrl is null. A mime type containing "gif", such as image/gif, sets isGif for
     * all three URLs. It needs a bound picture message with a non-null original picture.
     */
    @Nullable
    @Override
    public Info getThumbAndFullInfo() {
        IPictureFile pictureFile = getOriPicture();
        boolean isGif = false;
        if (pictureFile.getMimeType() != null && pictureFile.getMimeType().contains("gif")) {
            isGif = true;
        }
        String previewUrl = getDisplayUri(pictureFile, isGif, FileSizeLimits.MEDIUM_SIZE);
        String url = getDisplayUri(pictureFile, isGif, FileSizeLimits.LARGE_SIZE);
        String originUrl = pictureFile.isFullImage() ? getDisplayUri(pictureFile, isGif, 0) : null;
        return PicInfo.newBuilder().previewUrl(previewUrl).url(url).origUrl(originUrl).build();
    }

    public String getDisplayUri(IPictureFile pictureFile, boolean isGif, int imageWidth){
        return presenter.getDisplayUri(pictureFile, isGif, imageWidth);
    }

    /**
     * The URI becomes this item's own tag, replacing the tag on the item; pictureView keeps its
     * separate tag.
     */
    @Override
    public void setTagUri(String tagUri) {
        setTag(tagUri);
    }

    @Override
    public void setGifIconVisibility(boolean visibility) {
        gifIconView.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Skipped when canShowImage is false, so those pictures keep their existing size.
     * postInvalidate lets this request a redraw from a non-UI thread.
     */
    @Override
    public void setImageParam(RelativeLayout.LayoutParams params) {
        if(canShowImage()) {
            pictureView.setLayoutParams(params);
            postInvalidate();
        }
    }

    /**
     * Same gate as setImageParam; this variant goes through the loader instance and reports to the
     * given listener.
     */
    @Override
    public void displayImage(String uri, ImageLoadingListener imageLoadingListener) {
        if(canShowImage()) {
            ChatImageLoader.getInstance().displayImage(uri, pictureView, IMGlobalVariable.chatDisplayOptions, imageLoadingListener);
        }
    }

    /**
     * Same gate; this variant uses the loader's static call without a listener.
     */
    @Override
    public void displayImage(String uri) {
        if(canShowImage()) {
            ChatImageLoader.displayImage(pictureView, uri, IMGlobalVariable.chatDisplayOptions);
        }
    }

    /**
     * Same gate; this variant takes the library's listener type and passes null as the last
     * argument.
     */
    @Override
    public void displayImageWithUtil(String uri, com.nostra13.universalimageloader.core.assist.ImageLoadingListener imageLoadingListener) {
        if(canShowImage()) {
            ChatImageLoader.displayImage(pictureView, uri, IMGlobalVariable.chatDisplayOptions, imageLoadingListener, null);
        }
    }

    /**
     * True for every non-burn message. For burn messages it follows the sender: a burn message
     * sent by this user gives true, and a received one gives false.
     */
    public boolean canShowImage() {
        // 阅后即焚消息只有自己发送的才显示图片
        return !getData().isBurn() || getData().isFromSelf();
    }

    /**
     * Turns off both the shape and the mask; the next setData turns them back on.
     */
    @Override
    public void goneShap(){
        pictureView.setShowShap(false);
        pictureView.setShowMask(false);
    }

    public ImageView getImageView() {
        return pictureView;
    }

    /**
     * Returns the burn container, while getContentLn returns the bubble body.
     */
    public RelativeLayout getContentView() {
        return burnContentView;
    }

    public RelativeLayout getContentLn() {
        return contactLayout;
    }

    @Override
    public void setMultiCheckMode(boolean checkMode, MultiCheckView checkView) {
        helper.setMultiCheck(checkMode, checkView);
    }

    @Override
    public void setConversationId(String conversationId) {
        // The read-status presenter gets the conversation id with the send direction fixed at
        // construction.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void refresh() {
        helper.enableDelayText();
    }
}
