package com.nd.module_im.im.widget.chat_listitem;

/**
 * A chat list item that is bound to its conversation (for the read-status presenter) and is told
 * when its message could not be processed or sent.
 */
public interface ConversationItemView extends ConversationIdSetter {

    /** The item's content failed to load or play; the view drops any progress state. */
    void onError();

    /** Sending the item's message failed; the view shows its resend state. */
    void onSendFailed();
}
