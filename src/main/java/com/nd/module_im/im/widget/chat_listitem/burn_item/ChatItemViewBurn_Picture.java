/*
 * Shows a picture message that burns after reading as a chat row, and supplies an overlay for
 * viewing it full screen. The row extends the plain picture row. A PlainBurnPresenter gets each
 * message and toggles a fire icon and a countdown text. A BurnImageStyler adds an overlay to the
 * content layout and restyles the image after each bind: MaskStyler on the sending side,
 * PictureStyler on the receiving side. BurnPictureOverlay plugs into a PhotoViewPagerFragment. It
 * reads the conversation and message from the fragment arguments, follows remaining-time and
 * recall events while open, and in onFinish cancels both streams, frees the bitmap and returns the
 * message id as the activity result.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.utils.AnimateUtils;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoDownloadManager;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.PlainBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.BurnImageStyler;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.MaskStyler;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.PictureStyler;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatItemViewBurn_Picture extends ChatItemView_Picture
        implements Callback, PlainBurnPresenter.PlainBurnView {

    BurnCountDown burnViews;
    /**
     * Chosen once by side in the constructor. It is used both for layout params and for restyling
     * the image on every setData.
     */
    private final BurnImageStyler burnRenderer;
    private PlainBurnPresenter burnController;

    public ChatItemViewBurn_Picture(Context context, boolean isSender) {
        super(context, isSender);

        setMultiForwardInvisible(View.VISIBLE);

        //初始化遮盖视图
        burnViews = new BurnCountDownView(context);
        burnController = new PlainBurnPresenter(this);
        burnRenderer = isSender ? new MaskStyler(context) :
                new PictureStyler(context);

        // The styler's overlay is added before the fire icon and countdown, so those two come
        // later in the child order of the content layout.
        burnRenderer.addVideoOverlay(getContentLn());
        burnViews.getFireView().setLayoutParams(burnRenderer.createImageParams(getContentView().getId()));
        burnViews.getCountDownText().setLayoutParams(burnRenderer.createAltImageParams(getContentView().getId()));

        getContentLn().addView(burnViews.getFireView());
        getContentLn().addView(burnViews.getCountDownText());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No preview image view is offered for any extraView value.
     */
    @Override
    public ImageView getPreviewView(String extraView) {
        return null;
    }

    /**
     * Styling runs after super.setData, so it applies to the image the base class has just bound.
     */
    @Override
    public void setData(@NonNull ISDPMessage message) {
        burnController.setMessage(message);
        super.setData(message);     // 调用者保证message不为NULL，所以这里不加空指针检查
        burnRenderer.styleImage(getImageView());
    }

    /**
     * This listener is set after the base call. A View keeps only one OnClickListener, so this one
     * replaces any set by super.
     */
    @Override
    public void setPhotoViewExtraDownloader(PhotoDownloadManager extraDownloader) {
        super.setPhotoViewExtraDownloader(extraDownloader);
        getImageView().setOnClickListener(new PictureClickListener(this, extraDownloader));
    }

    @Override
    public void setCountDownViewVisible(boolean bShow) {
        burnViews.getCountDownText().setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBurnIconVisible(boolean bShow) {
        burnViews.getFireView().setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Both state callbacks are empty here. Unlike the audio row, picture visibility is not changed
     * on a state switch.
     */
    @Override
    public void onBurnIconShown() {
    }

    @Override
    public void onCountDownShown() {
    }

    /**
     * The base reset runs before the presenter is released.
     */
    @Override
    public void reset() {
        super.reset();
        burnController.release();
    }

    /**
     * The count is shown as plain text, for example 3 becomes "3".
     */
    @Override
    public void setCountDown(int countDown) {
        burnViews.getCountDownText().setText(String.valueOf(countDown));
    }

    /**
     * Full-screen overlay for one burn picture. getView must run first, because it fills every
     * field that onFinish later uses.
     */
    public static class BurnPictureOverlay implements IExternalView, OnFinishListener {

        /**
         * These three views are looked up from overlayView in bindViews and are null before
         * getView.
         */
        ImageView imageView;
        TextView timeView;
        CircularProgressView progressView;

        /**
         * Built at construction and given this overlay, so the loader callbacks can reach its
         * views.
         */
        ImageLoadingListener imageLoadingListener = new PictureLoadingListener(this);
        View overlayView;
        /**
         * Looked up by id in getView. The countdown stream is attached only when this is a P2P
         * conversation.
         */
        IConversation conversation;
        PhotoViewPagerFragment fragment;
        /**
         * Replaced in bindViews and cancelled in onFinish. It stays null for conversations that
         * are not P2P.
         */
        private Subscription burnSubscription;
        private Subscription recallSubscription;
        /**
         * Used as the key for the remaining-time stream and sent back in the result intent.
         */
        String localMsgId;
        boolean fromSelf;

        public BurnPictureOverlay() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Reads the keys "conversation_id", "localMsgId" and "isFromSelf"; these must match the
         * keys of whoever built the arguments. conversation and localMsgId are set before
         * bindViews, because bindViews needs them for the countdown stream.
         */
        @NonNull
        @Override
        public View getView(Context context, PhotoViewPagerFragment fragment, Bundle args) {
            String cid = args.getString("conversation_id");
            conversation = _IMManager.instance.getConversation(cid);

            localMsgId = args.getString("localMsgId");
            fromSelf = args.getBoolean("isFromSelf");

            // The fragment's root only provides layout params for the inflate. attachToRoot is
            // false because the fragment adds the returned view itself.
            ViewGroup rootView = (ViewGroup) fragment.getView();

            overlayView = LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_picture_override, rootView, false);
            // bindViews must run before subscribeEvents, because it stores the fragment that
            // subscribeEvents registers listeners on.
            bindViews(fragment);
            subscribeEvents();
            return overlayView;
        }

        private void bindViews(PhotoViewPagerFragment fragment) {
            this.fragment = fragment;
            this.fragment.setOnFinishListener(this);
            progressView = (CircularProgressView) overlayView.findViewById(R.id.burn_picture_override_progress);
            imageView = (ImageView) overlayView.findViewById(R.id.burn_picture_override_image);
            timeView = (TextView) overlayView.findViewById(R.id.burn_picture_override_time_text);
            // The progress spinner fades in while the picture loads, and the time text starts
            // hidden.
            progressView.setVisibility(View.VISIBLE);
            AnimateUtils.fadeInView(progressView);

            timeView.setVisibility(View.GONE);
            if (conversation instanceof IConversation_P2P) {
                // Unsubscribes any earlier stream if getView runs again on this instance, so only
                // one countdown stream stays active.
                if (this.burnSubscription != null) this.burnSubscription.unsubscribe();
                // Remaining time is computed on the io scheduler and delivered on the main thread
                // to CountDownAction.
                this.burnSubscription = ((IConversation_P2P) conversation).getMessageBurner().getRemainTimeObservable(localMsgId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CountDownAction(this));
            }

            // The whole overlay starts GONE. It stays hidden until other code makes it visible.
            overlayView.setVisibility(View.GONE);
        }

        /**
         * In RxJava, subscribeOn sets the subscription thread wherever it sits in the chain, so
         * recall events are still received on the main thread.
         */
        private void subscribeEvents() {
            recallSubscription = MessageDispatcher.instance.getMsgRecalled()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new RecallPictureAction(this));

            fragment.setOnImageDecodeErrorListener(new DecodeErrorListener(this));
            fragment.setOnPreLoadListener(new PreLoadListener(this));
        }

        /**
         * Both subscriptions are null-checked. recallSubscription exists only after getView, and
         * burnSubscription exists only for P2P conversations.
         */
        @Override
        public void onFinish() {
            if (recallSubscription != null) recallSubscription.unsubscribe();
            if (burnSubscription != null) burnSubscription.unsubscribe();

            try {
                // If the drawable is not a BitmapDrawable, the cast throws and the catch below
                // only logs it, so finishing goes on.
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // RESULT_OK with the message id is returned to the activity that started the viewer.
            Intent intent = new Intent();
            intent.putExtra("localMsgId", localMsgId);
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }
}
