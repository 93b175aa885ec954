/*
 * Shows a student's study statistics in two switchable sections, classwork and homework, each a
 * subject tab strip over a ViewPager, with a popup for choosing the date range. The radio group
 * and the date popup ask the presenter to load data for the current student and date type. The
 * results come back through the StudyView show methods, which fill the StudyUtils singleton
 * caches. A subject-less result also rebuilds that section's adapter and tabs. A per-subject
 * result only updates its cache entry and broadcasts a refresh. Loading starts with classwork in
 * onCreate, and the caches are cleared in onDestroy.
 */
package com.nd.android.homework.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.StudyView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.StudyClassworkStatistics;
import com.nd.android.homework.model.dto.StudyClassworkStatisticsDetail;
import com.nd.android.homework.model.dto.StudyHomeworkStatistics;
import com.nd.android.homework.model.dto.StudyHomeworkStatisticsDetail;
import com.nd.android.homework.presenter.StudyPresenter;
import com.nd.android.homework.utils.DateUtils;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.StudyUtils;
import com.nd.android.homework.view.adapter.StudyClassworkFragmentAdapter;
import com.nd.android.homework.view.adapter.StudyHomeworkFragmentAdapter;
import com.nd.android.homework.view.widget.ReportTitlePopup;
import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves both as the MVP view for StudyPresenter and as the click handler for the date picker icon
 * and the back button.
 */
public class StudyActivity extends BaseMvpActivity<StudyView, StudyPresenter> implements StudyView,
        View.OnClickListener {
    private static final String TAG = "StudyActivity";

    public static final int PAGE_SIZE = 100000;

    /**
     * Parsed once in onCreate from the intent or preferences; stays 0 when neither supplies a
     * non-empty id.
     */
    private long mStudentId;

    private RadioGroup mNavRadioGroup;

    private View mHomeworkLayout;

    private TabLayout mHomeworkTabLayout;

    private ViewPager mHomeworkViewPager;

    private View mClassworkLayout;

    private TabLayout mClassworkTabLayout;

    private ViewPager mClassworkViewPager;

    private ImageView mDateTimePickerImageView;

    private ReportTitlePopup mDatePickerPopupWin;

    private View mNoDataLayout;

    /**
     * Date type currently selected in the popup; it is one of the codes from
     * DateUtils.getDateTypeList() and starts as "today".
     */
    private String mDateType = "today";

    /**
     * Date type that classwork was last requested with, compared with mDateType when the section
     * is shown again so that data loaded under an older range gets reloaded.
     */
    private String mLastClassworkDateType = "today";

    /**
     * Same bookkeeping as mLastClassworkDateType, for the homework section.
     */
    private String mLastHomeworkDateType = "today";

    private StudyClassworkFragmentAdapter mClassworkAdapter;

    private StudyHomeworkFragmentAdapter mHomeworkAdapter;

    /**
     * Maps each date type code to its display label, paired by index in onCreate; getDateTypeDescr
     * reads it.
     */
    private HashMap<String, String> mDateTypeDescrMap = new HashMap<String, String>();

    /**
     * Read by getStudentId, so inject() must have filled it before onCreate reaches that call.
     */
    @Inject
    SharedPreferences mSharedPreferences;

    public StudyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_study);
        //加载数据
        mStudentId = getStudentId();
        Log.d(TAG, "--mStudentId = " + mStudentId);

        mClassworkLayout = findViewById(R.id.ll_classwork);
        mClassworkTabLayout = (TabLayout) findViewById(R.id.tab_classwork_subjects);
        mClassworkViewPager = (ViewPager) findViewById(R.id.vp_classwork_subjects);

        mHomeworkLayout = findViewById(R.id.ll_homework);
        mHomeworkTabLayout = (TabLayout) findViewById(R.id.tab_homework_subjects);
        mHomeworkViewPager = (ViewPager) findViewById(R.id.vp_homework_subjects);

        mNoDataLayout = findViewById(R.id.tv_nodata);

        mNavRadioGroup = (RadioGroup) findViewById(R.id.rg_study);
        mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears any no-data notice left by the previously shown section before switching.
                mNoDataLayout.setVisibility(View.GONE);
                if (R.id.rb_study_classwork == checkedId) {
                    mHomeworkLayout.setVisibility(View.GONE);
                    mClassworkLayout.setVisibility(View.VISIBLE);

                    // Reloads only when the section has no adapter yet, its adapter has no pages,
                    // or the range changed since this section last loaded. For example, if the
                    // range is picked as another value while homework is shown, switching to
                    // classwork finds mLastClassworkDateType still "today" and reloads.
                    if (null == mClassworkAdapter || 0 == mClassworkAdapter.getCount() || !mLastClassworkDateType.equals(mDateType)) {
                        // Recorded before the request so a second switch under the same range does
                        // not load again.
                        mLastClassworkDateType = mDateType;
                        // The empty subject code asks for every subject; the show callbacks treat
                        // an empty code as that whole-section case.
                        getPresenter().loadClasswork(mStudentId, "", mDateType);
                    }
                } else {
                    mClassworkLayout.setVisibility(View.GONE);
                    mHomeworkLayout.setVisibility(View.VISIBLE);

                    if (null == mHomeworkAdapter || 0 == mHomeworkAdapter.getCount() || !mLastHomeworkDateType.equals(mDateType)) {
                        mLastHomeworkDateType = mDateType;
                        getPresenter().loadHomework(mStudentId, "", mDateType);
                    }
                }
            }
        });

        mDatePickerPopupWin = new ReportTitlePopup(this, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Labels are paired with DateUtils.getDateTypeList() by position, so the array must not
        // have more entries than that list, or get(i) throws.
        String[] dateTypeStrArr = getResources().getStringArray(R.array.hkc_report_picker_time);
        for (int i = 0; i < dateTypeStrArr.length; i++) {
            mDatePickerPopupWin.addAction(new TitlePopupActionItem(StudyActivity.this, dateTypeStrArr[i],
                    -1));
            mDateTypeDescrMap.put(DateUtils.getDateTypeList().get(i), dateTypeStrArr[i]);
        }
        mDatePickerPopupWin.setItemOnClickListener(new ReportTitlePopup.OnItemOnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(TitlePopupActionItem item, int position) {
                mDatePickerPopupWin.setSelectedPosition(position);

                String tempDateType = DateUtils.getDateTypeList().get(position);

                // Picking the current range again does nothing. Otherwise only the visible section
                // reloads, and the other one catches up through the radio listener's date type
                // check when it is next shown.
                if (!tempDateType.equals(mDateType)) {
                    mDateType = tempDateType;
                    if (mNavRadioGroup.getCheckedRadioButtonId() == R.id.rb_study_classwork) {
                        mLastClassworkDateType = mDateType;
                        getPresenter().loadClasswork(mStudentId, "", mDateType);
                    } else {
                        mLastHomeworkDateType = mDateType;
                        getPresenter().loadHomework(mStudentId, "", mDateType);
                    }
                }
            }
        });
        mDatePickerPopupWin.setSelectedPosition(0);

        mDateTimePickerImageView = (ImageView) findViewById(R.id.iv_date_picker);
        mDateTimePickerImageView.setOnClickListener(this);

        // Only classwork loads at start; homework loads the first time its radio button is
        // checked, because mHomeworkAdapter is still null then.
        getPresenter().loadClasswork(mStudentId, "", mDateType);
    }

    /**
     * Prefers the "student_id" intent extra and falls back to the saved "hkc_student_id"
     * preference only when the extra is absent. An empty string yields 0, and a non-numeric string
     * makes Long.valueOf throw NumberFormatException.
     */
    private long getStudentId() {
        String studentIdStr = getIntent().getStringExtra("student_id");
        if (studentIdStr == null) {
            studentIdStr = mSharedPreferences.getString("hkc_student_id", "");
            Log.i(TAG, "studentID from event, and value=" + studentIdStr);
        }
        long studentId = 0;
        if (!StringUtils.isEmpty(studentIdStr)) {
            studentId = Long.valueOf(studentIdStr);
        }

        return studentId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The StudyUtils caches are process-wide, so they are emptied here to keep this screen's
        // data from reaching the next one.
        StudyUtils.getInstance().clearAll();
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds the homework component on top of the app component and injects this activity,
        // which sets mSharedPreferences.
        HomeworkComponent component = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_date_picker == id) {
            // Anchors the date popup to the picker icon.
            mDatePickerPopupWin.show(mDateTimePickerImageView);
        } else if (R.id.tv_title == id) {

        } else if (R.id.ibtn_back == id) {
            onBackPressed();
        }
    }

    public String getDateType() {
        return mDateType;
    }

    public String getDateTypeDescr() {
        // Returns null when the current date type got no label while the map was filled.
        return mDateTypeDescrMap.get(mDateType);
    }

    public ViewPager getClassworkViewPager() {
        return mClassworkViewPager;
    }

    public ViewPager getHomeworkViewPager() {
        return mHomeworkViewPager;
    }

    /**
     * An empty subject code means statistics for every subject. The list becomes the classwork
     * cache, and the per-subject map is rebuilt from it by subjectCode, with a later duplicate
     * code overwriting an earlier one. A non-empty code refreshes that one map entry with the
     * first element, or with null when the list is null or empty.
     */
    @Override
    public void showClasswork(String subjectCode, List<StudyClassworkStatistics> classworks) {
        if (TextUtils.isEmpty(subjectCode)) {
            StudyUtils.getInstance().getClassworkMapCache().clear();
            StudyUtils.getInstance().setClassworkCache(classworks);
            if (null != classworks && classworks.size() > 0) {
                mNoDataLayout.setVisibility(View.GONE);
                mHomeworkLayout.setVisibility(View.GONE);
                mClassworkLayout.setVisibility(View.VISIBLE);
                for (StudyClassworkStatistics scs : classworks) {
                    StudyUtils.getInstance().getClassworkMapCache().put(scs.subjectCode, scs);
                }
            } else {
                showNoData();
            }
        } else {
            if (null != classworks && classworks.size() > 0) {
                StudyUtils.getInstance().getClassworkMapCache().put(subjectCode, classworks.get(0));
            } else {
                StudyUtils.getInstance().getClassworkMapCache().put(subjectCode, null);
            }
        }
    }

    /**
     * An empty subject code groups all detail rows by subject into the list map. It then replaces
     * the adapter with one built from the classwork statistics cache, so the tabs follow what
     * showClasswork last stored, not these rows. A non-empty code stores that subject's list and
     * broadcasts a refresh naming "StudyClassworkFragment" and the subject.
     */
    @Override
    public void showClassworkList(String subjectCode, String subjectName, List<StudyClassworkStatisticsDetail> classworks) {
        if (TextUtils.isEmpty(subjectCode)) {
            StudyUtils.getInstance().setClassworkListCache(classworks);
            StudyUtils.getInstance().getClassworkListMapCache().clear();

            if (StudyUtils.getInstance().getClassworkListCache() != null &&
                    StudyUtils.getInstance().getClassworkListCache().size() > 0) {
                for (StudyClassworkStatisticsDetail scsd : StudyUtils.getInstance().getClassworkListCache()) {
                    List<StudyClassworkStatisticsDetail> scsdList = StudyUtils.getInstance()
                            .getClassworkListMapCache().get(scsd.subjectCode);
                    // Grouping keeps the incoming order; rows with codes A, B, A give A to [first,
                    // third] and B to [second].
                    if (null == scsdList) {
                        scsdList = new ArrayList<StudyClassworkStatisticsDetail>();
                        scsdList.add(scsd);
                        StudyUtils.getInstance().getClassworkListMapCache().put(scsd.subjectCode, scsdList);
                    } else {
                        scsdList.add(scsd);
                    }
                }
            }

            // Old tabs are removed before the new adapter is attached, so setupWithViewPager
            // builds the strip from the new pages only.
            mClassworkTabLayout.removeAllTabs();
            mClassworkAdapter = new StudyClassworkFragmentAdapter(this, getSupportFragmentManager(),
                    mStudentId, StudyUtils.getInstance().getClassworkCache());
            mClassworkViewPager.setAdapter(mClassworkAdapter);
            mClassworkAdapter.notifyDataSetChanged();
            mClassworkTabLayout.setupWithViewPager(mClassworkViewPager);
            // Up to five subjects share the width in fixed mode; six or more switch to a scrolling
            // strip.
            if (StudyUtils.getInstance().getClassworkCache().size() <= 5) {
                mClassworkTabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mClassworkTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        } else {
            StudyUtils.getInstance().getClassworkListMapCache().put(subjectCode, classworks);

            IntentUtils.sendRefreshStudyDataBroadcast(this, "StudyClassworkFragment", subjectCode);
        }
    }

    /**
     * Works like showClasswork, except the homework cache is replaced only by a non-empty list. On
     * an empty result, the existing cached list is cleared in place.
     */
    @Override
    public void showHomework(String subjectCode, List<StudyHomeworkStatistics> homeworks) {
        if (TextUtils.isEmpty(subjectCode)) {
            StudyUtils.getInstance().getHomeworkMapCache().clear();
            if (null != homeworks && homeworks.size() > 0) {
                mNoDataLayout.setVisibility(View.GONE);
                mClassworkLayout.setVisibility(View.GONE);
                mHomeworkLayout.setVisibility(View.VISIBLE);
                StudyUtils.getInstance().setHomeworkCache(homeworks);
                for (StudyHomeworkStatistics shs : homeworks) {
                    StudyUtils.getInstance().getHomeworkMapCache().put(shs.subjectCode, shs);
                }
            } else {
                StudyUtils.getInstance().getHomeworkCache().clear();
                showNoData();
            }
        } else {
            // The null put means a subject with an empty result stays in the map with no
            // statistics; a non-empty result overwrites it with the first element.
            StudyUtils.getInstance().getHomeworkMapCache().put(subjectCode, null);
            if (null != homeworks && homeworks.size() > 0) {
                StudyUtils.getInstance().getHomeworkMapCache().put(subjectCode, homeworks.get(0));
            }
        }
    }

    /**
     * Same grouping and adapter rebuild as showClassworkList, applied to the homework caches, tab
     * strip and pager. The per-subject refresh broadcast is tagged "StudyHomeworkFragment".
     */
    @Override
    public void showHomeworkList(String subjectCode, String subjectName, List<StudyHomeworkStatisticsDetail> homeworks) {
        if (TextUtils.isEmpty(subjectCode)) {
            StudyUtils.getInstance().setHomeworkListCache(homeworks);
            StudyUtils.getInstance().getHomeworkListMapCache().clear();

            if (StudyUtils.getInstance().getHomeworkListCache() != null &&
                    StudyUtils.getInstance().getHomeworkListCache().size() > 0) {
                for (StudyHomeworkStatisticsDetail shsd : StudyUtils.getInstance().getHomeworkListCache()) {
                    List<StudyHomeworkStatisticsDetail> shsdList = StudyUtils.getInstance()
                            .getHomeworkListMapCache().get(shsd.subjectCode);
                    if (null == shsdList) {
                        shsdList = new ArrayList<StudyHomeworkStatisticsDetail>();
                        shsdList.add(shsd);
                        StudyUtils.getInstance().getHomeworkListMapCache().put(shsd.subjectCode, shsdList);
                    } else {
                        shsdList.add(shsd);
                    }
                }
            }

            mHomeworkTabLayout.removeAllTabs();
            mHomeworkAdapter = new StudyHomeworkFragmentAdapter(this, getSupportFragmentManager(),
                    mStudentId, StudyUtils.getInstance().getHomeworkCache());
            mHomeworkViewPager.setAdapter(mHomeworkAdapter);
            mHomeworkAdapter.notifyDataSetChanged();
            mHomeworkTabLayout.setupWithViewPager(mHomeworkViewPager);
            if (StudyUtils.getInstance().getHomeworkCache().size() <= 5) {
                mHomeworkTabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                mHomeworkTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        } else {
            // The null entry is replaced at once by the new list, which may itself be null.
            StudyUtils.getInstance().getHomeworkListMapCache().put(subjectCode, null);
            StudyUtils.getInstance().getHomeworkListMapCache().put(subjectCode, homeworks);

            IntentUtils.sendRefreshStudyDataBroadcast(this, "StudyHomeworkFragment", subjectCode);
        }
    }

    @Override
    public void showNoData() {
        mHomeworkLayout.setVisibility(View.GONE);
        mClassworkLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
    }
}
