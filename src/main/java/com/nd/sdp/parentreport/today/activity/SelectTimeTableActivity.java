/*
 * Edits a child's weekly timetable on a grid of 7 days by 8 periods. onCreate builds a header row
 * of day names and one clickable cell per slot, then asks the presenters for the course table and
 * the subject list. Tapping a cell marks the slot's current subject and opens the popup, and the
 * popup callback turns the choice into a delete, add or update. A successful add or delete reloads
 * the whole table, and a failed load falls back to the cache. mCourses and mCells share zero-based
 * [day][period] indices.
 */
package com.nd.sdp.parentreport.today.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.nd.ent.EntToastUtil;
import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.base.BaseActivity;
import com.nd.sdp.parentreport.today.di.Dagger;
import com.nd.sdp.parentreport.today.entity.CourseTableEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntityList;
import com.nd.sdp.parentreport.today.entity.PostCourseTableEntity;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntity;
import com.nd.sdp.parentreport.today.entity.StudentSubjectEntityList;
import com.nd.sdp.parentreport.today.entity.UpdateCourseTableEntity;
import com.nd.sdp.parentreport.today.presenter.StudentSubjectPresenter;
import com.nd.sdp.parentreport.today.presenter.TimeTablePresenter;
import com.nd.sdp.parentreport.today.view.IStudentSubjectView;
import com.nd.sdp.parentreport.today.view.ITimeTableView;
import com.nd.sdp.parentreport.today.view.SelectTimeTablePopupWindow;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 编辑孩子的课程表：一周七天、每天若干节，点一节课选科目（再点同一科目则清除）
 */
public class SelectTimeTableActivity extends BaseActivity implements ITimeTableView, IStudentSubjectView,
        SelectTimeTablePopupWindow.SelectCourseCallback {

    /**
     * DAYS is the grid's column count and the first index of both arrays. The service numbers days
     * and periods from 1, so day_num 1 maps to index 0.
     */
    private static final int DAYS = 7;
    private static final int PERIODS = 8;

    @Inject
    TimeTablePresenter mTimeTablePresenter;
    @Inject
    StudentSubjectPresenter mStudentSubjectPresenter;

    private long mStudentId;
    /**
     * Holds the loaded course for each slot, or null for an empty slot; selectCourseCallback uses
     * it to choose between add, update and delete.
     */
    private final CourseTableEntity[][] mCourses = new CourseTableEntity[DAYS][PERIODS];
    private final TextView[][] mCells = new TextView[DAYS][PERIODS];
    /**
     * Stays empty until the subject list arrives, and while it is empty a tap only shows a toast.
     */
    private List<StudentSubjectEntity> mSubjects = new ArrayList<>();
    private SelectTimeTablePopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_today_select_timetable_activity);
        setTitle(R.string.report_today_timetable_title);
        mStudentId = MainInstance.instance().getCurrentStudentId();
        GridLayout grid = (GridLayout) findViewById(R.id.report_today_timetable);
        grid.setColumnCount(DAYS);
        String[] weekNames = getResources().getStringArray(R.array.report_today_week_names);
        // Because the column count is DAYS, these first children fill the header row, so the week
        // name array needs at least seven entries.
        for (int day = 0; day < DAYS; day++) {
            grid.addView(cell(weekNames[day]));
        }
        for (int period = 0; period < PERIODS; period++) {
            for (int day = 0; day < DAYS; day++) {
                // Final copies give each listener its own slot, since the loop variables change on
                // every pass.
                final int dayIndex = day;
                final int periodIndex = period;
                TextView cell = cell("");
                cell.setBackgroundResource(android.R.drawable.list_selector_background);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseCourse(dayIndex, periodIndex);
                    }
                });
                // Cells are added period by period with days inside, so GridLayout fills row
                // period+1 from left to right, matching mCells[day][period].
                mCells[day][period] = cell;
                grid.addView(cell);
            }
        }
        mPopupWindow = new SelectTimeTablePopupWindow(this);
        mPopupWindow.setSelectCourseCallback(this);
        // Both presenters are attached before the loads start, so their results have a view to
        // report to.
        mTimeTablePresenter.onViewAttach(this);
        mStudentSubjectPresenter.onViewAttach(this);
        mTimeTablePresenter.getCourseTables(mStudentId);
        mStudentSubjectPresenter.getStudentSubjectData(mStudentId);
    }

    private TextView cell(String text) {
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        // A 44dp minimum height converted to pixels, for example 88px at density 2.0.
        view.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
        view.setText(text);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Each column gets an equal share of the screen width, for example 1080 / 7 = 154px with
        // integer division.
        params.width = getResources().getDisplayMetrics().widthPixels / DAYS;
        view.setLayoutParams(params);
        return view;
    }

    @Override
    protected void injectMembers() {
        Dagger.instance.todayCmp().inject(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenters from this view before the activity is torn down.
        mTimeTablePresenter.onViewDetach();
        mStudentSubjectPresenter.onViewDetach();
        super.onDestroy();
    }

    private void chooseCourse(int day, int period) {
        if (mSubjects.isEmpty()) {
            EntToastUtil.show(this, getString(R.string.report_today_no_subject));
            return;
        }
        CourseTableEntity course = mCourses[day][period];
        for (StudentSubjectEntity subject : mSubjects) {
            // Marks only the subject whose id equals the slot's subject_id. For an empty slot
            // every subject is unmarked, and a subject with a null id never matches.
            subject.setSelected(course != null && subject.getSubjectId() != null
                    && subject.getSubjectId().equals(course.getSubject_id()));
        }
        mPopupWindow.setIndex(day, period);
        // The title is the day name plus the 1-based period; for example, indices (2, 0) give the
        // third day name and period 1.
        mPopupWindow.setTitle(getResources().getStringArray(R.array.report_today_week_names)[day] + " "
                + getString(R.string.report_today_period, period + 1));
        mPopupWindow.setCourseDatas(mSubjects);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void selectCourseCallback(StudentSubjectEntity subject, int weekIndex, int periodIndex) {
        // The indices are zero-based, like mCourses.
        CourseTableEntity course = mCourses[weekIndex][periodIndex];
        // A null subject clears the slot: an existing course is deleted, and an already empty slot
        // is left alone.
        if (subject == null) {
            if (course != null) {
                mTimeTablePresenter.deleteCourseData(mStudentId, course.getCourse_id());
            }
        } else if (course == null) {
            // A new slot is posted with 1-based day and period, so indices (0, 2) are sent as day
            // 1, period 3.
            mTimeTablePresenter.addCourseData(mStudentId,
                    new PostCourseTableEntity(subject.getSubjectId(), weekIndex + 1, periodIndex + 1));
        } else {
            // An occupied slot keeps its course_id and changes only its subject.
            mTimeTablePresenter.updateCourseData(mStudentId, course.getCourse_id(),
                    new UpdateCourseTableEntity(subject.getSubjectId()));
        }
    }

    private void showCourses(CourseTableEntityList list) {
        // Every slot is cleared first, so courses removed on the service do not stay in the grid.
        for (int day = 0; day < DAYS; day++) {
            for (int period = 0; period < PERIODS; period++) {
                mCourses[day][period] = null;
                mCells[day][period].setText("");
            }
        }
        if (list == null || list.getItems() == null) {
            return;
        }
        for (CourseTableEntity course : list.getItems()) {
            int day = course.getDay_num() - 1;
            int period = course.getHour_num() - 1;
            // Entries outside days 1..7 or periods 1..8 are dropped instead of overflowing the
            // arrays, and when two entries share a slot the later one wins.
            if (day >= 0 && day < DAYS && period >= 0 && period < PERIODS) {
                mCourses[day][period] = course;
                mCells[day][period].setText(course.getSubject_name());
            }
        }
    }

    @Override
    public void handleCacheCourses(CourseTableEntityList result) {
        showCourses(result);
    }

    @Override
    public void handleGetCourses(CourseTableEntityList result) {
        showCourses(result);
        if (result != null && result.getItems() != null) {
            // Only a successful load with items refreshes the cache, which is read back when a
            // later load fails.
            mTimeTablePresenter.saveCacheCourseTables(mStudentId, result.getItems());
        }
    }

    @Override
    public void handleGetCoursesError(String result) {
        EntToastUtil.show(this, result);
        // After showing the message, asks for the cached table instead.
        mTimeTablePresenter.getCacheCourseTables(mStudentId);
    }

    @Override
    public void handleDelCourse() {
        // Reloads the whole table rather than patching one slot, so the grid matches the service.
        mTimeTablePresenter.getCourseTables(mStudentId);
    }

    @Override
    public void handleDelCourseError(String result) {
        EntToastUtil.show(this, result);
    }

    /**
     * The result text is ignored, and the reload brings in the new course with its course_id.
     */
    @Override
    public void handleAddCourse(String result) {
        mTimeTablePresenter.getCourseTables(mStudentId);
    }

    @Override
    public void handleAddCourseError(String result) {
        EntToastUtil.show(this, result);
    }

    @Override
    public void handleGetStudentSubjects(StudentSubjectEntityList result) {
        // A null answer or null items leave no subjects, so cell taps show the no-subject toast.
        mSubjects = result == null || result.getItems() == null
                ? new ArrayList<StudentSubjectEntity>() : result.getItems();
    }

    @Override
    public void handleGetStudentSubjectsError(String result) {
        EntToastUtil.show(this, result);
    }
}
