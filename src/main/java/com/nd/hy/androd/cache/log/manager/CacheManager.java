/*
 * Sets up the database and logger, then turns log objects into JSON cache records. init stores the
 * context in static state that saveDataToCache later reads for device state, so init must run
 * first.
 */
package com.nd.hy.androd.cache.log.manager;

import android.content.Context;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.CacheDataBean;
import com.nd.hy.androd.cache.log.utils.CommonUtil;
import com.nd.hy.android.logger.core.Logger;
import com.nd.log.logreport.util.CommonMessage;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class CacheManager {

    private static Context mContext;

    public CacheManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init(Context context) {
        mContext=context;
        //初始化数据库
        FlowManager.init(new FlowConfig.Builder(context).build());
        //初始化日志
        Logger.init(context);
    }

    /**
     * Builds a record stamped with the current user, the type, the JSON content, the current time
     * in milliseconds and the device state. It then writes the whole record as JSON at debug level
     * to the logger with an empty name and returns nothing.
     */
    public static void saveDataToCache(int logType, Object logBean) {
        CacheDataBean bean = new CacheDataBean();
        bean.setUid(ReportLog.getInstance().getUserId());
        bean.setLogType(logType);
        bean.setLogContent(CommonUtil.objectToJsonStr(logBean));
        bean.setLogTime(System.currentTimeMillis());
        bean.setDeviceStateMessage(CommonUtil.objectToJsonStr(CommonMessage.getDeviceStateMessage(mContext)));
        Logger logger = Logger.getLogger("");
        logger.debug(CommonUtil.objectToJsonStr(bean));
    }
}
