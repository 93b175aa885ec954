package nd.sdp.android.im.core.orm.upgrade;

import java.util.ArrayList;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本6升级脚本
 */
public class UpgradeTo6 {
    public UpgradeTo6() {
    }

    /**
     * 升级脚本（逐步升级时捎带dbVersion升级到6）
     * Message表添加扩展值、替换id与重发标记字段（版本10合并消息表时读取这些字段）
     *
     * @param dbUtils 数据库执行对象
     */
    public static void upgrade(DbUtils dbUtils) {
        // If a column is added without its type, or in another order, every later column gets the
        // wrong type.
        ArrayList<String> alertColumns = new ArrayList<String>();
        ArrayList<String> alertPropertys = new ArrayList<String>();
        // Column and type lists are paired by index; existing columns are skipped.
        alertColumns.add("ext_values");
        alertPropertys.add("TEXT");
        alertColumns.add("replaceId");
        alertPropertys.add("TEXT");
        alertColumns.add("isResend");
        alertPropertys.add("INT");
        IMDbUtils.doAlertColumns(dbUtils, alertColumns, alertPropertys);
    }
}
