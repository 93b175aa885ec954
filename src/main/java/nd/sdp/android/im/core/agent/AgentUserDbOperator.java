/*
 * Static helpers that read and write AgentUser rows in the common database, fetched from
 * IMDbUtils.createDefaultCommon on each call. Each method catches DbException and prints it, so a
 * failure shows up as a null result or a silent no-op instead of an exception. clearAgentUser
 * drops the whole table rather than deleting rows.
 */
package nd.sdp.android.im.core.agent;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * 自动服务人Db操作
 */

public class AgentUserDbOperator {

    public AgentUserDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从数据库获取AgentUser
     */
    public static AgentUser getAgentUserFromDb(String uri) {
        // A null or empty uri returns null without opening the database.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        DbUtils dbUtils = IMDbUtils.createDefaultCommon();
        if (null != dbUtils) {
            try {
                return dbUtils.findFirst(
                        Selector.from(AgentUser.class).where("uri", "=", uri), AgentUser.TABLE_NAME);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 存入Db
     */
    public static void saveToDb(AgentUser info) {
        DbUtils dbUtils = IMDbUtils.createDefaultCommon();
        try {
            dbUtils.saveOrUpdate(info, AgentUser.TABLE_NAME);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static List<AgentUser> getAllAgentUser() {
        List<AgentUser> list = null;
        DbUtils dbUtils = IMDbUtils.createDefaultCommon();
        try {
            // Returns null, not an empty list, when the query throws.
            list = dbUtils.findAll(AgentUser.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    public static void delete(String uri) {
        DbUtils dbUtils = IMDbUtils.createDefaultCommon();
        try {
            // A uri with no matching row deletes nothing.
            dbUtils.delete(AgentUser.class, WhereBuilder.b("uri", "=", uri));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static void clearAgentUser(){
        DbUtils dbUtils = IMDbUtils.createDefaultCommon();
        if (null != dbUtils) {
            try {
                dbUtils.dropTable(AgentUser.class,AgentUser.TABLE_NAME);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
