/*
 * Abstract base for vote header views. setData derives the shared flags from a VoteResInfo and
 * then hands the data to the subclass's updateView. The first call creates the content view, which
 * is kept and passed back on later calls so the subclass can rebind rather than rebuild.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;

/**
 * 处理多套投票样式TOP基类，直接使用RelativeLayout
 */

public abstract class VoteTopBaseView extends RelativeLayout {

    protected Context context;

    // 投票数据
    protected VoteResInfo resInfo;

    // 类型信息
    protected boolean isVoteMulti;
    protected boolean hasVoteResults;
    protected boolean isTextItem;

    protected View contentView;

    public VoteTopBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoteTopBaseView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * The field is stored even for null input, but flags and the view change only when a VoteInfo
     * is present. voteType 1 means multiple choice, itemType 0 means text options, and results
     * exist when the result list is non-empty. The flags are set before updateView so the subclass
     * can read them.
     */
    public void setData(VoteResInfo resInfo) {
        this.resInfo = resInfo;
        if ((resInfo != null) && (resInfo.getVoteInfo() != null)) {
            VoteInfo voteInfo = resInfo.getVoteInfo();
            isVoteMulti = (voteInfo.getVoteType() == 1);
            if ((resInfo.getVoteResList() != null) && (resInfo.getVoteResList().size() > 0)) {
                hasVoteResults = true;
            } else {
                hasVoteResults = false;
            }
            isTextItem = (voteInfo.getItemType() == 0);
            if (contentView == null) {
                contentView = updateView(null, resInfo);
            } else {
                updateView(contentView, resInfo);
            }
        }
    }

    /**
     * Reflects the last setData call that carried vote info; false before any such call.
     */
    public boolean isVoted() {
        return hasVoteResults;
    }

    /**
     * 更新一套Style实例
     * @param originView 已创建的根View，首次为null
     * @param resInfo 投票数据
     * @return 根View
     */
    public abstract View updateView(View originView, VoteResInfo resInfo);
}
