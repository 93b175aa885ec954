/*
 * Fills gaps in the pictures table. Rows with a thumb but no name get pictureid plus .mp4 as their
 * name, then rows without a thumb take url and path as thumb and thumbpath.
 */
package nd.sdp.android.im.core.orm.upgrade;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;

/**
 * 版本14升级
 *
 */
public class UpgradeTo14 {

    public UpgradeTo14() {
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
                //视频文件名为空时，用id来做文件名
                dbUtils.execNonQuery("update pictures set name=pictureid||'.mp4' where ifnull(thumb,'')!='' and ifnull(name,'')=''");
                //对于不支持缩略图的地方做下兼容，将原图做成缩略图
                dbUtils.execNonQuery("update pictures set thumb=url, thumbpath=path where ifnull(thumb,'')=''");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
