package nd.sdp.android.im.core.im.messageCodec;

import android.text.TextUtils;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Turns the content of a chat message as the server carries it ("Name:value" header lines, a blank
 * line, then the body; see SDPMessageImpl.getSendContent) into the concrete message.
 */
public final class MessageDecoder {
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String CONTENT_ENCODING = "Content-Encoding";

    private MessageDecoder() {
    }

    /**
     * The message of content; null when content is empty or its body can't be parsed.
     *
     * @param content         headers, blank line, body
     * @param sender          the sender's uri
     * @param msgId           the message id in its conversation
     * @param time            the message time
     * @param inboxMsgId      the inbox id (0 when not from the inbox)
     * @param conversationId  the conversation
     * @param isRead          whether it counts as read
     * @param entityGroupType the conversation's EntityGroupType value
     */
    public static SDPMessageImpl parseChatContent(String content, String sender, long msgId, long time,
                                                  long inboxMsgId, String conversationId, boolean isRead,
                                                  int entityGroupType) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        String headerPart = "";
        String body = content;
        // A CRLF blank line is looked for first. A bare LF blank line ("\n\n") is the fallback.
        int split = content.indexOf("\r\n\r\n");
        int sepLength = 4;
        if (split < 0) {
            split = content.indexOf("\n\n");
            sepLength = 2;
        }
        // The part before the blank line counts as headers only if every non-empty line has a name
        // before a colon. Otherwise the whole content is the body. Example: "Content-Type:
        // text/plain\r\n\r\nhi" gives the header "Content-Type: text/plain" and the body "hi".
        if (split >= 0 && looksLikeHeaders(content.substring(0, split))) {
            headerPart = content.substring(0, split);
            body = content.substring(split + sepLength);
        } else if (content.startsWith(CONTENT_TYPE + ":")) {
            // Only a header line ended by a single line break.
            int end = content.indexOf('\n');
            // With no line break, the whole content is the header line and the body is empty.
            headerPart = end < 0 ? content : content.substring(0, end);
            body = end < 0 ? "" : content.substring(end + 1);
        }

        String contentType = null;
        String encoding = null;
        StringBuilder otherHeaders = new StringBuilder();
        for (String line : headerPart.split("\r?\n")) {
            int colon = line.indexOf(':');
            // A line with no colon, or one starting with a colon, has no name and is skipped.
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            // Header names match case-insensitively. If a header repeats, its last value wins.
            if (CONTENT_TYPE.equalsIgnoreCase(name)) {
                contentType = value;
            } else if (CONTENT_ENCODING.equalsIgnoreCase(name)) {
                encoding = value;
            } else {
                // The remaining headers are rebuilt as "Name:value\r\n" with trimmed names and
                // values. The result is empty when there are none.
                otherHeaders.append(name).append(':').append(value).append("\r\n");
            }
        }

        SDPMessageImpl data = new SDPMessageImpl();
        data.setRawMessage(body);
        data.setContentType(contentType);
        // Set only when given, so the message keeps its own default encoding otherwise.
        if (encoding != null) {
            data.setMessageEncoding(encoding);
        }
        data.setHeader(otherHeaders.toString());
        data.setSender(sender);
        data.setMsgId(msgId);
        data.setTime(time);
        data.setInBoxMsgId(inboxMsgId);
        data.setConversationId(conversationId);
        data.setRead(isRead);
        EntityGroupType groupType = EntityGroupType.getType(entityGroupType);
        // An entityGroupType value that getType does not know leaves the message's group type as
        // it is.
        if (groupType != null) {
            data.setEntityGroupType(groupType);
        }
        String self = IMSDKGlobalVariable.getCurrentUri();
        // A message whose sender is the current user counts as sent successfully; any other counts
        // as received. A null sender counts as received.
        data.setStatus(sender != null && sender.equals(self) ? MessageStatus.SEND_SUCCESS : MessageStatus.RECEIVED);
        return IMSDKMessageUtils.getConcreteMessage(data);
    }

    private static boolean looksLikeHeaders(String part) {
        for (String line : part.split("\r?\n")) {
            // Blank lines are allowed; any other line needs a non-empty name before a colon.
            if (line.trim().length() > 0 && line.indexOf(':') <= 0) {
                return false;
            }
        }
        // An empty or blank part is not a header block.
        return part.trim().length() > 0;
    }
}
