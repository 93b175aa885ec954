/*
 * Declares the callbacks a vote detail view implements to receive an updated vote and the results
 * of looking up, adding or removing a favorite.
 */
package com.nd.android.voteui.module.detail.view;

import com.nd.android.votesdk.bean.VoteInfo;

import utils.CollectUtils;

public interface IVoteDetailView {
    void updateVoteStatus(VoteInfo mVoteInfo);
    void onGeCollectionCallback(CollectUtils.FavoriteInfo info);
    void onCancelCollectionCallback(CollectUtils.FavoriteInfo info, boolean resultValue);
    void onDoCollectionCallback(CollectUtils.FavoriteInfo info, boolean resultValue);
}
