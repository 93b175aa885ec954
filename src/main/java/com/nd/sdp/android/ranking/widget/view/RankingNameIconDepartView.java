/*
 * A compound view that shows an optional rank number and divider, a nickname, and tag icons in an
 * upper and a lower row. Layout attributes set the nickname font size and whether the rank and the
 * divider appear. setData resets both icon rows and fills in the text, then posts a pass that runs
 * after layout has measured the children. That pass gives the upper row the width left beside the
 * nickname and the lower row the full width, and hands the icon URLs to the upper row along with
 * the lower row.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;

import java.util.Arrays;
import java.util.List;

public class RankingNameIconDepartView extends LinearLayout {

    private RankingUserTagIconView mrutivAbove;
    private RankingUserTagIconView mrutivBelow;
    private TextView mtvNick;
    private TextView mtvRank;
    private View mviewDiv;
    private Context mContext;
    /**
     * A pixel dimension divided by the display density, passed to setTextSize(float), which reads
     * it as scaled pixels.
     */
    private float mfNickFontSize;
    private LinearLayout mllNID;
    private RankingItemData mData;
    private boolean mbShowRankDiv = false;

    public RankingNameIconDepartView(Context context) {
        super(context);
        initView(context, null);
    }

    public RankingNameIconDepartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RankingNameIconDepartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ranking_name_icon_depart_view, this, true);
        mllNID = (LinearLayout) findViewById(R.id.ranking_ll_name_icon_depart);
        mtvRank = (TextView) findViewById(R.id.ranking_grade_num);
        mviewDiv = findViewById(R.id.ranking_grade_divide);
        mtvNick = (TextView) findViewById(R.id.ranking_item_name);
        mrutivAbove = (RankingUserTagIconView) findViewById(R.id.ranking_user_tag_icon_above);
        mrutivBelow = (RankingUserTagIconView) findViewById(R.id.ranking_user_tag_icon_below);
        getAttrs(attrs);
    }

    private void getAttrs(AttributeSet attrs) {
        // This default is computed in every case, but the text size is applied only when
        // attributes were given.
        mfNickFontSize = mContext.getResources().getDimension(
                R.dimen.ranking_item_name_size) / getResources().getDisplayMetrics().density;
        if (null != attrs) {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.RankingNameIconDepartAttrs);
            if(ta != null){
                mfNickFontSize = ta.getDimension(
                        R.styleable.RankingNameIconDepartAttrs_ranking_nick_font_size,
                        mContext.getResources().getDimension(R.dimen.ranking_item_name_size))
                        / getResources().getDisplayMetrics().density;
                mbShowRankDiv = ta.getBoolean(
                        R.styleable.RankingNameIconDepartAttrs_ranking_show_rank_div, false);
                // The TypedArray is recycled once both values are read, as the framework requires.
                ta.recycle();
            }
            mtvNick.setTextSize(mfNickFontSize);
        }
    }

    public void setData(RankingItemData data) {
        if (null != data) {
            mData = data;
            // Both rows are reset on each bind, so tags from an earlier item never stay behind
            // when the new item has no icons.
            mrutivAbove.setVisibility(View.VISIBLE);
            mrutivAbove.clearTags();
            mrutivBelow.setVisibility(View.GONE);
            mrutivBelow.clearTags();
            if (mbShowRankDiv) {
                mtvRank.setVisibility(View.VISIBLE);
                mtvRank.setText(data.getRank());
                mviewDiv.setVisibility(View.VISIBLE);
            } else {
                mtvRank.setVisibility(View.GONE);
                mviewDiv.setVisibility(View.GONE);
            }
            mtvNick.setText(data.getNickName());
            getWidthForRutiv();
        }
    }

    public void setNameColor(int iColor) {
        mtvNick.setTextColor(iColor);
    }

    private void getWidthForRutiv() {
        // Posting defers the work until after layout, when getMeasuredWidth returns real values
        // instead of 0.
        mllNID.post(new Runnable() {
            @Override
            public void run() {
                int iWidthForRutiv;
                int iTotal = mllNID.getMeasuredWidth();
                // With the divider shown: total 600 minus rank 40, the two margins (say 8 each),
                // the divider 2 and the nickname 200 leaves 342 for the upper row; without it,
                // only the rank and the nickname widths are taken off.
                if (mbShowRankDiv)
                    iWidthForRutiv = (int) (iTotal - mtvRank.getMeasuredWidth()
                            - mContext.getResources().getDimension(
                            R.dimen.ranking_rank_div_margin)
                            - mviewDiv.getMeasuredWidth()
                            - mContext.getResources().getDimension(
                            R.dimen.ranking_div_nick_margin)
                            - mtvNick.getMeasuredWidth());
                else
                    iWidthForRutiv = iTotal - mtvRank.getMeasuredWidth()
                            - mtvNick.getMeasuredWidth();
                mrutivAbove.setMaxWidth(iWidthForRutiv);
                mrutivBelow.setMaxWidth(iTotal);
                if (mData != null) {
                    List<String> listUrls = null;
                    // Icons are passed on only when the item has them; otherwise both rows stay
                    // empty after the reset in setData.
                    if (mData.getDecoIcons() != null) {
                        listUrls = Arrays.asList(mData.getDecoIcons());
                        mrutivAbove.setData(listUrls, mrutivBelow);
                    }
                }
            }
        });
    }
}
