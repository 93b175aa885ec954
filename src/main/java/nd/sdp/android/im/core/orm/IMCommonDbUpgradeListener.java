/*
 * Adds columns to the AgentUser table of the "common" database so that an older file matches the
 * current schema. onUpgrade picks the first step from oldVersion and falls through to every later
 * step in order. Each step runs only when isAgentUserTableExist confirms the table is present. The
 * column helpers in IMDbUtils skip any column that already exists.
 */
package nd.sdp.android.im.core.orm;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * IM Common库的升级策略
 * <p>Common库版本变迁:</p>
 * <li>2:加上url字段</li>
 * <li>3:加上locale，localUpdTime字段</li>
 *
 */

public class IMCommonDbUpgradeListener implements DbUtils.DbUpgradeListener {
    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the branch only references the Hack
     * class.
     */
    public IMCommonDbUpgradeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断common数据库AgentUser是否存在
     *
     * @param dbUtils 数据库操作类
     * @return ture-存在，false-不存在
     */
    public boolean isAgentUserTableExist(DbUtils dbUtils){
        boolean ifExist=false;
        // Any exception from the existence check is printed and read as "missing", so the upgrade
        // steps skip the table instead of failing.
        try {
            ifExist=dbUtils.tableIsExist(AgentUser.class,"AgentUser");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ifExist;
    }
    /**
     * 加上url字段到AgentUser
     */
    private void addUrlColumn(DbUtils dbUtils){
        if(isAgentUserTableExist(dbUtils)){
            if(!IMDbUtils.isExistColumn(dbUtils.getDatabase(),"AgentUser","url")){
                IMDbUtils.alertColumn(dbUtils.getDatabase(),
                        "AgentUser",
                        "url",
                        IMDbConst.TEXT);
            }
        }
    }
    /**
     * 加上localUpdateTime,locale字段到AgentUser
     */
    private void addLocaleColumns(DbUtils dbUtils){
        // There is no column check at this level; alertColumn returns early for a column that
        // already exists, so running this again adds nothing twice.
        if(isAgentUserTableExist(dbUtils)){
            IMDbUtils.alertColumn(dbUtils.getDatabase(),
                    "AgentUser",
                    "localUpdateTime",
                    IMDbConst.BIGINT);
            IMDbUtils.alertColumn(dbUtils.getDatabase(),
                    "AgentUser",
                    "locale",
                    IMDbConst.TEXT);
        }
    }
    @Override
    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
        // The cases fall through with no break. From 0 or 1 both steps run, from 2 only the locale
        // step runs, and 3 or above changes nothing. newVersion is never consulted.
        switch (oldVersion){
            case 0:
            case 1:
                addUrlColumn(dbUtils);
            case 2:
                addLocaleColumns(dbUtils);
            default:
                break;
        }
    }
}
