/*
 * Presenter that creates one RankingTitleCmd at construction and passes every title request, with
 * the CMP parameter string, to it. Results arrive as RankingTitles through the supplied callback.
 */
package com.nd.sdp.android.ranking.presenter;

import com.nd.sdp.android.ranking.command.RankingTitleCmd;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.presenter.BasePresenter;

/**
 * 榜标签数据类的Presenter
 */
public class RankingTitlePresenter extends BasePresenter {
    private static final String TAG = "RankingFlowerPresenter";
    private RankingTitleCmd mCmd = null;

    public RankingTitlePresenter(){
        mCmd = new RankingTitleCmd();
        // Boolean.FALSE unboxes to false, so this print is never executed.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void getRankTitles(String strCmpParam, StarCallBack<RankingTitles> callback) {
        // No null check on callback or parameter here; they go to the command as given.
        mCmd.getRankTitles(strCmpParam,callback);
    }
}
