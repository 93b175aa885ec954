/*
 * When a pictures table exists, hands its thumb and thumbpath columns, both typed TEXT, to
 * IMDbUtils.alertColumn; without that table the upgrade does nothing.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

public class UpgradeTo11 {

    public UpgradeTo11() {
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
        if(IMDbUtils.isTableExist(dbUtils.getDatabase(),"pictures")){
            IMDbUtils.alertColumn(dbUtils.getDatabase(), "pictures", "thumb", "TEXT");
            IMDbUtils.alertColumn(dbUtils.getDatabase(), "pictures", "thumbpath", "TEXT");
        }

    }
}
