/*
 * Identifies one voice-message playback by its local message id and file path, and supplies the
 * listener that reacts to start, stop and completion. Items that received attachMessage use a
 * MessagePlayListener that records play status on the message. Other items get a
 * DefaultPlayStateListener, which is created anew on each getListener call.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 语音消息播放参数对象
 */
public class AudioPlayItem{
    private String path;
    private String messageId;
    private PlayStateListener listener;

    /**
     * 构造参数列表
     *
     * @param messageId 消息ID
     * @param path 路径
     */
    public AudioPlayItem(String messageId, String path) {
        this.messageId = messageId;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 获取播放状态监听
     */
    public PlayStateListener getListener() {
        if (null == this.listener){
            // The default listener is not stored, so every call returns a new instance.
            return new DefaultPlayStateListener(this);
        } else {
            return this.listener;
        }
    }
    public void attachMessage(ISDPMessage message) {
        this.listener = new MessagePlayListener(this, message);
    }

    /**
     * Only P2P conversations are updated: the stored message is fetched through the conversation's
     * message burner, and the extra is added with false as its third argument. Other conversation
     * types, or a missing stored message, are left untouched.
     */
    final void updateMessageExt(ISDPMessage message, String status, String updateValue) {
        IConversation iConversation = _IMManager.instance.getConversation(message.getConversationId());
        if (iConversation instanceof IConversation_P2P){
            ISDPMessage dbMessage = ((IConversation_P2P) iConversation).getMessageBurner().getMessage(message.getLocalMsgID());
            if (null != dbMessage){
                dbMessage.addExtValue(status, updateValue, false);
            }
        }
    }

    /**
     * Gets the path.
     *
     * @return the path
     */
    public String getPath() {
        return path;
    }

    @Override
    public int hashCode() {
        // The hash combines the same two fields that equals compares, keeping equal items in the
        // same hash bucket.
        return (messageId == null ? 0 : messageId.hashCode()) ^ (path == null ? 0 : path.hashCode());
    }

    /**
     * <pre>
     * 语音消息只需要比较messageId和path
     * </pre>
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AudioPlayItem)) {
            return false;
        }
        AudioPlayItem param = (AudioPlayItem) o;
        // Both fields must match, so the same message id with a different path counts as a
        // different item.
        return param.messageId.equals(this.messageId) && param.path.equals(this.path);
    }


    public interface PlayStateListener {
        void onPlayStart();

        void onPlayStop();

        void onPlayCompletion();
    }
}
