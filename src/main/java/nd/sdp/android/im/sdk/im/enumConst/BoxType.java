/*
 * A message's mailbox, given by its direction; there are exactly two values.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/**
 * 消息所在的信箱：收到的消息在收件箱，本人发出的消息在发件箱。
 */
public enum BoxType {
    INBOX,
    OUTBOX
}
