/*
 * Runs a recurring background job that asks a server which APIs' caches have expired, records
 * those notices in the cache database, and then broadcasts every stored notice. getDaemonIntance
 * creates the single instance and starts a named worker thread whose job passes the thread's
 * parameters to expireInformChecker. Each poll sends the last known server tick, saves the tick
 * the server returns, and adds one inform row per returned entry. Listeners receive notices
 * through NotificationCenter and call dealInformWithApiNs, whose block decides whether the stored
 * notice is deleted.
 */
package com.nd.smartcan.datalayer.cache;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;
import com.nd.smartcan.datalayer.network.HttpWrapper;
import com.nd.smartcan.datalayer.tools.ActionCallBack;
import com.nd.smartcan.datalayer.tools.NotificationCenter;
import com.nd.smartcan.datalayer.tools.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮训到服务器的检查各个api的notice list. 来觉得什么时候让对应的api的cache失效.
 *
 */
public class CacheProxyInformChecker {
    /**
     * Client of the current poll; informRequestKey reads its URL, so tick storage is keyed to that
     * poll's URL.
     */
    private  HttpWrapper    mHttpClient;

    private static CacheProxyInformChecker
            mInstance = null;
    public static String kNdNotificationCacheExpire = "ndNotificationCacheExpire";
    public static String kExpireInformThreadName = "vmExpireInformThread";

    public CacheProxyInformChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static public CacheProxyInformChecker getDaemonIntance() {
        // The first call creates the instance and starts its polling thread; later calls return
        // the same instance.
        if ( mInstance == null ) {
            mInstance = new CacheProxyInformChecker();
            mInstance.makeThread();
        }
        return  mInstance;
    }

    static private CacheProxyDb getCacheDb() {
        return CacheProxyDb.instance();
    }

    private void makeThread() {
        WorkerThread thread = WorkerThread.workerWithName(kExpireInformThreadName);
        Map<String, Object> defaultParam = new HashMap<String, Object>();
        ICallbackable callback = new ICallbackable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Object handleCallBack(Message msgContext, Message msgUserObj) {
                // The thread's parameters arrive in the user message's obj and are handed to
                // expireInformChecker.
                Map<String, Object> callParam = (Map<String, Object>) msgUserObj.obj;
                expireInformChecker(callParam);
                return null;
            }
        };

        ActionCallBack expireInformChecker = new ActionCallBack(callback, null);
        thread.setDefaultParam(defaultParam);
        thread.setJobEntry(expireInformChecker);
        // 24 * 3600 = 86400 in the thread's interval unit, and the job is marked as needing
        // network.
        thread.setTimeInterval(24 * 3600);
        thread.setNeedNetwork(true);
        thread.startThread();
    }

    /**
     * 获取通知的过期的api url. 然后调用各个通知回调.
     * @param callBackParam
     */
    public void expireInformChecker(Map<String,Object> callBackParam) {
        try {
            String url = MapHelper.getStringValueByKey(callBackParam,"url","");
            mHttpClient =  new HttpWrapper(url);
            // The stored tick is sent as _lastTick; it is 0 when none is stored or it cannot be
            // read.
            mHttpClient.addPostField("_lastTick",String.valueOf(serverInformTick()));
            mHttpClient.post();

            if ( !mHttpClient.isError() ) {
                // 有更新的api. 保存的到db中serverInformTick.
                long InformTick = 0;
                Map<String,Object> res = mHttpClient.getRetrievedJson();
                // A missing InformTick saves 0; a non-numeric one throws and is caught below,
                // which skips the save, the inserts and the broadcast.
                String tick = MapHelper.getStringValueByKey(res,"InformTick","");
                if ( !StringUtils.isEmpty(tick) ) {
                    InformTick = Long.valueOf(tick);
                }
                saveServerInformTick(InformTick);

                List<Object> informs  = MapHelper.getListByKey(res,"Data");
                // One Api object is reused, its ns and name overwritten for each entry before the
                // database add.
                Api theApi = new Api();
                for ( int i=0; i< informs.size(); i++ ) {
                    Map<String,Object> inform = (Map<String, Object>) informs.get(i);
                    theApi.ns = MapHelper.getStringValueByKey(inform,"apiNs","");
                    theApi.name = MapHelper.getStringValueByKey(inform, "apiName", "");
                    String param = MapHelper.getStringValueByKey(inform,"Param","");
                    getCacheDb().addInformWithApiNs(theApi,param);
                }
            }

            // 分发各个api的notice
            List<Map<String, Object>> informList =  getCacheDb().informList();
            for ( Map<String, Object> inform : informList ) {
                NotificationCenter.instance().postNotification( kNdNotificationCacheExpire, inform );
            }
        } catch ( Exception ex ) {
            // Any exception ends this run with only a warning log.
            Logger.w(getClass(), "" + ex.getMessage() );
        }
    }

    /**
     * 你对回调的处理结果返回一个bool,告诉我，我就处理db.
     * @param api
     */
    public void dealInformWithApiNs(Api api ,CacheProxy.VoidBlock block  ) {
        boolean flag = block.block();
        // The stored notice is deleted only when the block returns true.
        if ( flag ) {
            getCacheDb().deleteInformWithApiNs(api);
        }
    }

    private  String   informRequestKey() {
        // The tick is stored under the MD5 of the poll URL, so each URL keeps its own tick.
        String srcStr = String.format("serverInformTick:%1$s", mHttpClient.getUrl());
        return StringUtils.getMD5(srcStr.getBytes());
    }

    public void saveServerInformTick(long tick) {
        // Saved as a detail-cache row for the cache/inform api, with the tick as its tick field.
        getCacheDb().updateDetailCache(informRequestKey(), new Api("cache","inform"), "0", "", 0L, tick);
    }

    public long    serverInformTick() {
        long tick = 0;
        try {
            // Any failure, such as a missing row, a non-numeric value or no client yet, yields 0.
            tick = Long.valueOf(getCacheDb().detailCacheField(CacheProxyDb.kNdCacheFieldTick,informRequestKey()));
        } catch ( Exception ex ) {

        }

        return  tick;
    }
}
