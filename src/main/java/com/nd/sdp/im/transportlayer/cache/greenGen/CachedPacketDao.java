/*
 * Maps CachedPacket objects to rows of the CACHED_PACKET table for greenDAO. The columns are id,
 * content, sequence and type, in that order. bindValues writes an entity into a statement using
 * 1-based slots, and readEntity rebuilds one from a cursor using 0-based offsets. On insert the id
 * slot stays empty when packetId is null, so SQLite picks a row id, and updateKeyAfterInsert
 * copies it back into the entity.
 */
package com.nd.sdp.im.transportlayer.cache.greenGen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nd.sdp.im.transportlayer.cache.CachedPacket;
import com.nd.sdp.imapp.fix.Hack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CachedPacketDao extends AbstractDao<CachedPacket, Long> {

    public static final String TABLENAME = "CACHED_PACKET";

    /**
     * Each ordinal matches the column position used by the cursor reads. PacketSeq is the property
     * PacketCacheImpl.isMissing queries.
     */
    public static class Properties {
        /**
         * The primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PacketContent = new Property(1, String.class, "packetContent", false, "PACKET_CONTENT");
        public final static Property PacketSeq = new Property(2, int.class, "packetSeq", false, "PACKET_SEQ");
        public final static Property PacketType = new Property(3, int.class, "packetType", false, "PACKET_TYPE");

        public Properties() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    public CachedPacketDao(DaoConfig config) {
        super(config);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public CachedPacketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id. PACKET_SEQ UNIQUE rejects a second
        // packet with the same sequence number.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHED_PACKET\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PACKET_CONTENT\" TEXT NOT NULL ," + // 1: packetContent
                "\"PACKET_SEQ\" INTEGER NOT NULL UNIQUE ," + // 2: packetSeq
                "\"PACKET_TYPE\" INTEGER NOT NULL );"); // 3: packetType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHED_PACKET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CachedPacket entity) {
        // The statement is reused, so clearing first stops a previous entity's id staying bound
        // when this entity's id is null. An unbound slot inserts NULL and SQLite assigns a new row
        // id.
        stmt.clearBindings();
 
        Long id = entity.getPacketId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot numbers are one higher than cursor offsets. For example, packetSeq binds to slot 3
        // and is read back from offset + 2.
        stmt.bindString(2, entity.getPacketContent());
        stmt.bindLong(3, entity.getPacketSeq());
        stmt.bindLong(4, entity.getPacketType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CachedPacket entity) {
        // Same binding for the plain Android statement type. Both overloads must stay in step with
        // the column order.
        stmt.clearBindings();
 
        Long id = entity.getPacketId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPacketContent());
        stmt.bindLong(3, entity.getPacketSeq());
        stmt.bindLong(4, entity.getPacketType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null id column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public CachedPacket readEntity(Cursor cursor, int offset) {
        // The offset lets this row's columns start partway through a wider cursor row.
        CachedPacket entity = new CachedPacket(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // packetContent
            cursor.getInt(offset + 2), // packetSeq
            cursor.getInt(offset + 3) // packetType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CachedPacket entity, int offset) {
        // Refills an existing instance in place instead of allocating a new one.
        entity.setPacketId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPacketContent(cursor.getString(offset + 1));
        entity.setPacketSeq(cursor.getInt(offset + 2));
        entity.setPacketType(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CachedPacket entity, long rowId) {
        // For example, an insert that gets row id 42 sets packetId to 42, so a later update or
        // delete targets that row.
        entity.setPacketId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CachedPacket entity) {
        // Null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getPacketId();
        } else {
            return null;
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() on this entity.
        return true;
    }
}
