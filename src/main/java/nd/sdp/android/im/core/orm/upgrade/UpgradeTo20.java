/*
 * Drops the trigger named trigger_message_insert. The statement has no IF EXISTS, so SQLite
 * reports an error when the trigger is absent; a DbException from the call is printed and the
 * upgrade ends normally.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * 升级到20版本，删除消息插入触发器
 *
 */
public class UpgradeTo20 {

    public UpgradeTo20() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 升级方法
     *
     * @param dbUtils  数据库连接
     */
    public static void upgrade(DbUtils dbUtils){
        try {
            dbUtils.execNonQuery("drop trigger trigger_message_insert");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
