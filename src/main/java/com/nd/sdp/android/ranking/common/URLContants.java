/*
 * Holds ranking service URL templates whose ${...} parts are filled in from BaseParam parameters.
 * The two global values, _ranking and _orgName, are copied from RankingConstants once when the
 * class is first used, and again by setServiceUrl. Any change to those constants after loading
 * needs setServiceUrl before new URLs see it.
 */
package com.nd.sdp.android.ranking.common;

public class URLContants
{
    public static String GET_RANK_TITLES
            = "${_ranking}/v0.1/${_orgName}/rank/compRank?uid=${uid}";

    public static  String GET_RANK_LIST_DATA
                            = "${_ranking}/v0.1/${_orgName}/rank/${tab_code}?show_type=${show_type}&start=${startAt}&scroll_type=${scroll_type}&uid=${uid}&tag=${tag}";

    public static  String RETRIEVE_RANK_REWARD
                            = "${_ranking}/v0.1/${_orgName}/rank/reward";

    public static  String GET_MY_RANKING_DATA
                            = "${_ranking}/v0.1/${_orgName}/rank/${tab_code}/myRank?show_type=${show_type}&uid=${uid}&tag=${tag}";

    public static String GET_RANK_PROVIDED_DATA
                            = "${_ranking}/v0.1/${_orgName}/rank/data?uid=${uid}";

    /**
     * Runs once when the class is first used, so it captures the constants' values at that moment
     * only.
     */
    static
    {
        BaseParam.putGlobal("_ranking", RankingConstants.SERVICE_RANKING);
        BaseParam.putGlobal("_orgName", RankingConstants.ORG_NAME);
    }

    /**
     * Call after reassigning SERVICE_RANKING or ORG_NAME; without it the URLs keep the earlier
     * values.
     */
    public static void setServiceUrl()
    {
        BaseParam.putGlobal("_ranking", RankingConstants.SERVICE_RANKING);
        BaseParam.putGlobal("_orgName", RankingConstants.ORG_NAME);
    }

}
