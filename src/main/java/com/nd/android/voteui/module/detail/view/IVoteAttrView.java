/*
 * Defines the callbacks a view must provide to show and hide a loading indicator and to receive a
 * fetched attribute level.
 */
package com.nd.android.voteui.module.detail.view;

import com.nd.android.votesdk.bean.VoteAttrInfo;

public interface IVoteAttrView {
    /**显示进度条*/
    void showProgress();

    /**隐藏进度条*/
    void hideProgress();

    /**回调接口,获取维度属性*/
    void onGetVoteAttrInfo(VoteAttrInfo voteAttrInfo, boolean resultValue, boolean isNextGrade);
}
