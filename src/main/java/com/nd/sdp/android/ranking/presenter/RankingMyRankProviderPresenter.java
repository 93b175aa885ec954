/*
 * Presenter that builds one RankingProvidedRankDataCmd when constructed and sends every
 * provided-rank request, with its CMP parameter string, to it. The result comes back as a String
 * through the callback.
 */
package com.nd.sdp.android.ranking.presenter;

import com.nd.sdp.android.ranking.command.RankingProvidedRankDataCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.presenter.BasePresenter;

/**
 * 获取第三方的我的排名
 */
public class RankingMyRankProviderPresenter extends BasePresenter {
    private RankingProvidedRankDataCmd mCmd = null;

	public RankingMyRankProviderPresenter() {
        mCmd = new RankingProvidedRankDataCmd();
        // Never runs, since Boolean.FALSE unboxes to false; it only references Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void getProvidedRankData(String strCmpParam, StarCallBack<String> callback) {
        mCmd.getProvidedRankData(strCmpParam, callback);
    }
}
