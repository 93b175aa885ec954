/*
 * Writes MessageCompleteTrace rows to the default IM database and echoes each one to Logger under
 * the tag IM-Trace. saveTrace stores text gathered by MessageCompleteManager; saveLoginTrace
 * stores a login line with network info and prunes old rows. A null database skips the write, and
 * a DbException is printed and swallowed.
 */
package nd.sdp.android.im.core.im.imCore.messageComplete;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Date;

import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.NetWorkUtils;

/**
 * trace记录数据库操作类
 *
 */

public class TraceDbOperator {

    /**
     * 保存记录
     *
     * @param info 记录信息
     */
    public static void saveTrace(String info) {
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                MessageCompleteTrace trace = new MessageCompleteTrace();
                trace.setTag(info);
                trace.setTime(System.currentTimeMillis());

                Logger.w("IM-Trace", info);

                db.saveOrUpdate(trace);


            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存登录时间记录，并删除30天前的记录
     * @param timeMillis 登录时间（秒）
     */
    static void saveLoginTrace(long timeMillis){
        long time = System.currentTimeMillis();
        DbUtils db = IMDbUtils.createDefaultIM();
        if (db != null) {
            try {
                MessageCompleteTrace trace = new MessageCompleteTrace();
                // The login time is in seconds, so it is multiplied by 1000 for Date.
                String tag = "login on " + new Date(timeMillis* 1000).toLocaleString() + "," + NetWorkUtils.getNetworkInfo();
                trace.setTag(tag);
                trace.setTime(timeMillis);
                Logger.w("IM-Trace", tag);
                db.saveOrUpdate(trace);
                // Deletes rows timed at or before 30 days (2592000 seconds) before the login; e.g.
                // a login of 3000000 gives a cutoff of 408000.
                db.execNonQuery("delete from trace where time <= " + (timeMillis - 30 * 24 *3600));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        // Logs how many milliseconds the method took.
        Log.d("saveLoginTime","" + (System.currentTimeMillis() - time));
    }
}
