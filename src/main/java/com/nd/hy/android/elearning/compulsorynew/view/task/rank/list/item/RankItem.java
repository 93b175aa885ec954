/*
 * Binds one rank-list row to its views. onBindViews looks up the four views once, then
 * onUpdateViews fills them for each TaskRank, showing either a percentage or a minutes text
 * depending on the flag given at construction. Rows whose RankBase carries no TaskRank are left
 * untouched.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank.list.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.view.utils.StringUtil;
import com.sp.views.adapter.item.impl.AbsAdapterItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

/**
 * A row of the task rank list: rank, avatar and name of the user, and the study progress of the
 * task (single task rank) or the study minutes (overall rank).
 */
public class RankItem extends AbsAdapterItem<RankBase> {

    private final CommonRcvAdapter<RankBase> mAdapter;
    /**
     * Fixed for each item instance: true shows the study rate as a percentage, false shows study
     * minutes.
     */
    private final boolean mSingleTaskRank;

    private TextView mTvRank;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvValue;

    public RankItem(CommonRcvAdapter<RankBase> adapter, boolean singleTaskRank) {
        mAdapter = adapter;
        mSingleTaskRank = singleTaskRank;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ele_fnew_list_item_task_rank;
    }

    @Override
    public void onBindViews(View root) {
        mTvRank = getViewWithoutButterKnife(root, R.id.tv_rank_num);
        mIvAvatar = getViewWithoutButterKnife(root, R.id.iv_rank_avatar);
        mTvName = getViewWithoutButterKnife(root, R.id.tv_rank_name);
        mTvValue = getViewWithoutButterKnife(root, R.id.tv_rank_value);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(RankBase model, int position) {
        TaskRank rank = model.getData();
        if (rank == null) {
            // Rows without data return early, so their views keep whatever they showed before.
            return;
        }
        mTvRank.setText(rank.getRankNum() == -1 ? "-" : String.valueOf(rank.getRankNum()));
        mTvName.setText(rank.getUserName());
        if (mSingleTaskRank) {
            // A null rate counts as 0, and the rate is clamped to 0..1 before scaling. For
            // example, 0.456 shows 45% because the int cast truncates, 1.3 shows 100% and -0.2
            // shows 0%.
            float rate = rank.getStudyRate() == null ? 0f : Math.min(Math.max(0f, rank.getStudyRate()), 1f);
            mTvValue.setText((int) (rate * 100) + "%");
        } else {
            mTvValue.setText(StringUtil.doubleFormat(rank.getStudyMinutes())
                    + mTvValue.getContext().getString(R.string.ele_fnew_minute));
        }
        if (StringUtil.isNotBlank(rank.getUserLogoUrl())) {
            Glide.with(mIvAvatar.getContext()).load(rank.getUserLogoUrl())
                    .placeholder(R.drawable.general_default_portrait_round).into(mIvAvatar);
        } else {
            // Setting the default directly also replaces any avatar left from an earlier binding
            // of this row.
            mIvAvatar.setImageResource(R.drawable.general_default_portrait_round);
        }
    }
}
