/*
 * Adapts a list of RankingTitleTabTag entries into RankTabTagItemView views, each showing the
 * tag's name and its current flag. The list reference passed in is kept as is. getCount and
 * getItem treat a null list as empty, and getItem returns null in that case.
 */
package com.nd.sdp.android.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.sdp.android.ranking.entiy.RankingTitleTabTag;
import com.nd.sdp.android.ranking.itemView.RankTabTagItemView;

import java.util.List;

public class RankTabTagAdapter extends BaseAdapter {

    private Context mContext;
    private List<RankingTitleTabTag> mListTags;

    public RankTabTagAdapter(final Context context, final List<RankingTitleTabTag> listTags) {
        mContext = context;
        mListTags = listTags;
    }

    @Override
    public int getCount() {
        return mListTags == null ? 0 : mListTags.size();
    }

    @Override
    public Object getItem(final int position) {
        RankingTitleTabTag rankingTitleTabTag;
        if (mListTags == null || mListTags.isEmpty()) {
            rankingTitleTabTag = null;
        } else {
            rankingTitleTabTag = mListTags.get(position);
        }
        return rankingTitleTabTag;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View v;
        RankTabTagItemView tvTag;
        // A recycled view is reused only if it is a RankTabTagItemView; any other view is replaced
        // by a new one.
        if (convertView == null || !(convertView instanceof RankTabTagItemView)) {
            tvTag = new RankTabTagItemView(mContext);
        } else {
            tvTag = (RankTabTagItemView) convertView;
        }
        // Both the current flag and the text are set on every bind, so a recycled view keeps
        // nothing from the tag it showed before.
        tvTag.setIsCurrent(mListTags.get(position).getIsCurrent());
        tvTag.setText(mListTags.get(position).getTagName());
        v = tvTag;
        return v;
    }
}
