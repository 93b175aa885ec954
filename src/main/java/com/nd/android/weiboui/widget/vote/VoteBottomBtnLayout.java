/*
 * A vertical bar at the foot of a vote. It shows either a vote button with a hint line, or only a
 * text saying the user has already voted. Button clicks are forwarded to the listener last passed
 * to setDoVoteListener, and a click with no listener set does nothing.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteBottomBtnLayout extends LinearLayout {
    private Context context;
    private Button voteButton;
    private TextView voteExText;
    private OnClickListener doVoteListener;

    public VoteBottomBtnLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteBottomBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
        // Inflating with this view as root attaches the layout's children directly. The
        // findViewById lookups below search this view's own subtree, so they must run after the
        // inflate.
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_bottom_layout, this);
        voteButton = (Button) findViewById(R.id.do_vote_btn);
        voteExText = (TextView) findViewById(R.id.vote_btn_ex);
        voteButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after construction still
                // takes effect.
                if (doVoteListener != null) {
                    doVoteListener.onClick(v);
                }
            }
        });
    }

    /**
     * GONE, unlike INVISIBLE, gives up the button's space, so only the explanatory text remains in
     * the bar.
     */
    public void setVoted(boolean isVoted) {
        if (isVoted) {
            voteButton.setVisibility(GONE);
            voteExText.setText(R.string.weibo_vote_do_voted_already);
        }
        else {
            voteButton.setVisibility(VISIBLE);
            voteExText.setText(R.string.weibo_vote_do_vote_hit_text);
        }
    }

    public void setDoVoteListener(OnClickListener doVoteListener) {
        this.doVoteListener = doVoteListener;
    }
}
