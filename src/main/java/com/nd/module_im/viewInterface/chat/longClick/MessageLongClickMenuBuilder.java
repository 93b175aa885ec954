/*
 * Collects the long-press menu entries for one chat message. The constructor keeps the message.
 * Each buildMenuItem call checks something about that message, such as its status, type, sender or
 * conversation, and some also check an IMComConfig feature switch. An item is appended to one
 * shared list only when its check passes, and the builder is returned so calls can be chained.
 * Items appear in the order the build calls were made, and build() hands out that same list rather
 * than a copy.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 消息长按Menu
 */
public class MessageLongClickMenuBuilder {

    private ISDPMessage mMessage;

    /**
     * Filled in call order, with no duplicate check: calling the same build method twice adds two
     * items of that kind.
     */
    private List<IChatListLongClickMenu> mMenus = new ArrayList<IChatListLongClickMenu>();

    public MessageLongClickMenuBuilder(ISDPMessage msg) {
        this.mMessage = msg;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 复制
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemCopy() {

        // Any non-text message gets Copy, but a text message gets it only if its plain text is
        // non-empty. For example, a text message whose plain text is "" gets no Copy item.
        if(!(mMessage instanceof ITextMessage) || !isMessageContentEmpty(mMessage)){
            mMenus.add(new MenuItemCopy());
        }
        return this;
    }

    /**
     * 转发
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemForward() {

        // Only sent or received messages can be forwarded. A smiley message must also report
        // isForwardable, so a smiley in SEND_SUCCESS that is not forwardable gets no Forward item.
        boolean canForward = mMessage.getStatus() == MessageStatus.SEND_SUCCESS ||
                mMessage.getStatus() == MessageStatus.RECEIVED;
        canForward = canForward && (!(mMessage instanceof SmileyMessageImpl)
                || ((SmileyMessageImpl)mMessage).isForwardable());

        if(canForward){
            mMenus.add(new MenuItemForward());
        }
        return this;
    }

    /**
     * 分享
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemShare() {

        // Same rule as Copy: text messages with empty plain text are skipped, and every other
        // message type qualifies.
        if(!(mMessage instanceof ITextMessage) || !isMessageContentEmpty(mMessage)){
            mMenus.add(new MenuItemShare());
        }
        return this;
    }

    /**
     * 保存
     * @param context
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemSave(Context context) {

        MenuItemSave item = new MenuItemSave();
        // The save item judges its own validity from the context and the message, and it is added
        // only when that check passes.
        if(item.isValid(context, mMessage)){
            mMenus.add(item);
        }
        return this;
    }

    /**
     * 撤回
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemRecall() {
        //搜索结果中的消息不能撤回，只能撤回自己发出的、状态为SEND_SUCCESS或RECEIVED的消息
        boolean recallable = !mMessage.isSearch() && mMessage.isFromSelf()
                && (mMessage.getStatus() == MessageStatus.SEND_SUCCESS
                || mMessage.getStatus() == MessageStatus.RECEIVED);
        if (recallable) {
            mMenus.add(new MenuItemRecall());
        }
        return this;
    }

    /**
     * Uses the same status rule as Forward, but the type rule differs: picture messages must pass
     * the original-picture check, while smileys are not filtered here.
     */
    public MessageLongClickMenuBuilder buildMenuItemCollection(){
        if (IMComConfig.isCollectionAvailable()) {
            boolean canForward = mMessage.getStatus() == MessageStatus.SEND_SUCCESS ||
                    mMessage.getStatus() == MessageStatus.RECEIVED;
            //图片的长按菜单中的"收藏"，需增加对原图的判空或过滤
            canForward = canForward && (!(mMessage instanceof IPictureMessage) || isPictureMessageLegal(mMessage));

            if(canForward){
                mMenus.add(new MenuItemCollection());
            }
        }

        return this;
    }

    /**
     * 图片消息提取有效性
     * @param msg
     * @return
     */
    private boolean isPictureMessageLegal(ISDPMessage msg) {
        boolean ret = false;
        ISDPFile file = ((IPictureMessage)msg).getOriPicture();
        if (file != null) {
            String url = file.getUrl();

            if (!TextUtils.isEmpty(url)
                    && !url.startsWith("smiley://")) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * 删除
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemDelete() {

        // Messages shown as search results never get Delete.
        if(!mMessage.isSearch()){
            mMenus.add(new MenuItemDelete());
        }
        return this;
    }

    /**
     * 更多
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemMore() {
        //增加对会话是否存在的判断
        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        // If the conversation is not found locally, no More item is added. Otherwise the sender's
        // entity type must be recognised (non-null) and must not be one of the four agent types.
        if (conversation != null) {
            MessageEntity sender_entity = MessageEntity.getType(mMessage.getSender());
            if (sender_entity != null && sender_entity != MessageEntity.APP_AGENT &&
                    sender_entity != MessageEntity.FRIEND_AGENT &&
                    sender_entity != MessageEntity.GROUP_AGENT &&
                    sender_entity != MessageEntity.PSP_AGENT) {
                mMenus.add(new MenuItemMore());
            }
        }
        return this;
    }

    /**
     * 保存到网盘
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemForwardNetDisk() {
        if (IMComConfig.isNetDiskAvailable()) {
            //只允许发送成功或已接收的消息
            boolean canForwardNetDisk = mMessage.getStatus() == MessageStatus.SEND_SUCCESS ||
                    mMessage.getStatus() == MessageStatus.RECEIVED;
            //图片的长按菜单中的"保存到网盘"，需增加对原图的判空或过滤
            canForwardNetDisk = canForwardNetDisk && (!(mMessage instanceof IPictureMessage) || isPictureMessageLegal(mMessage));

            if (canForwardNetDisk) {
                mMenus.add(new MenuItemForwardNetDisk());
            }
        }

        return this;
    }

    /**
     * 指派
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemAssign() {
        if (IMComConfig.isERPAvaiable()) {
            boolean mIsP2PConversation = false;

            IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
            // A missing conversation counts as not one-to-one, so Assign is offered only in an
            // existing conversation whose chatter entity is PERSON.
            if (conversation != null && MessageEntity.PERSON == conversation.getChatterEntity()) {
                mIsP2PConversation = true;
            }

            if (mIsP2PConversation) {
                mMenus.add(new MenuItemAssign());
            }
        }
        return this;
    }

    /**
     * 语音转文字
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemAudioToText() {
        // The comparison ignores case, so "zh-cn" also passes, and a null language simply fails
        // the check.
        if ("zh-CN".equalsIgnoreCase(CommonUtils.getCurrSysLanguage())) {
            mMenus.add(new MenuItemAudioToText());
        }
        return this;
    }

    /**
     * 添加表情
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemAddToSmiley() {
        // The message is cast to PictureMessageImpl, so callers must only use this for such
        // messages. Because of the short-circuit, the cast runs only when the smiley mall is
        // enabled.
        if(IMComConfig.hasSmileyMall() && isEmotionCollectable((PictureMessageImpl)mMessage)){
                mMenus.add(new MenuItemAddToSmiley());
        }
        return this;
    }

    /**
     * 查看表情专辑
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItemViewSmileyAlbum() {
        if(IMComConfig.hasSmileyMall() && isEmotionCollectable((PictureMessageImpl)mMessage)){
            mMenus.add(new MenuItemViewSmileyAlbum());
        }
        return this;
    }

    private boolean isEmotionCollectable(IPictureMessage msg) {
        boolean ret = false;
        IPictureFile oriFile = msg.getOriPicture();
        if (oriFile != null) {
            String url = oriFile.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String guid = url.replace("smiley://", "");
                ret = EmotionManager.getInstance().isEmotionCollectable(guid);
            }
        }
        return ret;
    }

    /**
     * 转待办
     * @return
     */
    public MessageLongClickMenuBuilder buildMenuItem2Todo() {
        // Needs the to-do feature switch, then uses the same non-empty-text rule as Copy.
        if (IMComConfig.isTodoAvaiable()) {
            //内容为空的文本消息不支持转待办
            if (!(mMessage instanceof ITextMessage) || !isMessageContentEmpty(mMessage)) {
                mMenus.add(new MenuItem2Todo());
            }
        }
        return this;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    private boolean isMessageContentEmpty(ISDPMessage msg) {
        return TextUtils.isEmpty(MessageUtils.getPlainText(msg));
    }

    /**
     * Returns the live list, so the menu helpers that remove the More item change this list too.
     */
    public List<IChatListLongClickMenu> build() {
        return mMenus;
    }
}
