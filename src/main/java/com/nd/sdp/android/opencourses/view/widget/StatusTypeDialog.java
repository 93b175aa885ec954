/*
 * A frameless, cancelable dialog listing four course statuses plus a cancel item. The host sets
 * the current status and a click listener before showing it. The selection is stored in
 * mCurrentStatusType and painted onto the views once they exist. Choosing a status reports it
 * through OnTypeClickListener and dismisses, while cancel or an outside touch only dismisses.
 */
package com.nd.sdp.android.opencourses.view.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.sdp.android.module.opencourse.R;

/**
 * 公开课状态类型选择弹窗
 */

public class StatusTypeDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "StatusTypeDialog";
    TextView mTvStatusAll;
    TextView mTvStatusOpen;
    TextView mTvStatusWait;
    TextView mTvStatusFinish;
    TextView mTvCancel;
    /**
     * Status code from OpenCourseSortTypeView; it may be set before the views are created.
     */
    int mCurrentStatusType;
    OnTypeClickListener mOnTypeClickListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // STYLE_NO_FRAME with theme 0 drops the default frame and keeps the default theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ele_oc_dl_status_type, null);
        mTvStatusAll = (TextView) contentView.findViewById(R.id.tv_all);
        mTvStatusOpen = (TextView) contentView.findViewById(R.id.tv_opening);
        mTvStatusWait = (TextView) contentView.findViewById(R.id.tv_waiting);
        mTvStatusFinish = (TextView) contentView.findViewById(R.id.tv_finish);
        mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        mTvStatusAll.setOnClickListener(this);
        mTvStatusOpen.setOnClickListener(this);
        mTvStatusWait.setOnClickListener(this);
        mTvStatusFinish.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);

        // The views exist only now, so a status set before showing is applied to the item
        // highlights here.
        updateStatusTypeItem(mCurrentStatusType);

        // Width is the screen width minus 25dp on each side, capped at 250dp: at density 1, a
        // 1080px screen gives min(1030, 250) = 250px, and a 280px screen gives 230px.
        int windowWidth = AndroidUtil.getScreenDimention(getContext())[0];
        int maxWidth = ResourceUtils.dpToPx(getContext(), 250);
        int margin = ResourceUtils.dpToPx(getContext(), 25);
        if (windowWidth - margin * 2 > maxWidth)
            windowWidth = maxWidth;
        else
            windowWidth = windowWidth - margin * 2;
        // Height wraps the content; only the width is fixed.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = windowWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);

    }

    void updateStatusTypeItem(int type) {
        mCurrentStatusType = type;
        // Before onCreateView the views are null, so only the stored type changes; all four views
        // are assigned together, so checking one is enough.
        if (mTvStatusAll != null) {
            mTvStatusAll.setSelected(type == OpenCourseSortTypeView.STATUS_ALL);
            mTvStatusOpen.setSelected(type == OpenCourseSortTypeView.STATUS_OPENING);
            mTvStatusWait.setSelected(type == OpenCourseSortTypeView.STATUS_WAITING);
            mTvStatusFinish.setSelected(type == OpenCourseSortTypeView.STATUS_FINISH);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else {
            // An unrecognized id leaves the previous status unchanged but still reports it.
            if (v.getId() == R.id.tv_all) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_ALL;
            } else if (v.getId() == R.id.tv_opening) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_OPENING;
            } else if (v.getId() == R.id.tv_waiting) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_WAITING;
            } else if (v.getId() == R.id.tv_finish) {
                mCurrentStatusType = OpenCourseSortTypeView.STATUS_FINISH;
            }
            // setOnTypeClickListener must have been called before a status is clicked, since the
            // listener is used without a null check.
            mOnTypeClickListener.onClick(v, mCurrentStatusType);
            dismiss();
        }
    }

    /**
     * Callable before or after the views exist; the highlight updates only in the latter case.
     */
    public void setCurrentStatusType(int currentStatusType) {
        mCurrentStatusType = currentStatusType;
        updateStatusTypeItem(mCurrentStatusType);
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        mOnTypeClickListener = onTypeClickListener;
    }

    public interface OnTypeClickListener {
        void onClick(View view, int type);
    }


}
