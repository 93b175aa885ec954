/*
 * Sends a reward retrieval request as an HTTP POST inside a StarRequest. StarCommandHelper runs
 * the request and hands the decoded RankRetrieveRewardResult, or the failure, to the given
 * callback.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardRequest;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * 奖励领奖Command
 */
public class RankRetrieveRewardCmd {
    /**
     * 领奖
     *
     * @param request     领奖请求
     * @param strCmpParam 组件参数
     * @param callBack    回调
     */
    public void retrieveReward(final RankRetrieveRewardRequest request , final String strCmpParam,
                               StarCallBack<RankRetrieveRewardResult> callBack) {
        StarCommandHelper.doCommand(new StarRequest<RankRetrieveRewardResult>() {
            @Override
            public RankRetrieveRewardResult execute() throws Exception {
                // Built when execute runs, the URL appends the component parameter to the reward
                // endpoint with true where the query commands pass false; the organisation name
                // from the global HTTP config goes in the parameter map and the request object is
                // posted.
                String strUrl = URLUtils.appendCmpParam(URLContants.RETRIEVE_RANK_REWARD, true, strCmpParam);
                BaseParam param = new BaseParam();
                param.put("_orgName" , GlobalHttpConfig.getArgument("_orgName"));
                return getDao().doPost(strUrl, request, param, RankRetrieveRewardResult.class);
            }
        }, callBack);
    }
}
