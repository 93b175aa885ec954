/*
 * Shows a bubble for a stream message about a file synced to PC: a file icon picked from the file
 * name, the name itself, and a fixed state string resource. setData ignores anything that is not a
 * StreamMessageImpl, and the view then keeps its previous content and helper message. Each bind
 * installs a new PCFileDownloadClickListener on the bubble body for the current message.
 * uploadToServer sends an UPLOAD_TO_SERVER control message carrying the message's session into the
 * cached conversation. The shared helper owns the message, read status, multi-select and the
 * failure icon.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.callback.CheckModeListener;
import com.nd.module_im.viewInterface.chat.callback.ChatItemView;
import com.nd.module_im.viewInterface.chat.callback.MultiCheckView;
import com.nd.module_im.viewInterface.chat.callback.RefreshCallback;
import com.nd.module_im.viewInterface.chat.callback.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 同步到pc的流消息
 */
public class ChatItemView_PCFile extends LinearLayout implements ConversationIdSetter, ChatItemView, CheckModeListener
    ,RefreshCallback
{
    /** 文件图标*/
    private ImageView iconView;

    /** 文件名称*/
    private TextView nameView;

    /** 文件状态（已发送到PC）*/
    private TextView stateView;

    /**
     * The bubble body; its click listener is replaced on every setData, and its long-click
     * listener is set by setLongClickListener.
     */
    private RelativeLayout contactLayout;
    private BaseChatItemViewHelper helper;
    private boolean isSend;

    public ChatItemView_PCFile(Context context, boolean isSend){
        super(context);
        this.isSend = isSend;
        helper = new BaseChatItemViewHelper(context,
                isSend ? R.layout.im_chat_list_item_pcfile_send : R.layout.im_chat_list_item_pcfile_receive, this);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_file_icon);
        nameView = (TextView) findViewById(R.id.tv_file_name);
        stateView = (TextView) findViewById(R.id.tv_file_state);
        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

        // At the two largest font styles the name is held to one line; at every other style it may
        // use two.
        if(FontPref.getFontStyle() == R.style.FontStyle_XLarge || FontPref.getFontStyle() == R.style.FontStyle_XXLarge){
            nameView.setMaxLines(1);
        } else {
            nameView.setMaxLines(2);
        }
        // The failure icon is wired to a PCFileClickListener holding this item, and the
        // multi-select check box is shown.
        helper.setFailedIconClick(new PCFileClickListener(this));
        helper.setMultiCheckVisibility(View.VISIBLE);
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        // Non-stream messages return before helper.setData, so the view and getData keep whatever
        // was bound before.
        if(!(data instanceof StreamMessageImpl)){
            return;
        }
        helper.setData(data);
        StreamMessageImpl message = (StreamMessageImpl) data;

        String fileName = message.getFileName();
        // A null or empty name becomes "", so both setText and the icon lookup receive a non-null
        // name.
        if(TextUtils.isEmpty(fileName)){
            fileName = "";
        }
        nameView.setText(fileName);

        // The state line is forced visible and given the same fixed text on every bind.
        stateView.setVisibility(VISIBLE);
        stateView.setText(R.string.im_chat_file_forward_to_assistant);

        // The icon is chosen from the file name alone; the remaining optional inputs are passed as
        // null.
        FileIconManager.INSTANCE.setFileIcon(getContext(), true, fileName, null, iconView, null, null);

        // A new listener is created per bind and holds the current message, so a reused view acts
        // on the file it now shows.
        contactLayout.setOnClickListener(new PCFileDownloadClickListener(this, message));
    }


    /**
     * Builds a control message whose only parameter is "session" set to the message's session, and
     * sends it through the conversation looked up in the cache by the message's conversation id.
     */
    void uploadToServer(StreamMessageImpl message) {
        Map<String, String> params = new HashMap<>();
        params.put("session", message.getSession());
        IMessageCreator creator =
                MessageFactory.createControlMessageWitherParams(ControlType.UPLOAD_TO_SERVER,
                        params);
        ConversationUtils.getConversationFromCache(message.getConversationId()).sendMessage(creator.create());
    }

    @Override
    public ISDPMessage getData() {
        return helper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        // The long press is bound both to the body and to the whole item. The body is tagged with
        // this view, so the shared listener can reach the item from the view it receives.
        contactLayout.setOnLongClickListener(longClickListener);
        contactLayout.setTag(this);
        setOnLongClickListener(longClickListener);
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
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template){
        // Menus come from the template's PC-file set for the bound message.
        return template.createPCFileMenus(getData());
    }

    @Override
    public void reset() {
        helper.quitView();
    }

    @Override
    public void setConversationId(String conversationId) {
        // The read-status presenter gets the conversation id with the send direction fixed at
        // construction.
        helper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void setMultiCheckMode(boolean checkMode, MultiCheckView checkView) {
        helper.setMultiCheck(checkMode, checkView);
    }

    @Override
    public void refresh() {
        // Refresh only re-enables the helper's delayed time text; the file name and icon are not
        // rebuilt.
        helper.enableDelayText();
    }
}
