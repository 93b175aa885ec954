/*
 * Reads and writes UploadRecord rows in the current user's chat-file database, looking them up by
 * contact, by local path or by message id. Each call gets a DbUtils from ChatFileDbHelper, so
 * results follow whichever user is signed in at call time. getInstance hands out one shared
 * instance.
 */
package com.nd.module_im.chatfilelist.d;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.chatfilelist.model.UploadRecord;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public class MessageFileDao {

    private static volatile MessageFileDao instance;

    public static MessageFileDao getInstance() {
        if (instance == null) {
            synchronized (MessageFileDao.class) {
                instance = new MessageFileDao();
            }
        }
        return instance;
    }

    private MessageFileDao() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<UploadRecord> findByContact(int contactType, long contactId) throws DbException {
        WhereBuilder where = WhereBuilder
                .b("contact_type", "=", contactType)
                .and("contact_id", "=", contactId);
        return ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext())
                .findAll(Selector.from(UploadRecord.class).where(where));
    }

    /**
     * Matches contact type, contact id and local path together, and returns only the first match.
     */
    public UploadRecord findByLocalPath(int contactType, long contactId, String path) throws DbException {
        WhereBuilder where = WhereBuilder
                .b("contact_type", "=", contactType)
                .and("contact_id", "=", contactId)
                .and("local_path", "=", path);
        return ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext())
                .findFirst(Selector.from(UploadRecord.class).where(where));
    }

    /**
     * Takes the first of all matches, and maps a null or empty result to null.
     */
    public UploadRecord findByMsgId(String msgId) throws DbException {
        WhereBuilder where = WhereBuilder.b("msg_id", "=", msgId);
        List<UploadRecord> list = ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext())
                .findAll(Selector.from(UploadRecord.class).where(where));
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * saveOrUpdate inserts a new record or updates the stored record that has the same id.
     */
    public void save(UploadRecord record) throws DbException {
        ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext()).saveOrUpdate(record);
    }

    /**
     * Passes the message id as the record id to deleteById.
     */
    public void deleteByMsgId(String msgId) throws DbException {
        ChatFileDbHelper.getDbUtils(IMGlobalVariable.getContext()).deleteById(UploadRecord.class, msgId);
    }

}
