/*
 * Constructing an AppDelegate starts the framework. It stores the Application, configures Log4J
 * logging on a background thread and, when asked, loads the global HTTP config and options. It
 * then sets the default User-Agent, prepares the data layer and the ORM context, and starts a
 * second thread that initializes the ORM and the cache database. The time taken is recorded
 * through AppContextUtils. The static methods forward send-interceptor registration to the
 * SecurityDelegate singleton, and release() is the required counterpart that frees the data layer
 * and ORM resources.
 */
package com.nd.smartcan.frame;

import android.app.Application;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceOption;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.core.security.SendInterceptor;
import com.nd.smartcan.datalayer.cache.CacheProxyDb;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.log.ConfigureLog4J;
import com.nd.smartcan.frame.log.LoggerStrategyLog4J;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.util.DataLayerAdapter;
import com.nd.smartcan.frame.util.GlobalOptions;

/**
 * 框架基础调用类
 * <p>
 * 用于初始化框架运行所依赖的各种资源
 */
public final class AppDelegate {


    /**
     * 构造AppDelegate
     *
     * @param app ApplicationContext
     */
    public AppDelegate(Application app) {
        // Delegates with isUserProFile = true, so the one-argument form always loads the global
        // config files.
        this(app, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造AppDelegate
     *
     * @param app           ApplicationContext
     * @param isUserProFile 是否读取maf.properties配置文件
     */
    public AppDelegate(Application app, boolean isUserProFile) {
        // The measured span covers only the synchronous part of initialzie; the two threads it
        // starts may still be running when the duration is stored.
        long beginTimeAll = System.currentTimeMillis();
        initialzie(app, isUserProFile);
        AppContextUtils.setMafInitMilTime(System.currentTimeMillis() - beginTimeAll);
    }

    /**
     * 用于初始化所依赖的资源，
     *
     * @param app           ApplicationContext
     * @param isUserProFile 是否读取maf.properties配置文件
     */
    private void initialzie(final Application app, boolean isUserProFile) {
        // Kept separately from the constructor's timer so the closing log line can report this
        // method's own duration.
        long time = System.currentTimeMillis();

        Logger.i(getClass(), "初始化AppDelegate ------------------begin-----------------------");
        // 保存ApplicationContext
        AppContextUtils.init(app);
        // 初始化日志配置
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // Runs off the caller's thread, so Logger calls made before setStrategy below
                // completes, including the begin and end lines of this method, may still go
                // through the previous logging strategy.
                ConfigureLog4J.getInstance().init(app.getApplicationContext());
                ConfigureLog4J.getInstance().configure();
                Logger.setStrategy(new LoggerStrategyLog4J());
            }
        }).start();
        // When false, neither GlobalHttpConfig nor GlobalOptions is loaded here and the DNS
        // converter is left at its current setting.
        if (isUserProFile) {
            GlobalHttpConfig.loadGlobalConfig();
            GlobalOptions.loadGlobalConfig();
            String converter = GlobalOptions.getConfig("enable_dns_converter");
            // Only the option value "true" in any letter case enables the converter; null or any
            // other value leaves it untouched.
            if (converter != null && converter.equalsIgnoreCase("true")) {
                ClientResourceOption.enableNetworkConverter(true);
            }
        }

        // 设置默认符合MAF规范的User-Agent，客户端可自由修改和重新设置
        String userAgent = ClientResourceUtils.getMafUserAgent(app);
        // Static, process-wide default; callers may replace it after construction.
        ClientResource.setDefaultUserAgent(userAgent);
        // 初始化nd sqlite连接管理环境
        DataLayerAdapter.init(app);
        // 初始化缓存
        OrmHandler.setAppContext(app);

        // ORM initialization and the first CacheProxyDb.instance() happen asynchronously, so code
        // that uses the cache right after the constructor returns can run before this thread
        // finishes.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                OrmHandler.initialize(app);
                CacheProxyDb.instance();
            }
        }).start();
        // The reported milliseconds exclude the background threads, which are not awaited.
        Logger.i(getClass(), "结束初始化，初始化AppDelegate 用{" + (System.currentTimeMillis() - time) + "}毫秒");
    }

    /**
     * 注册Orm类，框架内部会用到
     * <p>
     * 如果使用了框架的Orm类做缓存，使用之前需要向框架注册，否则无法正确使用缓存功能
     *
     * @param wantRegisterOrmClass 需要注册的类
     */
    public void registerOrmClass(Class<?> wantRegisterOrmClass) {
        OrmHandler.registerOrmClass(wantRegisterOrmClass);
    }

    /**
     * @param key             拦截器key
     * @param sendInterceptor 拦截器
     */
    public static void registerSendInterceptor(String key, SendInterceptor sendInterceptor) {
        SecurityDelegate.getInstance().registerSendInterceptor(key, sendInterceptor);
    }

    /**
     * Removes the interceptor registered under the same key with registerSendInterceptor.
     */
    public static void unregisterSendInterceptor(String key) {
        SecurityDelegate.getInstance().unregisterSendInterceptor(key);
    }

    /**
     * 功能说明：注册拦截器状态<br>
     * key已存在时，为动态改变注册拦截器的状态<br>
     * key未存在时，不产生作用
     *
     * @param key    注册拦截器的key值，与注册拦截器时保持一致
     * @param status 状态:true为拦截，false为没有拦截
     */
    public static void registerSendInterceptorStatus(String key, boolean status) {
        SecurityDelegate.getInstance().registerSendInterceptorStatus(key, status);
    }

    /**
     * 反注册拦截功能<br>
     *
     * @param key 注册拦截器的key值
     */
    public static void unregisterSendInterceptorStatus(String key) {
        SecurityDelegate.getInstance().unregisterSendInterceptorStatus(key);
    }

    /**
     * 对应AppDelegate的构造函数，在框架结束运行的时候，必须调用
     */
    public void release() {
        // Any Exception from these releases is caught and only logged as a warning, so release()
        // does not propagate it to the caller.
        try {

            // 释放nd sqlite连接
            DataLayerAdapter.release();
            // releaseResource runs before releaseResourceAll; if an earlier call throws, the later
            // ones are skipped.
            OrmHandler.releaseResource();
            OrmHandler.releaseResourceAll();
        } catch (Exception e) {
            LogHandler.w("AppDelegate", "退出的时候异常，不影响使用 " + e.getMessage());
        }
    }

}
