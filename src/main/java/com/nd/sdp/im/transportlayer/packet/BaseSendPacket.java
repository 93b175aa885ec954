/*
 * Base for outgoing packets that are ordered by priority and end either in a response or a
 * timeout. Each packet carries a sequence number that responses are matched against. That number
 * is either passed in, or drawn from IdGenerator until PacketCache does not hold it. Packets sort
 * by Priority through compareTo, and isReady reports when the span since sendTime exceeds
 * timeoutMillis; subclasses handle the outcome in onResult or onTimeout. Transport collaborators
 * are fetched from TransportLayerFactory while each packet is built.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.im.transportlayer.MessageTransportOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.IdGenerator;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.auth2.NotificationSink;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.im.transportlayer.protocol.Packet;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * 数据包基类，用于内部的数据包队列管理
 */
public abstract class BaseSendPacket extends BasePacket implements Comparable {


    /**
     * 包序号
     */
    @Expose
    @SerializedName("packet_seq")
    protected int packetSeq = 0;

	/**
     * 该数据包加入队列的时间戳
     */
    protected long timestamp = 0;

    /**
     * Starts true for every packet and is exposed through isEnabled; it is protected, so
     * subclasses can change it.
     */
    protected boolean enabled = true;
    /**
     * The NORMAL default lasts only with the no-argument constructor; the other two constructors
     * replace it and reject null.
     */
    protected Priority priority = Priority.NORMAL;

    /**
     * Resolved once per packet when it is constructed, so the factory must be set up before any
     * packet is created.
     */
    protected MessageTransportOperator messageOperator = TransportLayerFactory.getInstance().getMessageTransportOperator();
    /**
     * Like messageOperator, looked up from the factory singleton during field initialization,
     * before any constructor body runs.
     */
    protected NotificationSink  notification = TransportLayerFactory.getInstance().getOperateNotification();


    /**
     * Natural ordering is priority only, so packets of equal priority compare as 0 and a sorted
     * queue gives no order among them; casting a non-BaseSendPacket throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        // compareTo(null) passes null on to comparePriority, which returns 1.
        return comparePriority((BaseSendPacket) another);
    }

    /**
     * 构造函数, 自动生成全局及跟PacketCache不冲突的packetseq
     */
    public BaseSendPacket() {

        // Runs before any subclass field initializers, so PacketCache must already be available
        // from TransportComponents when a packet is built.
        generatePacketSeq();
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造函数
     *
     * @param packetSeq     用于返回结果与数据包进行匹配, 不得小于等于0
     * @param priority      数据包的优先级
     * @param timeoutMillis 数据包的超时时间,单位秒
     * @param maxRetryTimes 数据包的最大重试次数
     */
    public BaseSendPacket(int packetSeq, Priority priority, int timeoutMillis, int maxRetryTimes) {
        // This constructor skips generatePacketSeq, so the caller's seq is used as given and is
        // not checked against PacketCache.
        super(timeoutMillis, maxRetryTimes);
        // Seq 0 or below is rejected because responses are matched back to packets by this value.
        if (packetSeq <= 0) {
            throw new IllegalArgumentException("Packet seq must be positive.");
        }
        if (priority == null) {
            throw new IllegalArgumentException("Priority can not be null.");
        }
        this.packetSeq = packetSeq;
        this.priority = priority;
    }

    /**
     * Priority is validated before a seq is drawn, so a null priority throws without calling
     * IdGenerator.
     */
    public BaseSendPacket(Priority priority, int timeoutMillis, int maxRetryTimes) {
        super(timeoutMillis, maxRetryTimes);
        if (priority == null) {
            throw new IllegalArgumentException("Priority can not be null.");
        }
        this.priority = priority;
        generatePacketSeq();
    }

    /**
     * 生成packetSeq,并保证不已经不存在于PacketCache
     */
    private void generatePacketSeq() {
        // The cache is fetched once, before the loop, so every retry checks the same cache.
        PacketCache cache = TransportComponents.getInstance().getPacketCache();
        // Draws ids until one is not already held by PacketCache, so a new packet never shares a
        // seq with a cached one; this loops for as long as ids collide.
        do {
            packetSeq = IdGenerator.nextId();
        } while (!cache.isMissing(packetSeq));
    }

    /**
     * 获取包序号
     *
     * @return 包序号
     */
    public int getPacketSeq() {
        return packetSeq;
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 设置时间戳
     *
     * @param timestamp 时间戳
     */
    public void setTimestamp(long timestamp) {
        // The constructors leave timestamp at 0; it holds another value only after a caller sets
        // it here.
        this.timestamp = timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Logs the current seq at warning level, tagged with the concrete subclass's simple name.
     */
    protected void logPacketSeq() {
        TransportLogUtils.UploadLogW(getClass().getSimpleName(), "Generate Packet Seq:" + getPacketSeq() + " test");
    }

    /**
     * <p/>
     * 记录 响应
     *
     * @param packet
     */
    protected void logResponse(Packet packet) {
        // A null response is ignored, so onResult implementations can call this without checking
        // first.
        if (packet != null) {
            MessageUtils.logResponse(getClass().getSimpleName(), packet);

        }

    }

    /**
     * <p/>
     * 判断消息发送出去之后是否已经超时
     *
     * @return true : 距发送时间已超过超时时间
     */
    @Override
    public boolean isReady() {
        // Elapsed time since sendTime in milliseconds, compared with timeoutMillis; the result is
        // true only once that span is strictly exceeded.
        long speed = (System.currentTimeMillis() - sendTime);
        TransportLogUtils.I(" Span:" + speed);
        // With sendTime 1000 and timeoutMillis 3000, a call at 4000 gives a span of 3000 and
        // returns false; from 4001 on it returns true.
        return speed > timeoutMillis;
    }

    /**
     * 比较优先级
     *
     * @param packet 对比Packet
     * @return 值大于0，则packet优先级大，0：同级， 小于0: packet的优先级小
     */
    public int comparePriority(BaseSendPacket packet) {
        // A null packet counts as lower priority, so this packet goes first. Example: this NORMAL
        // (ordinal 0) against a HIGH packet (2) gives 2 - 0 = 2, so the HIGH packet sorts ahead in
        // ascending order.
        if (packet == null) {
            return 1;
        }
        // Higher ordinal sorts first: if the other packet's priority ordinal is larger, the result
        // is positive, so this packet sorts after it.
        return packet.getPriority().ordinal() - getPriority().ordinal();
    }

    /**
     * <p/>
     * 收到数据后,对数据进行处理
     *
     * @param packet 网络响应包
     */
    public abstract void onResult(Packet packet);

    /**
     * <p/>
     * 数据发送超时
     */
    public abstract void onTimeout();
}
