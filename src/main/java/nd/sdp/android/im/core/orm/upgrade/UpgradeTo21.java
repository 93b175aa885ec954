/*
 * Deletes every message whose contentType equals remote/xml exactly, since the = comparison is
 * case-sensitive, unlike LIKE. A DbException is printed and not rethrown.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * 删除remote/xml类型的消息
 */
public class UpgradeTo21 {

    public UpgradeTo21() {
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
            dbUtils.execNonQuery("delete from messages where contentType = 'remote/xml'");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
