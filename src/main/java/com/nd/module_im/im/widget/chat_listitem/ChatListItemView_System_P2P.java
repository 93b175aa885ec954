/*
 * Shows a system message as a chat row with an avatar, time lines, content text, and an optional
 * agree/refuse bar with a notice line. setData gets a presenter for the message from
 * SysMsgPresenterFactory and subscribes to its content stream with SystemP2PSubscriber. It then
 * lets the presenter's action handler drive the row through the callbacks below: notice, operation
 * bar, toast, waiting dialog and list refresh. At most one content subscription is live per row,
 * because each setData and reset unsubscribes the previous one.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.SDPMessageAdapter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgActionListener;
import com.nd.module_im.sysmsg.SysMsgPresenter;
import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Subscription;

/**
 * 系统消息(聊天界面)
 * 
 */
public class ChatListItemView_System_P2P extends RelativeLayout implements MultiLanguageItemPresenter.View, BaseSysMsgItemPresenter.View, ChatItemView {
    private MessageTimeView timeView;
    private TextView contentView;
    private LinearLayout operationLayout;
    /**
     * One instance serves both the agree and refuse buttons and is given this view.
     */
    private View.OnClickListener operationClickListener = new SystemP2PClickListener(this);
    private TextView noticeView;
    private ImageView headView;
    private MessageTimeDivider timeDivider;
    private ISystemMessage message;
    /**
     * Action handler of the current presenter; package-visible, and null when the presenter has
     * none.
     */
    SysMsgActionListener dataBinder;
    /**
     * Presenter made for the current message in setData; null when the factory has none for it.
     */
    private SysMsgPresenter itemHelper;
    /**
     * Adapter refreshed by notifyData; until setListAndAdapter is called it is null and notifyData
     * does nothing.
     */
    private SDPMessageAdapter adapter;
    /**
     * Content subscription for the current message, package-visible; replaced by every setData
     * that gets past the presenter check.
     */
    Subscription subscription;
    private MultiLanguageItemPresenter presenter;
    /**
     * Created by the first pendingDialog call and reused after that.
     */
    private ProgressDialog progressDialog;

    public ChatListItemView_System_P2P(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatListItemView_System_P2P(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates through an inflater themed with R.style.im_chat_IMModuleTheme and attaches the
        // layout to this view.
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme).inflate(
                R.layout.im_chat_listitem_system_message, this, true);
        timeView = (MessageTimeView) findViewById(R.id.messageTimeView);
        contentView = (TextView) findViewById(R.id.tvContent);
        operationLayout = (LinearLayout) findViewById(R.id.llOp);
        // The agree/refuse bar starts hidden and is shown only when the handler calls
        // setOperationVisib(true).
        operationLayout.setVisibility(View.GONE);
        findViewById(R.id.tvAgree).setOnClickListener(operationClickListener);
        findViewById(R.id.tvRefuse).setOnClickListener(operationClickListener);
        noticeView = (TextView) findViewById(R.id.tvNotice);
        headView = (ImageView) findViewById(R.id.iv_userhead_receive);
        timeDivider = (MessageTimeDivider) findViewById(R.id.timeDivider);
        presenter = new MultiLanguageItemPresenter(this);
    }

    public void setListAndAdapter(SDPMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // Any other message type is ignored, which leaves the previous message, text and
        // subscription in place.
        if (message instanceof ISystemMessage == false) {
            return;
        }
        this.message = (ISystemMessage) message;
        // The cast requires every ISystemMessage passed here to be a SystemMessageImpl; any other
        // implementation throws ClassCastException.
        itemHelper = SysMsgPresenterFactory.getInstance().createPresenter(getContext(), (SystemMessageImpl) this.message, this);
        // When the factory returns no presenter, this.message has already been replaced, but the
        // time, avatar and content still show the previous message.
        if (itemHelper == null) {
            return;
        }
        timeView.setData(message);
        timeDivider.setData(message);
        String from = this.message.getSender();
        // The avatar type is derived from the sender id by MessageEntity.getType.
        AvatarManger.instance.displayAvatar(MessageEntity.getType(from), from, headView,
                true);

        // The old stream is dropped first, so a late emission for the previous message cannot
        // overwrite this reused row.
        if (null != subscription) {
            subscription.unsubscribe();
        }
        subscription = itemHelper.getContent().subscribe(new SystemP2PSubscriber(this));
        // Notice and operation bar are hidden before the handler runs, so a reused row shows them
        // only if the new message's handler turns them on.
        operationLayout.setVisibility(View.GONE);
        noticeView.setVisibility(View.GONE);
        dataBinder = itemHelper.getActionHandler();
        // setDataAndView must run after the hiding above; if it ran earlier, its visibility
        // changes would be undone.
        if (null != dataBinder) {
            dataBinder.setDataAndView();
        }
    }

    @Override
    public ISDPMessage getData() {
        return this.message;
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // Set on the operation bar as well, so a long press there fires the same listener as the
        // rest of the row.
        operationLayout.setOnLongClickListener(listener);
        setOnLongClickListener(listener);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback chatItemHeadLongClickListener) {

    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {

    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {

        return template.createSystemP2PMenus(getData());
    }

    @Override
    public void reset() {
        if (null != subscription) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void setNoticeText(String text) {
        noticeView.setText(text);
    }

    @Override
    public void setNoticeText(@StringRes int resourceId) {
        noticeView.setText(resourceId);
    }

    @Override
    public void setNoticeVisib(boolean visib) {
        noticeView.setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOperationVisib(boolean visib) {
        operationLayout.setVisibility(visib ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toast(String text) {
        ToastUtils.display(getContext(), text);
    }

    @Override
    public void pendingDialog() {
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(getContext());
        }
        progressDialog.setMessage(getContext().getString(R.string.im_psp_waiting));
        progressDialog.setCancelable(false);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        ActivityUtil.showProgressDialog(progressDialog, activity);
    }

    @Override
    public void cancelDialog() {
        // Does nothing if pendingDialog was never called.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    @Override
    public void notifyData() {
        if (null != adapter) {
            // Refreshes the whole list, not only this row.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRealContent(CharSequence text) {
        // Null or empty text leaves the previous content unchanged.
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
    }
}
