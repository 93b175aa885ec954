/*
 * Feeds messages into IM the way the core service does, through OneMessageArrivedProcessor, then
 * checks the chat page's visible texts before and after a message arrives with the page open.
 * arrive builds one SDPArriveMessage per call; msgId sets its id, sequence and time, so calls must
 * use rising ids to keep their order. The forward test builds a ForwardMessageAdapter directly on
 * a bare activity.
 */
package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.im.adapter.ForwardMessageAdapter;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.core.crossprocess.notification.processor.OneMessageArrivedProcessor;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM screens' chat job: a person's chat page (cmp://com.nd.social.im/chat?id=...) shows the messages that
 * arrived from that person, and a message that arrives while the page is open appears on it. Messages enter
 * where the core service hands them to im-sdk (its one-message-arrived notification), as the transport hands
 * them on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatPageTest {

    @Test
    public void chatPageShowsArrivedMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "erin");
        // The signed-in uid owns every arriving message, so the messages count as received by this
        // account.
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        String peer = "20481";
        String convId = "7001";
        // the conversation with 20481 as the IM server names it (7001)
        _IMManager.instance.createConversation(convId, peer, EntityGroupType.P2P, MessageEntity.PERSON);
        // Message 1 arrives before the page opens, so the page must load it from what IM already
        // stored.
        arrive(app, me, peer, convId, 1, "hello from 20481");

        Activity page = HostStart.open(home, "cmp://com.nd.social.im/chat?id=" + peer + "&name=Frank");
        // Checks that the address was routed to ChatActivity itself.
        assertEquals("com.nd.module_im.im.activity.ChatActivity", page.getClass().getName());
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("hello from 20481"));
        // The later text must be absent before it arrives, so the next check proves the live
        // update.
        assertFalse(HostStart.visibleTexts(page).contains("second one"));

        arrive(app, me, peer, convId, 2, "second one");
        // the page is at its last message, so the message that arrives joins the list on screen
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("second one"));
        assertTrue(HostStart.visibleTexts(page).contains("hello from 20481"));
    }

    /**
     * A forwarded list that holds an entry of a kind this app doesn't know (customType with another prefix, no
     * message) shows the other entries; the entry's row stays empty instead of ending the page.
     */
    @Test
    public void forwardedListKeepsAnEntryOfAnUnknownKind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForwardMessage unknown = new ForwardMessage();
        // The prefix before the bar is a kind the app doesn't know, and no message body is set.
        unknown.setCustomType("VOTE|Lunch poll");
        List<ForwardMessage> entries = new ArrayList<>();
        entries.add(unknown);
        ForwardMessageAdapter adapter = new ForwardMessageAdapter(activity, entries, false);
        // Creating and binding row 0 must finish without throwing, and the count stays 1, so the
        // entry is neither dropped nor fatal.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        assertEquals(1, adapter.getItemCount());
    }

    /** The core service's notification that one message arrived for this account. */
    static void arrive(Application app, long me, String sender, String convId, long msgId, String text) {
        SDPArriveMessage message = new SDPArriveMessage();
        // Owner uid, sender and conversation id tie the message to the conversation created for
        // the peer.
        message.setOwnerUid(me);
        message.setSenderUri(sender);
        message.setConversationId(convId);
        message.setConvType(0);
        message.setMsgId(msgId);
        // msgId also serves as inbox id and sequence, so each call needs a new id.
        message.setInboxMsgId(msgId);
        message.setMsgSeq(msgId);
        // The seconds sit in the high 32 bits; adding msgId spaces messages a second apart, e.g.
        // msgId 2 is stamped one second after msgId 1, which keeps them in order.
        message.setTime((System.currentTimeMillis() / 1000L + msgId) << 32);
        // A text/plain header, then an empty line made by two CRLFs, then the body text.
        message.setContent("Content-Type:text/plain\r\n\r\n" + text);
        Bundle bundle = new Bundle();
        // The processor takes the message from the bundle under the key MSG.
        bundle.putParcelable("MSG", message);
        new OneMessageArrivedProcessor(app, 0).procNotification(bundle);
        // Runs the work the processor posted, so the text is stored and shown before the caller
        // checks it.
        HostStart.idle();
    }
}
