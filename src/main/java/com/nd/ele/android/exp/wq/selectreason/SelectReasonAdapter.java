/*
 * Renders the wrong-reason list followed by one trailing "add reason" row. Each reason row shows
 * its checkbox state and tag text, and forwards edit, delete and row clicks to listeners set by
 * the owner. The clicked view carries the UserTag or WrongReasonItem as its tag. updateData,
 * deleteData and updateSelected change the list in place, matching items with
 * WqDataConvertUtil.userTagIsEqual. None of them call a notify method, so the visible rows refresh
 * only after the caller notifies the adapter.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.ele.android.exp.wq.widget.SwipeMenuLayout;

import java.util.List;

/**
 * 错因选择adapter
 */

public class SelectReasonAdapter extends RecyclerView.Adapter<SelectReasonAdapter.BaseViewHolder> {

    /**
     * The list is held by reference from setData, and a null value is treated as an empty list.
     */
    private List<WrongReasonItem> mData;
    private View.OnClickListener mAddReasonListener;
    private View.OnClickListener mEditWrongReasonListener;
    private View.OnClickListener mDeleteWrongReasonListener;
    private View.OnClickListener mWrongReasonItemClickListener;

    /**
     * View types: ordinary reason rows and the single trailing add row.
     */
    private static final int REASON_ITEM = 0;
    private static final int ADD_REASON_ITEM = 1;

    @Override
    public int getItemViewType(int position) {
        // The add row sits at position mData.size(). For example, with 3 reasons, positions 0 to 2
        // are reason rows and position 3 is the add row. When the data is null, the only position,
        // 0, is the add row.
        if (mData == null || position == mData.size()) {
            return ADD_REASON_ITEM;
        }
        else {
            return REASON_ITEM;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        BaseViewHolder baseViewHolder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == REASON_ITEM) {
            View reasonView = inflater.inflate(R.layout.ele_exp_wq_list_item_reason, parent, false);
            baseViewHolder = new ReasonItemViewHodler(reasonView);
        }
        else {
            View addReasonView = inflater.inflate(R.layout.ele_exp_wq_list_item_add_reason, parent, false);
            baseViewHolder = new AddReasonItemViewHolder(addReasonView);
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Each holder type fills itself; the add row's holder ignores the position.
        holder.onPopulateView(position);
    }

    /**
     * 更新数据
     *
     * @param data 数据
     */
    public void setData(List<WrongReasonItem> data) {
        // Stores the caller's list without copying it, so the in-place updates below also change
        // that list.
        mData = data;
    }

    public List<WrongReasonItem> getData() {
        return mData;
    }

    /**
     * 更新UserTag的值
     *
     * @param userTag UserTag
     */
    public void updateData(UserTag userTag) {
        // Replaces the tag on every matching item, not only the first. Null tags and null or empty
        // data are ignored.
        if (userTag != null && mData != null && !mData.isEmpty()) {
            for (WrongReasonItem wrongReasonItem : mData) {
                if (WqDataConvertUtil.userTagIsEqual(userTag, wrongReasonItem.getUserTag())) {
                    wrongReasonItem.setUserTag(userTag);
                }
            }
        }
    }

    /**
     * 删除UserTag
     *
     * @param userTag UserTag
     */
    public void deleteData(UserTag userTag) {
        if (mData != null) {
            // -1 marks "not found". Only the first matching item is removed, so the list shrinks
            // by at most one.
            int position = -1;
            for (int i = 0; i < mData.size(); i++) {
                if (WqDataConvertUtil.userTagIsEqual(userTag, mData.get(i).getUserTag())) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                mData.remove(position);
            }
        }
    }

    /**
     * 更新WrongReasonItem
     * @param item WrongReasonItem
     */
    public void updateSelected(WrongReasonItem item) {
        // Copies the selected flag from the given item onto every item whose tag matches.
        if (item != null && mData != null) {
            UserTag userTag = item.getUserTag();
            for (WrongReasonItem wrongReasonItem : mData) {
                if (WqDataConvertUtil.userTagIsEqual(userTag,wrongReasonItem.getUserTag())) {
                    wrongReasonItem.setSelected(item.isSelected());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the data size, for the add row. Null data gives 1.
        return mData == null ? 1 : mData.size() + 1;
    }

    public void setAddReasonListener(View.OnClickListener listener) {
        mAddReasonListener = listener;
    }

    public void setEditWrongReasonListener(View.OnClickListener listener) {
        mEditWrongReasonListener = listener;
    }

    public void setDeleteWrongReasonListener(View.OnClickListener listener) {
        mDeleteWrongReasonListener = listener;
    }

    public void setmWrongReasonItemClickListener(View.OnClickListener listener) {
        mWrongReasonItemClickListener = listener;
    }

    /**
     * 普通item ViewHolder
     */
    class ReasonItemViewHodler extends BaseViewHolder {

        /**
         * Views of one reason row; mSwipeMenuLayout holds the edit and delete actions revealed by
         * swiping.
         */
        private LinearLayout mLlContent;
        private ImageView mIvCheckbox;
        private TextView mTvWrongReason;
        private TextView mTvEdit;
        private TextView mTvDelete;
        private SwipeMenuLayout mSwipeMenuLayout;

        public ReasonItemViewHodler(final View itemView) {
            super(itemView);
            mLlContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            mIvCheckbox = (ImageView) itemView.findViewById(R.id.iv_checkbox);
            mTvWrongReason = (TextView) itemView.findViewById(R.id.tv_wrong_reason);

            mTvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
        }

        @Override
        public void onPopulateView(final int position) {
            //设置item的值
             final WrongReasonItem wrongReasonItem = mData.get(position);
            // A null entry returns early and leaves the row's views as they were.
            if (wrongReasonItem == null) {
                return;
            }

            final UserTag userTag = wrongReasonItem.getUserTag();
            mIvCheckbox.setSelected(wrongReasonItem.isSelected());
            // The text and the edit and delete handlers are set only when the item has a tag.
            if (userTag != null) {
                mTvWrongReason.setText(TextUtils.isEmpty(userTag.getTagValue()) ? "" : userTag.getTagValue());
                mTvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The swipe menu is closed before the click is forwarded. The tag set on v
                        // lets the listener read the UserTag back with getTag.
                        mSwipeMenuLayout.quickClose();
                        if (mEditWrongReasonListener != null) {
                            v.setTag(userTag);
                            mEditWrongReasonListener.onClick(v);
                        }
                    }
                });

                mTvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        mSwipeMenuLayout.quickClose();
                        if (mDeleteWrongReasonListener != null) {
                            v.setTag(userTag);
                            mDeleteWrongReasonListener.onClick(v);
                        }
                    }
                });
            }

            // A row click forwards the whole WrongReasonItem, not only its tag, so the listener
            // can read and toggle the selected state.
            mLlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mWrongReasonItemClickListener != null) {
                        v.setTag(wrongReasonItem);
                        mWrongReasonItemClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * 新增错因添加ViewHolder
     */
    class AddReasonItemViewHolder extends BaseViewHolder {

        private LinearLayout mLlAddReason;

        public AddReasonItemViewHolder(final View itemView) {
            super(itemView);

            mLlAddReason = (LinearLayout) itemView.findViewById(R.id.ll_add_reason);
            // The add row has no data of its own, so its click handler is set once in the
            // constructor and onPopulateView does nothing.
            mLlAddReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (mAddReasonListener != null) {
                        mAddReasonListener.onClick(v);
                    }
                }
            });
        }

        @Override
        public void onPopulateView(final int position) {

        }
    }

    /**
     * 基类ViewHolder
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Base for both row types; onPopulateView receives the adapter position being bound.
         */
        public BaseViewHolder(final View itemView) {
            super(itemView);
        }

        public abstract void onPopulateView(int position);
    }
}
