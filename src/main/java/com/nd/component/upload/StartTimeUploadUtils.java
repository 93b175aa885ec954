/*
 * Reports app startup timings to a server and manages the performance records stored in the local
 * database. The upload host lives in a static field that setHost or initUploadHost fills;
 * initUploadHost reads it from the main component's service config. upload(String) prefixes that
 * field to the URL as it is, so one of them should run first. upload(StartTimeJsonBean) drops runs
 * that took longer than 20 s and posts the rest as JSON through ClientResource. getValidData keeps
 * only the runs that checkData finds complete, deletes the rest, and sorts them by time;
 * getUnUploadData then picks the runs newer than the last upload.
 */
package com.nd.component.upload;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBean;
import com.nd.smartcan.appfactory.defaultfactorybusiness.ApfEventBeanOrmDao;
import com.nd.smartcan.appfactory.defaultfactorybusiness.PerformanceUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 应用启动性能上传工具类
 */
public class StartTimeUploadUtils {

    private static final String TAG = StartTimeUploadUtils.class.getName();

    /**
     * Each event key is paired with a _DESC constant holding its readable description; none of
     * these pairs is read inside this class.
     */
    public static final String MAF_APP = "Android_APFinit";
    public static final String MAF_APP_DESC = "框架初始化耗时";

    public static final String PROVIDER = "Android_provider";
    public static final String PROVIDER_DESC = "provider初始化时间";

    public static final String SPLASH = "Android_splash";
    public static final String SPLASH_DESC = "引导界面处理";

    public static final String UC = "Android_uc";
    public static final String UC_DESC = "UC启动时间";

    public static final String VM = "Android_vm";
    public static final String VM_DESC = "虚拟机页面调度耗时";

    public static final String RENDER = "Android_render";
    public static final String RENDER_DESC = "渲染耗时";

    public static final String SKIN = "Android_skin";
    public static final String SKIN_DESC = "动态换肤时间";

    public static final String SKIN_WAIT = "Android_skinwait";
    public static final String SKIN_WAIT_DESC = "动态换肤等待时间";

    public static final String CONTAINER_ACTIVITY = "Android_maincominit";
    public static final String CONTAINER_ACTIVITY_DESC = "框架界面创建耗时";

    public static final String FIRST_TAB_ACTIVITY = "Android_firsttabinit";
    public static final String FIRST_TAB_ACTIVITY_DESC = "首界面创建耗时";

    public static final String ALL = "all";
    public static final String ALL_DESC = "总时间";

    public static final String UC_TO_MAIN = "Android_uctomain";
    public static final String UC_TO_MAIN_DESC = "UC组件到main组件goPage";

    public static final String UI_EVENT = "Android_blockuievent";
    public static final String UI_EVENT_DESC = "阻塞UI的事件耗时";

    public static final String ATTACH = "Android_attach";
    public static final String ATTACH_DESC = "系统合并包时间";

    public static final String ALL_LOGIN = "Android_alllogin";
    public static final String ALL_LOGIN_DESC = "各组建login耗时";

    public static final String CERTIFICATE = "Android_certificate";
    public static final String CERTIFICATE_DESC = "检修签名时间";

    /**
     * Property name that initUploadHost looks up in the service bean named by MAIN_COMPONENT.
     */
    private static final String REPORT_SERVICE_HOST = "report_service_host";
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";
    /**
     * Appended to the host, with %d filled by AppFactory's uid: host H and uid 42 give
     * H/v0.1/report/cost?userId=42.
     */
    private static final String UPLOAD_PATH = "/v0.1/report/cost?userId=%d";

    // 应用启动性能上传接口的host
    private static String uploadHost = null;

    public StartTimeUploadUtils() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置应用启动性能数据上传的地址
     */
    public static boolean setHost(String host) {

        Logger.i(TAG, "设置应用启动数据上报上传地址，host = " + host);

        // A rejected host leaves any previously set host in place.
        if (ProtocolUtils.isEmpty(host)) {
            Logger.w(TAG, "设置失败，host为空");
            return false;
        } else {
            uploadHost = host;
            return true;
        }
    }

    public static String getUploadHost() {
        return uploadHost;
    }

    /**
     * 应用启动性能数据上传.
     *
     * @return 0: 上传失败; 成功: 最后一条数据上传成功的时间
     */
    @Deprecated
    public static long upload(List<StartTimeJsonBean> list) {

        // Each iteration overwrites result, so only the last element decides the return. A nonzero
        // value does not mean that earlier elements succeeded.
        long result = 0;

        if (list == null || list.size() == 0) {
            return result;
        }

        for (StartTimeJsonBean data : list) {
            result = upload(data);
        }

        return result;
    }

    /**
     * @return 0: 上传失败; 成功: 上传成功的时间
     */
    public static long upload(StartTimeJsonBean data) {

        long result = 0;
        if (data == null) {
            Logger.w(TAG, "传入的StartTimeJsonBean为空!");
            return result;
        }

        // 检修启动时间, 超过20s的情况不用上报到服务器
        long cost = data.getTotalTimeCost().getCost();
        // The limit is 20000 ms: a cost of 20000 is uploaded and 20001 is skipped. A skipped run
        // returns 0, the same as a failure.
        if (cost > 20 * 1000) {
            Logger.w(TAG, "应用启动时间超过20s, 可能是初次登录, 无需将超长时间上报到服务器! cost = " + cost);
            return result;
        }

        // toString supplies the JSON body. On success the return value is the wall-clock time
        // after the post, not the time the run was recorded.
        if (upload(data.toString())) {
            result = System.currentTimeMillis();
            Logger.i(TAG, "上传成功, 当前时间为: " + result);
        } else {
            Logger.w(TAG, "应用启动数据上报失败!");
        }

        return result;
    }

    public static boolean upload(String data) {

        // Starts true and only the ResourceException catch clears it; other runtime exceptions
        // from post propagate to the caller.
        boolean result = true;
        if (data == null || data.trim().length() == 0) {
            return false;
        }

        Map<String, Object> options = new HashMap<>();
        options.put("_maf_no_authorization", true);

        // A null uploadHost becomes the text "null" here through string concatenation.
        String url = uploadHost + String.format(UPLOAD_PATH, AppFactory.instance().getUid());
        Logger.i(TAG, "应用启动数据上报url: " + url);

        ClientResource cr = new ClientResource(url);
        cr.setOptions(options);
        cr.setParamsType(ParamsType.JSON);
        // With ParamsType.JSON set, the whole string is sent as the request body field.
        cr.addField(data);

        try {
            String postResult = cr.post();
            Logger.i(TAG, "应用启动数据上报成功! result = " + postResult);
        } catch (ResourceException e) {
            result = false;
            Logger.e(TAG, "应用启动数据上报失败.");
            Logger.w(TAG, "ResourceException, e = " + e.getMessage());
        }

        return result;
    }

    /**
     * 根据配置初始上传应用启动性能数据的地址.
     */
    public static boolean initUploadHost() {
        // Any null config manager, missing bean or empty property falls through to false and
        // leaves the current host unchanged.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(MAIN_COMPONENT);
            if (configBean != null) {
                String appStartTimeUploadHost = configBean.getProperty(REPORT_SERVICE_HOST, null);
                if (!ProtocolUtils.isEmpty(appStartTimeUploadHost)) {
                    Logger.i(TAG, "由应用框架根据当前服务环境设置应用启动数据上报地址 host = " + appStartTimeUploadHost);
                    return setHost(appStartTimeUploadHost);
                }
            }
        }
        return false;
    }

    /**
     * Performance的数据
     */
    public static class MainBean {
        /**
         * 数据的key
         */
        private String id;
        /**
         * 时间 (ms)
         */
        private long timeMills = 0;

        /**
         * 上传的时间
         */
        private String uploadTime;

        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public MainBean() {
        }

        /**
         * uploadTime is the value stored against this record's key in the performance map.
         */
        public MainBean(String id, long time, String uploadTime) {
            this.id = id;
            this.timeMills = time;
            this.uploadTime = uploadTime;
        }

        public MainBean(String id, long timeMills) {
            // No upload time is given, so toString reports this bean as not uploaded.
            this(id, timeMills, null);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getTimeMills() {
            return timeMills;
        }

        public String getId() {
            return id;
        }

        public String getUploadTime() {
            return uploadTime;
        }

        @Override
        public String toString() {
            String result;
            long t = getTimeMills();
            // A null, empty or "0" upload time counts as not uploaded. Either way the output is
            // the formatted timeMills followed by a status suffix.
            if (TextUtils.isEmpty(uploadTime) || uploadTime.equals("0")) {
                result = simpleDateFormat.format(t) + "----未上传";
            } else {
                result = simpleDateFormat.format(t) + "----已上传";
            }
            return result;
        }
    }

    /**
     * 获取有效的性能数据, 按时间排序.
     * 该方法会清理数据库中不完整或冗余的数据.
     */
    public static List<MainBean> getValidData() {
        List<MainBean> mMainBeans = new ArrayList<MainBean>();
        ApfEventBeanOrmDao dao = new ApfEventBeanOrmDao();

        // Maps each record key to its upload time string. A null map makes this method return null
        // rather than an empty list.
        HashMap<String, String> data = PerformanceUtils.getListPerData(dao);
        if (data == null) {
            return null;
        }
        Set<String> keys = data.keySet();
        for (String key : keys) {
            // Keys are the prefix followed by epoch millis, so "appfactory_per@@1500" yields 1500.
            // A key that fails to parse keeps 0 but is still checked and may be kept.
            String time = key.replace("appfactory_per@@", "");
            long timeLong = 0;
            try {
                timeLong = Long.valueOf(time);
            } catch (NumberFormatException e) {
                Logger.w(TAG, "time change long exception " + e.getMessage());
            }
            // 搜集的数据不全的话，就清除掉
            if (checkData(key)) {
                MainBean bean = new MainBean(key, timeLong, data.get(key));
                mMainBeans.add(bean);
            } else {
                PerformanceUtils.cleanInCompleteData(dao, key);

            }
        }
        Collections.sort(mMainBeans, new Comparator<MainBean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(MainBean lhs, MainBean rhs) {
                // Never returns 0, so equal times compare as -1. The result is ascending by
                // timeMills.
                return (lhs.getTimeMills() - rhs.getTimeMills()) > 0 ? 1 : -1;
            }
        });
        return mMainBeans;
    }

    /**
     * A run counts as complete only if its events under the ua "appFactoryPerformance" include
     * both the provider end event and startApp. Rows after the first startApp are deleted by
     * saveId. The startApp row itself survives, because the delete check runs before isRedundant
     * is set. For the events provider-end, startApp, X, Y, rows X and Y are deleted and the result
     * is true.
     */
    public static boolean checkData(String key) {
        boolean isRestart = false;
        boolean isEnd = false;
        ApfEventBeanOrmDao dao = new ApfEventBeanOrmDao();
        List<ApfEventBean> list = PerformanceUtils.getAllDataByUa(dao, key, "appFactoryPerformance");
        boolean isRedundant = false;
        for (ApfEventBean bean : list) {
            // 在 startApp 事件之后的记录视为冗余, 从数据库中删除
            if (isRedundant) {
                String delSql = "delete from ApfDataCollectionTable where saveId =  " + bean.getSaveId();
                dao.executeRaw(delSql);
            }
            // This is matched anywhere in the list, even after startApp, although such a row is
            // deleted in the same pass.
            if ("app_life_timeend_provider".equals(bean.getEventName())) {
                isRestart = true;
            }
            if ("startApp".equals(bean.getEventName())) {
                isEnd = true;
                isRedundant = true;
            }
        }
        return isRestart && isEnd;
    }

    /**
     * 根据数据库数据中的lastUpload，和有效数据，获取本次要上传的数据
     */
    public static List<MainBean> getUnUploadData(List<MainBean> validList, long lastUploadTime) {
        // Null or empty input gives null, while valid input with nothing newer gives an empty
        // list.
        List<MainBean> unUploadList = null;
        if (validList == null || validList.size() == 0) {
            return null;
        }
        unUploadList = new ArrayList<>();
        for (MainBean bean : validList) {
            // The comparison is strict, so a run stamped exactly at lastUploadTime is not uploaded
            // again. The order of validList is preserved.
            if (bean.getTimeMills() > lastUploadTime) {
                unUploadList.add(bean);
            }
        }
        return unUploadList;
    }
}
