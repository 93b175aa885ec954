package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;

import java.util.Map;

/**
 * 本地待发包缓存
 *
 */
public interface PacketCache {

    /**
     * 创建待发包
     *
     */
    CachedPacket createPacket(String packetContent, int packetSeq, int packetType);

    /**
     * 获得待发包
     *
     */
    Map<Integer, BaseSendPacket> getPendingPackets();

    /**
     * 删除待发包
     *
     */
    void deletePacket(CachedPacket cachedPacket);

    /**
     * 更新待发包
     *
     */
    void updatePacket(CachedPacket cachedPacket);

    /**
     * 检查此条包是否有可能缺失了
     *
     */
    boolean isMissing(int packetSeq);
}
