/*
 * Row of a 16dp score icon, loaded through ImageLoader, and a single-line ellipsized description.
 * setData sizes the text by type, hides the icon when no URL is given, and hides the whole row
 * when there is neither text nor icon.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.DisplayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 排行条上的分值图标与进度描述：左边是分值图标（score_icon），右边是 rank_desc 文字
 */
public class RankingIconTextView extends LinearLayout {

    /** 列表行里的样式 */
    public static final int TYPE_LIST = 0;
    /** 前三名顶部的样式，文字稍大 */
    public static final int TYPE_TOP = 1;

    private ImageView mIvIcon;
    private TextView mTvText;

    public RankingIconTextView(Context context) {
        this(context, null);
    }

    public RankingIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = DisplayUtil.dip2px(context, 16);
        mIvIcon = new ImageView(context);
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Icon is a fixed 16dp square, so images of any size are fitted inside it.
        addView(mIvIcon, new LayoutParams(iconSize, iconSize));
        mTvText = new TextView(context);
        mTvText.setSingleLine(true);
        mTvText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DisplayUtil.dip2px(context, 4);
        addView(mTvText, textParams);
    }

    public void setData(int type, RankingItemData data) {
        if (data == null) {
            // Null data hides the row. The next call with data sets visibility again at the end,
            // so the row can reappear.
            setVisibility(View.GONE);
            return;
        }
        // The top-three style uses 14sp text, and any other type value gets the list size of 12sp.
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, type == TYPE_TOP ? 14 : 12);
        String text = data.getRankDesc();
        mTvText.setText(text == null ? "" : text);
        String icon = data.getScoreIcon();
        // Without an icon URL the icon is hidden, so the text moves to the start of the row.
        if (TextUtils.isEmpty(icon)) {
            mIvIcon.setVisibility(View.GONE);
        } else {
            mIvIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(icon, mIvIcon);
        }
        // Hidden only when both the text and the icon are empty; either one alone keeps the row
        // visible.
        setVisibility(TextUtils.isEmpty(text) && TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
    }
}
