/*
 * Row object for one cached outgoing packet, mapped by CachedPacketDao to the CACHED_PACKET table
 * and handed to the send-packet constructors in PacketCacheImpl.
 */
package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.imapp.fix.Hack;

public class CachedPacket {

    /**
     * Null until the packet is inserted; the DAO then writes the new row id here, and later update
     * and delete calls find the row by it.
     */
    private Long packetId;
    private String packetContent;
    /**
     * Unique across the table, and the key used by getPendingPackets and isMissing.
     */
    private int packetSeq;
    /**
     * Chooses the send-packet class: 0, 1 or 2, and any other value fails conversion.
     */
    private int packetType;

    public CachedPacket(Long packetId, String packetContent, int packetSeq, int packetType) {
        this.packetId = packetId;
        this.packetContent = packetContent;
        this.packetSeq = packetSeq;
        this.packetType = packetType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Lets the entity be created empty and then filled through its setters.
     */
    public CachedPacket() {
    }

    public int getPacketType() {
        return packetType;
    }

    public void setPacketType(int packetType) {
        this.packetType = packetType;
    }

    public String getPacketContent() {
        return packetContent;
    }

    public void setPacketContent(String packetContent) {
        this.packetContent = packetContent;
    }

    public Long getPacketId() {
        return packetId;
    }

    public void setPacketId(Long packetId) {
        this.packetId = packetId;
    }

    public int getPacketSeq() {
        return packetSeq;
    }

    public void setPacketSeq(int packetSeq) {
        this.packetSeq = packetSeq;
    }
}
