/*
 * Sends a local file into an IM conversation as a file message and saves an UploadRecord for it in
 * MessageFileDao. sendFile first asks the store for a record with the same chat and path. If there
 * is none, or that record's message already reached SEND_SUCCESS, sendNewFile builds and sends a
 * fresh message. Otherwise resendFile resends the stored message, and if that message can no
 * longer be found a new send is made instead. isSent, sendNewFile and resendFile are protected, so
 * a subclass can change the transport while keeping this decision flow.
 */
package com.nd.module_im.chatfilelist.api.impl;

import android.text.TextUtils;

import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.module_im.chatfilelist.api.ChatFileSender;
import com.nd.module_im.chatfilelist.api.ChatFileStore;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.module_im.chatfilelist.d.MessageFileDao;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class BaseChatFileSender implements ChatFileSender {

    public BaseChatFileSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ChatFileStore getStore() {
        return ChatFileStoreImpl.getInstance();
    }

    /**
     * Finds the message by the record's local message id within the conversation. A missing
     * conversation or message counts as not sent, which sends sendFile down the resend path.
     */
    protected boolean isSent(String conversationId, UploadRecord entry) {
        boolean result = false;
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        if (conversation != null) {
            String converId = conversation.getConversationId();
            ISDPMessage sendingMsg = MessageDbOperator.getMessageByLocalMsgId(converId, entry.getMsgId());
            result = sendingMsg != null && sendingMsg.getStatus() == MessageStatus.SEND_SUCCESS;
        }
        return result;
    }

    @Override
    public UploadRecord sendFile(String conversationId, String filePath, String md5, int chatType, long chatId) throws Exception {
        UploadRecord fileEntry = getStore().getFile(chatType, chatId, filePath);
        UploadRecord result = null;
        // an existing record that was not sent successfully is resent instead of creating a new one
        if (fileEntry == null || isSent(conversationId, fileEntry)) {
            // Passes null as the md5, so the hash is computed from the file on disk.
            result = sendNewFile(conversationId, filePath, null, chatType, chatId);
        } else {
            result = resendFile(conversationId, fileEntry);
            // resendFile returns null when the conversation or the stored message is gone; the
            // file is then sent as a new message.
            if (result == null) {
                result = sendNewFile(conversationId, filePath, null, chatType, chatId);
            }
        }
        return result;
    }

    protected UploadRecord sendNewFile(String conversationId, String filePath, String fileMd5, int chatType, long chatId) throws Exception {
        UploadRecord fileEntry = null;
        // An empty path or an unknown conversation yields null, and nothing is sent or saved.
        if (!TextUtils.isEmpty(filePath)) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                ISDPMessage message = FileMessageImpl.newInstance(filePath);
                // The message is sent before the record is built. Its local message id is stored
                // in the record so that isSent and resendFile can find it later.
                conversation.sendMessage(message);
                String fileMd5Str = TextUtils.isEmpty(fileMd5) ? MD5Utils.getFileMd5(filePath) : fileMd5;
                // Each new record gets a random UUID as its id, which is separate from the message
                // id.
                fileEntry = new UploadRecord(UUID.randomUUID().toString());
                fileEntry.setContactId(chatId);
                fileEntry.setContactType(chatType);
                fileEntry.setLocalPath(filePath);
                fileEntry.setMd5(fileMd5Str);
                fileEntry.setMsgId(message.getLocalMsgID());
                File file = new File(filePath);
                // The size stays unset if the file does not exist at this point.
                if (file.exists()) {
                    fileEntry.setSize(file.length());
                }
                MessageFileDao.getInstance().save(fileEntry);
            }
        }
        return fileEntry;
    }

    protected UploadRecord resendFile(String conversationId, UploadRecord entry) throws Exception  {
        UploadRecord result = null;
        if (entry != null) {
            IConversation conversation = _IMManager.instance.getConversation(conversationId);
            if (conversation != null) {
                String converId = conversation.getConversationId();
                ISDPMessage message = MessageDbOperator.getMessageByLocalMsgId(converId, entry.getMsgId());
                // The stored message object is resent rather than a new one being created, and the
                // existing record is returned unchanged.
                if (message != null) {
                    conversation.sendMessage(message);
                    result = entry;
                }
            }
        }
        return result;
    }
}
