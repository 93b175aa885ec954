/*
 * Holds one shared instance that carries a channel id for scoped searches, and offers a static
 * entry that opens the aggregate search screen. The launcher stores the channel name on
 * EleSearchAppHelper. It then registers the all-channel provider under a fixed id and binds that
 * id to a portal code. Last, it starts the search activity for that portal, so the provider is
 * registered before the portal lists it.
 */
package com.nd.hy.ele.android.search.view.aggregate;

import android.content.Context;

import com.nd.hy.ele.android.search.EleSearchAppHelper;
import com.nd.hy.ele.android.search.view.aggregate.provider.AllChannelSearchProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:         电子学习查询助手</p>
 */

public class AggregationSearchHelper {

    private static AggregationSearchHelper instance;
    /**
     * Set by the aggregate result card's more-click just before the single-channel search opens;
     * null until then.
     */
    private String channelId;


    private AggregationSearchHelper() {
    }

    public static AggregationSearchHelper getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check keeps two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (AggregationSearchHelper.class) {
                if (instance == null) {
                    instance = new AggregationSearchHelper();
                }
            }
        }
        return instance;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


    /**
     * 启动聚合查询界面
     * @param evChannelName 自定义频道名称  频道名称为空时： 模糊大搜索       不为空时：某个频道下搜索
     */
    public static void launchAggregateSearch(Context context,String evChannelName){
        //1、设置频道名称
        EleSearchAppHelper.getInstance().setEvChannelName(evChannelName);
        //2、注册搜索聚合
        SearchManager.INSTANCE.registerSearchProvider("ele_all_provider_id",
                AllChannelSearchProvider.class);

        //3、注册搜索源
        String sourceCode = "ele_provider_protal"; //搜索源代码
        // The portal lists only the all-channel provider id registered above, so this screen shows
        // only that provider's results.
        List<String> sourceList = new ArrayList<String>();
        sourceList.add("ele_all_provider_id");
        SearchManager.INSTANCE.registerSearchPortal(sourceCode, sourceList);

        //4、调用搜索Activity
        SearchManager.INSTANCE.startSearchActivity(context,sourceCode);
    }

}
