/*
 * Shows a half-screen popup for choosing a sort order and a status type, with a grid that the
 * caller fills through a callback. The constructor runs initAttr, initView and initListener in
 * that order: window setup inflates the content, the views are then looked up in it, and listeners
 * attach to those views. currentStatusType and mOrderBy hold the current choice and are shared
 * with StatusTypeDialog. A real change is reported through OnOrderChangeListener or
 * OnStatusTypeChangeListener and then closes the popup.
 */
package com.nd.hy.android.e.exam.center.main.view.list.center;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.hy.android.e.exam.center.main.utils.DimensUtils;
import com.nd.hy.android.e.exam.center.main.view.widget.custom.StatusTypeDialog;

public class ExamCenterSearchConditionPpw extends PopupWindow {

    private Context mContext;
    private GridView mGvCondition;
    private LinearLayout mCondPopupLl;
    private RadioGroup mRgSortHead;
    private OnStatusTypeChangeListener onStatusTypeChangeListener;

    /**
     * Updates the status type and its label without calling the change listener, syncs the dialog
     * and closes it if it is showing. statusType indexes R.array.hyeec_status_type, so it must be
     * a valid index of that array.
     */
    public void updateStatusTypeSilence(int statusType) {
        this.currentStatusType = statusType;
        mTvStatusType.setText(mContext.getResources().getStringArray(R.array.hyeec_status_type)[currentStatusType]);
        if (null != mStatusTypeDialog) {
            mStatusTypeDialog.setCurrentStatusType(statusType);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    private StatusTypeDialog mStatusTypeDialog;
    private boolean hasOrderBy = true;
    /**
     * Default only; the constructor always overwrites it with the caller's statusType.
     */
    private int currentStatusType = 2;

    public interface OnStatusTypeChangeListener {
        void onStatusTypeChange(int status);
    }

    /**
     * Lets the caller set up the grid once its view exists; it is called at the end of
     * initListener.
     */
    public interface OnGridViewAfterCreate {
        void onAfterCreate(GridView gridView);
    }

    public interface OnOrderChangeListener {
        void onOrderChange(int orderBy);
    }

    private int mOrderBy;
    private View contentView;
    private OnOrderChangeListener onOrderChangeListener;
    private OnGridViewAfterCreate onGridViewAfterCreate;
    private TextView mTvStatusType;

    /**
     * orderBy 0, 1 and 2 select comprehensive, newest and hottest; any other value leaves no sort
     * button checked.
     */
    public ExamCenterSearchConditionPpw(Context context, int orderBy, int statusType, OnGridViewAfterCreate onGridViewAfterCreate, boolean hasOrderBy) {
        super(context);
        this.mContext = context;
        this.mOrderBy = orderBy;
        this.currentStatusType = statusType;
        this.onGridViewAfterCreate = onGridViewAfterCreate;
        this.hasOrderBy = hasOrderBy;
        initAttr();
        initView();
        initListener();
    }

    private void initAttr() {
        // A ColorDrawable of 0 is fully transparent, so the popup paints no background of its own.
        Drawable background = new ColorDrawable(0);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(background);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Shifting right by one halves the window height, for example 1920 px becomes 960 px.
        setHeight(DimensUtils.getWindowHeight(mContext) >> 1);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.hyeec_ppw_search_condition, null);
        setContentView(contentView);

    }


    private void initView() {
        mCondPopupLl = ((LinearLayout) contentView.findViewById(R.id.ele_condition_popup_window_ll));
        mGvCondition = ((GridView) contentView.findViewById(R.id.hyeec_gv_condition));
        mRgSortHead = ((RadioGroup) contentView.findViewById(R.id.rg_sort_search));
        mTvStatusType = ((TextView) contentView.findViewById(R.id.tv_status_type));


        if (hasOrderBy) {
            mRgSortHead.setVisibility(View.VISIBLE);
        } else {
            mRgSortHead.setVisibility(View.GONE);
        }
        // This runs before initListener attaches the checked-change listener, so the preselection
        // neither reports an order change nor dismisses the popup.
        switch (mOrderBy) {
            case 0:
                mRgSortHead.check(R.id.ele_rb_sort_comprehensive);
                break;
            case 1:
                mRgSortHead.check(R.id.ele_rb_sort_new);
                break;
            case 2:
                mRgSortHead.check(R.id.ele_rb_sort_hot);
                break;
            default:
                break;
        }

        // The dialog is not created yet at this point, so only the label text is set here.
        updateStatusTypeSilence(currentStatusType);
        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View view, int statusType) {
                // Picking the status already selected does nothing. A different pick calls the
                // listener without a null check, so setOnStatusTypeChangeListener must be called
                // before the user can choose.
                if (currentStatusType != statusType) {
                    updateStatusTypeSilence(statusType);
                    onStatusTypeChangeListener.onStatusTypeChange(statusType);
                    dismiss();
                }
            }
        });

    }

    private void initListener() {
        // Tapping the container area outside the controls closes the popup.
        mCondPopupLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamCenterSearchConditionPpw.this.dismiss();
            }
        });
        mTvStatusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The context must be a FragmentActivity, because the dialog is shown through its
                // support fragment manager; any other context throws ClassCastException here.
                mStatusTypeDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "StatusTypeDialog");

            }
        });
        mRgSortHead.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button back to 0, 1 or 2. An unknown id keeps the previous
                // value but still notifies the listener and closes the popup.
                if (checkedId == R.id.ele_rb_sort_comprehensive) {
                    mOrderBy = 0;
                } else if (checkedId == R.id.ele_rb_sort_new) {
                    mOrderBy = 1;
                } else if (checkedId == R.id.ele_rb_sort_hot) {
                    mOrderBy = 2;
                }
                if (null != onOrderChangeListener) {
                    onOrderChangeListener.onOrderChange(mOrderBy);
                }
                dismiss();
            }
        });

        // Runs last, after every view has been bound, so the callback receives a ready grid.
        if (onGridViewAfterCreate != null) {
            onGridViewAfterCreate.onAfterCreate(mGvCondition);
        }
    }

    public void setOnOrderChangeListener(OnOrderChangeListener onOrderChangeListener) {
        this.onOrderChangeListener = onOrderChangeListener;
    }

    public void setOnStatusTypeChangeListener(OnStatusTypeChangeListener onStatusTypeChangeListener) {
        this.onStatusTypeChangeListener = onStatusTypeChangeListener;
    }


}
