/*
 * A horizontal bar that lets the user pick a sort order (comprehensive, hottest, newest) and a
 * course status, and that hosts a filter button and a finished-training button. Sort clicks are
 * handled inline, while status clicks open a StatusTypeDialog whose callback feeds
 * updateStatusType. Both paths first update the visuals and then notify a weakly held
 * TypeListener. The public *Silence methods update only the visuals, so a host can sync the bar
 * without receiving its own callbacks. The current status is kept both here and in the dialog and
 * must index the status string array.
 */
package com.nd.sdp.android.opencourses.view.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.helper.ECourseManager;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 公开课排序条。排序规则：综合、最火热、最新
 */
public class OpenCourseSortTypeView extends LinearLayout implements View.OnClickListener {

    private TextView comprehensiveView;
    private TextView hotView;
    private TextView newView;
    private TextView goFinishedView;
    private TextView filter;
    private TextView statusTypeView;
    private View.OnClickListener filterOnClickListener;
    /**
     * Held weakly so the bar does not keep its host alive; if the host is collected, clicks still
     * update the visuals but no callback fires.
     */
    private WeakReference<TypeListener> typeListenerRef;
    private StatusTypeDialog mStatusTypeDialog;
    private int currentStatusType = STATUS_ALL;
    public static final int COMPREHENSIVE_TYPE = 0;
    public static final int NEWEST_TYPE = 1;
    public static final int HOTTEST_TYPE = 2;

    /**
     * Status codes double as indexes for the label text, so their order must match the status
     * string array.
     */
    public static final int STATUS_ALL = 0;
    public static final int STATUS_OPENING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_FINISH = 3;


    public OpenCourseSortTypeView(Context context) {
        this(context, null);
    }

    public OpenCourseSortTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated without a parent and then added as a child, so the layout root's own XML layout
        // parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ele_oc_type_view, null);
        addView(view);
        initView();

    }

    private void initView(){
        statusTypeView = (TextView) findViewById(R.id.tv_status_type);
        comprehensiveView = (TextView) findViewById(R.id.tv_comprehensive);
        hotView = (TextView) findViewById(R.id.tv_hottest);
        newView = (TextView) findViewById(R.id.tv_newest);
        goFinishedView = (TextView) findViewById(R.id.tv_go_finished);
        filter = (TextView) findViewById(R.id.ele_oc_filter);
        // No listener is set yet at construction; setFilterOnClickListener attaches one later once
        // the filter view exists.
        if (filterOnClickListener != null) {
            filter.setOnClickListener(filterOnClickListener);
        }
        statusTypeView.setOnClickListener(this);
        comprehensiveView.setOnClickListener(this);
        hotView.setOnClickListener(this);
        newView.setOnClickListener(this);
        goFinishedView.setOnClickListener(this);
        comprehensiveView.setSelected(true);

        statusTypeView.setText(getResources().getStringArray(R.array.ele_oc_status_type)[currentStatusType]);
        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View view, int type) {
                updateStatusType(type);
            }
        });
        // Syncs the label and the dialog with the initial status without notifying any listener.
        updateStatusTypeSilence(currentStatusType);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_go_finished)
            ECourseManager.startPrHasFinished(getContext());
        else {
            if (id == R.id.tv_status_type) {
                // Requires the view's context to be a FragmentActivity; any other context type
                // fails the cast.
                mStatusTypeDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), StatusTypeDialog.TAG);
            } else {
                // Any other clicked id falls back to the comprehensive sort.
                int selectType = COMPREHENSIVE_TYPE;
                if (id == R.id.tv_comprehensive)
                    selectType = COMPREHENSIVE_TYPE;
                else if (id == R.id.tv_hottest)
                    selectType = HOTTEST_TYPE;
                else if (id == R.id.tv_newest)
                    selectType = NEWEST_TYPE;
                updateSortTypeSilence(selectType);
                if (typeListenerRef != null && typeListenerRef.get() != null)
                    typeListenerRef.get().onSortTypeChanged(selectType);
            }
        }
    }

    public void setFilterOnClickListener(OnClickListener filterOnClickListener) {
        this.filterOnClickListener = filterOnClickListener;
        if (filter != null) {
            filter.setOnClickListener(filterOnClickListener);
        }
    }

    /**
     * A null list leaves the filter highlight as it was; an empty one clears it.
     */
    public void refreshFilter(List<String> selectTagIds) {
        if (filter != null && selectTagIds != null) {
            if (selectTagIds.isEmpty()) {
                filter.setSelected(false);
            } else {
                filter.setSelected(true);
            }
        }

    }

    private void updateStatusType(int type) {
        updateStatusTypeSilence(type);
        if (typeListenerRef != null && typeListenerRef.get() != null) {
            typeListenerRef.get().onStatusTypeChanged(type);
        }
    }

    public void updateStatusTypeSilence(int type) {
        currentStatusType = type;
        // A type outside the array's range throws ArrayIndexOutOfBoundsException here, after
        // currentStatusType has already been overwritten.
        statusTypeView.setText(getResources().getStringArray(R.array.ele_oc_status_type)[currentStatusType]);
        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(type);
            // Closes the dialog if it is on screen, so an external status change does not leave a
            // stale selection showing.
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    public void updateSortTypeSilence(int type) {
        comprehensiveView.setSelected(type == COMPREHENSIVE_TYPE);
        hotView.setSelected(type == HOTTEST_TYPE);
        newView.setSelected(type == NEWEST_TYPE);
    }

    /**
     * All three sort views are hidden first, so an empty list hides them all and unknown codes are
     * ignored; for example, [HOTTEST_TYPE] shows only the hottest view.
     */
    public void setShowType(List<Integer> types) {
        comprehensiveView.setVisibility(GONE);
        hotView.setVisibility(GONE);
        newView.setVisibility(GONE);
        for (int type : types) {
            switch (type) {
                case COMPREHENSIVE_TYPE:
                    comprehensiveView.setVisibility(VISIBLE);
                    break;
                case NEWEST_TYPE:
                    newView.setVisibility(VISIBLE);
                    break;
                case HOTTEST_TYPE:
                    hotView.setVisibility(VISIBLE);
                    break;

            }
        }
    }

    public void showRightButton() {
        goFinishedView.setVisibility(VISIBLE);
    }

    public void setSortTypeChangeListener(TypeListener listener) {
        // Rewraps only when no live listener is held or a different one is passed; passing null
        // wraps null and stops callbacks.
        if (typeListenerRef == null || typeListenerRef.get() == null || typeListenerRef.get() != listener) {
            typeListenerRef = new WeakReference<TypeListener>(listener);
        }
    }

    public interface TypeListener {
        void onSortTypeChanged(int type);

        void onStatusTypeChanged(int type);
    }
}
