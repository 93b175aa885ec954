/*
 * A PopupWindow showing a ListView of TitlePopupActionItem entries, inflated from
 * hkc_popup_report_title. The inner adapter reads the same list that the click handler indexes, so
 * a clicked position always names the item shown in that row. The selected position only changes
 * text colour. A click can dismiss the popup and then passes the item and its position to the
 * listener.
 */
package com.nd.android.homework.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.homework.R;
import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏按钮下弹出的选项菜单（学习报告的时间段、批注的删除等）：选中的一项高亮，
 * 点一项时回调并（默认）关闭菜单
 */
public class ReportTitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(TitlePopupActionItem item, int position);
    }

    protected final Context mContext;
    private final List<TitlePopupActionItem> mActionItems = new ArrayList<>();
    private final MyBaseAdapter mAdapter;
    private OnItemOnClickListener mItemOnClickListener;
    /**
     * -1 means no row is highlighted, and any value outside the list range has the same effect.
     */
    private int mSelectedPosition = -1;
    private boolean mClickToDismiss = true;

    public ReportTitlePopup(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ReportTitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        // The popup is focusable and outside-touchable, so a touch outside the window or the back
        // key closes it. The transparent background leaves the look to the layout.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.hkc_popup_report_title, null);
        setContentView(contentView);
        ListView listView = (ListView) contentView.findViewById(R.id.title_list);
        mAdapter = new MyBaseAdapter(mActionItems);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal comes before the callback, so a listener that reconfigures or reopens
                // the popup acts on an already closed window.
                if (mClickToDismiss) {
                    dismiss();
                }
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
    }

    public void addAction(TitlePopupActionItem action) {
        // Null actions are ignored. Each accepted action is appended and the list refreshed, so
        // the order of addAction calls is the menu order.
        if (action != null) {
            mActionItems.add(action);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * 高亮的一项（-1 为不高亮）
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Refreshing the rows makes getView recolour them; no click is triggered.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点一项后是否关闭菜单（默认关闭）
     */
    public void setClickToDismiss(boolean clickToDismiss) {
        mClickToDismiss = clickToDismiss;
    }

    /**
     * 在 anchor 下方弹出，与其右对齐
     */
    public void show(View anchor) {
        // An empty menu is never shown, so addAction must be called before show.
        if (mActionItems.isEmpty()) {
            return;
        }
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    /**
     * 菜单项列表的适配器：每项一行文字，选中项用强调色
     */
    protected class MyBaseAdapter extends BaseAdapter {
        /**
         * Holds the list passed in, not a copy, so items later added to the popup appear after
         * notifyDataSetChanged.
         */
        private final List<TitlePopupActionItem> mItems;

        public MyBaseAdapter(List<TitlePopupActionItem> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they shift when items are inserted ahead of a row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. Text, drawable and colour are all set again
            // below, so nothing from a previous item carries over.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(mContext).inflate(R.layout.hkc_item_popup_title, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_popup_title);
            TitlePopupActionItem item = mItems.get(position);
            textView.setText(item.mTitle);
            textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
            // The highlight applies only when this adapter holds the popup's own list. For the row
            // at position 2 with mSelectedPosition 2 the selected colour is used; every other row
            // gets the normal colour.
            boolean selected = mItems == mActionItems && position == mSelectedPosition;
            textView.setTextColor(mContext.getResources().getColor(
                    selected ? R.color.hkc_popup_item_selected : R.color.hkc_popup_item_normal));
            return view;
        }
    }
}
