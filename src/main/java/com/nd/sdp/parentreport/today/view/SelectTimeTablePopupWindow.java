/*
 * Shows a focusable popup with a grid of subjects for one timetable slot. The caller sets the slot
 * with setIndex, then the title, the subject list and a SelectCourseCallback. Tapping a cell
 * toggles that subject's selected flag, reports the subject (or null when deselected) with the
 * stored week and period indexes, and closes the popup. The selection flag lives on the subject
 * objects themselves, so the caller's list reflects the toggle.
 */
package com.nd.sdp.parentreport.today.view;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.adapter.SelectCourseAdapter;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntity;

import java.util.List;

/**
 * 选择课程PopupWindow
 */

public class SelectTimeTablePopupWindow extends PopupWindow implements SelectCourseAdapter
.OnClickCell
{
    private AppCompatActivity mAppCompatActivity;
    private SelectCourseCallback mCallback;
    /**
     * Week and period of the slot being edited; both stay 0 until setIndex is called and are only
     * echoed back through the callback.
     */
    private int mWeekIndex;
    private int mPeriodIndex;
    private TextView mTvTitle;
    private SelectCourseAdapter mCourseAdapter;

    public SelectTimeTablePopupWindow(AppCompatActivity appCompatActivity)
    {
        // Width is the screen width minus a 20dp margin on each side; the final true makes the
        // popup focusable.
        super(null, EntUiUtil.getScreenWidth(appCompatActivity) - EntUiUtil.dip2px
                (appCompatActivity, 20.0F) * 2, EntUiUtil.dip2px(appCompatActivity, R.dimen
                .report_today_course_popup_window_height), true);
        mAppCompatActivity = appCompatActivity;
        onCreate();
    }

    private void onCreate()
    {
        setOutsideTouchable(true);
        // 设置背景，点击外部可关闭
        setBackgroundDrawable(new BitmapDrawable());

        ///加载布局
        LayoutInflater inflater = LayoutInflater.from(mAppCompatActivity);
        View view = inflater.inflate(R.layout.report_today_select_course_popup_window, null);
        setContentView(view);

        // setTitle relies on this lookup having happened during construction.
        mTvTitle = (TextView) view.findViewById(R.id.tv_course_title);
        //关闭
        view.findViewById(R.id.btn_close).setOnClickListener((View close) ->
        {
            dismiss();
        });
        //设置课程
        GridView gridView = (GridView) view.findViewById(R.id.gv_select_course);
        // The popup itself is passed as the cell click listener, which routes taps to on().
        mCourseAdapter = new SelectCourseAdapter(mAppCompatActivity, this);
        gridView.setAdapter(mCourseAdapter);

    }

    @Override
    public void on(StudentSubjectEntity courseTableEntity)
    {
        //切换选中状态，刷新列表并回调选中结果
        if (courseTableEntity != null)
        {
            // Toggles rather than sets, so tapping an already selected subject deselects it and
            // the callback receives null.
            courseTableEntity.setSelected(!courseTableEntity.isSelected());
            mCourseAdapter.notifyDataSetChanged();
            ///回调
            if (mCallback != null)
            {
                if (courseTableEntity.isSelected())
                {
                    mCallback.selectCourseCallback(courseTableEntity, mWeekIndex, mPeriodIndex);
                } else
                {
                    mCallback.selectCourseCallback(null, mWeekIndex, mPeriodIndex);
                }

            }
        }
        // The popup closes after every tap, including a null entity, which skips the callback.
        dismiss();
    }

    public void setSelectCourseCallback(SelectCourseCallback selectCourseCallback)
    {
        this.mCallback = selectCourseCallback;
    }

    public void setTitle(String title)
    {
        mTvTitle.setText(title);
    }

    public void setIndex(int weekIndex, int periodIndex)
    {
        mWeekIndex = weekIndex;
        mPeriodIndex = periodIndex;
    }

    public void setCourseDatas(List<StudentSubjectEntity> courseDatas)
    {
        if(mCourseAdapter == null)
        {
            mCourseAdapter = new SelectCourseAdapter(mAppCompatActivity, SelectTimeTablePopupWindow.this);
        }
        mCourseAdapter.setDataList(courseDatas);
    }

    public interface SelectCourseCallback
    {
        /**
         * 选中课程回调
         *
         * @param studentSubjectEntity 选中的课程数据，取消选中时为null
         * @param weekIndex            星期
         * @param periodIndex          课时
         */
        void selectCourseCallback(StudentSubjectEntity studentSubjectEntity, int weekIndex, int
                periodIndex);
    }


}
