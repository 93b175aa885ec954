/*
 * A full-screen confirmation dialog that lists the names of the chosen vote items and offers
 * positive and negative buttons. Views are inflated in the constructor, so the listener setters
 * and show can be used as soon as the dialog is created. show stores the names and hands a copy to
 * the list adapter, and one click handler routes the button and background taps. Each button runs
 * its optional listener and then dismisses the dialog.
 */
package com.nd.android.voteui.module.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.voteui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class VoteConfirmDialog extends Dialog implements View.OnClickListener{
    private View mDialogContainer;
    private TextView mTitleTv;
    private TextView mPositiveTv;
    private TextView mNegativeTv;
    private ListView mItemsLv;
    private VoteDialogItemAdapter mAdapter;
    private OnPositiveBtnClickListener mOnPositiveClick;
    private onNegativeBtnClickListener onNegativeBtnClickListener;
    /**
     * Holds the item names passed to the last show call that had a non-null list.
     */
    private ArrayList<String> mVoteItemNames = new ArrayList<>();

    private Context mContext;

    public onNegativeBtnClickListener getOnNegativeBtnClickListener() {
        return onNegativeBtnClickListener;
    }

    public void setOnNegativeBtnClickListener(onNegativeBtnClickListener onNegativeBtnClickListener) {
        this.onNegativeBtnClickListener = onNegativeBtnClickListener;
    }

    public void setOnPositiveClickListener(OnPositiveBtnClickListener onPositiveClickListener) {
        mOnPositiveClick = onPositiveClickListener;
    }

    /**
     * The views are built during construction, so mTitleTv and mAdapter are ready before any show
     * call.
     */
    private VoteConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initViews(context);
    }

    /**
     * Always applies the full-screen dialog style.
     */
    public VoteConfirmDialog(Context context) {
        this(context, R.style.VoteFullDialogStyle);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null names keep the previous title and rows. The adapter receives its own copy, so later
     * changes to the caller's list do not reach the rows.
     */
    public void show(int remainNum, List<String> voteItemNames) {
        if(voteItemNames != null) {
            mVoteItemNames.clear();
            mVoteItemNames.addAll(voteItemNames);
            mTitleTv.setText(getDoVoteDialogTitleText());
            mAdapter.setDatas(new ArrayList<String>(voteItemNames));
        }
        show();
    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.vote_layout_do_vote_dialog, null);
        mDialogContainer = view.findViewById(R.id.ll_dialog_container);
        mTitleTv = (TextView) view.findViewById(R.id.tv_dialog_title);
        mItemsLv = (ListView) view.findViewById(R.id.lv_items_name);
        mPositiveTv = (TextView) view.findViewById(R.id.tv_positive);
        mNegativeTv = (TextView) view.findViewById(R.id.tv_negative);
        setContentView(view);
        initListeners();
        mAdapter = new VoteDialogItemAdapter();
        mItemsLv.setAdapter(mAdapter);
    }

    private void initListeners() {
        mTitleTv.setOnClickListener(this);
        mPositiveTv.setOnClickListener(this);
        mNegativeTv.setOnClickListener(this);
        // The title has a listener but no branch in onClick, so it swallows taps that would
        // otherwise reach the container and dismiss the dialog.
        mDialogContainer.setOnClickListener(this);
    }

    /**
     * The title is only the localized confirmation text.
     */
    private String getDoVoteDialogTitleText() {
        StringBuilder sb = new StringBuilder(mContext.getString(R.string.vote_selected_confirm));
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Each button calls its listener before dismissing, and dismisses even when no listener is
        // set. A tap on the background container only dismisses.
        if(v == mPositiveTv ) {
            if(mOnPositiveClick != null) {
                mOnPositiveClick.onPositiveClick();
            }
            dismiss();
        } else if(v == mNegativeTv){
            if(onNegativeBtnClickListener != null) {
                onNegativeBtnClickListener.onNegativeClick();
            }
            dismiss();
        } else if(v == mDialogContainer) {
            dismiss();
        }
    }

    /**
     * Called when the positive button is tapped, just before the dialog closes.
     */
    public interface OnPositiveBtnClickListener {
        void onPositiveClick();
    }

    /**
     * Called when the negative button is tapped, just before the dialog closes.
     */
    public interface onNegativeBtnClickListener {
        void onNegativeClick();
    }
}
