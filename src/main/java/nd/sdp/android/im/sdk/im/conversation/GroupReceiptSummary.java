/*
 * Plain holder with public fields that pairs a message id with its unread count.
 */
package nd.sdp.android.im.sdk.im.conversation;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @brief 消息摘要信息
 */
public class GroupReceiptSummary {
    public long msgId;
    public int unreadCount;

    public GroupReceiptSummary() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
