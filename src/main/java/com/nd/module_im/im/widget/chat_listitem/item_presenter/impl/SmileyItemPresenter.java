/*
 * Sizes and shows a custom emoticon thumbnail at a quarter of the screen width, with height
 * following the thumbnail's aspect ratio. It can also reset the image layout to wrap content and
 * resend a message through its conversation.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.module_im.FileSizeLimits;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SmileyItemPresenter {

    private View mView;
    private final int mThumbWidth;

    public interface View{
        void displayImage(String url);

        ViewGroup.LayoutParams getImageViewLayoutParams();

        void setImageParam(ViewGroup.LayoutParams param);
    }

    public SmileyItemPresenter(Context context, View view){
        mView = view;
        // Screen width in pixels captured once at construction, so a later rotation does not
        // change it.
        mThumbWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 显示自定义表情
     */
    public void showSmiley(ISDPMessage msg) {
        // msg must be a SmileyMessageImpl, or the cast throws ClassCastException.
        SmileyMessageImpl message = (SmileyMessageImpl) msg;
        String previewSrc = IMStringUtils.getFullImageUrl(message.getThumbSrc(), FileSizeLimits.MEDIUM_SIZE);
        int thumbWidth = message.getThumbWidth();
        int thumbHeight = message.getThumbHeight();
        ViewGroup.LayoutParams param = mView.getImageViewLayoutParams();
        int desiredHeight;
        if (thumbWidth > 0 && thumbHeight > 0) {
            // Integer math, multiplying before dividing: a 200x100 thumbnail on a 1080-pixel
            // screen gives width 270 and height 100*270/200 = 135.
            desiredHeight = thumbHeight * mThumbWidth / thumbWidth;
        } else {
            //宽高无效时按1:1的比例计算
            desiredHeight = mThumbWidth;
        }
        // Modifies the params object returned by the view in place.
        param.height = desiredHeight;
        param.width = mThumbWidth;
        mView.displayImage(previewSrc);
    }

    public ViewGroup.LayoutParams getInitLayoutParam(){
        ViewGroup.LayoutParams param = mView.getImageViewLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return param;
    }

    public void doResend(ISDPMessage msg){
        // When no conversation matches the message's id, nothing is sent.
        IConversation conversation = _IMManager.instance.getConversation(msg.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(msg);
        }
    }
}
