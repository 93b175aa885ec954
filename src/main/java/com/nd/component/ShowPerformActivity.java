/*
 * Shows the startup time breakdown of one recorded run as a tappable list. onCreate reads the run
 * id from the intent. getStartTimeJsonBean loads that run's events and builds a StartTimeJsonBean
 * from them. initData then flattens that bean into MainBean rows in mMainBeans before the
 * ArrayAdapter is attached, so the list is complete when first drawn. Each row is rendered through
 * its toString. Tapping a row that carries DetailBean entries opens ShowPerformDetailActivity with
 * those entries turned into strings; rows without details do nothing.
 */
package com.nd.component;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.component.upload.StartTimeJsonBean;
import com.nd.component.upload.StartTimeJsonBeanGenerator;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBean;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBeanOrmDao;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceUtils;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShowPerformActivity extends CommonBaseCompatActivity {
    private static final String TAG = "ShowPerformActivity";
    /**
     * Rows in display order: the total, one per system stage, the component header, then one per
     * component. The ArrayAdapter is built on this same list, so it shows exactly what initData
     * put here.
     */
    private List<MainBean> mMainBeans = new ArrayList<MainBean>();

    public ShowPerformActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        // The extra value is the full ua key, prefix included; getStartTimeJsonBean both queries
        // with it and strips the prefix to get the time tag.
        String id = getIntent().getStringExtra("appfactory_per@@");
        StartTimeJsonBean jsonBean = getStartTimeJsonBean(id);
        // initData must run before the adapter is created below, because it fills mMainBeans in
        // place and nothing notifies the adapter afterwards.
        initData(mMainBeans, jsonBean);

        ListView showListView = (ListView) findViewById(R.id.myListView);
        // ArrayAdapter shows each MainBean's toString in the text1 view of the item layout.
        ArrayAdapter listAdapter = new ArrayAdapter<MainBean>(this, R.layout.maincomponent_showperform_item, android.R.id.text1, mMainBeans);
        showListView.setAdapter(listAdapter);

        showListView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Guards against a position outside the row list before indexing.
                        if (position >= 0 && position < mMainBeans.size()) {
                            MainBean mainBean = mMainBeans.get(position);
                            // Only rows with details open the detail screen. The total row, the
                            // component header and every system row except the provider row have
                            // none, and component rows always have at least one because empty ones
                            // are never added.
                            if (mainBean.detailBeans != null && !mainBean.detailBeans.isEmpty()) {
                                ArrayList<String> strings = new ArrayList<String>();
                                for (DetailBean detailBean : mainBean.detailBeans) {
                                    // Each DetailBean is passed as its toString text, so the
                                    // detail screen receives ready-made lines rather than objects.
                                    strings.add(detailBean.toString());
                                }
                                Intent intent = new Intent(ShowPerformActivity.this, ShowPerformDetailActivity.class);
                                intent.putStringArrayListExtra("strings", strings);
                                ShowPerformActivity.this.startActivity(intent);
                            }
                        }
                    }
                }
        );
    }

    /**
     * @param id performance ua: "appfactory_per@@" followed by the time tag
     */
    private StartTimeJsonBean getStartTimeJsonBean(String id) {
        List<ApfEventBean> data = PerformanceUtils.getAllDataByUa(new ApfEventBeanOrmDao(), id, "appFactoryPerformance");
        // Strips the prefix and parses the rest as the time tag, e.g. a key ending in 1500 gives
        // 1500. A null id throws at replace, and a non-numeric remainder makes Long.valueOf throw
        // NumberFormatException.
        long timeTag = Long.valueOf(id.replace("appfactory_per@@", ""));
        return StartTimeJsonBeanGenerator.generateJsonBean(data, timeTag);
    }

    /**
     * Appends rows for jsonBean to the given list. With no system stage list it adds nothing at
     * all, so the screen stays empty even if component data exists.
     */
    private void initData(List<MainBean> mMainBeans, StartTimeJsonBean jsonBean) {
        StartTimeJsonBean.TotalTimeCost totalTimeCost = jsonBean.getTotalTimeCost();
        if (null == totalTimeCost || null == totalTimeCost.getSysTimeList() || 0 == totalTimeCost.getSysTimeList().size()) {
            return;
        }

        // append total time cost
        MainBean total = new MainBean();
        // The total row has no details, so its displayed time is exactly getCost().
        total.componentId = totalTimeCost.getDesc();
        total.timeMills = totalTimeCost.getCost();
        mMainBeans.add(total);

        // append system time cost
        for (StartTimeJsonBean.DetailTimeCost detailTimeCost : totalTimeCost.getSysTimeList()) {
            MainBean sys = new MainBean();
            sys.componentId = detailTimeCost.getDesc();
            sys.timeMills = detailTimeCost.getCost();
            // The provider stage gets one zero-millisecond detail per content provider of this
            // process. The names therefore appear on the detail screen while the row's summed time
            // still equals its own cost.
            if (detailTimeCost.getName().equals("Android_provider")) {
                List<String> providerList = getCurrentPackageProvider();
                for (String provider : providerList) {
                    DetailBean detailBean = new DetailBean();
                    detailBean.eventName = provider;
                    detailBean.timeMills = 0;
                    sys.detailBeans.add(detailBean);
                }
            }
            mMainBeans.add(sys);
        }

        // append component time cost
        MainBean text = new MainBean();
        text.componentId = "组件耗时";
        // A time of -1 makes toString drop the time line, so this row shows only its label and
        // acts as a header.
        text.timeMills = -1;
        mMainBeans.add(text);

        List<StartTimeJsonBean.ComponentTimeCost> componentTimeCostList = jsonBean.getComponentTimeCostList();
        // The header row has already been added, so an empty component list leaves it as the last
        // row.
        if (null == componentTimeCostList || 0 == componentTimeCostList.size()) {
            return;
        }
        for (StartTimeJsonBean.ComponentTimeCost componentTimeCost : componentTimeCostList) {
            MainBean componentMainBean = new MainBean();
            componentMainBean.componentId = componentTimeCost.getName();
            List<StartTimeJsonBean.DetailTimeCost> detailTimeCostList = componentTimeCost.getComTimeList();
            // A component with no detail entries gets no row at all, because the add below is
            // skipped.
            if (null == detailTimeCostList || 0 == detailTimeCostList.size()) {
                continue;
            }
            for (StartTimeJsonBean.DetailTimeCost detailTimeCost : detailTimeCostList) {
                DetailBean detailBean = new DetailBean();
                detailBean.componentId = detailTimeCost.getName();
                detailBean.timeMills = detailTimeCost.getCost();
                componentMainBean.detailBeans.add(detailBean);
            }
            // The row's own timeMills stays 0, so getTimeMills shows the sum of its details, e.g.
            // details of 120 and 30 ms display as 150ms.
            mMainBeans.add(componentMainBean);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Collects the class names of content providers for the running process whose pid matches this
     * app's pid. That process entry is then queried through PackageManager by its process name and
     * uid. Returns an empty list if no process matches or the query yields null.
     */
    private List<String> getCurrentPackageProvider(){
        int pid = android.os.Process.myPid();
        List<String> list = new ArrayList<String>();
        ActivityManager activityManager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        PackageManager packageManager = getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> infos =  activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                Logger.w(TAG, "process name = " + info.processName);
                List<ProviderInfo> providerInfos = packageManager.queryContentProviders(info.processName, info.uid, 65536);
                if (null == providerInfos) {
                    continue;
                }
                for (ProviderInfo providerInfo : providerInfos) {
                    Logger.w(TAG, "provider info name = " + providerInfo.name);
                    list.add(providerInfo.name);
                }
            }
        }
        return list;
    }


    /**
     * Top-level list row: componentId is the label shown, timeMills is the row's own cost, and
     * detailBeans holds the entries passed to the detail screen.
     */
    class MainBean {
        private String componentId;
        private long timeMills = 0;
        private List<DetailBean> detailBeans = new ArrayList<DetailBean>();

        public MainBean() {
        }

        public MainBean(String componentId, long timeMills) {
            this.componentId = componentId;
            this.timeMills = timeMills;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Adds every detail's timeMills to the row's own, e.g. own 10 with details 5 and 0 gives
         * 15; with no details it is just the own value.
         */
        private long getTimeMills() {
            long temp = timeMills;
            if (detailBeans == null || detailBeans.isEmpty()) {
                return temp;
            }
            for (DetailBean detailBean : detailBeans) {
                temp += detailBean.timeMills;
            }
            return temp;
        }

        @Override
        public String toString() {
            String s = componentId;
            long temp = getTimeMills();
            // A negative total, as on the header row at -1, prints only the label. Otherwise the
            // label is followed by a CRLF and the milliseconds, e.g. label then "150ms  ".
            if (temp >= 0) {
                s = s + "\r\n" + temp + "ms  ";
            }
            return s;
        }
    }

    /**
     * Entry inside a row. Provider entries set eventName and component entries set componentId,
     * and toString joins whichever are present.
     */
    class DetailBean {
        private String componentId;
        private String eventName;
        private long timeMills;

        DetailBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            String s = eventName;
            // An empty or null componentId leaves s as eventName. Otherwise componentId is used
            // alone when eventName is empty, or appended on its own line after it.
            if (null == componentId || componentId.length() == 0) {

            } else {
                if (null == s || s.length() == 0) {
                    s = componentId;
                } else {
                    s = s + "\r\n" + componentId;
                }
            }

            // Provider entries carry 0 here, so they render as their name followed by a "0ms  "
            // line.
            if (timeMills >= 0) {
                s = s + "\r\n" + timeMills + "ms  ";
            }
            return s;
        }
    }

}
