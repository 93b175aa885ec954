/*
 * Base for packets without a message body that store themselves as JSON in the packet cache.
 * refreshEntity records the current JSON, sequence and count() as a cache entry. A packet rebuilt
 * from a CachedPacket reloads its retry count and sequence from the stored JSON. Each retry writes
 * the updated JSON back through the same entry, so the entry must exist first.
 */
package com.nd.sdp.im.transportlayer.packet;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nd.sdp.im.transportlayer.Utils.Priority;
import com.nd.sdp.im.transportlayer.auth2.TransportComponents;
import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.im.transportlayer.cache.CountProvider;
import com.nd.sdp.im.transportlayer.cache.PacketCache;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>
 * 持久化数据包基类
 */
public abstract class PersistentPacket extends BaseSendPacket implements CountProvider {

    protected PacketCache cache = TransportComponents.getInstance().getPacketCache();
    protected Gson gson = TransportComponents.getInstance().getGson();
    protected CachedPacket entity;

    public PersistentPacket() {
        super(Priority.MIDDLE, 60, Integer.MAX_VALUE);
        // 热修复所需的类引用，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PersistentPacket(CachedPacket entity) {
        super(entity.getPacketSeq(), Priority.MIDDLE, 60, Integer.MAX_VALUE);
        this.entity = entity;
        fromJson(entity.getPacketContent());
    }

    public String toJsonString() {
        return gson.toJson(this);
    }


    public BaseSendPacket fromJson(String packetContent) {
        if (TextUtils.isEmpty(packetContent)) {
            throw new IllegalArgumentException("Param packetContent json can not be empty.");
        }
        // Deserializes a separate instance of the runtime subclass and copies only its retry count
        // and sequence into this object; subclass fields are not copied by this method.
        BaseSendPacket packet = gson.fromJson(packetContent, getClass());
        retryTimes = packet.getRetryTimes();
        packetSeq = packet.getPacketSeq();
        return packet;
    }

    /**
     * 每次重发,都会更新数据库中重发次数
     */
    @Override
    public void incrementRetryTimes() {
        super.incrementRetryTimes();
        entity.setPacketContent(toJsonString());
        cache.updatePacket(entity);
    }

    public void refreshEntity() {
        entity = cache.createPacket(toJsonString(), packetSeq, count());
    }

}
