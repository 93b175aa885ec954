/*
 * Sets up the data layer once, from application start: it builds the dependency component from the
 * given context, server config, HTTP client and header interceptor, then starts the database
 * layer. The component is built before DBFlow is started.
 */
package com.nd.hy.android.ele.platform.data;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.config.IBasePlatform;
import com.nd.hy.android.ele.platform.data.depend.DaggerProPlatformDataComponent;
import com.nd.hy.android.ele.platform.data.depend.PlatformDataComponent;
import com.nd.hy.android.ele.platform.data.depend.PlatformDataModule;
import com.raizlabs.android.dbflow.config.ElePlatformSdkGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public class PlatformClient {

    /**
     * 初始化客户端，在application中执行
     * @param context 上下文
     * @param basePlatform 域名配置
     * @param client 可替换的http客户端
     * @param requestInterceptor 统一的头部数据拦截器
     */
    public static void init(Context context, IBasePlatform basePlatform, Client client, RequestInterceptor requestInterceptor) {
        // The module carries all four arguments into the generated component, which is then handed
        // to the shared holder in PlatformDataComponent.Instance.
        PlatformDataComponent.Instance.init(DaggerProPlatformDataComponent.builder()
                .platformDataModule(new PlatformDataModule(context, basePlatform, client, requestInterceptor)).build());
        initDbFlow(context);
    }

    /**
     * 初始化orm
     *
     * @param context 上下文
     */
    private static void initDbFlow(Context context) {
        // The DbflowBrite instance is created and dropped without being stored.
        new DbflowBrite();
        // FlowManager is configured with this context first, and only then does the generated
        // database holder register this SDK's databases as a module.
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(ElePlatformSdkGeneratedDatabaseHolder.class);
    }
}
