/*
 * Long-press share item. Text and rich messages are shared as plain text through
 * CommonUtils.shareContent, and picture messages as an image stream through the system chooser.
 * Emoticon pictures first go through CheckEmotionMsgValidPresenter, with the IView callbacks here
 * showing progress and refusal toasts. mLabel is filled in by getLabel and reused as the share
 * title and subject, so those stay null until getLabel has run.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.module_im.im.presenter.impl.CheckEmotionMsgValidPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 聊天长按页－分享view逻辑
 */
public class MenuItemShare implements ICheckEmotionMsgValidPresenter.IView ,IChatListLongClickMenu {

    /**
     * Assigned only in getLabel; null before that.
     */
    private String mLabel;
    private static final String ND_IM_TEXT = "content";
    ICheckEmotionMsgValidPresenter mPresenter = new CheckEmotionMsgValidPresenter(this);
    private ProgressDialog mProgressDialog;

    public MenuItemShare() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        mLabel = context.getString(R.string.im_chat_share);
        return mLabel;
    }

    private void shareText(String text, Context context) {
        // Emoticon codes in the text are converted back to readable text before sharing.
        text = EmotionManager.getInstance().decodeToText(context, text);
        CommonUtils.shareContent(context, text, mLabel, mLabel);
    }

    private void sharePicture(IPictureMessage msg, Context context) {
        // Without a message, an original picture or a context, nothing is shared and no toast is
        // shown.
        if (msg == null || msg.getOriPicture() == null || context == null) {
            return;
        }

        IPictureFile file = msg.getOriPicture();
        String path = file.getPath();
        // When the file's own path is missing or gone, falls back to the image loader's disk cache
        // for the full URL at FileSizeLimits.LARGE_SIZE.
        if (path == null || !new File(path).exists()) {
            String url = IMStringUtils.getFullImageUrl(file.getUrl(), FileSizeLimits.LARGE_SIZE);
            File cached = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache());
            // A cache miss becomes "", which fails the exists check below and is reset to null.
            path = cached == null ? "" : cached.getAbsolutePath();

            if (!new File(path).exists()) {
                path = null;
            }
        }
        // Neither a stored file nor a cached copy exists, so the user is told the original is
        // missing.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.display(context, R.string.im_chat_org_file_not_exist);
            return;
        }

        // When the path lacks the mime-type suffix, the file is copied once to a sibling with it
        // appended and that copy is shared; e.g. /cache/abc with mime "jpg" becomes
        // /cache/abc.jpg, and an existing copy is reused.
        if (file.getMimeType() != null && path.endsWith(file.getMimeType()) == false) {
            String strPath2 = path + "." + file.getMimeType();
            if (!new File(strPath2).exists()) {
                IMFileUtils.copyFile(path, strPath2);
            }
            path = strPath2;
        }
        if (!path.startsWith("file://")) {
            path = "file://" + path;
        }
        Uri uri = Uri.parse(path);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_SUBJECT, mLabel);
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(share, mLabel));
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // Reported before the null check, so even an ignored click is reported.
        EventAspect.triggerEvent("IM_talk_news", "分享");
        if (context == null || message == null) {
            return;
        }
        // Emoticon pictures share only after the presenter's check passes, via onGetCheckResult.
        if (MessageUtils.isSmileyPicture(message)) {//检测是否是可转发的表情
            mPresenter.checkForward(context, (IPictureMessage) message);
        } else {
            shareMessage(context, message);
        }
    }

    @Override
    public int getIConResId()  {
        return R.drawable.chat_popup_longpress_button_share;
    }

    private void shareMessage(Context context, ISDPMessage message) {
        // Message types other than text, rich and picture are ignored without feedback.
        if (message instanceof ITextMessage || message instanceof IRichMessage) {
            shareText(MessageUtils.getPlainText(message), context);
        } else if (message instanceof IPictureMessage) {
            sharePicture((IPictureMessage) message, context);
        }
    }

    @Override
    public void onGetCheckResult(Context context, ISDPMessage message, boolean result, String card) {
        // A passed check continues into the normal share path; a refusal with a card shows it in
        // parentheses after the refusal text.
        if (result) {
            shareMessage(context, message);
        } else if (TextUtils.isEmpty(card)) {
            ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
        } else {
            ToastUtils.display(context,
                    String.format("%s(%s)",
                            context.getString(R.string.im_chat_cant_share_smiley),
                            card));
        }
    }

    @Override
    public void onGetCheckResultError(Context context, Throwable e) {
        // A failed check shows the same refusal text as a plain refusal.
        ToastUtils.display(context, R.string.im_chat_cant_share_smiley);
    }

    @Override
    public void showProgress(Context context) {
        String loadingHint = context.getString(R.string.im_chat_shareing);
        // The held dialog is passed in and the returned one replaces it.
        mProgressDialog = ActivityUtil
                .showProgressDialogCancelable(StyleUtils.contextThemeWrapperToActivity(context),
                        mProgressDialog,
                        null,
                        loadingHint);
        // Cancelling the dialog cancels the pending check through the presenter.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.cancel();
            }
        });

    }

    @Override
    public void dismissProgress() {
        // Stays null until showProgress has run.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
