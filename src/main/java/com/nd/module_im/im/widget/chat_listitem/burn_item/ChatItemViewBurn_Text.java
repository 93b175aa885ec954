/*
 * Shows a text message that burns after reading as a chat row. Before the message is viewed, a
 * tappable tip view stands in for the message text. After it is viewed, the text shows with a
 * countdown. A VideoBurnPresenter gets each message in setData. It switches between the two states
 * through onBurnIconShown and onCountDownShown, and it supplies the tip's click listener.
 * SendTextStyler or ReceiveTextStyler, chosen by side, styles the tip. It places the fire icon
 * against the tip and the countdown against the message text.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.VideoBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.BurnTextStyler;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.ReceiveTextStyler;
import com.nd.module_im.im.widget.chat_listitem.burn_item.video.SendTextStyler;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 阅后即焚消息（文字）的聊天列表项
 */
public class ChatItemViewBurn_Text extends ChatItemView_Text
                           implements VideoBurnPresenter.VideoBurnView {

    private BurnTextStyler burnRenderer;
    private BurnCountDown burnViews;
    /**
     * Inflated from im_chat_view_burn_tip. It replaces the message text in the not-yet-viewed
     * state.
     */
    private TextView tipView;
    private VideoBurnPresenter burnController;

    public ChatItemViewBurn_Text(Context context, boolean isSender) {
        super(context, isSender);
        burnRenderer = isSender ? new SendTextStyler() : new ReceiveTextStyler();
        burnViews = new BurnCountDownView(context);

        this.setMultiForwardInvisible(View.VISIBLE);
        // Inflated with this row as parent but not attached, so it gets layout params and is then
        // added to the content layout below.
        tipView = (TextView) LayoutInflater.from(context).inflate(R.layout.im_chat_view_burn_tip, this, false);
        burnRenderer.styleText(context, tipView);
        burnController = new VideoBurnPresenter(this);

        // The tip is added before the fire icon's params are built from tipView.getId().
        getContentLn().addView(tipView);
        // The fire icon is anchored to the tip, while the countdown is anchored to the message
        // text. Each one sits next to the view shown in its own state.
        burnViews.getFireView().setLayoutParams(burnRenderer.createTextParams(context, tipView.getId()));
        burnViews.getCountDownText().setLayoutParams(burnRenderer.createAltTextParams(context, getMessageTv().getId()));

        getContentLn().addView(burnViews.getFireView());
        getContentLn().addView(burnViews.getCountDownText());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {   // 调用者保证message不为NULL，所以这里不加空指针检查
        burnController.setMessage(message);
        super.setData(message);
        // A new click listener comes from the presenter on every bind, after the base class has
        // bound the message.
        this.tipView.setOnClickListener(burnController.createClickListener());
    }

    /**
     * The tip gets the same long-click handler as the rest of the row. Its tag holds this row, so
     * a handler given only the tip can reach the row through getTag().
     */
    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        super.setLongClickListener(listener);
        this.tipView.setOnLongClickListener(listener);
        this.tipView.setTag(this);
    }

    /**
     * The tip and the message text always take opposite visibilities, so only one of them is
     * shown.
     */
    @Override
    public void onCountDownShown() {
        // 已看到消息
        tipView.setVisibility(GONE);
        getMessageTv().setVisibility(View.VISIBLE);
    }

    @Override
    public void onBurnIconShown() {
        // 未看过消息
        tipView.setVisibility(View.VISIBLE);
        getMessageTv().setVisibility(GONE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden countdown takes no space.
     */
    @Override
    public void setCountDownViewVisible(boolean bShow) {
        burnViews.getCountDownText().setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBurnIconVisible(boolean bShow) {
        burnViews.getFireView().setVisibility(bShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The number is shown as plain text, for example 10 becomes "10".
     */
    @Override
    public void setCountDown(int countDown) {
        burnViews.getCountDownText().setText(String.valueOf(countDown));
    }

    /**
     * The base reset runs before the presenter is released.
     */
    @Override
    public void reset() {
        super.reset();
        burnController.release();
    }
}
