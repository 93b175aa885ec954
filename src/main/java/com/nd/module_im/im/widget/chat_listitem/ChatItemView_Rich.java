/*
 * A text bubble for rich messages that keeps ChatItemView_Text's layout and helper but replaces
 * how the text is set. setMessageText hands the message to RichItemPresenter, which calls back
 * into this view through methods such as setMessage, setTextLinkColor and setRealContent.
 * setMessage forwards the spanned text, together with the bound message, to
 * MultiLanguageItemPresenter. The drawable callback methods let drawables using this view as their
 * callback redraw or animate inside the message text.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.RichItemPresenter;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The view-constructor lint is suppressed because the constructor takes a send flag in addition to
 * the context.
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Rich extends ChatItemView_Text
        implements
        MultiLanguageItemPresenter.View,
        RichItemPresenter.View {
    private RichItemPresenter richPresenter;
    private MultiLanguageItemPresenter multiLanguagePresenter;

    public ChatItemView_Rich(Context context, boolean isSend) {
        super(context, isSend);
        initViews();
        richPresenter = new RichItemPresenter(getContext(), this, isSend);
        multiLanguagePresenter = new MultiLanguageItemPresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        // Adds 5 dp of extra space between lines, converted to pixels, while keeping the
        // line-height multiplier at 1.
        int lineSpacing = DisplayUtil.dip2px(getContext(), 5);
        messageTextView.setLineSpacing(lineSpacing, 1);
    }

    @Override
    protected void setMessageText(ISDPMessage message) {
        richPresenter.setText(message);
    }

    @Override
    public void setMessage(Spanned message) {
        multiLanguagePresenter.replaceRawMessage(getData(), message);
    }

    @Override
    public void setTextLinkColor(Spanned message, @ColorInt int linkColor) {
        // Assumes the text is Spannable; link spans sized from the current text size are added to
        // it in place.
        CommonUtils.appendSpan(getContext(), (Spannable) message, (int)messageTextView.getTextSize(), linkColor);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // The TextView is redrawn only while visible; the drawable argument is not used.
        if(messageTextView.getVisibility() == android.view.View.VISIBLE) {
            messageTextView.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long delayTime) {
        // The drawable passes an absolute uptime, and subtracting the current uptime gives the
        // relative delay postDelayed expects. For example, a target of 1500 ms at uptime 1000
        // posts after 500 ms.
        messageTextView.postDelayed(runnable, delayTime - SystemClock.uptimeMillis());
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        // Cancels a frame callback posted by scheduleDrawable that has not yet run.
        messageTextView.removeCallbacks(runnable);
    }

    @Override
    public CharSequence getMessageText() {
        return messageTextView.getText();
    }

    @Override
    public void setRealContent(CharSequence content) {
        // Null or empty content leaves the text already shown in place.
        if(!TextUtils.isEmpty(content)) {
            messageTextView.setText(content);
        }
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template){
        // Menus come from the template's rich-message set for the bound message.
        return template.createRichMenus(getData());
    }
}
