/*
 * Implements RankingDataInf with two HTTP GET queries that both decode into RankingListData. One
 * pages through a ranking list, and the other fetches the current user's own ranking. Each builds
 * its URL and parameters inside a StarRequest, so the work happens when StarCommandHelper runs
 * execute, and the callback gets the result. Both read the user id from RankingConstants when the
 * request runs, not when the method is called.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.model.RankingDataInf;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 排行榜数据获取Command
 */
public class RankingDataCmd implements RankingDataInf {
    /**
     * 获取排行榜数据
     *
     * @param tableCode   排行版表格代码
     * @param iShowType   排行版类型
     * @param startAt     起始位置
     * @param scroll_type 滚动类型
     * @param callBack    回调
     */
    @Override
    public void getRankingListData(final String tableCode, final String tag, final int iShowType,
                                   final int startAt, final int scroll_type,
                                   final String strCmpParam, StarCallBack<RankingListData> callBack) {
        StarCommandHelper.doCommand(new StarRequest<RankingListData>() {
            @Override
            public RankingListData execute() throws Exception {
                // startAt and scroll_type are passed to the server unchanged, so the caller
                // decides the paging while the table code and tag choose the list.
                String strUrl =
                        URLUtils.appendCmpParam(URLContants.GET_RANK_LIST_DATA, false, strCmpParam);
                BaseParam param = new BaseParam();
                param.put("tab_code", tableCode);
                param.put("show_type", iShowType);
                param.put("startAt", startAt);
                param.put("scroll_type", scroll_type);
                param.put("uid", RankingConstants.getUserId());// 当前用户UID
                param.put("tag", tag);
                return getDao().doGet(strUrl, param, RankingListData.class);
            }
        }, callBack);
    }

    /**
     * 获取我的排名数据
     *
     * @param iShowType 显示类型
     * @param callBack  回调
     */
    @Override
    public void getMyRankingData(final int iShowType, final String tableCode, final String tag,
                                 final String strCmpParam, StarCallBack<RankingListData> callBack) {
        StarCommandHelper.doCommand(new StarRequest<RankingListData>() {
            @Override
            public RankingListData execute() throws Exception {
                // Sends the same identifying fields as the list query, the table code, tag, show
                // type and user id, but no paging fields.
                String strUrl =
                        URLUtils.appendCmpParam(URLContants.GET_MY_RANKING_DATA, false, strCmpParam);
                BaseParam param = new BaseParam();
                param.put("show_type", iShowType);
                param.put("tab_code", tableCode);
                param.put("uid", RankingConstants.getUserId());
                param.put("tag", tag);
                return getDao().doGet(strUrl, param, RankingListData.class);
            }
        }, callBack);
    }
}
