/*
 * Panel that shows the given tags in a three-column grid on white, with 10dp spacing and padding,
 * and passes the tapped tag to the callback.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.adapter.RankTabTagAdapter;
import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;
import com.nd.sdp.android.ranking.userInterface.IRankTagClickCallBack;
import com.nd.sdp.android.ranking.util.DisplayUtil;

import java.util.List;

/**
 * 榜单标签选择面板：标签排成网格，点中一个就回调
 */
public class RankTabTagsView extends LinearLayout {

    private static final int COLUMNS = 3;

    private GridView mGridView;

    public RankTabTagsView(Context context) {
        this(context, null);
    }

    public RankTabTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = DisplayUtil.dip2px(context, 10);
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setHorizontalSpacing(padding);
        mGridView.setVerticalSpacing(padding);
        mGridView.setPadding(padding, padding, padding, padding);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(final List<RankingTitleTabTag> tags, final IRankTagClickCallBack callBack) {
        // Each call replaces both the adapter and the click listener, so only the latest tags and
        // callback are used.
        mGridView.setAdapter(new RankTabTagAdapter(getContext(), tags));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does nothing if the callback or list is null, or if the position is past
                // the end of the list, for example after the list held by the adapter changed
                // size.
                if (callBack != null && tags != null && position < tags.size()) {
                    callBack.onClickTag(tags.get(position));
                }
            }
        });
    }
}
