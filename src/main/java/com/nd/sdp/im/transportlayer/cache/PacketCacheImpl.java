/*
 * Stores pending send packets in the CACHED_PACKET table through the DAO of the shared
 * CacheDatabase session. createPacket inserts a row, updatePacket and deletePacket change or
 * remove it by its id, and getPendingPackets reads every row back as send packets keyed by
 * sequence number. isMissing reports whether no row holds a given sequence number.
 */
package com.nd.sdp.im.transportlayer.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.cache.greenGen.CachedPacketDao;
import com.nd.sdp.im.transportlayer.cache.greenGen.DaoSession;
import com.nd.sdp.im.transportlayer.packet.BurnAfterReadPacket;
import com.nd.sdp.im.transportlayer.packet.MarkConvMsgDeliveredPacket;
import com.nd.sdp.im.transportlayer.packet.BaseSendPacket;
import com.nd.sdp.im.transportlayer.packet.MarkReadConvMsgPacket;
import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.query.Query;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PacketCacheImpl implements PacketCache {

    private CachedPacketDao packetDao;

    public PacketCacheImpl(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }

        DaoSession daoSession = CacheDatabase.getInstance(context).getDaoSession();
        packetDao = daoSession.getCachedPacketDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CachedPacket createPacket(String packetContent, int packetSeq, int packetType) {

        // Content must be non-empty because the PACKET_CONTENT column is NOT NULL.
        if (TextUtils.isEmpty(packetContent)) {
            throw new IllegalArgumentException("Param packetContent can not be empty.");
        }

        CachedPacket packet = new CachedPacket(null, packetContent, packetSeq, packetType);
        // The insert fills packet.packetId with the new row id. A packetSeq already in the table
        // fails on the column's UNIQUE constraint.
        packetDao.insert(packet);
        return packet;
    }

    @Override
    public Map<Integer, BaseSendPacket> getPendingPackets() {
        // No filter, so every cached row is loaded. An empty table gives an empty map.
        Query<CachedPacket> query = packetDao.queryBuilder().build();
        List<CachedPacket> packets = query.list();
        Map<Integer, BaseSendPacket> result = new HashMap<>();
        for (CachedPacket packet : packets) {
            // A single row with an unknown type makes the whole call throw, not just skip that
            // row.
            BaseSendPacket sdpSendPacket = toSendPacket(packet);
            // Sequence numbers are unique in the table, so no entry overwrites another.
            result.put(packet.getPacketSeq(), sdpSendPacket);
        }
        return result;
    }

    private BaseSendPacket toSendPacket(CachedPacket packet) {
        // 待发包列表中只会缓存阅后即焚、消息空间、删除会话（消息）
        BaseSendPacket packetBase = null;
        // For example, a row with type 1 becomes a MarkReadConvMsgPacket built from the cached
        // row.
        switch (packet.getPacketType()) {
            case 0:
                packetBase = new BurnAfterReadPacket(packet);
                break;
            case 1:
                packetBase = new MarkReadConvMsgPacket(packet);
                break;
            case 2:
                packetBase = new MarkConvMsgDeliveredPacket(packet);
                break;
            default:
                break;
        }
        if (packetBase == null) {
            throw new IllegalArgumentException("Convert cached packet to SDPBaseSendPacket exception.");
        }
        return packetBase;
    }

    @Override
    public void deletePacket(CachedPacket cachedPacket) {
        if (cachedPacket == null) {
            throw new IllegalStateException("Packet to delete can not be null.");
        }
        // The row is matched by packetId, so the packet should be one returned by createPacket or
        // loaded from the table.
        packetDao.delete(cachedPacket);
    }

    @Override
    public void updatePacket(CachedPacket packet) {
        if (packet == null) {
            throw new IllegalStateException("Packet to update can not be null.");
        }
        // Rewrites content, sequence and type of the row with this packetId.
        packetDao.update(packet);
    }

    @Override
    public boolean isMissing(int packetSeq) {
        // PACKET_SEQ is UNIQUE, so at most one row matches and unique() returns it or null.
        Query<CachedPacket> query = packetDao.queryBuilder().where(CachedPacketDao.Properties.PacketSeq.eq(packetSeq)).build();
        // True when no row holds this sequence number.
        return query.unique() == null ? true : false;
    }
}
