package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter for a link message card. setData fills the title and source, hiding either one when it
 * is empty. It also fills the summary with emotion codes decoded and shows a preview image.
 * doResend sends a failed message again through its conversation.
 */
public class LinkItemPresenter {
    private View mView;

    public LinkItemPresenter(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(ILinkMessage msg, int position) {
        String title = msg.getTitle();
        // Each optional field is explicitly shown or hidden, so a reused view does not keep an
        // earlier message's title or source.
        if (TextUtils.isEmpty(title)) {
            mView.setTitleVisibility(false);
        } else {
            mView.setTitleVisibility(true);
            mView.setLinkTitle(title);
        }

        String from = msg.getFrom();
        if (!TextUtils.isEmpty(from)) {
            mView.setFromVisibility(true);
            mView.setLinkFrom(msg.getFrom());
        } else {
            mView.setFromVisibility(false);
        }
        setSummaryText(position, msg);
        displayLinkImage(msg);
    }

    private void setSummaryText(int pos, ILinkMessage msg) {
        String txt_content = msg.getSummary();
        if (!TextUtils.isEmpty(txt_content)) {
            // 表情处理
            SpannableString spanString = new SpannableString(txt_content);
            // The same position is passed as both arguments to the emotion decoder, which marks up
            // the spannable in place before it reaches the view.
            EmotionManager.getInstance().decode(spanString, pos, pos);
            mView.setTextSpan(spanString);
        } else {
            // An empty summary still sets "" so that text from a previously bound message is
            // cleared.
            mView.setTextSpan("");
        }
    }

    private void displayLinkImage(@NonNull ILinkMessage message) {
        IPictureFile pictureFile = message.getPictureFile();

        if (pictureFile != null) {
            String url = pictureFile.getUrl();

            if (!TextUtils.isEmpty(url)) {
                // Server images are requested at the medium size limit.
                String imgUrl = IMStringUtils.getFullImageUrl(url, FileSizeLimits.MEDIUM_SIZE);
                mView.displayLinkImage(imgUrl);
                return;
            }

        }

        String defaultPath = "drawable://" + R.drawable.chat_system_icon_share;
        mView.displayLinkImage(defaultPath);
    }

    public void doResend(Context context, ISDPMessage message) {
        // Without a network a toast is shown and nothing is sent. With a network, a message whose
        // conversation cannot be found is also not sent.
        if (!NetWorkUtils.isNetworkAvaiable(context)) {
            ToastUtils.display(context, R.string.im_chat_connect_failuer_toast);
        } else {
            IConversation conv = _IMManager.instance.getConversation(message.getConversationId());
            if (conv != null) {
                conv.sendMessage(message);
            }
        }
    }

    public interface View {
        void setTitleVisibility(boolean visible);

        void setFromVisibility(boolean visible);

        void setTextSpan(CharSequence txt_content);

        void setLinkTitle(String title);

        void setLinkFrom(String from);

        void displayLinkImage(String path);
    }
}
