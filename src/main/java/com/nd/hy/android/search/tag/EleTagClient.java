/*
 * Sets up the tag search module's data layer and its DBFlow database. Each init overload builds a
 * Dagger component around an EleTagDataModule made from the given context, platform and HTTP
 * client, and hands it to the shared component holder. It then initializes DBFlow. The two
 * overloads differ only in whether a request interceptor is passed to the module, and both run the
 * two steps in the same order.
 */
package com.nd.hy.android.search.tag;

import android.content.Context;

import com.nd.hy.android.search.tag.config.EleTagPlatform;
import com.nd.hy.android.search.tag.depend.DaggerEleTagProDataComponent;
import com.nd.hy.android.search.tag.depend.EleTagDataManagerComponent;
import com.nd.hy.android.search.tag.depend.EleTagDataModule;
import com.raizlabs.android.dbflow.config.EleSearchTagGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * 标签搜索相关网络请求入口
 */
public class EleTagClient {
    /**
     * 初始化方法
     *
     * @param context 上下文
     * @param platform 平台类
     * @param client 请求接口
     */
    public static void init(Context context, EleTagPlatform platform, Client client) {

        // Wraps the module in the generated Dagger component and registers it with the shared
        // Instance holder.
        EleTagDataManagerComponent.Instance.init(DaggerEleTagProDataComponent.builder()
                .eleTagDataModule(new EleTagDataModule(context, platform, client))
                .build());

        initDbFlow(context);
    }

    /**
     * 初始化方法
     *
     * @param context 上下文
     * @param platform 平台类
     * @param client 请求接口
     * @param interceptor 拦截器
     */
    public static void init(Context context, EleTagPlatform platform, Client client, RequestInterceptor interceptor) {

        // The module also receives the interceptor, which Retrofit applies to outgoing requests.
        EleTagDataManagerComponent.Instance.init(DaggerEleTagProDataComponent.builder()
                .eleTagDataModule(new EleTagDataModule(context, platform, client, interceptor))
                .build());

        initDbFlow(context);
    }

    private static void initDbFlow(Context context) {
        // Configures DBFlow with default settings for this context first, then registers this
        // module's generated database holder with it.
        FlowManager.init(new FlowConfig.Builder(context)
                .build());
        FlowManager.initModule(EleSearchTagGeneratedDatabaseHolder.class);
    }
}
