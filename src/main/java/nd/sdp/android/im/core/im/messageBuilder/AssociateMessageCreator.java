/*
 * Builds a merged-forward message in one of two ways: from a list of forwarded messages with a
 * time range, title and description, or by decoding a serialized string. Either way the result
 * goes into mMessage for the base class's create(). fromForwardMessages checks every argument
 * before building, so a rejected call leaves mMessage unchanged.
 */
package nd.sdp.android.im.core.im.messageBuilder;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.im.imCore.messageParser.AssociateMessageParser;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;

public class AssociateMessageCreator extends AbstractMessageCreator {
    public AssociateMessageCreator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMessageCreator fromForwardMessages(List<ForwardMessage> messageList, long startTime,
        long endTime, String title, String description, int messageCount) throws IMException {

        // At least two messages are required, so a list of one fails just as null or empty does.
        if (messageList == null || messageList.size() < 2) {
            throw new IMException("the size of forward message list must more than 1");
        }
        if (title == null) {
            throw new IMException("the title of forward message can't be null");
        }
        if (description == null) {
            throw new IMException("the summary of forward message can't be null");
        }
        // Both times must be at least 1 and start may not exceed end; equal times such as 5 and 5
        // pass. messageCount is not checked.
        if (startTime < 1 || endTime < 1 || startTime > endTime) {
            throw new IMException("time less than 1 or startTime bigger than endTime");
        }
        mMessage =
            AssociateMessageImpl.newInstance(messageList, startTime, endTime, title,
                description, messageCount);
        return this;
    }

    public IMessageCreator fromSerializedString(String serializedString) throws IMException {
        if (serializedString == null) {
            throw new IMException("decode associate message fail:src can't be null");
        }
        AssociateMessageParser messageParser = new AssociateMessageParser();
        // mMessage is assigned before the null check, so after a failed decode it is null and a
        // later create() returns null.
        mMessage = messageParser.decodeMessage(serializedString);
        if (mMessage == null) {
            throw new IMException("decode associate message fail:" + serializedString);
        }
        return this;
    }

}
