/*
 * One test runs a whole session against LocalImServer on a free port. It gives the transport
 * stored auth data for account 1001, points it at the server and starts it. It then opens a raw
 * socket as account 1002, checks messages both ways, and finally signs 1001 in again on a second
 * socket to see the server kick the app's session. The raw side speaks the wire format through
 * write and read, which frame a protobuf Package.Body with PacketWriter and parse frames back.
 * What the transport hands up is observed as service intents started on the shadow application,
 * drained while the main looper is idled.
 */
package com.nd.sdp.im.transportlayer;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.google.protobuf.ByteString;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.UserAccess;
import com.nd.sdp.im.transportlayer.auth2.TokenStore;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.crossprocess.BundleFieldConst;
import com.nd.sdp.im.transportlayer.crossprocess.notification.NotificationCode;
import com.nd.sdp.im.transportlayer.protocol.PacketWriter;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;

import localim.LocalImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * im-transport's job: an account signs in to the messaging server through the app's transport, and messages
 * go both ways between it and another account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransportJobTest {

    /**
     * A minimal IMessage in which only conversation, text and sequence vary. The send content puts
     * a text/plain header line and a blank line before the text, and the local id is built from
     * the sequence, so sequence 7 gives local-7.
     */
    static class Msg implements IMessage {
        final String conv, text; final long seq;
        Msg(String conv, String text, long seq) { this.conv = conv; this.text = text; this.seq = seq; }
        public String getSendContent() { return "Content-Type:text/plain\r\n\r\n" + text; }
        public long getMsgId() { return 0; }
        public long getTime() { return System.currentTimeMillis(); }
        public String getConversationId() { return conv; }
        public int getSeq() { return 0; }
        public long getInboxMsgId() { return 0; }
        public int getResend() { return 0; }
        public void setResendAndSave(int resend) { }
        public int getQosFlag() { return 1; }
        public String getLocalMsgID() { return "local-" + seq; }
        public String getContentType() { return "text/plain"; }
        public boolean isNeedFeedback() { return true; }
        public long getMsgSeq() { return seq; }
        public int getConversationType() { return 0; }
    }

    @Test
    public void signInAndDeliver() throws Exception {
        LocalImServer srv = new LocalImServer();
        int port = srv.start(0);
        Application app = RuntimeEnvironment.getApplication();
        TransportLayerFactory.getInstance().setAppContext(app);
        TokenStore tokens = TransportComponents.getInstance().getComponentCache();
        // The stored uid 1001 is the same account passed to startIM below.
        tokens.setAuthData(1001L, "token-1001", SystemClock.elapsedRealtime(), System.currentTimeMillis(), "mac-1001");
        tokens.setEnabled(false);
        TransportLayerFactory.getInstance().getTransportConfigManager().setHostAndPort("127.0.0.1", port);
        assertTrue(TransportLayerFactory.getInstance().getTransportManager().startIM(1001L));
        // Up to 200 passes of idling the main looper and sleeping 50 ms, about 10 s in all, give
        // the transport time to connect; the assertion after the loop fails if it did not.
        for (int i = 0; i < 200 && !TransportLayerFactory.getInstance().getTransportManager().isConnected(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(TransportLayerFactory.getInstance().getTransportManager().isConnected());
        // The server lists online accounts by uid text, so 1001 is looked up as a string.
        assertTrue(srv.getOnlineUids().contains("1001"));

        // 1002 signs in with a plain client
        Socket s = new Socket("127.0.0.1", port);
        // A 5 s read timeout makes a missing frame fail the test with an exception instead of
        // blocking it.
        s.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(s.getInputStream());
        OutputStream out = s.getOutputStream();
        signIn(out, "1002");
        Object[] r = read(in);
        // The first frame back must be the sign-in response, which read puts at index 1, and it
        // must carry error code 200.
        assertEquals(200, ((Package.ResponseMsg) r[1]).getErrCode());

        // 1001 sends through the app's transport
        assertTrue(TransportLayerFactory.getInstance().getMessageTransportOperator().sendTextMessage(new com.nd.sdp.core.aidl.BaseSdpMessage(new Msg("1001:1002", "hello 1002", 7))));
        Object[] push;
        // Frames of other kinds are skipped until one of kind 1 arrives, which read parses as a
        // request: the push to 1002.
        do { push = read(in); } while ((Integer) push[0] != 1);
        // The push's data is an InboxMsgArrivedNotify whose content holds the whole send content,
        // header included, so only its end is compared.
        Sync.InboxMsgArrivedNotify n = Sync.InboxMsgArrivedNotify.parseFrom(((Package.RequestMsg) push[1]).getData());
        assertTrue(n.getContent().toStringUtf8().endsWith("hello 1002"));
        // The server also keeps the message under its conversation id, exactly one so far.
        assertEquals(1, srv.getMessages("1001:1002").size());

        // 1002 sends, the app's transport hands it up as a OneMessageArrived notification
        ShadowApplication sa = Shadows.shadowOf(app);
        // Intents started before this point are drained, so only intents started after 1002's
        // message are looked at below.
        while (sa.getNextStartedService() != null) { }
        // The content repeats Msg's header format, with QoS flag 1 and message sequence 3.
        ByteString req = com.nd.sdp.im.protobuf.rpc.Dispatch.SendConvMsgRequest.newBuilder()
                .setContent(ByteString.copyFromUtf8("Content-Type:text/plain\r\n\r\nhello 1001")).setQosFlag(1).setMsgSeq(3).build().toByteString();
        // Sent as a request with method id 0x7030 and sequence 2, after sign-in's sequence 1,
        // targeted at the dispatch URI of conversation 1001:1002.
        write(out, Package.Body.newBuilder().addMsgs(Package.RequestMsg.newBuilder().setMethodId(0x7030).setSeq(2).setData(req).build().toByteString())
                .addTargets(com.nd.sdp.im.transportlayer.protocol.UriBuilder.conversationDispUri("1001:1002")).build());
        Intent got = null;
        // Each pass idles, waits 50 ms and drains every started intent, keeping one whose extras
        // hold MSG; up to 100 passes, about 5 s.
        for (int i = 0; i < 100 && got == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Intent it;
            while ((it = sa.getNextStartedService()) != null) {
                if (it.getExtras() != null && it.getExtras().get("MSG") != null) got = it;
            }
        }
        assertNotNull(got);

        // 1001 signs in on another device of the same platform: the server kicks the app's session off,
        // and the transport hands the kick-off up and stops
        Socket other = new Socket("127.0.0.1", port);
        other.setSoTimeout(5000);
        signIn(other.getOutputStream(), "1001");
        // The new session's sign-in must succeed before the old session is checked for a kick-off.
        assertEquals(200, ((Package.ResponseMsg) read(new DataInputStream(other.getInputStream()))[1]).getErrCode());
        boolean kicked = false;
        for (int i = 0; i < 100 && !kicked; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Intent it;
            while ((it = sa.getNextStartedService()) != null) {
                // An intent counts when its CODE extra equals NotificationCode.KickOffByServer;
                // Bundle.getInt gives 0 when that extra is missing.
                if (it.getExtras() != null && it.getExtras().getInt(BundleFieldConst.CODE) == NotificationCode.KickOffByServer) kicked = true;
            }
        }
        assertTrue(kicked);
        other.close();
        s.close();
        TransportLayerFactory.getInstance().getTransportManager().stopIM();
        srv.stop();
    }

    /** A plain client's sign-in request for the account, on platform 3. */
    static void signIn(OutputStream out, String uid) throws Exception {
        // Only the uid varies; the auth data is fixed JSON, and the request goes out as method
        // 12288 with sequence 1.
        ByteString auth = UserAccess.AuthRequest.newBuilder().setUid(uid).setPlatformType(3)
                .setAuthData("{\"access_token\":\"t\",\"mac\":\"m\",\"nonce\":\"n\"}").setLoginInfo("{}").build().toByteString();
        write(out, Package.Body.newBuilder().addMsgs(Package.RequestMsg.newBuilder().setMethodId(12288).setSeq(1).setData(auth).build().toByteString()).build());
    }

    static void write(OutputStream out, Package.Body body) throws Exception {
        PacketWriter w = new PacketWriter();
        // PacketWriter frames the body bytes, and getBuffer hands the whole frame to a single
        // write.
        w.encodeFrameWithLength(1, body.toByteArray());
        out.write(w.getBuffer());
        out.flush();
    }

    static Object[] read(DataInputStream in) throws Exception {
        byte[] h = new byte[8];
        in.readFully(h);
        // Bytes 4 to 7 of the 8-byte header hold the body length, lowest byte first: h[4]=0x10,
        // h[5]=0x01 and zeros give 16 + 256 = 272. Masking with 255 stops each byte from
        // sign-extending.
        int len = (h[4] & 255) | ((h[5] & 255) << 8) | ((h[6] & 255) << 16) | ((h[7] & 255) << 24);
        byte[] b = new byte[len];
        in.readFully(b);
        // Byte 3 of the header is the frame kind.
        int kind = h[3];
        // For kinds 3 and 4 the body is read and dropped unparsed, so the stream stays aligned at
        // the next frame.
        if (kind == 3 || kind == 4) return new Object[]{kind, null};
        Package.Body body = Package.Body.parseFrom(b);
        ByteString m = body.getMsgs(0);
        // Only the body's first message is parsed: as a response for kind 2 and as a request
        // otherwise; index 2 keeps the whole body.
        return new Object[]{kind, kind == 2 ? Package.ResponseMsg.parseFrom(m) : Package.RequestMsg.parseFrom(m), body};
    }
}
