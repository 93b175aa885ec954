/*
 * Builds one selectable text row per string of the status-type array, tagging each row with its
 * index, and keeps the current index in a field. setCurrentStatusType may be called before or
 * after the view exists: before, only the field changes and onCreateView marks the row later;
 * after, the rows are re-marked at once. A row click stores its index, passes it to the listener
 * if one is set, then dismisses; cancel only dismisses.
 */
package com.nd.hy.android.e.exam.center.main.view.widget.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * Bottom dialog listing the status filters (R.array.hyeec_status_type); the chosen index is reported through
 * OnTypeClickListener and the current one is shown selected.
 */
public class StatusTypeDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "StatusTypeDialog";

    private LinearLayout mLlTypes;
    private int mCurrentStatusType;
    private OnTypeClickListener mOnTypeClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.hyeec_dialog_status_type, container, false);
        mLlTypes = (LinearLayout) contentView.findViewById(R.id.ll_status_types);
        String[] types = getResources().getStringArray(R.array.hyeec_status_type);
        for (int i = 0; i < types.length; i++) {
            TextView tv = (TextView) inflater.inflate(R.layout.hyeec_dialog_status_type_item, mLlTypes, false);
            tv.setText(types[i]);
            // The tag carries the index that onClick reads back as the chosen type.
            tv.setTag(i);
            tv.setOnClickListener(this);
            mLlTypes.addView(tv);
        }
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        updateStatusTypeItem(mCurrentStatusType);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Set here rather than in onCreate because the Dialog object exists only once the
            // fragment has created it.
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    private void updateStatusTypeItem(int type) {
        if (mLlTypes == null) {
            return;
        }
        for (int i = 0; i < mLlTypes.getChildCount(); i++) {
            // Only the row at the given index is selected; an index outside the list leaves every
            // row unselected.
            mLlTypes.getChildAt(i).setSelected(i == type);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // A view without an Integer tag keeps the previous index, which is then reported
        // unchanged.
        if (v.getTag() instanceof Integer) {
            mCurrentStatusType = (Integer) v.getTag();
        }
        if (mOnTypeClickListener != null) {
            mOnTypeClickListener.onClick(v, mCurrentStatusType);
        }
        dismiss();
    }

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
