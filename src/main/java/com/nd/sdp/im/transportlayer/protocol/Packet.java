/*
 * Holds one protocol packet: the business body, a protobuf payload and Uri, a kind code, a session
 * listener, and bookkeeping for sequence, timeout, priority, retries, timestamp and request id.
 * Kind drives the PacketResult queries, where 3 reports a response and 4 a notification, and any
 * other kind is neither. The resource id is derived from the Uri on each call rather than stored.
 */
package com.nd.sdp.im.transportlayer.protocol;

import com.google.protobuf.ByteString;
import com.nd.sdp.im.protobuf.rpc.Package;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transport.packet.PacketHeader;
import com.nd.sdp.transport.packet.PacketResult;
import com.nd.sdp.transport.session.Session;

public class Packet implements PacketResult {
    // 包装最内层每个业务数据的body
    private byte[] body;
    // NetworkPackage payload
    private ByteString payload;

    //kind
    private int kind;
    // 包ID
    private int seqId;
    //包uri
    private Package.Uri uri;
    // 包的超时时间
    private int timeout = 200;
    // 优先级
    private int priority;
    // 重试次数
    private int retryCount;
    private long timestamp = 0;
    // 唯一标识一个请求
    private String requestId;

    private PacketHeader callback = null;
    private Session listener = null;

    public Packet() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the buf
     */
    public byte[] getBody() {
        // Returns the internal array itself, so callers that change it change the packet's body.
        return body;
    }

    /**
     * @param bf
     *            the data to set
     */
    public void setBody(byte[] bf) {
        // Copies the given array so later changes by the caller do not reach the packet; a null
        // argument throws NullPointerException.
        body = new byte[bf.length];
        System.arraycopy(bf, 0, body, 0, bf.length);
    }

    public int getKind() {
        return kind;
    }

    public Package.Uri getUri() {
        return uri;
    }

    public void setUri(Package.Uri uri) {
        this.uri = uri;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getResourceId() {
        // Computed from the current Uri each time, so it follows any later setUri call.
        return MessageUtils.getConversationId(uri);
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public ByteString getPayload() {
        return payload;
    }

    public void setPayload(ByteString payload) {
        this.payload = payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean isResponse() {
        // Kind defaults to 0 until setKind is called, and 0 is neither a response nor a
        // notification.
        return kind == 3;
    }

    @Override
    public boolean isNotification() {
        return kind == 4;
    }

    public void setCallback(PacketHeader callback) {
        this.callback = callback;
    }

	public Session getListener() {
		return listener;
	}

	public void setListener(Session listener) {
		this.listener = listener;
	}

}
