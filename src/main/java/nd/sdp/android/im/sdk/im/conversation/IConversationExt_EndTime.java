/*
 * Conversation extension tagged with KEY "END_TIME" that supplies a single long end time.
 */
package nd.sdp.android.im.sdk.im.conversation;

/**
 * 会话结束时间扩展
 */
public interface IConversationExt_EndTime extends IConversationExt {
    String KEY = "END_TIME";

    long getEndTime();
}
