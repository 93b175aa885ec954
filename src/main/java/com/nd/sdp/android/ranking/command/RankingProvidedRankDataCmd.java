/*
 * Fetches data from the ranking provider endpoint by HTTP GET. The response is kept as a raw
 * String, and the callback receives it unparsed.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 排行榜提供者排行数据获取命令
 */
public class RankingProvidedRankDataCmd
{
    /**
     * 获取提供的排行版数据
     */
    public void getProvidedRankData(final String strCmpParam, StarCallBack<String> callBack)
    {
        // Runs through doHttpCommand, unlike the list queries, and the user id is turned into a
        // String before it is put.
        StarCommandHelper.doHttpCommand(new StarRequest<String>() {
            @Override
            public String execute() throws Exception
            {
                String strUrl = URLUtils.appendCmpParam(URLContants.GET_RANK_PROVIDED_DATA , false, strCmpParam);
                BaseParam param = new BaseParam();
                param.put("uid", "" + RankingConstants.getUserId());
                return getDao().doGet(strUrl, param, String.class);
            }
        }, callBack);
    }
}
