/*
 * Database upgrade step for version 18: it adds a TEXT column named header to the messages table,
 * and does nothing when that table does not exist.
 */
package nd.sdp.android.im.core.orm.upgrade;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本18升级脚本
 */
public class UpgradeTo18 {
    public UpgradeTo18() {
    }

    /**
     * 升级方法：messages表添加消息头header字段（存放消息的扩展头信息）
     *
     * @param dbUtils 数据库连接
     */
    public static void upgrade(DbUtils dbUtils) {
        if (IMDbUtils.isTableExist(dbUtils.getDatabase(), "messages")) {
            IMDbUtils.alertColumn(dbUtils.getDatabase(), "messages", "header", "TEXT");
        }
    }
}
