/*
 * Process-wide singleton presenter that passes ranking-list, my-ranking and reward-retrieval
 * requests to command objects. Each command is created on first use and then reused. Results reach
 * callers only through the callbacks they pass in, so the presenter keeps no result state.
 * destroyInstance drops the shared reference, so the next getInstance call builds a new presenter
 * with new commands.
 */
package com.nd.sdp.android.ranking.presenter;

import com.nd.sdp.android.ranking.command.RankRetrieveRewardCmd;
import com.nd.sdp.android.ranking.command.RankingDataCmd;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardRequest;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.model.RankingDataInf;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.presenter.BasePresenter;

/**
 * 排行榜数据类的Presenter
 */
public class RankingListPresenter extends BasePresenter {
    private static final String TAG = "RankingListPresenter";
    /**
     * Typed as the interface but always filled with a RankingDataCmd by getRankingListcmd, never
     * directly.
     */
    private RankingDataInf rankingListcmd;

    /**
     * volatile so a thread that reads it outside the lock sees a fully constructed presenter, not
     * a partly built one.
     */
    private static volatile RankingListPresenter instance;

    private RankRetrieveRewardCmd mRetrieveRewardCmd = null;

    public static RankingListPresenter getInstance() {
        if (instance == null) {
            synchronized (RankingListPresenter.class) {
                // Checked again inside the lock so that two threads that both saw null before
                // locking create only one presenter.
                if (instance == null) {
                    instance = new RankingListPresenter();
                }
            }
        }
        return instance;
    }

    public static void destroyInstance() {
        // Only clears the static reference; code still holding the old presenter keeps using it
        // and its already created commands.
        instance = null;
    }

    /**
     * Protected, so code outside the package and its subclasses must go through getInstance.
     */
    protected RankingListPresenter() {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only keeps a
        // reference to Hack.class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public void retrieveReward(RankRetrieveRewardRequest request,String strCmpParam,StarCallBack<RankRetrieveRewardResult> callBack){
        // The reward command is built on first call and shared by later calls on this presenter.
        getRetrieveRewardCmd().retrieveReward(request,strCmpParam,callBack);
    }
    /**
     * 获取排行榜数据
     *
     * @param tableCode   榜单code
     * @param tag         标签
     * @param iShowType   显示类型
     * @param startAt     起始位置
     * @param scroll_type 滚动方向
     * @param strCmpParam cmp传递的参数，用于拼接url
     * @param callBack    回调函数
     */
    public void getRankingListData(String tableCode, String tag,
                                   int iShowType,
                                   int startAt,
                                   int scroll_type,
                                   String strCmpParam,
                                   StarCallBack<RankingListData> callBack) {
        getRankingListcmd().getRankingListData(tableCode, tag, iShowType, startAt, scroll_type, strCmpParam, callBack);
    }

    /**
     * 获取我的排行榜数据
     *
     * @param iShowType   显示类型
     * @param tableCode   榜单code
     * @param tag         标签
     * @param strCmpParam cmp传递的参数，用于拼接url
     * @param callBack    回调
     */
    public void getMyRankingData(int iShowType, String tableCode, String tag, String strCmpParam,
                                 StarCallBack<RankingListData> callBack){
        getRankingListcmd().getMyRankingData(iShowType, tableCode, tag, strCmpParam, callBack);
    }

    /**
     * Creates the command on the first list or my-ranking request; both request methods share this
     * one instance afterwards.
     */
    private RankingDataInf getRankingListcmd() {
        if (rankingListcmd == null) {
            rankingListcmd = new RankingDataCmd();
        }
        return rankingListcmd;
    }
    private RankRetrieveRewardCmd getRetrieveRewardCmd() {
        if (mRetrieveRewardCmd == null){
            mRetrieveRewardCmd = new RankRetrieveRewardCmd();
        }
        return mRetrieveRewardCmd;
    }
}
