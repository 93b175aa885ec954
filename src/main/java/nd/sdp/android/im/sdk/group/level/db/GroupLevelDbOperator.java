/*
 * Reads and writes GroupLevelInfo rows through a database helper that is built from the given
 * Context on every call. Each method catches its own errors, so callers see null, false or no
 * effect instead of an exception. The read methods and deleteAll return null or false for a null
 * context without touching the database.
 */
package nd.sdp.android.im.sdk.group.level.db;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.utils.LogUtils;

/**
 * 群等级数据库操作类
 *
 */
public enum GroupLevelDbOperator {
    /**
     * This single enum constant serves as the shared instance.
     */
    INSTANCE;

    GroupLevelDbOperator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<GroupLevelInfo> getAllLevelInfo(Context context) {
        List<GroupLevelInfo> list = null;
        if (context != null) {
            try {
                // Stays null when the context is null or the query throws DbException.
                list = ContactDbUtil.createDbUtil(context).findAll(GroupLevelInfo.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public GroupLevelInfo getGroupLevelInfo(Context context , int levelID) {
        GroupLevelInfo info = null;
        // A null context or a level id of 0 or below returns null without a query. Otherwise the
        // method returns the first row whose _level_id equals levelID.
        if (context != null && levelID > 0) {
            Selector selector = Selector.from(GroupLevelInfo.class);
            selector.where(GroupLevelInfo.FIELD_LEVEL_ID, "=", levelID);
            try {
                info = (GroupLevelInfo)ContactDbUtil.createDbUtil(context).findFirst(selector);
            } catch (Exception e) {
                LogUtils.e("change Friend note error", e);
            }
        }
        return info;
    }
    public boolean deleteAll(Context context) {
        // Becomes true only when the delete ran without a DbException; it stays false for a null
        // context.
        boolean bResult = false;
        if(context != null)
        {
            try {
                ContactDbUtil.createDbUtil(context).deleteAll(GroupLevelInfo.class);
                bResult = true;
            } catch (DbException e) {
                LogUtils.e("deleteAll Group level item fail", e);
            }
        }
        return bResult;
    }
    public void saveOrUpdateLevelInfo(Context context, GroupLevelInfo levelInfo){
        // The context is not checked here. Any exception from the helper or from the save is
        // logged and swallowed.
        try {
            ContactDbUtil.createDbUtil(context).saveOrUpdate(levelInfo);
        } catch (Exception e) {
            LogUtils.e("create Friend error", e);
        }
    }
    public void saveOrUpdateLevelInfos(Context context, List<GroupLevelInfo> levelInfo){
        // A null or empty list does nothing. Each save catches its own errors, so one failed item
        // does not stop the rest.
        if (levelInfo != null && levelInfo.size() > 0) {
            for (GroupLevelInfo item : levelInfo) {
                saveOrUpdateLevelInfo(context, item);
            }
        }
    }
}
