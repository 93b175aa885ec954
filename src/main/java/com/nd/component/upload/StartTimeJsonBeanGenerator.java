/*
 * Builds a StartTimeJsonBean startup-time report from performance events stored in the event
 * database. Events whose names start with "app_life_time" are collected into a name-to-number map,
 * and every other event's extendInfo is parsed as JSON into an EventDetail. The EventDetail list
 * is then consumed in a fixed order: the first "startApp" event becomes the total time,
 * "trigger_event_when_init" events become UI-blocking event costs, and whatever remains is grouped
 * per component id. Finally, the map and the sums from the earlier steps are combined into fifteen
 * system-phase cost entries. Each step removes what it used, so the order of the init calls
 * decides which bucket an event lands in.
 */
package com.nd.component.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBean;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBeanOrmDao;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于创建启动时间的StartTimeJsonBean。
 * @see StartTimeJsonBean
 */
public class StartTimeJsonBeanGenerator {
    /**
     * Log tag for the Logger calls below, taken from the fully qualified class name.
     */
    private static final String TAG = StartTimeJsonBeanGenerator.class.getName();

    public StartTimeJsonBeanGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据事件所属的ua，从事件库读取同一ua下的所有事件，生成StartTime的bean
     * @param dao 事件库的dao
     * @param apfEventBean 一条从事件库读取的事件
     * @return StartTime的bean
     */
    public static StartTimeJsonBean generateJsonBean(ApfEventBeanOrmDao dao, ApfEventBean apfEventBean) {
        // A null event yields null, before any database read takes place.
        if (apfEventBean == null) {
            return null;
        }
        // Loads every event in the "appFactoryPerformance" set that shares this event's ua, so a
        // single stored row is enough to rebuild the whole startup session it belongs to.
        List<ApfEventBean> apfEventBeanList = PerformanceUtils.getAllDataByUa(dao, apfEventBean.getUa(), "appFactoryPerformance");
        String time = null;
        long timeTag = 0;
        if (apfEventBean.getUa() != null) {
            // The ua is the prefix "appfactory_per@@" followed by a number. For example,
            // "appfactory_per@@1500" gives the time tag 1500. Long.valueOf throws
            // NumberFormatException if what is left is not a plain long. When ua is null the tag
            // stays 0.
            time = apfEventBean.getUa().replace("appfactory_per@@", "");
            timeTag = Long.valueOf(time);
        }
        return generateJsonBean(apfEventBeanList, timeTag);
    }

    /**
     * 根据同一个ua下从事件库读取的所有事件，生成StartTime的bean
     * @param eventList 从事件库读取的事件
     * @return StartTime的bean
     */
    public static StartTimeJsonBean generateJsonBean(List<ApfEventBean> eventList, long timeTag) {
        // A null or empty list yields null rather than an empty bean, so callers must check the
        // result.
        if (eventList == null || eventList.size() == 0) {
            return null;
        }

        StartTimeJsonBean.TotalTimeCost totalTimeCost = new StartTimeJsonBean.TotalTimeCost();
        // The list returned by getSysTimeList is the one initSysDetailTimeCost appends the
        // system-phase entries to.
        List<StartTimeJsonBean.DetailTimeCost> sysDetailTimeCosts = totalTimeCost.getSysTimeList();
        List<StartTimeJsonBean.ComponentTimeCost> componentTimeCostList = new ArrayList<>();
        List<StartTimeJsonBean.DetailTimeCost> triggerEventCosts = new ArrayList<>();
        // Maps each app_life_time event name to the number stored in its extendInfo. Depending on
        // the key, that number is used either as a duration or as a point in time.
        HashMap<String, Long> appLifeMap = new HashMap<>();
        List<StartTimeJsonBean.EventDetail> eventList1 = new ArrayList<>();

        //从所有的事件对象中提取出组件业务方的事件，系统事件的事件名称和耗时放到appLifeMap中，其中startApp的事件作为总的时间。
        StartTimeJsonBean.EventDetail eventDetail;
        for (ApfEventBean bean : eventList) {
            if (bean.getEventName().startsWith("app_life_time")) {
                // Only the first occurrence of a name is kept. Later duplicates are still logged
                // but cannot overwrite it.
                if (appLifeMap.get(bean.getEventName()) == null) {
                    // Long.valueOf throws NumberFormatException on non-numeric extendInfo. Nothing
                    // here catches it, so one bad lifecycle row aborts the whole build.
                    appLifeMap.put(bean.getEventName(), Long.valueOf(bean.getExtendInfo()));
                }
                Logger.i(TAG, bean.getEventName() + "--" + bean.getExtendInfo());
            } else {
                //将事件对象的详细信息放到eventList1中
                eventDetail = new StartTimeJsonBean.EventDetail();
                try {
                    // Only the JSON parse is guarded. A malformed event is logged and dropped, and
                    // the remaining events are still processed.
                    JSONObject json = new JSONObject(bean.getExtendInfo());
                    eventDetail.eventName = json.optString("eventName");
                    eventDetail.componentId = json.optString("id");
                    // In the JSON, "extendInfo" holds the start and "timeMillis" holds the end. A
                    // missing key becomes 0, so every cost below is end minus begin, with begin
                    // defaulting to 0.
                    eventDetail.beginTimeMillis = json.optLong("extendInfo", 0);
                    eventDetail.endTimeMillis = json.optLong("timeMillis", 0);
                    eventList1.add(eventDetail);
                } catch (JSONException e) {
                    Logger.w(TAG, "json转换失败!");
                }
            }
        }

        //startApp事件为总时间
        long allTime = initTotalTimeCost(totalTimeCost, eventList1);
        // Must run after initTotalTimeCost and before initComponentTimeCostList. Otherwise trigger
        // events would be folded into component costs.
        long eventInitTime = initEventTimeCost(triggerEventCosts, eventList1);
        // Runs last among the three, so it takes every event the two earlier steps did not remove.
        long bizInitTime = initComponentTimeCostList(componentTimeCostList, eventList1);
        // Receives the three sums so that the "Android_vm" remainder can subtract them from the
        // total.
        initSysDetailTimeCost(sysDetailTimeCosts, triggerEventCosts, appLifeMap, allTime, eventInitTime, bizInitTime);

        // AppInfo is attached freshly constructed. Nothing in this method sets any of its fields.
        StartTimeJsonBean.AppInfo appInfo = new StartTimeJsonBean.AppInfo();
        StartTimeJsonBean startTimeJsonBean = new StartTimeJsonBean();
        startTimeJsonBean.setTotalTimeCost(totalTimeCost);
        startTimeJsonBean.setComponentTimeCostList(componentTimeCostList);
        startTimeJsonBean.setAppInfo(appInfo);
        startTimeJsonBean.setTimeTag(timeTag);
        return startTimeJsonBean;
    }

    /**
     * Takes the first "startApp" event as the overall cost under the name "all" and returns that
     * cost. If there is no such event, it returns 0, which later leaves the VM scheduling entry at
     * 0. Example: begin 1000 and end 3500 give 2500.
     */
    private static long initTotalTimeCost(StartTimeJsonBean.TotalTimeCost totalTimeCost, List<StartTimeJsonBean.EventDetail> eventList) {
        if (totalTimeCost == null || eventList == null || eventList.size() == 0) {
            return 0;
        }
        for (StartTimeJsonBean.EventDetail eventDetail : eventList) {
            if ("startApp".equals(eventDetail.eventName)) {
                // The cost check means a TotalTimeCost whose cost is already non-zero is left
                // untouched, and its startApp event stays in the list.
                if (totalTimeCost.getCost() == 0) {
                    totalTimeCost.setCost(eventDetail.endTimeMillis - eventDetail.beginTimeMillis);
                    totalTimeCost.setName("all");
                    totalTimeCost.setDesc("总时间");
                    // Removing inside a for-each loop is only tolerable because the method returns
                    // right away, before the iterator advances again.
                    eventList.remove(eventDetail);
                    return totalTimeCost.getCost();
                }
            }
        }
        return 0;
    }

    /**
     * Turns each "trigger_event_when_init" event into a DetailTimeCost named after its component
     * id. Returns the sum of their costs, which is the same total that initSysDetailTimeCost later
     * recomputes as uiTime.
     */
    private static long initEventTimeCost(List<StartTimeJsonBean.DetailTimeCost> triggerEventCosts, List<StartTimeJsonBean.EventDetail> eventList) {
        long eventInitTime = 0;
        if (triggerEventCosts == null || eventList == null || eventList.size() == 0) {
            return eventInitTime;
        }
        // Matches are collected and removed after the loop, since removing while iterating would
        // throw ConcurrentModificationException.
        List<StartTimeJsonBean.EventDetail> needToRemoveList = new ArrayList<>();
        for (StartTimeJsonBean.EventDetail eventDetail : eventList) {
            if ("trigger_event_when_init".equals(eventDetail.eventName)) {
                StartTimeJsonBean.DetailTimeCost triggerEventCost = new StartTimeJsonBean.DetailTimeCost();
                triggerEventCost.setName(eventDetail.componentId);
                triggerEventCost.setCost(eventDetail.endTimeMillis - eventDetail.beginTimeMillis);
                triggerEventCosts.add(triggerEventCost);
                eventInitTime += triggerEventCost.getCost();
                needToRemoveList.add(eventDetail);
            }
        }
        eventList.removeAll(needToRemoveList);
        return eventInitTime;
    }

    /**
     * Groups the remaining events by component id. Each component entry accumulates the summed
     * cost and one DetailTimeCost per event. Example: two events for component "x" costing 100 and
     * 50 give one entry with cost 150 and two details, and 150 is added to the returned total.
     */
    private static long initComponentTimeCostList(List<StartTimeJsonBean.ComponentTimeCost> componentTimeCostList, List<StartTimeJsonBean.EventDetail> eventList) {
        long bizInitTime = 0;
        if (componentTimeCostList == null || eventList == null || eventList.size() == 0) {
            return 0;
        }
        //盛放从eventList中要移除的eventDetail
        List<StartTimeJsonBean.EventDetail> needToRemoveList = new ArrayList<>();
        for (StartTimeJsonBean.EventDetail eventDetail : eventList) {
            // getComponentTimeCost never returns null, so the branch below is taken for every
            // remaining event, and all of them end up removed from the list.
            StartTimeJsonBean.ComponentTimeCost componentTimeCost = getComponentTimeCost(componentTimeCostList, eventDetail.componentId);
            if (componentTimeCost != null) {
                long cost = eventDetail.endTimeMillis - eventDetail.beginTimeMillis;
                //在componentTimeCostList中如果没有找到componentId所对应的ComponentTimeCost，则新建一个。否则将eventDetail作为其DetailTimeCost添加进去
                if (componentTimeCost.getName() != null) {
                    componentTimeCost.setCost(componentTimeCost.getCost() + cost);
                } else {
                    componentTimeCost.setName(eventDetail.componentId);
                    componentTimeCost.setCost(eventDetail.endTimeMillis - eventDetail.beginTimeMillis);
                    componentTimeCostList.add(componentTimeCost);
                }
                // The detail uses the event name as both its name and its description, and carries
                // that single event's own cost.
                StartTimeJsonBean.DetailTimeCost detailTimeCost = new StartTimeJsonBean.DetailTimeCost();
                detailTimeCost.setName(eventDetail.eventName);
                detailTimeCost.setDesc(eventDetail.eventName);
                detailTimeCost.setCost(cost);
                componentTimeCost.addDetailTimeCost(detailTimeCost);

                bizInitTime += cost;

                needToRemoveList.add(eventDetail);
            }
        }
        // After this call the event list holds nothing that was successfully assigned, which means
        // it is empty.
        eventList.removeAll(needToRemoveList);
        return bizInitTime;
    }

    /**
     * Returns the entry whose name equals componentId, or otherwise a new unregistered
     * ComponentTimeCost. The caller tells the two apart by checking whether the name is null. A
     * null componentId always gets a new object, so events without an id are never merged with
     * each other.
     */
    private static
    StartTimeJsonBean.ComponentTimeCost getComponentTimeCost(List<StartTimeJsonBean.ComponentTimeCost> componentTimeCostList,
                                                             String componentId) {
        if (componentTimeCostList == null || componentTimeCostList.size() == 0 || componentId == null) {
            return new StartTimeJsonBean.ComponentTimeCost();
        }
        for (StartTimeJsonBean.ComponentTimeCost componentTimeCost : componentTimeCostList) {
            if (componentId.equals(componentTimeCost.getName())) {
                return componentTimeCost;
            }
        }
        return new StartTimeJsonBean.ComponentTimeCost();
    }

    /**
     * Derives the fixed set of fifteen system-phase entries from the lifecycle map and appends
     * them to sysDetailTimeCosts in a fixed order. Keys that are missing contribute 0.
     */
    private static void initSysDetailTimeCost(List<StartTimeJsonBean.DetailTimeCost> sysDetailTimeCosts,
                                              List<StartTimeJsonBean.DetailTimeCost> triggerEventCosts,
                                              HashMap<String, Long> appLife,
                                              long allTime, long eventInitTime, long bizInitTime) {
        // With no lifecycle events, no system entries are added at all, not even the UI-blocking
        // or VM entries.
        if (sysDetailTimeCosts == null || appLife == null || appLife.size() == 0) {
            return;
        }

        long attachTime = 0;
        long providerTime = 0;
        long certificateTime = 0;
        long mafInitTime = 0;
        long appInitTime = 0;
        long bizOnInitTime = 0;
        long bizAfterInitTime = 0;
        long activityTime = 0;
        long mainContainerActivityTime = 0;
        long bizLoginTime = 0;
        long loaderTime = 0;
        long loaderWaitTime = 0;
        long ucTime = 0;
        long ucToMainTime = 0;
        long splashTime = 0;
        long renderTime = 0;
        long executeTime = 0;

        if (appLife.get("app_life_timeend_attachBaseContext") != null) {
            attachTime = appLife.get("app_life_timeend_attachBaseContext");
        }
        if (appLife.get("app_life_timeend_provider") != null) {
            providerTime = appLife.get("app_life_timeend_provider");
        }
        if (appLife.get("app_life_timeend_check_store") != null) {
            certificateTime = appLife.get("app_life_timeend_check_store");
        }
        if (appLife.get("app_life_timeend_maf") != null) {
            mafInitTime = appLife.get("app_life_timeend_maf");
        }
        if (appLife.get("app_life_timeend_appfactory") != null) {
            appInitTime = appLife.get("app_life_timeend_appfactory");
        }

        if (appLife.get("app_life_timeend_business_com_on_init") != null) {
            bizOnInitTime = appLife.get("app_life_timeend_business_com_on_init");
        }
        if (appLife.get("app_life_timeend_business_com_after_init") != null) {
            bizAfterInitTime = appLife.get("app_life_timeend_business_com_after_init");
        }
        if (appLife.get("app_life_timetab_startActivity") != null) {
            activityTime = appLife.get("app_life_timetab_startActivity");
        }
        if (appLife.get("app_life_time_main_container_activity") != null) {
            mainContainerActivityTime = appLife.get("app_life_time_main_container_activity");
        }
        if (appLife.get("app_life_timeend_business_com_all_login") != null) {
            bizLoginTime = appLife.get("app_life_timeend_business_com_all_login");
        }
        if (appLife.get("app_life_timeskin_loader") != null) {
            loaderTime = appLife.get("app_life_timeskin_loader");
        }
        if (appLife.get("app_life_time_skin_loader_wait") != null) {
            loaderWaitTime = appLife.get("app_life_time_skin_loader_wait");
        }
        // The uc_begin, uc_end, splash_end and main_begin values are read as points in time, and
        // the intervals are computed from their differences. Nothing is computed unless uc_end is
        // present.
        if (appLife.get("app_life_timegopage_uc_end") != null) {
            long end = appLife.get("app_life_timegopage_uc_end");
            long begin = 0;
            long splash = 0;
            if (appLife.get("app_life_timegopage_uc_begin") != null) {
                begin = appLife.get("app_life_timegopage_uc_begin");
                if (begin > 0 && end > 0) {
                    // Example: uc_begin 2000 and uc_end 2600 give ucTime 600. The positivity check
                    // keeps a missing or zero timestamp from producing a huge interval.
                    ucTime = end - begin;
                }
                if (appLife.get("app_life_timesplash_end_gopage_next") != null) {
                    splash = appLife.get("app_life_timesplash_end_gopage_next");
                    if (begin > 0 && splash > 0) {
                        // splashTime is the gap from the end of the splash screen to the start of
                        // uc. It is computed only when uc_begin is present as well.
                        splashTime = begin - splash;
                    }
                }
            }
            if (appLife.get("app_life_timegopage_main_begin") != null) {
                long mainBegin = appLife.get("app_life_timegopage_main_begin");
                if (mainBegin > 0 && end > 0) {
                    // Gap from the end of uc to the start of the main page. For example, uc_end
                    // 2600 and main_begin 2750 give 150.
                    ucToMainTime = mainBegin - end;
                }
            }
        }
        if (appLife.get("app_life_timetab_onResume") != null) {
            renderTime = appLife.get("app_life_timetab_onResume");
        }
        // Sums the same costs that initEventTimeCost already summed, so uiTime equals
        // eventInitTime.
        long uiTime = 0;
        for (StartTimeJsonBean.DetailTimeCost triggerEventCost : triggerEventCosts) {
            uiTime += triggerEventCost.getCost();
        }

        //没有总时间时虚拟机调度耗时记为0，否则为总时间减去其余各项耗时
        if (allTime == 0) {
            allTime = attachTime + providerTime + certificateTime + mafInitTime + appInitTime - bizOnInitTime - bizAfterInitTime
                    + activityTime + mainContainerActivityTime + bizLoginTime + renderTime + bizInitTime + ucTime + splashTime + ucToMainTime + eventInitTime;
        } else {
            // bizOnInit and bizAfterInit are added back here, mirroring how the "Android_APFinit"
            // entry nets them out of mafInitTime plus appInitTime. Example: a total of 5000 with
            // 4200 attributed to the listed phases leaves 800 for VM scheduling.
            executeTime = allTime - attachTime - providerTime - certificateTime - mafInitTime
                    - appInitTime + bizOnInitTime + bizAfterInitTime - activityTime - mainContainerActivityTime - bizLoginTime - renderTime - bizInitTime
                    - ucTime - splashTime - ucToMainTime - eventInitTime;
            // If the listed phases add up to more than the total, the remainder is clamped to 0
            // and not reported as negative.
            if (executeTime < 0) {
                executeTime = 0;
            }
        }


        StartTimeJsonBean.DetailTimeCost attach = new StartTimeJsonBean.DetailTimeCost("Android_attach", "系统合并包时间", attachTime);
        StartTimeJsonBean.DetailTimeCost provider = new StartTimeJsonBean.DetailTimeCost("Android_provider", "provider初始化时间", providerTime);
        StartTimeJsonBean.DetailTimeCost store = new StartTimeJsonBean.DetailTimeCost("Android_certificate", "检修签名时间", certificateTime);
        // Framework init is reported net of the two business-component init phases, which are
        // counted in the component costs instead.
        StartTimeJsonBean.DetailTimeCost maf = new StartTimeJsonBean.DetailTimeCost("Android_APFinit", "框架初始化耗时", mafInitTime + appInitTime - bizOnInitTime - bizAfterInitTime);
        StartTimeJsonBean.DetailTimeCost splash = new StartTimeJsonBean.DetailTimeCost("Android_splash", "引导界面处理", splashTime);
        // The skin loading time is taken out of the uc interval, because it is reported separately
        // as "Android_skin".
        StartTimeJsonBean.DetailTimeCost uc = new StartTimeJsonBean.DetailTimeCost("Android_uc", "UC启动时间", ucTime - loaderTime);
        StartTimeJsonBean.DetailTimeCost ucToMain = new StartTimeJsonBean.DetailTimeCost("Android_uctomain", "UC组件到main组件goPage", ucToMainTime);
        StartTimeJsonBean.DetailTimeCost skin;
        StartTimeJsonBean.DetailTimeCost skinWait;
        // When loader time is at least the wait time, skin time is reported net of the wait. For
        // example, 300 and 120 give 180 and 120. Otherwise both raw values are kept, for example
        // 100 and 150.
        if (loaderTime - loaderWaitTime >= 0) {
            skin = new StartTimeJsonBean.DetailTimeCost("Android_skin", "动态换肤时间", loaderTime - loaderWaitTime);
            skinWait = new StartTimeJsonBean.DetailTimeCost("Android_skinwait", "动态换肤等待时间", loaderWaitTime);
        } else {
            skin = new StartTimeJsonBean.DetailTimeCost("Android_skin", "动态换肤时间", loaderTime);
            skinWait = new StartTimeJsonBean.DetailTimeCost("Android_skinwait", "动态换肤等待时间", loaderWaitTime);
        }

        StartTimeJsonBean.DetailTimeCost login = new StartTimeJsonBean.DetailTimeCost("Android_alllogin", "各组建login耗时", bizLoginTime);
        StartTimeJsonBean.DetailTimeCost mainContainerActivity = new StartTimeJsonBean.DetailTimeCost("Android_maincominit", "框架界面创建耗时", mainContainerActivityTime);
        StartTimeJsonBean.DetailTimeCost activity = new StartTimeJsonBean.DetailTimeCost("Android_firsttabinit", "首界面创建耗时", activityTime);
        StartTimeJsonBean.DetailTimeCost render = new StartTimeJsonBean.DetailTimeCost("Android_render", "渲染耗时", renderTime);
        StartTimeJsonBean.DetailTimeCost ui = new StartTimeJsonBean.DetailTimeCost("Android_blockuievent", "阻塞UI的事件耗时", uiTime);
        StartTimeJsonBean.DetailTimeCost vm = new StartTimeJsonBean.DetailTimeCost("Android_vm", "虚拟机页面调度耗时", executeTime);
        // The append order here is the order the entries appear in the report.
        sysDetailTimeCosts.add(attach);
        sysDetailTimeCosts.add(provider);
        sysDetailTimeCosts.add(store);
        sysDetailTimeCosts.add(maf);
        sysDetailTimeCosts.add(splash);
        sysDetailTimeCosts.add(uc);
        sysDetailTimeCosts.add(ucToMain);
        sysDetailTimeCosts.add(skin);
        sysDetailTimeCosts.add(skinWait);
        sysDetailTimeCosts.add(login);
        sysDetailTimeCosts.add(mainContainerActivity);
        sysDetailTimeCosts.add(activity);
        sysDetailTimeCosts.add(render);
        sysDetailTimeCosts.add(ui);
        sysDetailTimeCosts.add(vm);
    }
}
