/*
 * Converts buffered data-collection events into ApfEventBean rows and writes them in one batch
 * through ApfEventBeanOrmDao. Each save call lazily creates the DAO, retries the old-version
 * cleanup and the cleanPreData(…, 5) cleanup until each reports success, then drains the deque
 * into beans. A "not_save_tag" event turns off saving for this instance until onDestroy clears the
 * flag. Every row gets the ua tag built at construction and the version name read during the
 * old-version cleanup.
 */
package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;
import android.util.Log;

import com.nd.android.smartcan.datacollection.EventSave;
import com.nd.android.smartcan.datacollection.help.EventInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Deque;
import java.util.LinkedList;

public class PerformanceEventSave implements IPerformSave, EventSave {

    private static final String TAG= PerformanceEventSave.class.getName();
    private Context mContext;
    private ApfEventBeanOrmDao mOrmDao = null;
    /**
     * Set when a "not_save_tag" event is drained; while true, save still runs the cleanups but
     * then returns without writing.
     */
    private boolean noSave = false;
    /**
     * Both cleanup flags latch only on a true result, so a failed cleanup is retried on every
     * later save call.
     */
    private boolean deleteOldVersion = false;
    private boolean deleteOverData= false;
    private String mVersionName;


    public PerformanceEventSave(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        // Tag is the fixed prefix plus construction time, e.g. "appfactory_per@@1700000000000", so
        // every row written by this instance shares one ua value.
        this.currentTag = "appfactory_per@@"+currentTimeMillis;
        mContext = context.getApplicationContext();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String currentTag;

    public void onDestroy(){
        this.noSave = false;
    }

    @Override
    public void save(Deque<EventInfo> mPendingPostBuff) {
        if (null == mOrmDao) {
            mOrmDao = new ApfEventBeanOrmDao();
        }

        // mVersionName is refreshed only while this cleanup is pending; an empty or blank name
        // skips the delete and leaves it pending for the next call.
        if(!this.deleteOldVersion){
            mVersionName =PerformanceUtils.getVersionName(mContext) ;
            Logger.i(TAG, "PerformanceEventSave 使用线程初始化数据库!! mVersionName="+mVersionName);
            if(null!= mVersionName && mVersionName.trim().length()>0){
                this.deleteOldVersion = PerformanceUtils.deleteOldVersionData(this.mOrmDao,mVersionName);
            }
        }

        if(!this.deleteOverData){
            this.deleteOverData=PerformanceUtils.cleanPreData(this.mOrmDao,5);
        }

        if (null != mPendingPostBuff) {
            int size = mPendingPostBuff.size();
            Log.d("PerformanceEventSave", "---------------------PerformanceEventSave---------------------------"+this.noSave+"--size=="+size);

            if(this.noSave || mPendingPostBuff.isEmpty() ){
                return;
            }


            LinkedList<ApfEventBean> mDaoWriteList = new LinkedList<ApfEventBean>();
            while (!mPendingPostBuff.isEmpty()) {
                EventInfo eventInfo = mPendingPostBuff.poll();
                if (null == eventInfo) {
                    continue;
                }


                // Draining stops at the marker, so events queued after it stay in the deque, while
                // beans built before it are still inserted below.
                if("not_save_tag".equals(eventInfo.getEventName())){
                    this.noSave = true;
                    Log.d("PerformanceEventSave", "--------------发现不在采集性能日志标志-------------");
                    break;
                }

                ApfEventBean bean = new ApfEventBean();
                bean.setEventName(eventInfo.getEventName());
                bean.setTraceName(eventInfo.getTraceName());
                bean.setType(eventInfo.getType());
                bean.setExtendInfo(eventInfo.getExtendInfo());
                bean.setCurrentTimeMillis(eventInfo.getCurrentTimeMillis());
                bean.setUa(this.currentTag);
                bean.setVersionName(this.mVersionName);
                // The provider timing event from AppCertUtils.saveProviderTime is stored with
                // process "begin" and upload time "0"; "startApp" rows get "end".
                if ("app_life_timeend_provider".equals(eventInfo.getEventName())) {
                    bean.setProcess("begin");
                    bean.setUploadTime("0");
                } else if ("startApp".equals(eventInfo.getEventName())) {
                    bean.setProcess("end");
                }

                mDaoWriteList.add(bean);
            }

            try {
                // An insert failure is only logged, and the drained events are already removed
                // from the deque, so they are not retried.
                if(!mDaoWriteList.isEmpty()){
                    mOrmDao.insert(mDaoWriteList, true);
                }
            } catch(Exception e) {
                Logger.w("PerformanceEventSave", "消息插入数据库异常" + e.getMessage());
            }
        } else {
            Logger.w(TAG, "mPendingPostBuff == null");
        }
    }


    @Override
    public String getCurrentTag() {
        return this.currentTag;
    }
}
