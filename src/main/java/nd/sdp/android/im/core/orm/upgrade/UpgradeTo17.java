/*
 * When a pictures table exists, hands its hasorigin column, typed INT, to IMDbUtils.alertColumn,
 * then sets hasorigin to 1 on rows whose name ends in .jpg.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本17升级
 *
 */
public class UpgradeTo17 {

    public UpgradeTo17() {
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
            try{
                IMDbUtils.alertColumn(dbUtils.getDatabase(), "pictures", "hasorigin", "INT");
                //文件名以.jpg结尾的图片标记为有原图
                dbUtils.execNonQuery("update " + "pictures" + " set "+"hasorigin"
                        +"='1' where name like '%.jpg'");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
