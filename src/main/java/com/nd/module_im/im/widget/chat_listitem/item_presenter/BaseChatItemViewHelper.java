/*
 * Binds one chat message to the shared parts of a chat list item: time divider, avatar, sender
 * name, send progress and failure icon, read tip, multi-select checkbox and timer-message icon. It
 * inflates the item layout into the parent, then serves as the view for a BaseItemPresenter, which
 * receives each message in setData and can drive progress, failure, name and delay text through
 * the View callbacks. When setMessageReadPresenter has chosen one for the conversation type, it
 * also serves as the view for a read-status presenter. setMessageReadPresenter must be called
 * before setData for the read tip to be filled, and quitView releases both presenters.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeDivider;
import com.nd.module_im.im.widget.chat_listitem.MessageTimeView;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.GroupMessageReadStatusPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.P2PMessageReadStatusPresenter;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

public class BaseChatItemViewHelper implements IBaseItemPresenter.View, IMessageReadStatusPresenter.View {
    public static final String MESSAGE_UNREAD = "unread";
    public static final String MESSAGE_READ = "read";
    public static final String MESSAGE_EXTRA_UID = "uid";

    /**
     * Key of a message extra that records multi-select state: setMultiCheck adds it with value
     * "true" or removes it, and setData treats any non-empty value as checked, so the checkbox
     * keeps its state when the item is rebound.
     */
    public static final String EXT_KEY_CHECKED = "checked";

    private IBaseItemPresenter mPresenter;

    protected Context mContext;

    protected ISDPMessage mMessage;

    protected MessageTimeDivider mMessageTimeDivider;
    protected MessageTimeView messageTimeView;

    protected ImageView mImgMyHead;

    protected ImageView mSendStateIv;

    protected ProgressBar mProgressBar;

    protected TextView mProgressTv;

    private TextView mTvName;

    /**
     * Optional in the layout; every read-tip method checks it for null, and the getters then
     * report hidden or a size of 0.
     */
    @Nullable
    protected TextView mTvUnreadTip;

    protected CheckBox mCbMultiForward;

    /**
     * Visibility the checkbox takes when multi-select is on; the int default 0 equals
     * View.VISIBLE, so the box shows unless setMultiCheckVisibility sets another value.
     */
    protected int mMultiCheckVisibility;

    protected View mViewMultiClick;

    private ImageView mMessageTypeIcon;

    /**
     * Stub for the timer icon, inflated at most once in setMessageTypeIcon; mMessageTypeIcon
     * caches the inflated view because a ViewStub cannot be inflated twice.
     */
    private ViewStub mVsMessageTypeIcon;
    protected TextView mDelayTextView;
    /**
     * Stays false until enableDelayText is called; while false, setDelayTextVisibility always
     * hides the delay text.
     */
    private boolean mDelayTextEnabled = false;

    /**
     * Stays null unless setMessageReadPresenter finds a P2P or group conversation with isAllEnable
     * true; when it is null, setData hides the read tip.
     */
    @Nullable
    private IMessageReadStatusPresenter mMessageReadStatusPresenter;

    /**
     * Read-tip visibility captured at the end of setData, which replyUnreadTipVisibility restores.
     */
    private boolean mUnreadTypeSaved;

    public BaseChatItemViewHelper(Context context, @LayoutRes int layoutRes, ViewGroup parent) {
        mContext = context;
        // attachToRoot is true, so the item's views become children of parent, and initView then
        // searches parent itself.
        LayoutInflater.from(context).inflate(layoutRes, parent, true);

        mPresenter = new BaseItemPresenter(context, this);
        // initView is overridable and runs here, inside the constructor, so a subclass override
        // runs before the subclass constructor body and before any subclass field initializers.
        initView(parent);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void initView(View root) {
        mMessageTimeDivider = (MessageTimeDivider) root.findViewById(R.id.chat_item_timer_divider);
        messageTimeView = (MessageTimeView) root.findViewById(R.id.chat_item_timer_view);

        mImgMyHead = (ImageView) root.findViewById(R.id.chat_item_head_iv);
        mTvName = (TextView) root.findViewById(R.id.chat_item_name_tv);
        // Views used later without null checks (time views, avatar, name, progress bar and text,
        // failure icon, checkbox) must exist in every layout; the read tip, click area, type-icon
        // stub and delay text may be absent.
        mTvName.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.im_chat_material_padding), 0, 0, 0);

        mProgressTv = (TextView) root.findViewById(R.id.chat_item_progress_tv);
        mProgressBar = (ProgressBar) root.findViewById(R.id.chat_item_progressbar);
        mSendStateIv = (ImageView) root.findViewById(R.id.chat_item_send_failed);
        mTvUnreadTip = (TextView) root.findViewById(R.id.message_unread_tip);
        mCbMultiForward = (CheckBox) root.findViewById(R.id.multi_forward_checkbox);
        mViewMultiClick = root.findViewById(R.id.multi_forward_click_ln);
        mVsMessageTypeIcon = (ViewStub) root.findViewById(R.id.chat_item_type_icon);

        mDelayTextView = (TextView)root.findViewById(R.id.message_delay_text);
        // Progress and failure indicators start hidden; setData resets them the same way before
        // each bind.
        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
    }

    public void setMessageReadPresenter(String conversationId, boolean isAllEnable) {
        // A conversation that is neither P2P nor group, including a failed lookup that returns
        // null, leaves the previous presenter in place.
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation instanceof IConversation_P2P) {
            mMessageReadStatusPresenter = isAllEnable ? new P2PMessageReadStatusPresenter() : null;
        } else if (conversation instanceof IConversation_GRP) {
            mMessageReadStatusPresenter = isAllEnable ? new GroupMessageReadStatusPresenter() : null;
        }
    }

    public void setMultiCheckVisibility(int visibility) {
        mMultiCheckVisibility = visibility;
    }

    @Override
    public void setUnreadTipVisibility(boolean visible) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean getUnreadTipVisibility() {
        return mTvUnreadTip != null && mTvUnreadTip.getVisibility() == View.VISIBLE;
    }

    /**
     * Restores the tip to the state setData left it in, undoing any later change made through
     * setUnreadTipVisibility.
     */
    public void replyUnreadTipVisibility() {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setVisibility(mUnreadTypeSaved ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setReadText(CharSequence readText) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setText(readText);
        }
    }

    @Override
    public void setReadTextColor(@ColorInt int color) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setTextColor(color);
        }
    }

    @Override
    public int getReadTextSize() {
        // Text size in pixels, truncated to int; 0 when the layout has no read tip.
        return mTvUnreadTip != null ? (int) mTvUnreadTip.getTextSize() : 0;
    }

    @Override
    public void setReadTipClick(View.OnClickListener onClickListener) {
        if (mTvUnreadTip != null) {
            mTvUnreadTip.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        // The call is skipped only when showing a bar that is already visible: visible=true with
        // the bar VISIBLE does nothing, while visible=false always sets GONE.
        if (!visible || mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置发送失败 或者 接收失败图标可见
     */
    @Override
    public void setFailedSendVisibility(boolean visible) {
        mSendStateIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressTvVisibility(boolean visible) {
        mProgressTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressText(String progress) {
        mProgressTv.setText(progress);
    }

    @Override
    public void setName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void quitView() {
        // Releases the base presenter and, if one was set, the read-status presenter.
        mPresenter.quit();
        if (mMessageReadStatusPresenter != null) mMessageReadStatusPresenter.destroy();
    }

    @Override
    public void setNameTextViewVisibility(boolean visible) {
        mTvName.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDelayTextVisibility(boolean visible) {
        if (null != mDelayTextView) {
            if(!mDelayTextEnabled) {
                mDelayTextView.setVisibility(View.GONE);
            } else {
                mDelayTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setFailedIconClick(View.OnClickListener onClickListener) {
        mSendStateIv.setOnClickListener(onClickListener);
    }

    /**
     * Rebinds this item to message; indicators are reset to GONE before the presenter runs, so
     * state left by a previously bound message does not carry over.
     */
    public void setData(@NonNull ISDPMessage message) {
        mMessage = message;

        mProgressBar.setVisibility(View.GONE);
        mSendStateIv.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);

        mMessageTimeDivider.setData(message);
        messageTimeView.setData(message);
        AvatarManger.instance.displayAvatar(MessageUtils.getEntityType(message), message.getSender(), mImgMyHead, true);

        mPresenter.setData(message);

        if(mMessageReadStatusPresenter != null) {
            // The view is attached on every bind, before the read status is computed.
            mMessageReadStatusPresenter.setView(this);
            mMessageReadStatusPresenter.setMessageReadStatus(mContext, message);
        } else {
            setUnreadTipVisibility(false);
        }

        // Saved only after the read presenter has set the tip, so replyUnreadTipVisibility
        // restores this exact state.
        mUnreadTypeSaved = getUnreadTipVisibility();

        mCbMultiForward.setChecked(TextUtils.isEmpty(message.getExtraValue(EXT_KEY_CHECKED))
                ? false : true);

        setMessageTypeIcon(message);
    }

    private void setMessageTypeIcon(ISDPMessage message) {
        // Only non-burn messages sent by this user change the timer icon.
        if(!message.isBurn() && message.isFromSelf()) {
            MessageHeader_Timer timer = (MessageHeader_Timer) message.getHeader(MessageHeader_Timer.class);
            if(timer != null && timer.isTimer()) {
                if(mMessageTypeIcon == null) {
                    if(mVsMessageTypeIcon != null) {
                        // The first timer message inflates the stub, which shows the icon; later
                        // ones reuse the cached view and make it visible again. A layout without
                        // the stub shows no icon.
                        mMessageTypeIcon = (ImageView)mVsMessageTypeIcon.inflate();
                        mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                    }
                } else {
                    mMessageTypeIcon.setVisibility(View.VISIBLE);
                    mMessageTypeIcon.setImageResource(R.drawable.chat_chatinterface_icon_timingmessage);
                }
            } else {
                if(mMessageTypeIcon != null) {
                    // A self-sent message without an active timer hides any icon inflated earlier.
                    mMessageTypeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Package-visible callback set through setChatItemHeadLongClick; the long-click listener reads
     * it when the press happens.
     */
    TextCallback mIChatItemHeadLongClick;
    private View.OnLongClickListener longClickHead = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            boolean ret = false;

            // The long press is consumed only for a group message with a callback set, which
            // receives the sender; otherwise the method returns false and the press is not
            // consumed.
            if (mMessage != null && MessageUtils.isGroupMessage(mMessage)) {
                if (mIChatItemHeadLongClick != null) {
                    mIChatItemHeadLongClick.onText(mMessage.getSender());
                    ret = true;
                }

            }
            return ret;
        }
    };


    public void setChatItemHeadLongClick(TextCallback temp) {
        this.mIChatItemHeadLongClick = temp;
        // Installs the shared listener on every call; a null callback leaves it installed, but it
        // then returns false.
        this.mImgMyHead.setOnLongClickListener(longClickHead);
    }

    public void setHeadClickListener(final HeadClickListener listener) {
        mImgMyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // mMessage is read at click time, so the listener gets the message from the
                    // latest setData.
                    listener.onClick(v, mMessage);
                }
            }
        });
    }

    public void setMultiCheck(boolean isMultiCheck, final MultiCheckView callback) {
        if (isMultiCheck) {
            // Checkbox visibility follows mMultiCheckVisibility, while clicks are handled through
            // mViewMultiClick; the checkbox itself gets no listener here.
            mCbMultiForward.setVisibility(mMultiCheckVisibility);

            if(mViewMultiClick != null){
                mViewMultiClick.setVisibility(View.VISIBLE);
            }
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the box, keeps the message's "checked" extra in step, then notifies
                    // the callback with that message; a message must have been bound before the
                    // first click.
                    if (mCbMultiForward.isChecked()) {
                        mCbMultiForward.setChecked(false);
                        mMessage.removeExtraValue(EXT_KEY_CHECKED, false);
                        callback.unCheck(mMessage);
                    } else {
                        mCbMultiForward.setChecked(true);
                        mMessage.addExtValue(EXT_KEY_CHECKED, "true", false);
                        callback.check(mMessage);
                    }
                }
            };
            // This and the else branch skip mViewMultiClick when the layout lacks it, as
            // above.
            if (mViewMultiClick != null) {
                mViewMultiClick.setOnClickListener(clickListener);
            }

        } else {
            mCbMultiForward.setVisibility(View.GONE);
            if (mViewMultiClick != null) {
                mViewMultiClick.setVisibility(View.GONE);
            }
        }
    }

    public interface HeadClickListener {
        void onClick(View view, ISDPMessage message);
    }

    public void enableDelayText() {
        // One-way switch: no method in this class sets the flag back to false.
        mDelayTextEnabled = true;
    }

    public void setDelayStatus() {
        // Does nothing until setData has bound a message.
        if(null != mMessage) {
            mPresenter.setDelayStatus(mMessage);
        }
    }
}
