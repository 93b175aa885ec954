// Stand-in for the IM messaging server behind the transport layer (com.nd.sdp.im.transportlayer), not the original server.
package localim;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.ChatRoom;
import com.nd.sdp.im.protobuf.rpc.Common;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.protobuf.rpc.UserAccess;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small IM server on the loopback address that speaks the transport layer's protocol.
 * <p>
 * Framing (see PacketWriter and SdpPacketHeader): an 8-byte header, bytes 0x44 0x4E, version 0x03, the frame
 * kind, the body length as a little-endian int, then the body. Kind 1 carries requests (client to server) and
 * pushed notifications (server to client), kind 2 responses, kind 3 a heartbeat and kind 4 its ack. The body of
 * kinds 1 and 2 is a Package.Body whose msgs hold Package.RequestMsg or Package.ResponseMsg; a request's
 * method_id names the call (12288 auth, 28720 send, 20500 get inbox, ...), its seq comes back in the response,
 * err_code 200 means success, and a notification's method_id is the negative id the client's
 * PacketHandlerMap routes by (-20486 a new inbox message, ...).
 * <p>
 * The server keeps every conversation's messages and every account's inbox. A message sent to a conversation
 * is stored there and relayed to the conversation's members: each member gets it in its inbox and, on every
 * connection that member has signed in on, as an InboxMsgArrivedNotify. Members are the accounts added with
 * {@link #addMember}, the accounts that sent to or entered (LoginConv) the conversation, and for a
 * conversation id made of two account ids joined by ':' or '_' (a person-to-person chat) those two accounts.
 * Only plain (unencrypted) sign-in is spoken: a client asking for encryption is told it is unsupported and
 * signs in again without it. Access tokens are not checked against a sign-in service.
 */
public final class LocalImServer {

    /**
     * The system property that {@link #start} sets to the server's address, "127.0.0.1:port". The app reaches
     * the IM server at its IM component's service properties IM_LBS_HOST and IM_LBS_HOST_PORT, so a setting
     * that fills those two from this property points the transport at this server.
     */
    public static final String SETTING = "app.im";

    private static final int MAGIC = 0x444E;
    private static final int VERSION = 3;
    static final int KIND_REQUEST = 1;
    static final int KIND_RESPONSE = 2;
    static final int KIND_HEARTBEAT = 3;
    static final int KIND_HEARTBEAT_ACK = 4;
    private static final int MAX_BODY = 16 * 1024 * 1024;

    static final int OK = 200;
    static final int ERR_NO_PERMISSION = -32604;
    static final int ERR_METHOD_NOT_FOUND = -32601;
    static final int ERR_INVALID_PARAMS = -32602;

    /** A stored conversation message. */
    public static final class StoredMessage {
        public final String convId;
        public final String senderUid;
        public final long convMsgId;
        public final long msgTime;
        public final long msgSeq;
        public final int qosFlag;
        public final String content;
        boolean recalled;

        StoredMessage(String convId, String senderUid, long convMsgId, long msgTime, long msgSeq, int qosFlag,
                      String content) {
            this.convId = convId;
            this.senderUid = senderUid;
            this.convMsgId = convMsgId;
            this.msgTime = msgTime;
            this.msgSeq = msgSeq;
            this.qosFlag = qosFlag;
            this.content = content;
        }

        public boolean isRecalled() {
            return recalled;
        }
    }

    private static final class Conversation {
        final String id;
        int type = 1;
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> online = new LinkedHashSet<>();
        final List<StoredMessage> messages = new ArrayList<>();
        /** uid to the highest conv_msg_id that account has read, and when */
        final Map<String, long[]> readCursors = new LinkedHashMap<>();
        /** conv_msg_id to the accounts that have read it */
        final Map<Long, Set<String>> readers = new LinkedHashMap<>();

        Conversation(String id) {
            this.id = id;
        }
    }

    private static final class InboxEntry {
        final long inboxId;
        final StoredMessage message;
        final int convType;

        InboxEntry(long inboxId, StoredMessage message, int convType) {
            this.inboxId = inboxId;
            this.message = message;
            this.convType = convType;
        }
    }

    private static final class Inbox {
        final List<InboxEntry> entries = new ArrayList<>();
        long nextId = 1;
        long acked;
    }

    private final Object state = new Object();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, Inbox> inboxes = new LinkedHashMap<>();
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private long nextMsgId = 1;
    private long nextPointId = 1;
    private long lastMsgTime;

    private ServerSocket serverSocket;
    private Thread acceptThread;

    /**
     * Starts listening on 127.0.0.1; port 0 picks a free port. Returns the port.
     */
    public synchronized int start(int port) throws IOException {
        if (serverSocket != null) {
            return serverSocket.getLocalPort();
        }
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final ServerSocket listening = serverSocket;
        acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop(listening);
            }
        }, "localim-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        System.setProperty(SETTING, "127.0.0.1:" + serverSocket.getLocalPort());
        return serverSocket.getLocalPort();
    }

    public synchronized int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            serverSocket = null;
        }
        for (Client client : clients) {
            client.close();
        }
        clients.clear();
    }

    /** Makes an account a member of a conversation, so messages sent there reach it. */
    public void addMember(String convId, String uid) {
        synchronized (state) {
            conversation(convId).members.add(uid);
        }
    }

    /** Sets the conversation type that arrival notifications carry (the client's convtype). */
    public void setConversationType(String convId, int type) {
        synchronized (state) {
            conversation(convId).type = type;
        }
    }

    /**
     * A service's message from its agent account (e.g. the friend service's notices) to one account, in their
     * person-to-person conversation "agent_uid": kept and relayed as a sent message is. Returns the conversation id.
     */
    public String deliver(String agentUid, String toUid, String content) {
        String convId = agentUid + "_" + toUid;
        synchronized (state) {
            Conversation conv = conversation(convId);
            StoredMessage message = new StoredMessage(convId, agentUid, nextMsgId++, nextMsgTime(), 0, 0, content);
            conv.messages.add(message);
            relay(conv, message, 0, 0);
        }
        return convId;
    }

    /** The messages kept for a conversation, oldest first. */
    public List<StoredMessage> getMessages(String convId) {
        synchronized (state) {
            Conversation conv = conversations.get(convId);
            return conv == null ? Collections.<StoredMessage>emptyList() : new ArrayList<>(conv.messages);
        }
    }

    /** The accounts logged in to a conversation (a chat room) with LoginConv and not logged out. */
    public Set<String> getConversationOnline(String convId) {
        synchronized (state) {
            Conversation conv = conversations.get(convId);
            return conv == null ? Collections.<String>emptySet() : new LinkedHashSet<>(conv.online);
        }
    }

    /** The accounts currently signed in on at least one connection. */
    public Set<String> getOnlineUids() {
        Set<String> result = new LinkedHashSet<>();
        for (Client client : clients) {
            if (client.uid != null) {
                result.add(client.uid);
            }
        }
        return result;
    }

    private void acceptLoop(ServerSocket listening) {
        while (!listening.isClosed()) {
            try {
                Socket socket = listening.accept();
                socket.setTcpNoDelay(true);
                final Client client = new Client(socket);
                clients.add(client);
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.readLoop();
                    }
                }, "localim-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (!listening.isClosed()) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private Conversation conversation(String convId) {
        Conversation conv = conversations.get(convId);
        if (conv == null) {
            conv = new Conversation(convId);
            // a person-to-person conversation id names both accounts
            String[] parts = convId.split("[:_]");
            if (parts.length == 2 && isNumber(parts[0]) && isNumber(parts[1])) {
                conv.members.add(parts[0]);
                conv.members.add(parts[1]);
                conv.type = 0;
            }
            conversations.put(convId, conv);
        }
        return conv;
    }

    private static boolean isNumber(String s) {
        if (s.isEmpty()) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private Inbox inbox(String uid) {
        Inbox inbox = inboxes.get(uid);
        if (inbox == null) {
            inbox = new Inbox();
            inboxes.put(uid, inbox);
        }
        return inbox;
    }

    private long nextMsgTime() {
        long now = System.currentTimeMillis() * 1000L;
        lastMsgTime = Math.max(now, lastMsgTime + 1);
        return lastMsgTime;
    }

    private List<Client> connectionsOf(String uid) {
        List<Client> result = new ArrayList<>();
        for (Client client : clients) {
            if (uid.equals(client.uid)) {
                result.add(client);
            }
        }
        return result;
    }

    static void log(String text) {
        System.err.println("[localim] " + text);
    }

    // ---- URIs ----

    static Package.Uri conversationUri(String convId, String service) {
        return Package.Uri.newBuilder()
                .setServiceType(service)
                .setResourceType(4)
                .setResourceData(Common.UriResourceConversation.newBuilder().setConvid(convId).build().toByteString())
                .build();
    }

    static Package.Uri userPointUri(String uid, long pointId, int platformType) {
        return Package.Uri.newBuilder()
                .setServiceType("ua")
                .setResourceType(1)
                .setResourceData(Common.UriResourceUserPoint.newBuilder()
                        .setUid(uid).setPointId(pointId).setPlatformType(platformType).build().toByteString())
                .build();
    }

    /** The conversation id or uid a target URI names, or "" when it names neither. */
    static String resourceId(Package.Uri uri) {
        if (uri == null || !uri.hasResourceData()) {
            return "";
        }
        try {
            switch (uri.getResourceType()) {
                case 1:
                    return Common.UriResourceUserPoint.parseFrom(uri.getResourceData()).getUid();
                case 2:
                    return Common.UriResourceUser.parseFrom(uri.getResourceData()).getUid();
                case 4:
                    return Common.UriResourceConversation.parseFrom(uri.getResourceData()).getConvid();
                default:
                    return "";
            }
        } catch (InvalidProtocolBufferException e) {
            return "";
        }
    }

    // ---- one connection ----

    private final class Client {
        final Socket socket;
        final OutputStream out;
        String uid;
        long pointId;
        int platformType;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void readLoop() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                byte[] header = new byte[8];
                while (true) {
                    in.readFully(header);
                    int magic = ((header[0] & 0xFF) << 8) | (header[1] & 0xFF);
                    int kind = header[3] & 0xFF;
                    int length = (header[4] & 0xFF) | ((header[5] & 0xFF) << 8) | ((header[6] & 0xFF) << 16)
                            | ((header[7] & 0xFF) << 24);
                    if (magic != MAGIC || length < 0 || length > MAX_BODY) {
                        log("bad frame header, closing");
                        break;
                    }
                    byte[] body = new byte[length];
                    in.readFully(body);
                    onFrame(kind, body);
                }
            } catch (EOFException | SocketException e) {
                // the client went away
            } catch (IOException e) {
                log("read failed: " + e);
            } finally {
                close();
            }
        }

        void close() {
            clients.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }

        void writeFrame(int kind, byte[] body) {
            byte[] frame = new byte[8 + body.length];
            frame[0] = (byte) (MAGIC >> 8);
            frame[1] = (byte) MAGIC;
            frame[2] = (byte) VERSION;
            frame[3] = (byte) kind;
            frame[4] = (byte) body.length;
            frame[5] = (byte) (body.length >> 8);
            frame[6] = (byte) (body.length >> 16);
            frame[7] = (byte) (body.length >> 24);
            System.arraycopy(body, 0, frame, 8, body.length);
            synchronized (out) {
                try {
                    out.write(frame);
                    out.flush();
                } catch (IOException e) {
                    log("write failed: " + e);
                }
            }
        }

        void respond(Package.Uri from, int seq, int code, String errMsg, ByteString data) {
            Package.ResponseMsg.Builder response = Package.ResponseMsg.newBuilder().setSeq(seq).setErrCode(code);
            if (errMsg != null) {
                response.setErrMsg(errMsg);
            }
            if (data != null) {
                response.setData(data);
            }
            Package.Body.Builder body = Package.Body.newBuilder().addMsgs(response.build().toByteString());
            if (from != null) {
                body.setFrom(from);
            }
            writeFrame(KIND_RESPONSE, body.build().toByteArray());
        }

        void push(Package.Uri from, int methodId, ByteString data) {
            Package.RequestMsg notify = Package.RequestMsg.newBuilder().setMethodId(methodId).setData(data).build();
            Package.Body.Builder body = Package.Body.newBuilder().addMsgs(notify.toByteString());
            if (from != null) {
                body.setFrom(from);
            }
            writeFrame(KIND_REQUEST, body.build().toByteArray());
        }

        void onFrame(int kind, byte[] bytes) throws IOException {
            if (kind == KIND_HEARTBEAT) {
                writeFrame(KIND_HEARTBEAT_ACK, new byte[0]);
                return;
            }
            if (kind != KIND_REQUEST) {
                return;
            }
            Package.Body body = Package.Body.parseFrom(bytes);
            Package.Uri target = body.getTargetsCount() > 0 ? body.getTargets(0) : null;
            for (ByteString msg : body.getMsgsList()) {
                Package.RequestMsg request = Package.RequestMsg.parseFrom(msg);
                try {
                    handle(target, request);
                } catch (InvalidProtocolBufferException e) {
                    respond(target, request.getSeq(), ERR_INVALID_PARAMS, "invalid request data", null);
                }
            }
        }

        void handle(Package.Uri target, Package.RequestMsg request) throws InvalidProtocolBufferException {
            int seq = request.getSeq();
            int method = request.getMethodId();
            ByteString data = request.getData();
            if (method == 12288) {
                auth(seq, UserAccess.AuthRequest.parseFrom(data));
                return;
            }
            if (uid == null) {
                respond(target, seq, ERR_NO_PERMISSION, "IMCORE/ACCESS_NOT_LOGIN", null);
                return;
            }
            String resource = resourceId(target);
            synchronized (state) {
                switch (method) {
                    case 16386: // logout
                        respond(target, seq, OK, null, UserAccess.LogoutResponse.getDefaultInstance().toByteString());
                        uid = null;
                        return;
                    case 28720:
                        sendConvMsg(target, resource, seq, Dispatch.SendConvMsgRequest.parseFrom(data));
                        return;
                    case 20500:
                        getInbox(target, seq, Sync.GetInboxMsgRequest.parseFrom(data));
                        return;
                    case 20501: {
                        Sync.AckInboxMsgRequest ack = Sync.AckInboxMsgRequest.parseFrom(data);
                        Inbox inbox = inbox(uid);
                        inbox.acked = Math.max(inbox.acked, ack.getInboxMsgId());
                        respond(target, seq, OK, null, null);
                        return;
                    }
                    case 28724:
                        getConvMsg(target, resource, seq, Dispatch.GetConvMsgRequest.parseFrom(data));
                        return;
                    case 28721:
                        markRead(target, resource, seq, Dispatch.MarkreadConvMsgRequest.parseFrom(data));
                        return;
                    case 28722: {
                        long[] cursor = conversation(resource).readCursors.get(uid);
                        respond(target, seq, OK, null, Dispatch.GetMaxReadConvMsgIDResponse.newBuilder()
                                .setConvMsgId(cursor == null ? 0 : cursor[0]).build().toByteString());
                        return;
                    }
                    case 28725:
                        readCursorBatch(target, seq, Dispatch.GetConvReadCursorBatchRequest.parseFrom(data));
                        return;
                    case 28736:
                        partnerCursorBatch(target, seq, Dispatch.GetPartnerReadCursorBatchRequest.parseFrom(data));
                        return;
                    case 28726:
                        recall(target, resource, seq, Dispatch.RecallMsgRequest.parseFrom(data));
                        return;
                    case 28727:
                        burn(target, resource, seq, Dispatch.BurnAfterReadRequest.parseFrom(data));
                        return;
                    case 28728:
                        receiptSummary(target, resource, seq, Dispatch.GetConvMsgReceiptSummaryRequest.parseFrom(data));
                        return;
                    case 28729:
                        delivered(target, resource, seq, Dispatch.MarkConvMsgDeliveredRequest.parseFrom(data));
                        return;
                    case 20503:
                        onlineInfo(target, seq, Sync.QueryOnlineInfoRequest.parseFrom(data));
                        return;
                    case 20505:
                        selfLoginDetail(target, seq);
                        return;
                    case 28928:
                        loginConv(target, resource, seq);
                        return;
                    case 28929:
                        logoutConv(target, resource, seq);
                        return;
                    case 28930:
                        respond(target, seq, OK, null, null);
                        return;
                    default:
                        respond(target, seq, ERR_METHOD_NOT_FOUND, "method " + method + " not found", null);
                }
            }
        }

        void auth(int seq, UserAccess.AuthRequest request) {
            String loginInfo = request.getLoginInfo();
            if (loginInfo != null && loginInfo.matches("(?s).*\"encrypt\"\\s*:\\s*\"?[1-9].*")) {
                respond(null, seq, ERR_NO_PERMISSION, "IMCORE/ACCESS_ENCRYPT_UNSUPPORTED", null);
                return;
            }
            if (request.getUid().isEmpty() || !request.getAuthData().contains("access_token")) {
                respond(null, seq, ERR_NO_PERMISSION, "IMCORE/ACCESS_AUTHDATA_ERROR", null);
                return;
            }
            synchronized (state) {
                uid = request.getUid();
                platformType = request.getPlatformType();
                pointId = nextPointId++;
            }
            UserAccess.AuthResponse response = UserAccess.AuthResponse.newBuilder()
                    .setPointId(pointId)
                    .setServerTime((int) (System.currentTimeMillis() / 1000L))
                    .build();
            respond(null, seq, OK, null, response.toByteString());
            log("signed in: uid " + uid + " point " + pointId);
            // a second sign-in of an account on the same platform kicks the earlier one off
            for (Client other : clients) {
                if (other != this && uid.equals(other.uid) && other.platformType == platformType) {
                    other.push(userPointUri(other.uid, other.pointId, other.platformType), -16386,
                            UserAccess.KickedOfflineNotify.newBuilder().setReason("signed in elsewhere").build().toByteString());
                    other.uid = null;
                }
            }
        }

        void sendConvMsg(Package.Uri target, String convId, int seq, Dispatch.SendConvMsgRequest request) {
            if (convId.isEmpty()) {
                respond(target, seq, ERR_INVALID_PARAMS, "no conversation", null);
                return;
            }
            Conversation conv = conversation(convId);
            conv.members.add(uid);
            // a resent message that already arrived is answered with the stored one
            for (StoredMessage stored : conv.messages) {
                if (request.getResendFlag() == 1 && stored.senderUid.equals(uid) && stored.msgSeq == request.getMsgSeq()) {
                    respond(target, seq, OK, null, Dispatch.SendConvMsgResponse.newBuilder().setMsgId(stored.convMsgId)
                            .setMsgTime(stored.msgTime).setMsgSeq(stored.msgSeq).build().toByteString());
                    return;
                }
            }
            StoredMessage message = new StoredMessage(convId, uid, nextMsgId++, nextMsgTime(), request.getMsgSeq(),
                    request.getQosFlag(), request.getContent().toStringUtf8());
            conv.messages.add(message);
            respond(target, seq, OK, null, Dispatch.SendConvMsgResponse.newBuilder().setMsgId(message.convMsgId)
                    .setMsgTime(message.msgTime).setMsgSeq(message.msgSeq).build().toByteString());
            relay(conv, message, pointId, platformType);
        }

        void getInbox(Package.Uri target, int seq, Sync.GetInboxMsgRequest request) {
            Inbox inbox = inbox(uid);
            int limit = request.getLimit() > 0 ? request.getLimit() : 50;
            Sync.GetInboxMsgResponse.Builder response = Sync.GetInboxMsgResponse.newBuilder();
            for (InboxEntry entry : inbox.entries) {
                if (entry.inboxId > request.getInboxMsgId() && response.getMsgCount() < limit) {
                    response.addMsg(arrived(entry, uid));
                }
            }
            respond(target, seq, OK, null, response.build().toByteString());
        }

        void getConvMsg(Package.Uri target, String convId, int seq, Dispatch.GetConvMsgRequest request) {
            Conversation conv = conversation(convId);
            int limit = request.getLimit() > 0 ? request.getLimit() : 20;
            long before = request.getConvMsgId();
            List<Persistence.ConvMsg> page = new ArrayList<>();
            for (int i = conv.messages.size() - 1; i >= 0 && page.size() < limit; i--) {
                StoredMessage m = conv.messages.get(i);
                if (before <= 0 || m.convMsgId < before) {
                    page.add(0, Persistence.ConvMsg.newBuilder().setSenderUid(m.senderUid).setConvMsgId(m.convMsgId)
                            .setMsgTime(m.msgTime).setContent(m.content).setRecallFlag(m.recalled)
                            .setQosFlag(m.qosFlag).build());
                }
            }
            respond(target, seq, OK, null, Dispatch.GetConvMsgResponse.newBuilder().addAllMsgs(page).build().toByteString());
        }

        void markRead(Package.Uri target, String convId, int seq, Dispatch.MarkreadConvMsgRequest request) {
            Conversation conv = conversation(convId);
            long time = System.currentTimeMillis();
            long[] old = conv.readCursors.get(uid);
            if (old == null || old[0] < request.getConvMsgId()) {
                conv.readCursors.put(uid, new long[]{request.getConvMsgId(), time});
            }
            for (StoredMessage m : conv.messages) {
                if (m.convMsgId <= request.getConvMsgId() && !m.senderUid.equals(uid)) {
                    readersOf(conv, m.convMsgId).add(uid);
                }
            }
            respond(target, seq, OK, null, null);
            Package.Uri from = conversationUri(convId, "disp");
            // the reader's other connections learn it was read, the other members get the partner cursor
            ByteString read = Dispatch.ConvMsgReadNotify.newBuilder().setConvMsgId(request.getConvMsgId()).build().toByteString();
            ByteString cursor = Dispatch.PartnerReadCursorNotify.newBuilder().setCursor(request.getConvMsgId())
                    .setTime(time).build().toByteString();
            for (String member : conv.members) {
                for (Client client : connectionsOf(member)) {
                    if (member.equals(uid)) {
                        if (client != this) {
                            client.push(from, -28720, read);
                        }
                    } else {
                        client.push(from, -28722, cursor);
                    }
                }
            }
        }

        void readCursorBatch(Package.Uri target, int seq, Dispatch.GetConvReadCursorBatchRequest request) {
            Dispatch.GetConvReadCursorBatchResponse.Builder response = Dispatch.GetConvReadCursorBatchResponse.newBuilder();
            for (Common.ConversationID id : request.getConvList()) {
                long[] cursor = conversation(id.getConvid()).readCursors.get(uid);
                response.addCursors(Dispatch.ConvReadCursor.newBuilder().setConv(id)
                        .setCursor(cursor == null ? 0 : cursor[0]).setTime(cursor == null ? 0 : cursor[1]));
            }
            respond(target, seq, OK, null, response.build().toByteString());
        }

        void partnerCursorBatch(Package.Uri target, int seq, Dispatch.GetPartnerReadCursorBatchRequest request) {
            Dispatch.GetPartnerReadCursorBatchResponse.Builder response = Dispatch.GetPartnerReadCursorBatchResponse.newBuilder();
            for (Persistence.PartnerInfo partner : request.getPartnerList()) {
                long[] cursor = conversation(partner.getConvid()).readCursors.get(partner.getUid());
                response.addPartnerCursors(Dispatch.ConvReadCursor.newBuilder()
                        .setConv(Common.ConversationID.newBuilder().setConvid(partner.getConvid()))
                        .setCursor(cursor == null ? 0 : cursor[0]).setTime(cursor == null ? 0 : cursor[1]));
            }
            respond(target, seq, OK, null, response.build().toByteString());
        }

        void recall(Package.Uri target, String convId, int seq, Dispatch.RecallMsgRequest request) {
            Conversation conv = conversation(convId);
            for (StoredMessage m : conv.messages) {
                if (m.msgTime == request.getRecallMsgTime() && m.senderUid.equals(uid)) {
                    m.recalled = true;
                    respond(target, seq, OK, null, Dispatch.RecallMsgResponse.newBuilder().setMsgTime(m.msgTime)
                            .build().toByteString());
                    return;
                }
            }
            respond(target, seq, ERR_INVALID_PARAMS, "message to recall not found", null);
        }

        void burn(Package.Uri target, String convId, int seq, Dispatch.BurnAfterReadRequest request) {
            Conversation conv = conversation(convId);
            for (StoredMessage m : conv.messages) {
                if (m.convMsgId == request.getConvMsgId() || m.msgTime == request.getBurnMsgTime()) {
                    readersOf(conv, m.convMsgId).add(uid);
                }
            }
            respond(target, seq, OK, null, null);
        }

        void receiptSummary(Package.Uri target, String convId, int seq, Dispatch.GetConvMsgReceiptSummaryRequest request) {
            Conversation conv = conversation(convId);
            Dispatch.GetConvMsgReceiptSummaryResponse.Builder response = Dispatch.GetConvMsgReceiptSummaryResponse.newBuilder();
            for (Long id : request.getConvMsgIdList()) {
                response.addSummary(summary(conv, id));
            }
            respond(target, seq, OK, null, response.build().toByteString());
        }

        void delivered(Package.Uri target, String convId, int seq, Dispatch.MarkConvMsgDeliveredRequest request) {
            Conversation conv = conversation(convId);
            respond(target, seq, OK, null, null);
            Package.Uri from = conversationUri(convId, "disp");
            for (Dispatch.ConvMsgInfo info : request.getMsgInfoList()) {
                readersOf(conv, info.getConvMsgId()).add(uid);
                ByteString notify = Dispatch.ConvMsgDeliveredNotify.newBuilder()
                        .addSummary(summary(conv, info.getConvMsgId())).build().toByteString();
                for (Client client : connectionsOf(info.getSenderUid())) {
                    client.push(from, -28721, notify);
                }
            }
        }

        void onlineInfo(Package.Uri target, int seq, Sync.QueryOnlineInfoRequest request) {
            Sync.QueryOnlineInfoResponse.Builder response = Sync.QueryOnlineInfoResponse.newBuilder();
            for (String who : request.getUidList()) {
                Sync.OnlineInfo.Builder info = Sync.OnlineInfo.newBuilder().setUid(who);
                for (Client client : connectionsOf(who)) {
                    info.addOnlinePlatformType(client.platformType);
                }
                info.setStatus(info.getOnlinePlatformTypeCount() > 0 ? 1 : 0);
                response.addOnlineInfos(info);
            }
            respond(target, seq, OK, null, response.build().toByteString());
        }

        void selfLoginDetail(Package.Uri target, int seq) {
            Sync.QuerySelfLoginDetailResponse.Builder response = Sync.QuerySelfLoginDetailResponse.newBuilder();
            for (Client client : connectionsOf(uid)) {
                response.addLoginDetail(Sync.LoginDetail.newBuilder().setPlatformType(client.platformType)
                        .setPointId(client.pointId).setDetail("{\"point_id\":" + client.pointId + "}"));
            }
            respond(target, seq, OK, null, response.build().toByteString());
        }

        void loginConv(Package.Uri target, String convId, int seq) {
            Conversation conv = conversation(convId);
            conv.members.add(uid);
            conv.online.add(uid);
            respond(target, seq, OK, null, null);
            ByteString notify = ChatRoom.ConvMemberLoginNotify.newBuilder()
                    .addMembers(Common.UserID.newBuilder().setUid(uid)).build().toByteString();
            pushToOnline(conv, -28928, notify);
        }

        void logoutConv(Package.Uri target, String convId, int seq) {
            Conversation conv = conversation(convId);
            conv.online.remove(uid);
            respond(target, seq, OK, null, null);
            ByteString notify = ChatRoom.ConvMemberLogoutNotify.newBuilder()
                    .addMembers(Common.UserID.newBuilder().setUid(uid)).build().toByteString();
            pushToOnline(conv, -28929, notify);
        }

        void pushToOnline(Conversation conv, int methodId, ByteString notify) {
            Package.Uri from = conversationUri(conv.id, "cr");
            for (String member : conv.online) {
                if (member.equals(uid)) {
                    continue;
                }
                for (Client client : connectionsOf(member)) {
                    client.push(from, methodId, notify);
                }
            }
        }
    }

    private Set<String> readersOf(Conversation conv, long convMsgId) {
        Set<String> readers = conv.readers.get(convMsgId);
        if (readers == null) {
            readers = new LinkedHashSet<>();
            conv.readers.put(convMsgId, readers);
        }
        return readers;
    }

    private Persistence.ReceiptSummary summary(Conversation conv, long convMsgId) {
        String sender = null;
        for (StoredMessage m : conv.messages) {
            if (m.convMsgId == convMsgId) {
                sender = m.senderUid;
            }
        }
        Set<String> readers = conv.readers.get(convMsgId);
        int unread = 0;
        for (String member : conv.members) {
            if (!member.equals(sender) && (readers == null || !readers.contains(member))) {
                unread++;
            }
        }
        return Persistence.ReceiptSummary.newBuilder().setConvMsgId(convMsgId).setUnreadNum(unread).build();
    }

    /** Puts a new message into every member's inbox and pushes it to each of their connections. */
    private void relay(Conversation conv, StoredMessage message, long senderPoint, int senderPlatform) {
        Package.Uri from = conversationUri(conv.id, "disp");
        for (String member : conv.members) {
            Inbox inbox = inbox(member);
            InboxEntry entry = new InboxEntry(inbox.nextId++, message, conv.type);
            inbox.entries.add(entry);
            Sync.InboxMsgArrivedNotify notify = arrived(entry, member, senderPoint, senderPlatform);
            for (Client client : connectionsOf(member)) {
                if (client.pointId != senderPoint) {
                    client.push(from, -20486, notify.toByteString());
                }
            }
        }
    }

    private Sync.InboxMsgArrivedNotify arrived(InboxEntry entry, String owner) {
        return arrived(entry, owner, 0, 0);
    }

    private Sync.InboxMsgArrivedNotify arrived(InboxEntry entry, String owner, long senderPoint, int senderPlatform) {
        StoredMessage m = entry.message;
        return Sync.InboxMsgArrivedNotify.newBuilder()
                .setSenderUaUri(userPointUri(m.senderUid, senderPoint, senderPlatform))
                .setInboxMsgId(entry.inboxId)
                .setConvMsgId(m.convMsgId)
                .setMsgTime(m.msgTime)
                .setConvtype(entry.convType)
                .setRead(m.senderUid.equals(owner))
                .setListen(false)
                .setAck((m.qosFlag & 1) != 0)
                .setConvid(m.convId)
                .setContent(ByteString.copyFromUtf8(m.content))
                .setRecallFlag(m.recalled)
                .setMsgSeq(m.msgSeq)
                .setQosFlag(m.qosFlag)
                .setFlag(0)
                .build();
    }

    /**
     * Runs the server until the process is stopped: {@code java localim.LocalImServer [port]} (default 22200).
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 22200;
        LocalImServer server = new LocalImServer();
        int bound = server.start(port);
        log("listening on 127.0.0.1:" + bound);
        Thread.currentThread().join();
    }
}
