/*
 * In the pictures table, empties path on rows whose thumb equals url and whose path ends in
 * img.jpg. These include rows that UpgradeTo14 filled by copying url into thumb. Errors are
 * printed and ignored.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本15升级
 *
 */
public class UpgradeTo15 {

    public UpgradeTo15() {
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
                //缩略图地址与原图地址相同时，清空以img.jpg结尾的本地原图路径
                dbUtils.execNonQuery("update pictures set path='' where thumb=url and path like '%img.jpg'");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
