/*
 * Contract for loading ranking data asynchronously: each method takes a table code, tag, show type
 * and CMP parameter string, and hands a RankingListData to the given StarCallBack.
 */
package com.nd.sdp.android.ranking.model;

import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

public interface RankingDataInf {
    void getRankingListData(String tableCode, String tag,
                            int iShowType,
                            int startAt,
                            int scrollType,
                            String strCmpParam,
                            StarCallBack<RankingListData> callBack);

    void getMyRankingData(int iShowType, String tableCode, String tag,
                          String strCmpParam,
                          StarCallBack<RankingListData> callBack);
}
