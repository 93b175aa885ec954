/*
 * Shows a student's today report. onCreate reads the current student from MainInstance and titles
 * the screen with the name. On a first start it adds four report fragments for today's date; when
 * the activity is re-created from saved state, the fragment manager restores them instead. The
 * injected TimeTablePresenter is attached in onCreate, asked for the timetable in every onResume
 * and detached in onDestroy. Its callbacks feed showTodayCourses: a server answer is shown and
 * then cached, a server error makes the presenter load the cache, and a cached answer is shown the
 * same way. The add and delete callbacks do nothing on this screen.
 */
package com.nd.sdp.parentreport.today.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.parentreport.MainInstance;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.parentreport.today.base.BaseActivity;
import com.nd.sdp.parentreport.today.di.Dagger;
import com.nd.sdp.parentreport.today.entity.CourseTableEntity;
import com.nd.sdp.parentreport.today.entity.CourseTableEntityList;
import com.nd.sdp.parentreport.today.fragment.PracticeAccuracyFragment;
import com.nd.sdp.parentreport.today.fragment.TodayPerformanceFragment;
import com.nd.sdp.parentreport.today.fragment.WorkAccuracyFragment;
import com.nd.sdp.parentreport.today.fragment.WorkProgressFragment;
import com.nd.sdp.parentreport.today.presenter.TimeTablePresenter;
import com.nd.sdp.parentreport.today.utils.DateUtil;
import com.nd.sdp.parentreport.today.view.ITimeTableView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * 家长报告的今日页：孩子今天的课程、表现、作业进度与正确率、练习正确率
 */
public class TodayReportActivity extends BaseActivity implements ITimeTableView {

    /**
     * Pattern of the from and to date strings given to the fragments: a four-digit year, then
     * month and day, with no separators.
     */
    private static final String DATE_FORMAT = "yyyyMMdd";

    @Inject
    TimeTablePresenter mTimeTablePresenter;

    private TextView mCourses;
    private long mStudentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_today_report_activity);
        // Read once per creation. onResume and every callback use this id, so a student switched
        // while the screen is alive is not picked up.
        mStudentId = MainInstance.instance().getCurrentStudentId();
        String name = MainInstance.instance().getCurrentStudentName();
        // Falls back to the fixed report title when no student name is known.
        setTitle(name == null ? getString(R.string.report_today_title) : name);
        mCourses = (TextView) findViewById(R.id.report_today_courses);
        findViewById(R.id.report_today_edit_timetable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TodayReportActivity.this, SelectTimeTableActivity.class));
            }
        });
        // Fragments are added only on a fresh start. With saved state they already exist, and
        // adding them again would stack duplicates in the same containers.
        if (savedInstanceState == null) {
            String today = DateUtil.getTodayData(DATE_FORMAT);
            String title = DateUtil.getTitleDate(0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.report_today_performance, TodayPerformanceFragment.newInstance(today, today))
                    .add(R.id.report_today_work_progress, WorkProgressFragment.newInstance())
                    .add(R.id.report_today_work_accuracy, WorkAccuracyFragment.newInstance(today, today, title))
                    .add(R.id.report_today_practice_accuracy, PracticeAccuracyFragment.newInstance(today, today, title, 0))
                    .commit();
        }
        // By now super.onCreate has run BaseActivity's call to injectMembers, so
        // mTimeTablePresenter is already set.
        mTimeTablePresenter.onViewAttach(this);
    }

    @Override
    protected void injectMembers() {
        Dagger.instance.todayCmp().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so courses edited in SelectTimeTableActivity show up
        // when the user comes back.
        mTimeTablePresenter.getCourseTables(mStudentId);
    }

    @Override
    protected void onDestroy() {
        mTimeTablePresenter.onViewDetach();
        super.onDestroy();
    }

    /**
     * Today's courses in period order, e.g. "1 语文  2 数学".
     */
    private void showTodayCourses(CourseTableEntityList list) {
        List<CourseTableEntity> today = new ArrayList<>();
        // Offset 0 gives today's weekday number, which is compared with each course's day_num.
        int weekDay = DateUtil.getWeekDayByNum(0);
        // A null list or a null item list counts as no courses and shows the no-course text.
        if (list != null && list.getItems() != null) {
            for (CourseTableEntity entity : list.getItems()) {
                if (entity.getDay_num() == weekDay) {
                    today.add(entity);
                }
            }
        }
        if (today.isEmpty()) {
            mCourses.setText(R.string.report_today_no_course);
            return;
        }
        Collections.sort(today, new Comparator<CourseTableEntity>() {
            @Override
            public int compare(CourseTableEntity a, CourseTableEntity b) {
                // Sorts ascending by period number; for example, periods 3, 1, 2 become 1, 2, 3.
                return a.getHour_num() - b.getHour_num();
            }
        });
        StringBuilder text = new StringBuilder();
        for (CourseTableEntity entity : today) {
            // The separator goes only between entries, so the text has no leading spaces.
            if (text.length() > 0) {
                text.append("  ");
            }
            text.append(entity.getHour_num()).append(' ').append(entity.getSubject_name());
        }
        mCourses.setText(text);
    }

    @Override
    public void handleCacheCourses(CourseTableEntityList result) {
        showTodayCourses(result);
    }

    @Override
    public void handleGetCourses(CourseTableEntityList result) {
        showTodayCourses(result);
        // Only a non-null item list is cached, so an answer without items leaves the previous
        // cache in place.
        if (result != null && result.getItems() != null) {
            mTimeTablePresenter.saveCacheCourseTables(mStudentId, result.getItems());
        }
    }

    @Override
    public void handleGetCoursesError(String result) {
        // Falls back to the timetable that handleGetCourses cached for this student.
        mTimeTablePresenter.getCacheCourseTables(mStudentId);
    }

    @Override
    public void handleDelCourse() {
    }

    @Override
    public void handleDelCourseError(String result) {
    }

    @Override
    public void handleAddCourse(String result) {
    }

    @Override
    public void handleAddCourseError(String result) {
    }
}
