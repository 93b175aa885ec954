/*
 * Stores DentryEntity rows in the current user's chat-file database, looked up by contact type and
 * id or removed by dentry id. Each call gets a DbUtils from ChatFileDbHelper for the current user,
 * and getInstance hands out one shared instance.
 */
package com.nd.module_im.chatfilelist.d;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.chatfilelist.model.DentryEntity;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public class TransferRecordDao {

    private static volatile TransferRecordDao instance;

    public static TransferRecordDao getInstance() {
        if (instance == null) {
            synchronized (TransferRecordDao.class) {
                instance = new TransferRecordDao();
            }
        }
        return instance;
    }

    private TransferRecordDao() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Filters on contact_type and contact_id together, so the same id under two contact types
     * stays apart.
     */
    public List<DentryEntity> findByContact(int contactType, long contactId) throws DbException {
        WhereBuilder where = WhereBuilder
                .b("contact_type", "=", contactType)
                .and("contact_id", "=", contactId);
        return ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext())
                .findAll(Selector.from(DentryEntity.class).where(where));
    }

    /**
     * saveAll inserts every record in the list in one call.
     */
    public void save(List<DentryEntity> records) throws DbException {
        ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext()).saveAll(records);
    }

    /**
     * Goes through deleteAndInsert on the DentryEntity table instead of only adding rows next to
     * the existing ones.
     */
    public void replaceAll(List<DentryEntity> records) throws DbException {
        ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext())
                .deleteAndInsert(DentryEntity.class, records);
    }

    /**
     * Removes every row whose dentry_id matches, through a where clause instead of by primary key.
     */
    public void deleteByDentryId(String dentryId) throws DbException {
        ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext())
                .delete(DentryEntity.class, WhereBuilder.b("dentry_id", "=", dentryId));
    }

}
