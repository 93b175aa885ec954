/*
 * Shows one text message with an animated text effect in the chat list, using a send or receive
 * layout that the helper inflates into this view. On each bind it shows the message time. If the
 * message has a blink header, it loads that header's effect code and the text into the effect
 * display. It plays the effect once if the message is flagged for auto-play, then rewrites the
 * flag so that binding the same message again does not replay it. When the hosting activity is an
 * EffectTextView, taps on the effect are throttled and forwarded, an end listener is attached, and
 * a subscription to the activity's stream of messages that need effects is recreated. reset stops
 * playback and drops that subscription, so a reused view stops reacting on behalf of its old
 * message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper_EffectText;
import com.nd.module_im.viewInterface.chat.effecttext.EffectTextView;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.EffectDisplayView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 带动画的文字显示
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_EffectText extends LinearLayout implements ConversationIdSetter, ChatItemView, CheckModeListener, RefreshCallback {

    /**
     * Inflates the layout and holds the bound message: getData reads it back from here, so setData
     * must pass through the helper first.
     */
    private BaseChatItemViewHelper_EffectText helper;
    private TextView timeView;
    private EffectDisplayView effectView;
    /**
     * Only stored here; the effect view's long click goes through EffectTextLongClickListener,
     * which is given this view.
     */
    OnLongClickListener longClickListener;

    /**
     * Mirrors whether the effect view was told to start, so that playEffect and stopEffect only
     * act on a change of state.
     */
    boolean playing = false;
    private Subscription needEffectSubscription;
    private boolean isSend;

    public ChatItemView_EffectText(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        // initViews looks up views on this layout, so the helper, which receives the layout
        // resource and this view, has to run first.
        helper = createHelper(context, isSend);
        setMultiForwardInvisible(VISIBLE);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        timeView = (TextView)findViewById(R.id.chat_item_time_tv);
        effectView = (EffectDisplayView)findViewById(R.id.edv_effect_text);
        helper.setFailedIconClick(new ResendClickListener());
        effectView.setOnLongClickListener(new EffectTextLongClickListener(this));
    }


    @NonNull
    public BaseChatItemViewHelper_EffectText createHelper(Context context, boolean isSend) {
        // Picks the layout by direction; the same view IDs are looked up in both layouts.
        final int layoutRes = isSend ? R.layout.im_chat_list_item_effect_text_send : R.layout.im_chat_list_item_effect_text_receive;

        return new BaseChatItemViewHelper_EffectText(context, layoutRes, this);
    }

    public void setMultiForwardInvisible(int visible){
        helper.setMultiCheckVisibility(visible);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        helper.setData(message);
        // Takes the upper 32 bits of the message time as seconds and scales them to milliseconds
        // for the formatter. For example, a time of 0x0000000100000005 shifts to 1, which becomes
        // 1000 ms.
        long timeStamp = message.getTime() >> 32;


        // 显示时间
        String timeStr = TimeUtils.getVTLastTime(timeStamp * 1000, true);

        timeView.setText(timeStr);
        ITextMessage textMessage = (ITextMessage)message;
        MessageHeader_Blink blinkHeader = textMessage.getHeader(MessageHeader_Blink.class);
        // Without a blink header, only the time is updated; this method then leaves the effect
        // view, its listeners and the subscription untouched.
        if (blinkHeader == null) {
            return;
        }

        effectView.setEffectView(blinkHeader.getCode(), textMessage.getText());

        String autoPlay = message.getExtraValue("KEY_EFFECT_TEXT_AUTO_PLAY");
        // Cleared on every bind so that a playing state left over from the view's previous message
        // cannot block auto-play for this one.
        playing = false;
        if ("AutoPlay".equals(autoPlay)) {
            playEffect();

            // The flag is replaced once played, so scrolling back to this message shows it without
            // replaying.
            message.addExtValue("KEY_EFFECT_TEXT_AUTO_PLAY", "NoPlay", false);
        }

        // 订阅动效更新的通知
        Activity activity = StyleUtils.contextThemeWrapperToActivity(this.getContext());

        if (activity instanceof EffectTextView) {
            final EffectTextView effectTextView = (EffectTextView)activity;
            // throttleFirst lets the first tap through and drops the rest within 300 ms: taps at
            // 0, 100 and 350 ms forward the first and the third.
            RxView.clicks(effectView)
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(new EffectUpdateAction(this, effectTextView, message));

            effectView.setEffectListener(new EffectEndListener(this, effectTextView));

            // A reused view is bound again for a new message, so the old subscription is dropped
            // before a new one is made; otherwise it would keep acting for the previous message.
            if (null != needEffectSubscription) {
                needEffectSubscription.unsubscribe();

            }
            // Delivery is moved to the main thread, where the subscriber is able to touch this
            // view.
            needEffectSubscription = effectTextView.getNeedEffectTextMessage().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EffectMessageSubscriber(this, message));
        }
    }

    final void playEffect() {
        if (!playing) {
            playing = true;
            effectView.startPlay();
        }
    }

    final void stopEffect() {
        if (playing) {
            effectView.stop();
            playing = false;
        }
    }


    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener l) {
        longClickListener = l;
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        helper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        helper.setHeadClickListener(headClickListener);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        return menuTemplate.createTextMenus(getData());
    }

    /**
     * Called when the item is recycled. It releases helper state, stops any running effect and
     * ends the effect-message subscription.
     */
    @Override
    public void reset() {
        helper.quitView();
        stopEffect();
        if (null != needEffectSubscription) {
            needEffectSubscription.unsubscribe();
        }
    }

    @Override
    public void setConversationId(String cid) {
        helper.setMessageReadPresenter(cid, isSend);
    }

    @Override
    public void setMultiCheckMode(boolean isMultiCheck, MultiCheckView onCheckedChangeListener) {
        helper.setMultiCheck(isMultiCheck, onCheckedChangeListener);
    }

    /**
     * Resends the message through its conversation, looked up by id; if no conversation is found,
     * nothing is sent.
     */
    public void resendMessage(ISDPMessage data) {
        IConversation
                conversation = _IMManager.instance.getConversation(data
                .getConversationId());
        if (null != conversation) {
            conversation.sendMessage(data);
        }
    }

    @Override
    public void refresh() {
        helper.enableDelayText();
    }

    /**
     * Wired to the helper's failed-send icon; it resends whatever message is bound at the time of
     * the click.
     */
    private class ResendClickListener implements OnClickListener {
        private ResendClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            resendMessage(getData());
        }
    }


}
