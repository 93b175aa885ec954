/*
 * Fills a RecyclerView with notebook rows held in one PageResult. When the base adapter's
 * isNoMorePage() is true and the list is not empty, a "no more" footer row is added. The owner
 * replaces or appends data through the public methods. Of these, only clearData calls
 * notifyDataSetChanged, so after any other change the caller must refresh the list itself. Tapping
 * a row opens that notebook through CommonUtil.jumpToListActivity, passing along the event-name
 * prefix and biz URL stored here.
 */
package com.nd.ele.android.note.pages.myAndAll;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseRecyclerViewAdapter;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class BookAdaptor extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {


    /**
     * The footer type is chosen by position in getItemViewType, and every other position is a
     * notebook row.
     */
    final int VIEW_TYPE_NORMAL_DATA = 1;

    final int VIEW_TYPE_NO_MORE = 2;


    private PageResult<NoteBookVo> mData;
    private Fragment mFragment;

    private LayoutInflater mInflater;

    private String triggerEventNamePrefix;
    private String mBizUrl;

    public BookAdaptor(Fragment fragment) {
        mFragment = fragment;
        mInflater = LayoutInflater.from(mFragment.getContext());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        // An empty or missing list gives zero rows, even when isNoMorePage() is true, so the
        // footer never appears alone.
        if (mData == null || mData.getItems() == null || mData.getItems().size() == 0) {
            return 0;
        }
        // Example: with 10 notebooks and no further page, the count is 10 + 1 = 11.
        int noMoreViewSize = isNoMorePage() ? 1 : 0;
        return mData.getItems().size() + noMoreViewSize;
    }

    @Override
    public int getItemViewType(int position) {
        //显示列表项+显示"没有更多"控件(分页用)
        if (mData != null && mData.getItems() != null && position == mData.getItems().size()) {
            // The footer sits at the index just past the last item. Example: with 10 items,
            // position 10 is the footer.
            return VIEW_TYPE_NO_MORE;
        }
        return VIEW_TYPE_NORMAL_DATA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type leaves the holder null, so only the two declared types are
        // supported.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_NORMAL_DATA:
                holder = new ItemViewHolder(mInflater.inflate(R.layout.include_ele_note_list_item_book, parent, false));
                break;

            case VIEW_TYPE_NO_MORE:
                holder = new RecyclerView.ViewHolder(CommonUtil.getNoMoreView(parent.getContext(), parent)) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                };
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_NORMAL_DATA:
                // getDataItem bounds-checks against getItemCount, which includes the footer, but
                // the footer position never reaches this branch.
                final NoteBookVo dataItem = getDataItem(position);
                if (dataItem != null) {
                    final ItemViewHolder mHolder = (ItemViewHolder) holder;
                    //cover
                    Glide.with(mFragment).load(dataItem.getCoverUrl())
                            .placeholder(R.drawable.ele_note_icon_default)
                            .error(R.drawable.ele_note_icon_default)
                            .into(mHolder.ivCover);
                    //title
                    mHolder.tvTitle.setText(dataItem.getName());
                    //update_time
                    mHolder.tvUpdateTime.setText(String.format(mFragment.getResources().getString(R.string.ele_note_list_item_update_time),
                            CommonUtil.parseDate(dataItem.getUpdateTime())));
                    //笔记本的笔记数
                    mHolder.tvNotesNum.setText(String.valueOf(dataItem.getNoteNumber()));
                    // A new listener is attached on every bind so that it captures the notebook
                    // now bound to this recycled holder.
                    mHolder.rootView.setOnClickListener(new View.OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            CommonUtil.jumpToListActivity(mHolder.rootView.getContext(), dataItem, triggerEventNamePrefix, mBizUrl);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvUpdateTime;
        TextView tvNotesNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvUpdateTime = (TextView) itemView.findViewById(R.id.tv_update_time);
            tvNotesNum = (TextView) itemView.findViewById(R.id.tv_notes_num);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Private Method
    ///////////////////////////////////////////////////////////////////////////
    private NoteBookVo getDataItem(int pos) {
        // Returns null when the list is empty or pos is out of range. Example: with a count of 11,
        // pos 11 or -1 gives null.
        return (getItemCount() == 0 || pos < 0 || pos >= getItemCount()) ? null : mData.getItems().get(pos);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Method
    ///////////////////////////////////////////////////////////////////////////
    public void replaceData(PageResult<NoteBookVo> data) {
        mData = data;
    }

    /**
     * Copies the list into a fresh PageResult, leaving its count at the PageResult default. The
     * data argument must not be null, because addAll rejects a null collection.
     */
    public void replaceData(List<NoteBookVo> data) {
        mData = new PageResult<>();
        mData.setItems(new ArrayList<NoteBookVo>());
        mData.getItems().addAll(data);
    }

    public void clearData() {
        // Resets the base adapter's state before clearing the items.
        reset();
        // Items are cleared in place and the count is zeroed only when the list already has items.
        // An empty list keeps whatever count it had.
        if (mData != null && mData.getItems() != null && mData.getItems().size() > 0) {
            mData.getItems().clear();
            mData.setCount(0);
        }
        notifyDataSetChanged();
    }

    public void addData(PageResult<NoteBookVo> data) {
        // Input with a page-result length of zero is ignored. Otherwise the holder and list are
        // created when missing, and the items are appended.
        if (CommonUtil.getPageResultLength(data) == 0) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteBookVo>());
        }
        // Only items are appended, so mData's count is not updated from the incoming page.
        mData.getItems().addAll(data.getItems());
    }

    public void addData(List<NoteBookVo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (mData == null) {
            mData = new PageResult<>();
        }
        if (mData.getItems() == null) {
            mData.setItems(new ArrayList<NoteBookVo>());
        }
        mData.getItems().addAll(data);
    }

    public int getPageResultCount() {
        // With no data yet, this returns 0.
        return mData == null ? 0 : mData.getCount();
    }

    public void substractPageResultCount() {
        if (mData != null) {
            // Lowers the count by one but never below zero. Example: a count of 1 becomes 0, and 0
            // stays 0.
            mData.setCount(Math.max(0, mData.getCount() - 1));
        }
    }


    public void setData(PageResult<NoteBookVo> data) {
        // Does the same assignment as replaceData(PageResult), without copying.
        mData = data;
    }

    public String getTriggerEventNamePrefix() {
        return triggerEventNamePrefix;
    }

    public void setTriggerEventNamePrefix(String prefix) {
        this.triggerEventNamePrefix = prefix;
    }

    public void setBizUrl(String bizUrl) {
        mBizUrl = bizUrl;
    }

}
