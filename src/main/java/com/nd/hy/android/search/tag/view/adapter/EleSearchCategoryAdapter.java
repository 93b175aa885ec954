/*
 * Lays out the children of every tag in dataList as one flat list that the row arithmetic treats
 * as three items per row. getSearchTagInfo maps a flat position to its owning tag and the index
 * within that tag's children, and the view holder draws that item, highlighting it when it matches
 * the owner's selectPos. Unless showAll is set, getCount caps the list at MAXROW rows, and
 * isHideMore reports whether that cap hides anything. Tapping an unselected item sets its owner's
 * selectPos, redraws and passes the item's tagId to the listener. Each tag keeps its own
 * selection, so one item per tag can be highlighted.
 */
package com.nd.hy.android.search.tag.view.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.model.SearchTag;
import com.nd.hy.android.search.tag.utils.LayoutDirectionUtil;

import java.util.ArrayList;
import java.util.List;

public class EleSearchCategoryAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Each element's children are the shown items; every element needs a non-null children list,
     * since getCount, isHideMore and getSearchTagInfo call size() on it.
     */
    private List<SearchTag.SearchTagChild> dataList;
    private LayoutInflater mLayoutInflater;
    private OnSelectChangeListener onSelectChangeListener;
    /**
     * Row limit while collapsed, giving at most 18 items.
     */
    private static final int MAXROW = 6;
    private boolean showAll = false;

    public List<SearchTag.SearchTagChild> getDataList() {
        return dataList;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public EleSearchCategoryAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        dataList = new ArrayList<>();
    }

    public void setDataList(List<SearchTag.SearchTagChild> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Total of all children across tags; isHideMore and getSearchTagInfo walk the same total.
        for (SearchTag.SearchTagChild searchTagItem : dataList) {
            List<SearchTag.SearchTagChild> catalogs = searchTagItem.getChildren();
            count += catalogs.size();
        }
        // Row count here is count / 3 + 1, so an exact multiple of three counts one extra row. For
        // example, 18 items give 7 rows here, so the grid is capped at 18, which hides nothing.
        int curRow = count / 3 + 1;

        // Example: 20 items give 20 / 3 + 1 = 7 rows, more than 6, so the count drops to 18 and
        // only the first 18 items are shown.
        if (!showAll && curRow > MAXROW) {
            count = MAXROW * 3;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Standard view recycling; the ViewHolder constructor stores itself as the view's tag,
        // which is what the cast reads back.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                    R.layout.hyest_list_item_search_category, null);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.populateView(position);

        return convertView;
    }

    /**
     * Pairs the owning tag with the item's index inside that tag's children.
     */
    class SearchTagInfo {
        private SearchTag.SearchTagChild searchTagItem;

        private int index;

        public SearchTagInfo(SearchTag.SearchTagChild searchTagItem, int index) {
            this.searchTagItem = searchTagItem;
            this.index = index;
        }

        public SearchTag.SearchTagChild getSearchTagItem() {
            return searchTagItem;
        }


        public int getIndex() {
            return index;
        }

    }

    public class ViewHolder {

        private TextView tvCategoryName;
        private View mVBottomLine;

        public ViewHolder(View view) {
            view.setTag(this);
            tvCategoryName = (TextView) view
                    .findViewById(R.id.tv_paper_seach_category_name);
            // Text direction is forced only on API 17 and above, where setTextDirection exists.
            if (LayoutDirectionUtil.isLayoutDirectionRtl(mContext) && Build.VERSION.SDK_INT >= 17) {
                tvCategoryName.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            mVBottomLine = view.findViewById(R.id.v_hyeec_bottom_divider);
        }

        public void populateView(final int position) {


            // Uses the capped count, so the divider rule below treats the last three shown
            // positions as the final row.
            int allCount = getCount();
            // Null when the position lies beyond every tag's children; the row is then left as
            // recycled.
            final SearchTagInfo searchTagInfo = getSearchTagInfo(position);
            if (searchTagInfo != null) {
                final SearchTag.SearchTagChild searchTagItem = searchTagInfo.getSearchTagItem();
                final int index = searchTagInfo.getIndex();
                List<SearchTag.SearchTagChild> catalogs = searchTagItem.getChildren();
                if (catalogs != null) {

                    int catalogSize = catalogs.size();
                    if (index < catalogSize) {
                        SearchTag.SearchTagChild catalogsItem = catalogs.get(index);
                        if (catalogsItem != null) {

                            String title = catalogsItem.getTitle();
                            if (title != null) {
                                tvCategoryName.setVisibility(View.VISIBLE);
                                tvCategoryName.setText(title);
                                // Compares against the owning tag's selectPos, so selections in
                                // different tags do not affect each other.
                                if (searchTagItem.getSelectPos() == index) {
                                    tvCategoryName.setTextColor(mContext
                                            .getResources().getColor(
                                                    R.color.hyest_blue_fifthly_select));
                                } else {
                                    tvCategoryName.setTextColor(mContext
                                            .getResources().getColor(
                                                    R.color.ele_font_black_blue_change_selector));
                                }

                                tvCategoryName.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the already selected item does nothing; an item
                                        // cannot be deselected here.
                                        if (searchTagItem.getSelectPos() != index) {
                                            searchTagItem.setSelectPos(index);
                                            notifyDataSetChanged();
                                            if (onSelectChangeListener != null) {
                                                if(searchTagItem.getChildren()!=null && index < searchTagItem.getChildren().size())
                                                    onSelectChangeListener.OnSelectChangeListener(searchTagItem.getChildren().get(index).getTagId());
                                            }
                                        }
                                    }
                                });

                            } else {
                                // Invisible rather than gone, so the cell keeps its place in the
                                // grid.
                                tvCategoryName.setVisibility(View.INVISIBLE);
                            }
                        }

                        // A divider sits under the last three items of each tag, except in the
                        // final three shown positions. Example: a first tag with 5 children and 9
                        // items shown: indices 2 to 4 get a divider, while positions 6 to 8 never
                        // do.
                        if (position < allCount - 3) {
                            if (index >= catalogSize - 3) {
                                mVBottomLine.setVisibility(View.VISIBLE);
                            } else {
                                mVBottomLine.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mVBottomLine.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            }
        }
    }

    /**
     * True when the collapsed list hides at least one item.
     */
    public boolean isHideMore() {
        int count = 0;
        for (SearchTag.SearchTagChild searchTagItem : dataList) {
            List<SearchTag.SearchTagChild> catalogs = searchTagItem.getChildren();
            count += catalogs.size();
        }
        // Rounds up to whole rows, so any item beyond MAXROW * 3 counts as hidden; see the example
        // in getCount.
        int curRow = (count + 2) / 3;
        // Example: 19 items give (19 + 2) / 3 = 7 rows, so this returns true; 18 items give 6 rows
        // and false.
        if (!showAll && curRow > MAXROW) {
            return true;
        }
        return false;
    }


    /**
     * Walks the tags with a running total; the position belongs to the first tag whose total
     * passes it. Example: sizes 4 and 5, position 6: totals 4 then 9, so the second tag with index
     * 6 - 4 = 2.
     */
    private SearchTagInfo getSearchTagInfo(int position) {
        int count = 0;
        for (SearchTag.SearchTagChild searchTagItem : dataList) {
            List<SearchTag.SearchTagChild> catalogs = searchTagItem.getChildren();
            int oldCount = count;
            count += catalogs.size();
            if (position < count) {
                SearchTagInfo searchTagInfo = new SearchTagInfo(searchTagItem, position - oldCount);
                return searchTagInfo;
            }
        }
        return null;
    }

    public boolean isShowAll() {
        return showAll;
    }

    /**
     * Only stores the flag; the count changes on the list's next refresh.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public interface OnSelectChangeListener {
        /**
         * Receives the tagId of the newly selected item.
         */
        void OnSelectChangeListener(String id);
    }

}
