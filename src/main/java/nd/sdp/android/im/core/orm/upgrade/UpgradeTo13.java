/*
 * When a pictures table exists, hands its md5 column, typed TEXT, to IMDbUtils.alertColumn;
 * otherwise the upgrade does nothing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本13升级
 *
 */
public class UpgradeTo13 {

    public UpgradeTo13() {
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
        if(IMDbUtils.isTableExist(dbUtils.getDatabase(), "pictures")){
            IMDbUtils.alertColumn(dbUtils.getDatabase(), "pictures", "md5", "TEXT");
        }
    }
}
