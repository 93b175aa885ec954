package com.nd.android.conf.vote;

import android.content.Context;

import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;

/**
 * Vote actions of the current conference, shared by the vote dialog and the vote list.
 */
public interface IVotePresenter {

    /**
     * 发起投票
     */
    void doNewVote(String title, ConfHttpListener listener);

    /**
     * 投票
     *
     * @param result 1是赞成，2是否决
     */
    void doVote(Context ctx, int record_id, int result, VoteListPresenter.IVoteCallback listener);

    /**
     * 按偏移量取投票列表
     */
    void doGetVoteList(int offset, VoteListPresenter.IGetDataCallback callBack);

    /**
     * 结束投票
     */
    void doEndVote(Context ctx, int record_id, VoteListPresenter.IEndVoteCallback listener);

    /**
     * 查询投票详情
     */
    void doQueryVoteDetial(int record_id, ConfHttpListener listener);
}
