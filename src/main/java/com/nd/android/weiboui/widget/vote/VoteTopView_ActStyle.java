/*
 * Vote header in the activity style. The first updateView inflates the layout into this view,
 * caches its TextViews in a holder tagged on the content view, and later calls reuse that holder.
 * Each call fills in the title, description, organizer name, deadline, type text, participant
 * count and vote count. The organizer name comes from a user lookup, or from an asynchronous
 * nickname fetch when no user is returned.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.LongConstants;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserExt;
import com.nd.android.weiboui.VoteTasks;
import com.nd.smartcan.accountclient.core.User;

import java.text.SimpleDateFormat;

public class VoteTopView_ActStyle extends VoteTopBaseView {

    private static class ActStyleHolder {
        public TextView titleText;
        public TextView explainText;
        public TextView userText;
        public TextView leftTimeText;
        public TextView voteTypeText;
        public TextView partNumText;
        public TextView itemCountText;
    }

    public VoteTopView_ActStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteTopView_ActStyle(Context context) {
        super(context);
    }

    @Override
    public View updateView(View originView, VoteResInfo resInfo) {
        View contentView = originView;
        final ActStyleHolder holder;
        if (contentView == null) {
            holder = new ActStyleHolder();
            // With this view as the attached root, inflate returns this view, so the content view
            // and its tag are this view itself. The background is set only on this first pass.
            contentView = LayoutInflater.from(context).inflate(R.layout
                    .weibo_vote_do_top_actstyle_view, this);
            setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_edtext_bg_color));
            holder.titleText = (TextView) contentView.findViewById(R.id.title_text);
            holder.explainText = (TextView) contentView.findViewById(R.id.explain_text);
            holder.userText = (TextView) contentView.findViewById(R.id.user_text);
            holder.leftTimeText = (TextView) contentView.findViewById(R.id.left_time_text);
            holder.voteTypeText = (TextView) contentView.findViewById(R.id.vote_type_text);
            holder.partNumText = (TextView) contentView.findViewById(R.id.vote_part_num_text);
            holder.itemCountText = (TextView) contentView.findViewById(R.id.vote_item_count_text);
            contentView.setTag(holder);
        } else {
            holder = (ActStyleHolder) contentView.getTag();
        }

        // The base class calls this only with a non-null VoteInfo; the check guards direct calls.
        VoteInfo voteInfo = resInfo.getVoteInfo();
        if (voteInfo != null) {
            holder.titleText.setText(voteInfo.getTitle());
            holder.explainText.setText(voteInfo.getContent());

            // 获取发起者昵称
            User user = UserExt.getUser(voteInfo.getUid(), false);
            // With no user returned, the name is set later in the fetch callback through the
            // captured holder's TextView.
            if (user == null) {
                VoteTasks.fetchNickname(voteInfo.getUid(), new VoteTasks.NicknameCallback() {
                    @Override
                    public void onNickname(String nickname) {
                        setLaunchUser(holder.userText, nickname);
                    }
                });
            } else {
                String primaryName = UserExt.getDisplayName(user);
                setLaunchUser(holder.userText, primaryName);
            }

            holder.leftTimeText.setText(context.getResources().getString(R.string.weibo_vote_do_end_time, formatDeadline(voteInfo.getDeadLine())));

            // 类型文本：单选/多选，加上结果文本或选项文本
            String typeText;
            if (isVoteMulti) {
                typeText = context.getResources().getString(R.string.weibo_vote_type_text_multi);
            } else {
                typeText = context.getResources().getString(R.string.weibo_vote_type_text_single);
            }
            String suffixText;
            if (hasVoteResults) {
                suffixText = context.getResources().getString(R.string.weibo_vote_do_vote_item_res);
            } else {
                suffixText = context.getResources().getString(R.string.weibo_vote_do_vote_item_text);
            }
            holder.voteTypeText.setText(typeText + suffixText);
            // Counts above 10000 are shown in ten-thousands, rounded down, through a format
            // string. For example, 25300 gives floor(2.53) = 2, while exactly 10000 is shown as
            // the raw number.
            String partText = "" + voteInfo.getJoinNum();
            if (voteInfo.getJoinNum() > 10000) {
                partText = context.getResources().getString(R.string.weibo_vote_do_part_num, (int) (Math.floor(voteInfo.getJoinNum() / 10000.0f)));
            }
            holder.partNumText.setText(partText);
            holder.itemCountText.setText(context.getResources().getString(R.string.weibo_vote_do_vote_count, voteInfo.getVotesCount()));
        }
        return contentView;
    }

    /**
     * HTML-escapes the name and wraps it in a font tag whose color is the resource color as an
     * int. String.valueOf turns a null name into "null". The result goes into the format string
     * and is parsed with Html.fromHtml.
     */
    private void setLaunchUser(TextView userText, String primaryName) {
        String compPrimaryName = "<font color='" + context.getResources().getColor(R.color.weibo_vote_common_a_color) + "'>" + TextUtils.htmlEncode(String.valueOf(primaryName)) + "</font>";
        String format = context.getResources().getString(R.string.weibo_vote_do_launch_user_text, compPrimaryName);
        userText.setText(Html.fromHtml(format));
    }

    /**
     * LongConstants.MAX_VALUE means no deadline and shows the default text. Any other value is
     * read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss in the device's default time
     * zone.
     */
    private String formatDeadline(long deadline) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        return (deadline != LongConstants.MAX_VALUE) ? sdf.format(deadline) : context.getResources().getString(R.string.weibo_vote_deadline_default);
    }
}
