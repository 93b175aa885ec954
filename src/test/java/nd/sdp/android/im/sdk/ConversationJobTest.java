/*
 * Exercises the IM SDK's conversation store for account 1001 inside Robolectric's application.
 * Each test first sets the manager to 1001, then creates a person-to-person conversation with a
 * peer. Messages are built with MessageDecoder.parseChatContent in the form the server delivers
 * them. They are then stored through the conversation or a PersonMessageReceiver and read back
 * with getEarlierMessages. Unread counts are checked on the message DB directly. The cases are
 * ordering and marking read, a burn-after-reading message stored twice, a self-sent message
 * delivered twice, and a forwarded list that names a message which no longer exists.
 */
package nd.sdp.android.im.sdk;

import static org.junit.Assert.*;

import android.app.Application;

import java.util.List;

import nd.sdp.android.im.core.entityGroup.ForwardMessageList;
import nd.sdp.android.im.core.im.imCore.messageReceiver.PersonMessageReceiver;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * im-sdk's job: a conversation keeps the messages that arrive, reads them back newest first, and marks them read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationJobTest {
    @Test
    public void messagesAreKeptReadBackAndMarkedRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager must be set before createConversation, and it makes 1001 the own account, so
        // 1002 below is the other party.
        _IMManager.instance.setIMManager(1001L, app);
        IConversation conv = _IMManager.instance.createConversation("1002", "1002", EntityGroupType.P2P, MessageEntity.PERSON);
        assertNotNull(conv);
        String cid = conv.getConversationId();
        // two messages from 1002 as they arrive from the server
        SDPMessageImpl m1 = MessageDecoder.parseChatContent("Content-Type:text/plain\r\n\r\nfirst", "1002", 1, 1000L << 32, 0, cid, false, 0);
        SDPMessageImpl m2 = MessageDecoder.parseChatContent("Content-Type:text/plain\r\n\r\nsecond", "1002", 2, 2000L << 32, 0, cid, false, 0);
        conv.saveOrUpdateMessage(m1);
        conv.saveOrUpdateMessage(m2);
        // A null start reads from the newest message backwards, up to 10 messages.
        List<ISDPMessage> back = conv.getEarlierMessages(null, 10);
        assertEquals(2, back.size());
        assertEquals("second", back.get(0).getRawMessage());
        assertNotNull(conv.getMessageById(m1.getLocalMsgID()));
        // Both stored messages came from 1002, so both count as unread until setAllMessageRead.
        assertEquals(2, nd.sdp.android.im.core.orm.messageDb.MessageDbOperator.getUnreadMessageCount(cid));
        assertTrue(nd.sdp.android.im.core.orm.messageDb.MessageDbOperator.setAllMessageRead(cid));
        assertEquals(0, nd.sdp.android.im.core.orm.messageDb.MessageDbOperator.getUnreadMessageCount(cid));
    }

    @Test
    public void aBurningMessageThatIsAlsoStoredIsReadBackOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        _IMManager.instance.setIMManager(1001L, app);
        IConversation conv = _IMManager.instance.createConversation("1003", "1003", EntityGroupType.P2P, MessageEntity.PERSON);
        // a burn-after-reading voice message from 1003, being read, and stored again afterwards
        SDPMessageImpl voice = MessageDecoder.parseChatContent("Content-Type:audio-burn/xml\r\n\r\n"
                + "<audio src=\"d1\" dura=\"3\" size=\"900\" name=\"v.amr\" mime=\"amr\" md5=\"m1\"></audio>",
                "1003", 3, 3000L << 32, 0, conv.getConversationId(), false, 0);
        conv.saveOrUpdateMessage(voice);
        ((IConversation_P2P) conv).getMessageBurner().startTiming(voice.getLocalMsgID());
        // The second save of the same message, made after timing has started, must update the
        // stored row and not add one.
        conv.saveOrUpdateMessage(voice);
        List<ISDPMessage> back = conv.getEarlierMessages(null, 10);
        assertEquals(1, back.size());
    }

    @Test
    public void aMessageSentBySelfThatArrivesAgainIsKeptOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        _IMManager.instance.setIMManager(1001L, app);
        IConversation conv = _IMManager.instance.createConversation("1004", "1004", EntityGroupType.P2P, MessageEntity.PERSON);
        String cid = conv.getConversationId();
        // a message that 1001 sent from another device, delivered, and delivered again by a resync
        SDPMessageImpl first = MessageDecoder.parseChatContent("Content-Type:text/plain\r\n\r\nsent", "1001", 4, 4000L << 32, 0, cid, false, 0);
        new PersonMessageReceiver().onReceiveMessage(first);
        // The second delivery is a newly decoded object with the same arguments, given to a new
        // receiver. Duplicates must therefore be recognised by the message's values, not by object
        // identity.
        new PersonMessageReceiver().onReceiveMessage(MessageDecoder.parseChatContent("Content-Type:text/plain\r\n\r\nsent", "1001", 4, 4000L << 32, 0, cid, false, 0));
        assertEquals(1, conv.getEarlierMessages(null, 10).size());
        // The message that survives is the first delivery's, found under its local id.
        assertNotNull(conv.getMessageById(first.getLocalMsgID()));
    }

    @Test
    public void aForwardedListLoadsWhenOneOfItsMessagesIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        _IMManager.instance.setIMManager(1001L, app);
        IConversation conv = _IMManager.instance.createConversation("1002", "1002", EntityGroupType.P2P, MessageEntity.PERSON);
        SDPMessageImpl kept = MessageDecoder.parseChatContent("Content-Type:text/plain\r\n\r\nkept", "1002", 1, 1000L << 32, 0, conv.getConversationId(), false, 0);
        conv.saveOrUpdateMessage(kept);
        // the second forwarded message was deleted here since; a placeholder follows it
        AssociateMessageImpl associate = new AssociateMessageImpl();
        // The list is comma separated: kept's local id, "gone" (no stored message has that id) and
        // the placeholder "UN_FORWARD|1". Three entries give two messages, because "gone" is left
        // out.
        associate.addToExtraValueMap("MSG_ID_LIST", kept.getLocalMsgID() + ",gone,UN_FORWARD|1");
        ForwardMessageList list = associate.getMessageList();
        assertEquals(2, list.messages.size());
        assertEquals(kept.getLocalMsgID(), list.messages.get(0).getMessage().getLocalMsgID());
        // The placeholder keeps its text as the custom type of the second entry.
        assertEquals("UN_FORWARD|1", list.messages.get(1).getCustomType());
    }
}
