/*
 * Fetches the ranking title list by HTTP GET, decodes the response into RankingTitles and hands it
 * to the callback through StarCommandHelper.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 获取排行榜标题列表命令
 */
public class RankingTitleCmd
{
    public void getRankTitles(final String strCmpParam, StarCallBack<RankingTitles> callBack)
    {
        StarCommandHelper.doHttpCommand(new StarRequest<RankingTitles>() {
            @Override
            public RankingTitles execute() throws Exception
            {
               // The component parameter is appended to the titles endpoint, and the current user
               // id, read when the request runs, is sent as a String.
               String strUrl = URLUtils.appendCmpParam(URLContants.GET_RANK_TITLES , false, strCmpParam);
                BaseParam param = new BaseParam();
                param.put("uid", "" + RankingConstants.getUserId());
                return getDao().doGet(strUrl, param, RankingTitles.class);
            }
        }, callBack);
    }
}
