/*
 * Message packet that keeps its state as JSON in the packet cache so it can be rebuilt and resent
 * later. A new packet wraps the IMessage in a BaseSdpMessage, and refreshEntity then stores its
 * JSON, sequence number and count() as a cache record. A restored packet takes that record and
 * reloads its sequence, retry count and message through fromJson. Each retry re-serializes the
 * packet and writes it back through the same record.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.cache.CountProvider;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * 含有消息体并实现持久化功能的数据包请继承此类
 */
public abstract class PersistentMessagePacket extends MessagePacket implements CountProvider {

    @Expose
    @SerializedName("message")
    private BaseSdpMessage sdpMessage;
    protected  CachedPacket entity;
    /**
     * Field initializers run after super() returns but before the constructor body, so cache and
     * gson are ready when the restoring constructor calls fromJson.
     */
    protected PacketCache cache = TransportComponents.getInstance().getPacketCache();
    protected Gson gson = TransportComponents.getInstance().getGson();
    public PersistentMessagePacket(IMessage message)
    {
        super(message,Priority.MIDDLE, 60, Integer.MAX_VALUE);
        sdpMessage = new BaseSdpMessage(message);
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public PersistentMessagePacket(CachedPacket entity) {
        super(entity.getPacketSeq(), Priority.MIDDLE, 60, Integer.MAX_VALUE);
        this.entity = entity;
        fromJson(entity.getPacketContent());
    }

    public BaseSdpMessage getSdpMessage() {
        return sdpMessage;
    }
    /**
     * 每次重发,都会更新数据库中重发次数
     */
    @Override
    public void incrementRetryTimes() {
        super.incrementRetryTimes();
        // This relies on entity having been set, either by the restoring constructor or by
        // refreshEntity, so a newly built packet needs refreshEntity before its first retry.
        entity.setPacketContent(toJsonString());
        cache.updatePacket(entity);
    }
    public String toJsonString() {
        return gson.toJson(this);
    }

    public BaseSendPacket fromJson(String packetContent) {
        if (TextUtils.isEmpty(packetContent)) {
            throw new IllegalArgumentException("Param packetContent json can not be empty.");
        }
        // Gson builds a separate instance of the runtime subclass, and only its retry count,
        // sequence and message are copied into this object.
        PersistentMessagePacket packet = gson.fromJson(packetContent, getClass());
        retryTimes = packet.getRetryTimes();
        packetSeq = packet.getPacketSeq();
        sdpMessage = packet.getSdpMessage();
        // message is pointed at the restored sdpMessage so that getMessage returns the cached
        // content.
        this.message=sdpMessage;
        return packet;
    }

    public void refreshEntity() {
        entity = cache.createPacket(toJsonString(), packetSeq, count());
    }
}
