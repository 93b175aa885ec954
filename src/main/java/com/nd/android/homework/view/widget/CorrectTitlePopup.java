/*
 * Extends ReportTitlePopup with a second list of action items, shown inside a CardView in the
 * popup's content view. After the superclass constructor runs, the list and card views are looked
 * up and an adapter is attached over mExtendTitleItemList. That same list object is passed to the
 * adapter and read again on each click. Items are appended through addExtendTitleList, and the
 * card is shown or hidden on demand.
 */
package com.nd.android.homework.view.widget;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.android.homework.R;
import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description Correct title popup window
 */

public class CorrectTitlePopup extends ReportTitlePopup {
    private ListView mExtendLv;
    private MyBaseAdapter mExtendAdapter;
    private OnItemOnClickListener mExtendItemOnClickListener;
    private List<TitlePopupActionItem> mExtendTitleItemList;
    private CardView mExtendListCv;

    public CorrectTitlePopup(Context context) {
        // Width and height both default to WRAP_CONTENT.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CorrectTitlePopup(Context context, int width, int height) {
        super(context, width, height);
        // Runs after super because it looks up views in getContentView(), which must already exist
        // when super returns.
        initExtendUi();
    }

    private void initExtendUi() {
        mExtendListCv = (CardView) getContentView().findViewById(R.id.cv_title_extend_list);
        mExtendLv = (ListView) getContentView().findViewById(R.id.title_extend_list);
        mExtendTitleItemList = new ArrayList<>();
        mExtendAdapter = new MyBaseAdapter(mExtendTitleItemList);
        mExtendLv.setAdapter(mExtendAdapter);
        mExtendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback, and it is dismissed even when no
                // listener is set.
                dismiss();
                if (mExtendItemOnClickListener != null) {
                    // The click position indexes mExtendTitleItemList directly, so that list must
                    // be in the same order as the rows the adapter shows.
                    mExtendItemOnClickListener.onItemClick(
                            mExtendTitleItemList.get(position), position);
                }
            }
        });
    }

    /**
     * Set item onClick listener
     *
     * @param extendItemOnClickListener Click callback
     */
    public void setExtendItemOnClickListener(OnItemOnClickListener extendItemOnClickListener) {
        this.mExtendItemOnClickListener = extendItemOnClickListener;
    }

    /**
     * <p>Add extend item into extend list
     *
     * @param titlePopupActionItemList items to append to the extend list
     */
    public void addExtendTitleList(List<TitlePopupActionItem> titlePopupActionItemList) {
        if (mExtendTitleItemList == null) {
            mExtendTitleItemList = new ArrayList<>();
        }

        // Items are appended and duplicates are kept; a null argument makes addAll throw
        // NullPointerException.
        mExtendTitleItemList.addAll(titlePopupActionItemList);

        mExtendAdapter.notifyDataSetChanged();
    }

    /**
     * Show extendListView
     */
    public void showExtendListView() {
        // The visibility check skips a redundant setVisibility call when the card is already
        // visible.
        if (!isExtendListViewShow()) {
            mExtendListCv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide extendListView
     */
    public void hideExtendListView() {
        if (isExtendListViewShow()) {
            // GONE rather than INVISIBLE, so the hidden card takes up no layout space.
            mExtendListCv.setVisibility(View.GONE);
        }
    }

    /**
     * Get extendListView visibility
     * @return true, if extendListView is showing; otherwise, extendListView is hide
     */
    public boolean isExtendListViewShow() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both return false.
        return mExtendListCv.getVisibility() == View.VISIBLE;
    }
}
