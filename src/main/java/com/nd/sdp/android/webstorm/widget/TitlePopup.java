/*
 * A PopupWindow whose content is a ListView built from mActionItems. ItemAdapter renders that same
 * list, so every change to it is followed by notifyDataSetChanged. Items are added before show,
 * and show does nothing while the list is empty. On a tap the window is dismissed before the
 * listener receives the item and its position.
 */
package com.nd.sdp.android.webstorm.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down menu under a title bar button: a list of TitlePopupActionItem; choosing one
 * closes the menu and calls the listener with the item and its position.
 */
public class TitlePopup extends PopupWindow {

    /**
     * Callback for a chosen entry; position is the item's index in the list at the time of the
     * tap.
     */
    public interface OnItemOnClickListener {
        void onItemClick(TitlePopupActionItem item, int position);
    }

    private final Context mContext;
    /**
     * Shared by the click handler, getAction and ItemAdapter; each row's list position equals its
     * index here.
     */
    private final List<TitlePopupActionItem> mActionItems = new ArrayList<>();
    private final ListView mListView;
    private final ItemAdapter mAdapter = new ItemAdapter();
    /**
     * May stay null, and then taps only close the menu.
     */
    private OnItemOnClickListener mItemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        mContext = context;
        setWidth(width);
        setHeight(height);
        // Focusable and outside-touchable, together with a background drawable, let a tap outside
        // the window or the back key close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dismiss runs before the callback, so a listener that rebuilds or reopens the
                // menu works on an already closed window.
                dismiss();
                if (mItemOnClickListener != null) {
                    mItemOnClickListener.onItemClick(mActionItems.get(position), position);
                }
            }
        });
        setContentView(mListView);
    }

    public void addAction(TitlePopupActionItem action) {
        // Null items are ignored, so the adapter never meets a null row.
        if (action != null) {
            mActionItems.add(action);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void cleanAction() {
        mActionItems.clear();
        mAdapter.notifyDataSetChanged();
    }

    public TitlePopupActionItem getAction(int position) {
        // Out-of-range positions, including any position on an empty list, return null instead of
        // throwing.
        return position < 0 || position >= mActionItems.size() ? null : mActionItems.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        mItemOnClickListener = onItemOnClickListener;
    }

    /**
     * Shows the menu under the anchor, right-aligned with it.
     */
    public void show(View anchor) {
        // An empty menu is never shown, which avoids an empty white box.
        if (mActionItems.isEmpty()) {
            return;
        }
        // Gravity.END lines up the popup's end edge with the anchor's end edge.
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mActionItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mActionItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions because the items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is a plain TextView, so any recycled row can be reused. All styling below
            // is reapplied on each call because a recycled view keeps its old state.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            // 12dp in pixels: on a density 2.0 screen padding is 24px, giving 48px at the sides,
            // 24px top and bottom, and a 12px gap to the icon.
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setSingleLine(true);
            TitlePopupActionItem item = mActionItems.get(position);
            textView.setText(item.mTitle);
            // A null drawable also clears any icon left on a recycled row.
            textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
            textView.setCompoundDrawablePadding(padding / 2);
            return textView;
        }
    }
}
