/*
 * Moves per-conversation extras into conversationExt entries, each keyed by conversation id and
 * ext key and holding the ext serialised to JSON. Drafts and upTime values come from conversation
 * rows, at-message lists from the old conversationExt table, and do-not-disturb flags from
 * noDisturb. The last two tables are dropped as soon as they are read. All entries go into one
 * list that a single saveAll writes, so the old conversationExt table is already dropped when
 * saveAll writes under that name. No transaction spans these steps.
 */
package nd.sdp.android.im.core.orm.upgrade;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Draft;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_NoDisturb;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Up;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>升级到16数据库版本。
 * 从版本16开始，会将conversation、conversationExt、noDisturb表中的数据转存到{@link ConversationExt}表中
 * 并删除无用表conversationExt、noDisturb</p>
 *
 */
public class UpgradeTo16 {

    public UpgradeTo16() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级方法
     *
     * @param dbUtils 数据库连接
     */
    public static void upgrade(DbUtils dbUtils){
        try {
            // A null dbUtils makes the upgrade a no-op; a DbException from saveAll is printed and
            // not passed on.
            if (dbUtils != null) {
                saveConversationExts(dbUtils);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据库，将相关的数据都存到ConversaionExt表中并删除无用的表
     * @param dbUtils 数据库连接
     * @throws DbException 保存失败
     */
    private static void saveConversationExts(DbUtils dbUtils) throws DbException {
        SQLiteDatabase db = dbUtils.getDatabase();
        if(db != null){

            List<ConversationExt> conversationExts = new ArrayList<>();
            //将Conversation中存的各种扩展属性存入ConversationExt库中
            if(IMDbUtils.isTableExist(db, "conversation")) {
                // The conversation table is only read here and is never dropped, unlike the other
                // two sources.
                List<ConversationExt> newExts = convertConversations(db);
                conversationExts.addAll(newExts);
            }
            //将ConversationExt表和noDisturb表中的数据迁移到conversationExt表中
            if(IMDbUtils.isTableExist(dbUtils.getDatabase(), "conversationExt")){
                List<ConversationExt> newExts = convertAtExts(db);
                conversationExts.addAll(newExts);
            }
            if(IMDbUtils.isTableExist(dbUtils.getDatabase(), "noDisturb")){
                List<ConversationExt> newExts = convertNoDisturb(db);
                conversationExts.addAll(newExts);
            }
            // saveAll is skipped when no source produced an entry, for example when none of the
            // three tables exist.
            if(!conversationExts.isEmpty()){
                dbUtils.saveAll(conversationExts, "conversationExt");
            }
        }
    }

    /**
     * 转换消息免打扰设置，读取旧的消息免打扰并根据新数据结构返回新的扩展数据
     *
     * @param db 数据库连接
     */
    private static List<ConversationExt> convertNoDisturb(SQLiteDatabase db) {
        List<ConversationExt> conversationExts = new ArrayList<>();
        // Reads the conversationId, uri, time and IsNoDisturb columns by name through the
        // IMDbUtils cursor helpers.
        Cursor cursor = db.rawQuery("select * from noDisturb", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String conversationId = IMDbUtils.getStringFromCursor(cursor, "conversationId");
                if (!TextUtils.isEmpty(conversationId)) {
                    ConversationExt_NoDisturb ext = new ConversationExt_NoDisturb();
                    String uri = IMDbUtils.getStringFromCursor(cursor, "uri");
                    long time = IMDbUtils.getLongFromCursor(cursor, "time");
                    int isNoDisturb = IMDbUtils.getIntFromCursor(cursor, "IsNoDisturb");
                    // Rows with IsNoDisturb 0 are skipped, so only active settings become entries.
                    // A row with IsNoDisturb 1 becomes an entry built from its uri, that flag and
                    // its time.
                    if(!TextUtils.isEmpty(conversationId) && isNoDisturb != 0){
                        ext.initData(uri, isNoDisturb, time);
                    }else{
                        continue;
                    }
                    ext.setConversationId(conversationId);
                    addConversationExt(conversationId, ext, conversationExts);
                }
            }
            // The drop that follows runs once every row has been read, whether or not any row
            // produced an entry.
            cursor.close();
            //转换完毕数据删除noDisturb表
            db.execSQL("drop table " + "noDisturb");
        }
        return conversationExts;
    }

    /**
     * 转换@消息扩展
     *
     * @param db 数据库连接
     */
    private static List<ConversationExt> convertAtExts(SQLiteDatabase db){
        List<ConversationExt> conversationExts = new ArrayList<>();
        // Each row's value column holds a JSON array of objects, each mapping a msgId to a sender.
        Cursor cursor = db.rawQuery("select * from conversationExt", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String conversationId = IMDbUtils.getStringFromCursor(cursor, "conversation_id");
                if (!TextUtils.isEmpty(conversationId)) {
                    ConversationExt_At ext = new ConversationExt_At();
                    String value = IMDbUtils.getStringFromCursor(cursor, "value");
                    try {
                        JSONArray jsonArray = new JSONArray(value);
                        int jsonArrayLength = jsonArray.length();
                        for (int i = 0; i < jsonArrayLength; i++) {
                            // optJSONObject returns null for array items that are not objects, and
                            // those items are skipped.
                            JSONObject object = jsonArray.optJSONObject(i);
                            if(object != null){
                                Iterator<String> iterator = object.keys();
                                SDPMessageImpl message = new SDPMessageImpl();
                                //将转换为消息转换为key-value
                                //key:msgId  value:sender
                                String key = iterator.next();
                                message.setMsgId(StringUtils.getLong(key));
                                message.setSender(object.optString(key));
                                ext.addAtMessage(message);
                            }
                        }
                        // This is reached only when the whole array parsed, so a JSONException
                        // skips the row. An array with no usable objects still yields an entry
                        // with no at-messages.
                        ext.setConversationId(conversationId);
                        addConversationExt(conversationId ,ext, conversationExts);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
            //转换完毕数据后删除conversationExt表
            db.execSQL("drop table " + "conversationExt");
        }
        return conversationExts;
    }

    /**
     * 转换会话扩展
     *
     * @param db 数据库连接
     */
    private static List<ConversationExt> convertConversations(SQLiteDatabase db) {
        List<ConversationExt> conversationExts = new ArrayList<>();
        StringBuilder builder = new StringBuilder("select * from ");
        // Builds "select * from conversation where draft <> '' or upTime > 0". A NULL draft makes
        // the first test NULL, so such a row is selected only when upTime is positive.
        builder.append("conversation").append(" where ")
            .append("draft").append(" <> ").append(" '' ")
            .append(" or ").append("upTime").append(" > ").append(0);

        Cursor cursor = db.rawQuery(builder.toString(), null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String conversationId = IMDbUtils.getStringFromCursor(cursor, "conversationId");
                if (!TextUtils.isEmpty(conversationId)) {
                    String draftText = IMDbUtils.getStringFromCursor(cursor, "draft");
                    // The draft's time is taken from the orderTime column.
                    long draftTime = IMDbUtils.getLongFromCursor(cursor, "orderTime");
                    if(!TextUtils.isEmpty(draftText)){
                        ConversationExt_Draft extDraft = new ConversationExt_Draft();
                        extDraft.initData(draftText, draftTime);
                        extDraft.setConversationId(conversationId);
                        addConversationExt(conversationId ,extDraft, conversationExts);
                    }
                    // One row can yield both entries: draft "hi" with upTime 5 adds a draft entry
                    // and an up entry for the same conversation.
                    long upTime = IMDbUtils.getLongFromCursor(cursor, "upTime");
                    if(upTime > 0){
                        ConversationExt_Up extUp = new ConversationExt_Up();
                        extUp.setConversationId(conversationId);
                        extUp.setUpTime(upTime);
                        addConversationExt(conversationId ,extUp, conversationExts);
                    }

                }
            }
            cursor.close();
        }
        return conversationExts;
    }

    /**
     * 添加初始化会话扩展
     */
    private static void addConversationExt(String conversationId, IConversationExt iExt
            , List<ConversationExt> exts){
        // Null inputs are dropped without any message.
        if(exts == null || iExt == null  || conversationId == null){
            return;
        }
        ConversationExt ext = new ConversationExt();
        // An entry's identity is the pair of conversation id and the ext's own key, so different
        // ext kinds for one conversation stay separate.
        ext.setConversationIdAndKey(conversationId, iExt.getKey());
        try {
            // The ext is serialised by turnObjectToJsonParams. On a ResourceException the error is
            // printed and the entry is left out.
            ext.setValue(ClientResourceUtils.turnObjectToJsonParams(iExt));
            exts.add(ext);
        } catch (ResourceException e) {
            e.printStackTrace();
        }
    }
}
