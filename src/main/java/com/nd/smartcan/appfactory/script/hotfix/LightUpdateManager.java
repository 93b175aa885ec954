/*
 * Tracks how many open pages use each component, keyed as "componentId+type", and replaces
 * in-memory component records with newer database ones only when that is allowed. create raises
 * the count and destroy lowers it and then calls forceUpdate, which swaps the in-memory entry when
 * its createTime differs from the single matching database row. updateWithUnusedComponent does the
 * same for a batch but skips components whose count is above zero. beginCheckUpdate limits update
 * requests to the interval in minutes set by setCheckUpdateTime. The count map is a plain HashMap
 * outside mLock, which serialises only the two update methods.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 轻应用活跃组件管理，组件更新管理
 * 每打开页面+1
 * 每退出页面-1
 * 当id的值为0是就更新
 *
 */
public class LightUpdateManager {
    private static volatile LightUpdateManager mLightUpdateManager;

    private static final String TAG = "LightUpdateManager";

    /**
     * Open-page count per component key built by getId; a key is added on the first create and
     * never removed except by clearMap.
     */
    private Map<String,Integer> activeComponent = new HashMap<String,Integer>();

    /**
     * Key format; componentId "chat" with type 0 gives "chat+0".
     */
    private final static String ID = "%s+%d";

    private final Object mLock = new Object();

    /**
     * Interval in minutes between update checks; with the default of zero, any call made at least
     * one millisecond after the last check starts a request.
     */
    private int checkUpdateTime = 0;
    private long lastCheckTime = 0;

    private LightUpdateManager(){};

    public static LightUpdateManager getInstance(){
        if(mLightUpdateManager == null){
            synchronized (LightUpdateManager.class){
                if(mLightUpdateManager == null){
                    mLightUpdateManager = new LightUpdateManager();
                }
            }
        }

        return mLightUpdateManager;
    }

    /**
     * 设置包检查更新的时间间隔
     * @param iCheckUpdateTime
     */
    public void setCheckUpdateTime(int iCheckUpdateTime) {
        checkUpdateTime = iCheckUpdateTime;
        // Setting the interval also restarts the clock, so no check can pass until a full interval
        // has gone by.
        lastCheckTime = System.currentTimeMillis();
    }

    public void beginCheckUpdate(){
        long currentTime = System.currentTimeMillis();
        // The interval is converted to milliseconds, so 5 minutes gives 300000 ms and a request
        // starts only when more than that has passed since the last check.
        if(currentTime - lastCheckTime > checkUpdateTime*60*1000){
            Logger.i(TAG, "currentTime:"+currentTime+ "  lastCheckTime:"+lastCheckTime);
            // The check time is updated before the request starts, so the next check waits a full
            // interval whatever the request's outcome.
            lastCheckTime = currentTime;
            Logger.i(TAG, "超过检查更新时间间隔, 开始检查更新...");
            LightUpdateService.startUpdateRequest(AppFactory.instance().getApplicationContext(),AppFactory.instance().getUid());
        }else{
            Logger.i(TAG, "暂不检查更新,未超过检查更新时间间隔:"+checkUpdateTime+" min.");
        }
    }

    public Map<String,Integer> getActiveComponents(){
        return activeComponent;
    }

    public void clearMap(){
        activeComponent.clear();
    }

    public String getId(String componentId,int type){
        // An id that ProtocolUtils treats as empty gives a null key, which the callers treat as
        // invalid input.
        if(ProtocolUtils.isEmpty(componentId)){
            return null;
        }
        // Formatting with the default locale means %d is written with that locale's digits.
        return String.format(Locale.getDefault(),ID,componentId,type);
    }

    public void create(String componentId, int type) {
        String id = getId(componentId,type);
        if (id==null){
            Logger.w(TAG,"传入的componentId 为空！");
            return;
        }
        // The first open stores 1 and each further open adds one, so two pages on the same
        // component give 2.
        if (activeComponent.containsKey(id)){
            activeComponent.put(id,activeComponent.get(id) + 1);
        } else {
            activeComponent.put(id,1);
        }
    }

    public void destroy(String componentId,int type){
        String id = getId(componentId,type);
        if (id==null){
            Logger.w(TAG,"传入的componentId 为空！");
            return;
        }
        // The count never goes below zero, and a destroy without a matching create leaves an
        // absent key absent.
        if (activeComponent.containsKey(id) && activeComponent.get(id)>0){
            activeComponent.put(id,activeComponent.get(id) - 1);
        }
        // Runs on every destroy, even while other pages still have the component open, because
        // forceUpdate does not consult allowUpdate.
        forceUpdate(componentId,type);
    }

    public boolean shouldUpdateOnTab(String componentId, int type){
        boolean shouldUpdate = false;
        Map<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("componentId",componentId);
        fieldValues.put("type",type);
        List<LightComponent> listDB = LightComponentDao.getInstance().query(fieldValues);
        // Anything other than exactly one matching row means no update is reported.
        if(listDB==null || listDB.size() != 1){
            return false;
        }// 暂定查出的listDB只有一个
        LightComponent lightComponentDB = listDB.get(0);
        LightComponent lightComponentMemory = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type);
        // A createTime that differs between the database row and the in-memory item means a newer
        // version is stored and true is returned.
        if(lightComponentDB.getCreateTime() == lightComponentMemory.getCreateTime()){
            Logger.i(TAG,componentId+": 内存时间和数据库时间一致");
            LightAppLog.i(TAG,componentId+": 内存时间和数据库时间一致");
        }else{
            shouldUpdate = true;
            Logger.i(TAG,componentId+": 内存时间和数据库时间不一致!!");
            LightAppLog.i(TAG,componentId+": 内存时间和数据库时间不一致!!");
        }
        return shouldUpdate;
    }

    public boolean allowUpdate(String componentId, int type) {
        String id = getId(componentId,type);
        boolean allow = false;
        if (id==null){
            return allow;
        }
        // True when the key is absent or its count is zero; a component opened twice and closed
        // once has count 1 and is refused.
        return !activeComponent.containsKey(id) || (activeComponent.containsKey(id) && activeComponent.get(id)==0);
    }

    public void updateWithUnusedComponent(List<LightComponent> listFromMemory){
        synchronized (mLock){
            // An empty list returns before any lookup, update or log commit.
            if(listFromMemory.size()==0){
                return;
            }
            List<LightComponent> oldList = new ArrayList<>();
            List<LightComponent> newList = new ArrayList<>();
            for(LightComponent light : listFromMemory){
                // Components still open on a page keep their current in-memory version.
                if(!allowUpdate(light.getComponentId(),light.getType())){
                    continue;//所有正在使用的都不进行更新
                }
                LightComponentDao dao = new LightComponentDao();
                LightComponent lightDB = dao.getItemFromDB(light.getComponentId(), light.getType());
                Logger.i(TAG, "此次更新：lightDB's componentId = " + lightDB.getComponentId());
                LightAppLog.i("此次更新：lightDB's componentId = " + lightDB.getComponentId());
                oldList.add(light);
                // The two lists stay paired by position, old in-memory item and its database
                // replacement, for updateComponents.
                newList.add(lightDB);
            }
            // Called even when every component was skipped, in which case both lists are empty.
            LightAppFactory.getInstance().getLightComponentList().updateComponents(oldList,newList);
            LightAppLog.i("更新成功");
            LightAppLog.commit();
        }
    }

    public void forceUpdate(String componentId,int type){
        synchronized (mLock){
            if(componentId != null){
                Map<String, Object> fieldValues = new HashMap<>();
                fieldValues.put("componentId",componentId);
                fieldValues.put("type",type);
                List<LightComponent> listDB = LightComponentDao.getInstance().query(fieldValues);
                if(listDB==null || listDB.size() != 1){
                    return;
                }// 暂定查出的listDB只有一个
                LightComponent lightComponentDB = listDB.get(0);
                LightComponent lightComponentMemory = LightAppFactory.getInstance().getLightComponentList().getItem(componentId,type);
                // Same test as shouldUpdateOnTab: only a differing createTime triggers the
                // replacement below.
                if(lightComponentDB.getCreateTime() == lightComponentMemory.getCreateTime()){
                    Logger.i(TAG,componentId+": 无需强制更新!");
                    LightAppLog.i(componentId+": 无需强制更新");
                }else{
                    Logger.i(TAG,componentId+": 需要强制更新!");
                    LightAppLog.i(componentId+": 需要强制更新");
                    //如果componentId在内存和数据库中都存在
                    LightAppFactory.getInstance().getLightComponentList().updateComponent(lightComponentMemory,lightComponentDB);
                }
            }
        }
    }

}
