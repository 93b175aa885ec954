package com.nd.module_im;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import localim.LocalImServer;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM screens' send job: after sign-in the app's IM signs in at the messaging server (the transport's stored
 * setting says the server takes no encryption, as the transport stores it after such a server declined), the
 * user types a message on a person's chat page and taps send; the message goes through the app's transport to
 * the server, which keeps it for the conversation and hands it on to the other person, and the page shows it
 * as sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSendJobTest {

    @Test
    public void typedMessageGoesToTheServerAndThePeer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "gina");
        // the app's IM signs in at the local IM server on the transport's plain path
        HostStart.imSignedIn();
        LocalImServer server = HostStart.IM_SERVER;
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();

        // the other person signs in with a plain client
        String peer = "20482";
        String convId = "7002";
        server.addMember(convId, peer);
        Socket socket = new Socket("127.0.0.1", server.getPort());
        socket.setSoTimeout(10000);
        DataInputStream in = new DataInputStream(socket.getInputStream());
        OutputStream out = socket.getOutputStream();
        write(out, UserAccess.AuthRequest.newBuilder().setUid(peer).setPlatformType(3)
                .setAuthData("{\"access_token\":\"t\",\"mac\":\"m\",\"nonce\":\"n\"}").setLoginInfo("{}").build().toByteString());
        assertEquals(200, Package.ResponseMsg.parseFrom(read(in).getMsgs(0)).getErrCode());

        _IMManager.instance.createConversation(convId, peer, EntityGroupType.P2P, MessageEntity.PERSON);
        Activity page = HostStart.open(home, "cmp://com.nd.social.im/chat?id=" + peer + "&name=Hal");
        ((TextView) HostStart.find(page, "et_sendmessage")).setText("see you at nine");
        HostStart.find(page, "btn_send").performClick();
        // the server keeps it for the conversation (after the typing notice that the page sends as the user types)
        LocalImServer.StoredMessage sent = null;
        for (int i = 0; i < 20 && sent == null; i++) {
            HostStart.idle();
            for (LocalImServer.StoredMessage m : server.getMessages(convId)) {
                if (m.content.endsWith("see you at nine")) {
                    sent = m;
                }
            }
        }
        assertNotNull(sent);
        assertEquals(String.valueOf(me), sent.senderUid);
        // and hands it on to the other person
        Sync.InboxMsgArrivedNotify arrived;
        do {
            Package.RequestMsg push = Package.RequestMsg.parseFrom(read(in).getMsgs(0));
            arrived = push.getMethodId() == -20486 ? Sync.InboxMsgArrivedNotify.parseFrom(push.getData()) : null;
        } while (arrived == null || !arrived.getContent().toStringUtf8().endsWith("see you at nine"));
        assertEquals(convId, arrived.getConvid());
        socket.close();

        // the server's answer marks it sent; the chat page, opened again, shows it so
        for (int i = 0; i < 4; i++) {
            HostStart.idle();
        }
        page = HostStart.open(home, "cmp://com.nd.social.im/chat?id=" + peer + "&name=Hal");
        View row = rowOf(page.getWindow().getDecorView(), "see you at nine");
        assertNotNull(HostStart.visibleTexts(page).toString(), row);
        int progress = page.getResources().getIdentifier("chat_item_progressbar", "id", page.getPackageName());
        int failed = page.getResources().getIdentifier("chat_item_send_failed", "id", page.getPackageName());
        assertEquals(View.GONE, row.findViewById(progress).getVisibility());
        assertEquals(View.GONE, row.findViewById(failed).getVisibility());

        // another module sends the person a sync message by uid: it goes out as a sync message
        MapScriptable ask = new MapScriptable();
        ask.put("uid", peer);
        ask.put("msg", "{\"doc\":\"d1\"}");
        AppFactory.instance().triggerEventSync(home, "send_customIMMessage_personal", ask);
        sent = null;
        for (int i = 0; i < 20 && sent == null; i++) {
            HostStart.idle();
            for (LocalImServer.StoredMessage m : server.getMessages(convId)) {
                sent = m.content.endsWith("{\"doc\":\"d1\"}") ? m : sent;
            }
        }
        assertNotNull(sent);
        assertTrue(sent.content, sent.content.contains("docsync/json"));
    }

    /** The chat row (the nearest parent holding the send status views) that shows the text. */
    private static View rowOf(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            int progress = view.getResources().getIdentifier("chat_item_progressbar", "id", view.getContext().getPackageName());
            while (row != null && row.findViewById(progress) == null) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            return row;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A plain client's sign-in request (method 12288) in the transport's frame. */
    private static void write(OutputStream out, ByteString auth) throws Exception {
        Package.Body body = Package.Body.newBuilder().addMsgs(Package.RequestMsg.newBuilder().setMethodId(12288).setSeq(1)
                .setData(auth).build().toByteString()).build();
        PacketWriter w = new PacketWriter();
        w.encodeFrameWithLength(1, body.toByteArray());
        out.write(w.getBuffer());
        out.flush();
    }

    /** The next request or response frame from the server (heartbeats skipped). */
    private static Package.Body read(DataInputStream in) throws Exception {
        while (true) {
            byte[] h = new byte[8];
            in.readFully(h);
            int len = (h[4] & 255) | ((h[5] & 255) << 8) | ((h[6] & 255) << 16) | ((h[7] & 255) << 24);
            byte[] b = new byte[len];
            in.readFully(b);
            if (h[3] == 1 || h[3] == 2) {
                return Package.Body.parseFrom(b);
            }
        }
    }

    /** The last of the quick replies that a chat sets is chosen when tapped. */
    @Test
    public void lastPresetQuickReplyIsChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout frame = new RelativeLayout(activity);
        ListView list = new ListView(activity);
        frame.addView(list, new RelativeLayout.LayoutParams(0, 0));
        activity.setContentView(frame);
        QuickReplyPopup popup = new QuickReplyPopup(activity, 1);
        popup.setListView(list);
        popup.setPresetReplies(new String[]{"on my way", "call you later"});
        List<String> chosen = new ArrayList<>();
        popup.setOnReplySelectedListener((index, text) -> chosen.add(text));
        popup.show(frame, 1920, new ArrayList<QuickReply>());
        list.performItemClick(null, 1, 1);
        assertEquals("[call you later]", chosen.toString());
    }
}
