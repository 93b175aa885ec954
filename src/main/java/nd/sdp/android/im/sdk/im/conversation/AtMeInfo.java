/*
 * Gson-mapped pair of a message id (JSON key msg_id) and a sender uid (sender_uid). Equality and
 * hashing use only the message id, so two entries with the same id but different senders count as
 * equal in sets and lists.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.imapp.fix.Hack;

public final class AtMeInfo {
    @SerializedName("msg_id")
    private long messageId;

    @SerializedName("sender_uid")
    private String senderUid;

    public AtMeInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AtMeInfo &&
                ((AtMeInfo) o).messageId == messageId;
    }

    @Override
    public int hashCode() {
        // Narrows the long id to int, e.g. 4294967297 gives 1. Ids that differ by a multiple of
        // 2^32 share a hash, and equals still tells them apart.
        return (int) messageId;
    }

    @Override
    public String toString() {
        return "[AtMeInfo:" + "msgId=" + messageId + ",sender=" + senderUid + "]";
    }
}
