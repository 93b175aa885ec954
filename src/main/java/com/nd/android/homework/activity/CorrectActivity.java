/*
 * Teacher-facing correction screen that shows each student answer of a homework as one page of a
 * ViewPager and routes correction, annotation and navigation around it. onCreate asks the
 * presenter to load questions and answers; the data then comes back through showCorrectList and
 * later setAnnotationsList, which fill the shared answer list, fragment list, adapter and
 * current-answer fields that every other handler reads. Guide, question navigation and completion
 * screens are stacked over android.R.id.content as back-stack fragments, while annotation runs in
 * ScrawlActivity and a matching result reloads the annotations. Correction results from the answer
 * fragments flow into onCorrectSucceed, which locks the correction mode for the whole question and
 * opens the completion screen once everything is corrected. showCorrectList must run before
 * setAnnotationsList, setCorrectMode or onCorrectSucceed, because those use the lists and adapter
 * without first checking them for null.
 */
package com.nd.android.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.CorrectView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.fragment.CorrectFinishFragment;
import com.nd.android.homework.fragment.CorrectGuideFragment;
import com.nd.android.homework.fragment.DirectiveAnswerFragment;
import com.nd.android.homework.fragment.QuestionFragment;
import com.nd.android.homework.model.dto.AnnotationDetail;
import com.nd.android.homework.model.dto.AnnotationsItem;
import com.nd.android.homework.model.dto.AnnotationsItemContent;
import com.nd.android.homework.model.dto.AnnotationsWrapper;
import com.nd.android.homework.model.dto.DirectivesQuestionWrapper;
import com.nd.android.homework.model.dto.StudentAnswer;
import com.nd.android.homework.model.dto.WebContainerEvent;
import com.nd.android.homework.model.local.CorrectCheckModel;
import com.nd.android.homework.model.local.dao.CorrectCheckDBDao;
import com.nd.android.homework.presenter.CorrectPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UCManagerHelper;
import com.nd.android.homework.view.adapter.DirectiveAnswerFragmentAdapter;
import com.nd.android.homework.view.widget.CorrectTitlePopup;
import com.nd.android.homework.view.widget.ReportTitlePopup;
import com.nd.sdp.android.webstorm.widget.TitlePopupActionItem;
import com.nd.smartcan.commons.util.security.MD5;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * MVP view for CorrectPresenter, click handler for the top bar, and receiver of correction results
 * from each DirectiveAnswerFragment.
 */
public class CorrectActivity extends BaseMvpActivity<CorrectView, CorrectPresenter> implements CorrectView, View.OnClickListener, DirectiveAnswerFragment.OnCorrectSucceedListener {

    private static final String TAG = "CorrectActivity";

    /**
     * Fixed key used for every put into mCorrectedCache, so that cache never holds more than this
     * one entry.
     */
    private static final String KEY_SUB_CARD_DETAIL_ID = "KEY_SUB_CARD_DETAIL_ID";

    public static final String EXTRA_HOMEWORK_ID = "extra_homework_id";

    public static final String EXTRA_STU_HOMEWORK_ID = "extra_stu_homework_id";

    /**
     * Style value taken from the launching intent; it is only passed on to CorrectFinishFragment.
     */
    public static final String EXTRA_STYLE = "extra_style";

    /**
     * ScrawlActivity must return this code, together with SCRAWL_REQUEST_CODE, for
     * onActivityResult to reload the annotations.
     */
    public static final int SCRAWL_CHANGE_RESULT_CODE = 200;

    private final int SCRAWL_REQUEST_CODE = 7081;

    /**
     * Starts non-null so QuestionFragment and the question-answer page always receive a string; it
     * is then set to the first question's id and updated on each page change.
     */
    private String mCurrentQuestionId = "";

    private ImageButton mPostilIbtn;            // Annotation button in the top bar

    private ImageButton mQuestionAnswerIbtn;    // Menu button in the top bar

    private String mHomeworkId;

    private String mStuHomeworkId;

    private String mStyle;

    /**
     * prevAndNextTag shows this hint only when the id is greater than 0; the adapter supplies a
     * new value for every page.
     */
    private int mPrevPageHintId;                // Text id of the previous page hint

    private int mNextPageHintId;                // Text id of the next page hint

    private QuestionFragment mQuestionDialogFragment;   // Question navigation fragment

    private CorrectFinishFragment mCorrectFinishFragment;   // Correction finished prompt fragment

    /**
     * Cleared each time the answer list is loaded and written once per successful correction.
     */
    private HashMap<String, Integer> mCorrectedCache = new HashMap<>();

    private CorrectTitlePopup mTitlePopup;

    private ImageButton mReviseRecordButton;

    /**
     * Replaced only by a non-empty list, so an empty reload keeps the previous questions; it stays
     * null until the first data arrives.
     */
    private List<DirectivesQuestionWrapper> mQuestionList;      // Question list data set

    private List<StudentAnswer> mStudentAnswerList;             // The student answers

    private DirectiveAnswerFragmentAdapter mAnswerAdapter;

    /**
     * One fragment per student answer, in the same order as mStudentAnswerList; the
     * mode-propagation loops walk this list to reach the live pages.
     */
    private List<DirectiveAnswerFragment> mDirectiveAnswerFragmentList;

    private List<AnnotationsItem> mAnnotationsItemList;

    /**
     * Answer on the selected page; the popup menu, annotation and mode switching all act on it.
     */
    private StudentAnswer mCurrentStudentAnswer;

    /**
     * Maps a questionId to the answer whose correction mode was last switched for that question;
     * it holds the answer object, so its current correctMode is read when the mode is applied.
     */
    private Map<String,StudentAnswer> correctModeAnswerMap;

    /**
     * Set together with the annotation button's visibility, and false for answers of type 4.
     */
    private boolean needScrawl;

    /**
     * Filled by the Dagger component built in inject(); initCorrectCheck reads it during onCreate.
     */
    @Inject
    CorrectCheckDBDao mCorrectCheckDBDao;
    private TextView mTitleTextView;
    private ImageButton mBackImageButton;
    private ViewPager mAnswerViewPager;
    private TextView mPrevPageHintTextView;
    private TextView mNextPageHintTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_correct);

        // A database failure is only printed, so the screen still opens, just without the guide.
        try {
            initCorrectCheck();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        correctModeAnswerMap = new HashMap<>();
        mPostilIbtn = (ImageButton) findViewById(R.id.ibtn_postil);
        mQuestionAnswerIbtn = (ImageButton) findViewById(R.id.ibtn_question_answer);
        mQuestionAnswerIbtn.setVisibility(View.VISIBLE);
        mQuestionAnswerIbtn.setOnClickListener(this);
        mPostilIbtn.setOnClickListener(this);
        mPostilIbtn.setVisibility(View.VISIBLE);
        mHomeworkId = getIntent().getStringExtra(EXTRA_HOMEWORK_ID);
        mStuHomeworkId = getIntent().getStringExtra(EXTRA_STU_HOMEWORK_ID);
        mStyle = getIntent().getStringExtra(EXTRA_STYLE);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mTitleTextView.setOnClickListener(this);
        mBackImageButton = (ImageButton) findViewById(R.id.ibtn_back);
        mBackImageButton.setOnClickListener(this);
        // ibtn_postil is the same view as mPostilIbtn, so this hides the annotation button that
        // was just made visible; showCorrectList later sets its visibility for the first answer.
        mReviseRecordButton = (ImageButton) findViewById(R.id.ibtn_postil);
        mReviseRecordButton.setVisibility(View.INVISIBLE);
        mAnswerViewPager = (ViewPager) findViewById(R.id.vp_homework_answer);

        // Hint text views shown while the viewPager is being touched
        mPrevPageHintTextView = (TextView) findViewById(R.id.tv_prev);
        mPrevPageHintTextView.setOnClickListener(this);
        mNextPageHintTextView = (TextView) findViewById(R.id.tv_next);
        mNextPageHintTextView.setOnClickListener(this);

        // Starts loading with API version "v2"; mStudentAnswerList, mAnswerAdapter and
        // mCurrentStudentAnswer stay null until showCorrectList runs.
        getPresenter().loadQuestionAnswer(mHomeworkId, "v2");
    }

    /**
     * Shows the guide once per user: rows are looked up by the MD5 of the user id's string form,
     * and the guide appears when no row exists or the first row still has firstEnter set. In both
     * cases firstEnter is stored as false before the guide is shown, so later visits skip it.
     */
    private void initCorrectCheck() throws SQLException {
        String MD5UID =  MD5.getMD5(""+ UCManagerHelper.getUserId());
        List<CorrectCheckModel> correctCheckModelList = mCorrectCheckDBDao.query("uid", MD5UID);
        if (correctCheckModelList == null || correctCheckModelList.isEmpty()) {
            CorrectCheckModel correctCheckModel = new CorrectCheckModel();
            correctCheckModel.setUidMD5(MD5UID);
            correctCheckModel.setFirstEnter(false);
            mCorrectCheckDBDao.insertOrUpdate(correctCheckModel);
            showGuideFragment();
        } else {
            CorrectCheckModel correctCheckModel = correctCheckModelList.get(0);
            if (correctCheckModel.isFirstEnter()) {
                correctCheckModel.setUidMD5(MD5UID);
                correctCheckModel.setFirstEnter(false);
                mCorrectCheckDBDao.insertOrUpdate(correctCheckModel);
                showGuideFragment();
            }
        }
    }

    /**
     * Show the guide fragment
     */
    private void showGuideFragment() {
        CorrectGuideFragment correctGuideFragment = new CorrectGuideFragment();
        // Pops the top back-stack entry first, so a new overlay replaces one already open instead
        // of stacking on it; showQuestionNavigation and finishCorrect use the same pattern.
        getSupportFragmentManager().popBackStack();
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, correctGuideFragment);
        // Putting the transaction on the back stack lets the back key remove the overlay rather
        // than close the activity.
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
    }

    /**
     * Set top text
     *
     * @param userName    student name
     * @param questionTitle question title, appended after the name when not empty
     */
    private void setTitleText(String userName, String questionTitle) {
        // For example, a user name "Name" and title "Q1" give "Name-Q1"; an empty or null title
        // shows only the name.
        if(TextUtils.isEmpty(questionTitle)) {
            mTitleTextView.setText(userName);
        } else {
            mTitleTextView.setText(userName + "-" + questionTitle);
        }
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds a new HomeworkComponent on every call and injects the fields marked @Inject, such
        // as mCorrectCheckDBDao.
        HomeworkComponent testComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        testComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // ibtn_postil is both mPostilIbtn and mReviseRecordButton, so either reference lands in
        // the toAnnotation branch.
        if (R.id.ibtn_question_answer == viewId) {
            showPopup();
        } else if (R.id.tv_title == viewId) {
            showQuestionNavigation();
        } else if (R.id.ibtn_back == viewId) {
            onBackPressed();
        } else if (R.id.ibtn_postil == viewId){
            toAnnotation();
        }
    }

    /**
     * Move to the first answer of the given question
     *
     * @param question The selected question
     */
    public void locateQuestionNavigation(DirectivesQuestionWrapper question) {
        // The adapter maps the question's subTemplateDetailId to the index of its first answer
        // page, and that index goes straight to the ViewPager. Nothing happens before data loads
        // or when the question is null.
        if (mAnswerAdapter != null && question != null) {
            int index = mAnswerAdapter.getFirstAnswerIndexByQuestionId(question.subTemplateDetailId);
            mAnswerViewPager.setCurrentItem(index);
        }
    }

    /**
     * Show the question navigation list
     */
    public void showQuestionNavigation() {
        // Opens only after a non-empty question list has arrived; the current question id is
        // passed so the list can mark where the user is.
        if (mQuestionList != null && mQuestionList.size() > 0) {
            mQuestionDialogFragment = QuestionFragment.newInstance(mCurrentQuestionId, mQuestionList);
            QuestionFragment.OnQuestionChangeCallback callback = new QuestionFragment.OnQuestionChangeCallback() {

                @Override
                public void onQuestionChange(DirectivesQuestionWrapper question) {
                    // The navigation fragment is itself on the back stack, so onBackPressed closes
                    // it before the pager jumps to the chosen question.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        CorrectActivity.this.onBackPressed();
                    }
                    locateQuestionNavigation(question);
                }
            };
            mQuestionDialogFragment.setOnQuestionChangeCallback(callback);
            getSupportFragmentManager().popBackStack();
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(android.R.id.content, mQuestionDialogFragment);
            fragmentTransaction.addToBackStack("add");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void showCorrectList(List<DirectivesQuestionWrapper> questionList, List<StudentAnswer> answerList) {
        // The first question becomes current, and the down arrow on the title shows that tapping
        // it opens question navigation.
        if (questionList != null && questionList.size() > 0) {
            mQuestionList = questionList;
            mCurrentQuestionId = questionList.get(0).subTemplateDetailId;
            mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hkc_ic_arrow_down, 0);
        }

        if (answerList != null) {
            mStudentAnswerList = answerList;
            mCorrectedCache.clear();
            mDirectiveAnswerFragmentList = new ArrayList<>();
            // Builds the fragments in answer order, so the page index, the answer index and the
            // fragment index all match.
            for (StudentAnswer studentAnswer : answerList) {
                DirectiveAnswerFragment directiveAnswerFragment = DirectiveAnswerFragment.newInstance(studentAnswer);
                directiveAnswerFragment.setOnCorrectTouchListener(new DirectiveAnswerFragment.OnCorrectTouchListener() {
                    @Override
                    public void actionDown() {
                        // While a finger is down inside the answer's correction area, the
                        // ViewPager stops intercepting touches, so strokes there are not read as
                        // page swipes; actionUp gives swiping back.
                        mAnswerViewPager.requestDisallowInterceptTouchEvent(true);
                    }

                    @Override
                    public void actionUp() {
                        mAnswerViewPager.requestDisallowInterceptTouchEvent(false);
                    }
                });
                mDirectiveAnswerFragmentList.add(directiveAnswerFragment);
            }
            mAnswerAdapter = new DirectiveAnswerFragmentAdapter(this, getSupportFragmentManager(), answerList, mDirectiveAnswerFragmentList);
            mAnswerViewPager.setAdapter(mAnswerAdapter);
            // Left null on an empty answer list.
            mCurrentStudentAnswer = mStudentAnswerList.isEmpty() ? null : mStudentAnswerList.get(0);

            // Page 0 drives the first title, hints and annotation button, because onPageSelected
            // does not fire for the initial page.
            StudentAnswer studentAnswer = mAnswerAdapter.getStudentAnswer(0);
            if(studentAnswer != null) {
                setTitleText(studentAnswer.userName, studentAnswer.questionTitle);
            }
            // Hide the annotation button for answers of type 4
            if (studentAnswer != null && studentAnswer.answerType != 4) {
                mPostilIbtn.setVisibility(View.VISIBLE);
                needScrawl = true;
            } else {
                mPostilIbtn.setVisibility(View.GONE);
                needScrawl = false;
            }
            // Page 0's hints are loaded here because the page listener only runs after a page
            // change.
            int defaultPosition = 0;
            mPrevPageHintId = mAnswerAdapter.getPrevHint(defaultPosition);
            mNextPageHintId = mAnswerAdapter.getNextHint(defaultPosition);
            mAnswerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int newPosition) {
                    if (mAnswerAdapter != null) {
                        mCurrentQuestionId = mAnswerAdapter.getQuestionId(newPosition);
                        mPrevPageHintId = mAnswerAdapter.getPrevHint(newPosition);
                        mNextPageHintId = mAnswerAdapter.getNextHint(newPosition);
                        mCurrentStudentAnswer = mAnswerAdapter.getStudentAnswer(newPosition);
                        if (mCurrentStudentAnswer != null) {
                            setTitleText(mCurrentStudentAnswer.userName, mCurrentStudentAnswer.questionTitle);
                        }
                        // Hide the annotation button for answers of type 4
                        if (mCurrentStudentAnswer != null && mCurrentStudentAnswer.answerType == 4) {
                            mPostilIbtn.setVisibility(View.GONE);
                            needScrawl = false;
                        } else {
                            mPostilIbtn.setVisibility(View.VISIBLE);
                            needScrawl = true;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Returns false so the ViewPager still gets the event and can swipe; the listener only
        // toggles the page hints.
        mAnswerViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                prevAndNextTag(event);
                return false;
            }
        });
    }

    @Override
    public void setAnnotationsList(AnnotationsWrapper annotationsWrapper) {
        if (annotationsWrapper == null || annotationsWrapper.annotationsItemList == null) {
            mAnnotationsItemList = new ArrayList<>();
        }
        if (annotationsWrapper != null) {
            mAnnotationsItemList = annotationsWrapper.annotationsItemList;
        }
        if (mAnnotationsItemList == null || mAnnotationsItemList.isEmpty()) {
            return;
        }
        for (AnnotationsItem mAnn : mAnnotationsItemList) {
            AnnotationsItemContent annContent = mAnn.contentItem;
            if (annContent == null) {
                continue;
            }
            List<AnnotationDetail> annDetailList = annContent.annotationDetailList;
            if (annDetailList == null || annDetailList.isEmpty()) {
                continue;
            }
            for (int j = 0; j < annDetailList.size(); j++) {
                AnnotationDetail anDetail = annDetailList.get(j);
                if (anDetail == null) {
                    continue;
                }
                for (StudentAnswer studentAnswer : mStudentAnswerList) {
                    if (studentAnswer.subCardDetailId.equals(mAnn.detailId) && studentAnswer.answerId.equals(anDetail.answerId)) {
                        studentAnswer.annotationDetail = anDetail;
                        break;
                    }
                }
            }
        }
        // Rebinds the pages so they show the newly attached annotation details.
        mAnswerAdapter.notifyDataSetChanged();
    }

    /**
     * Display the pop-up menu at the top right
     */
    private void showPopup() {
        // No menu is built until a current answer exists.
        if(mCurrentStudentAnswer != null) {
            mTitlePopup = new CorrectTitlePopup(CorrectActivity.this);
            mTitlePopup.setClickToDismiss(false);

            mTitlePopup.addAction(new TitlePopupActionItem(CorrectActivity.this, getString(R.string.hkc_correct_question_answer), -1));
            // The evaluate-mode entry is added only for final answers, which shifts later item
            // positions, so clicks are matched by title text rather than position.
            if(mCurrentStudentAnswer.isFinalAnswer) {

                mTitlePopup.addAction(new TitlePopupActionItem(CorrectActivity.this, getString(R.string.hkc_evaluate_mode), -1));
            }
            mTitlePopup.addAction(new TitlePopupActionItem(CorrectActivity.this, getString(R.string.hkc_revise_record), -1));

            mTitlePopup.setItemOnClickListener(new ReportTitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(TitlePopupActionItem item, int position) {
                    mTitlePopup.setSelectedPosition(position);
                    String titleRes = item.mTitle.toString();

                    if (titleRes.equals(getString(R.string.hkc_correct_question_answer))) {
                        // Enter the questions and answers
                        IntentUtils.startQuestionAndAnswerPage(CorrectActivity.this, mCurrentQuestionId);
                    } else if (titleRes.equals(getString(R.string.hkc_scrawl_mode))) {
                        toAnnotation();
                    } else if (titleRes.equals(getString(R.string.hkc_evaluate_mode))) {

                        // The mode submenu only toggles while the answer still allows mode
                        // changes; after a correction succeeds, onCorrectSucceed turns this off
                        // and a toast explains instead.
                        if(mCurrentStudentAnswer.canChangeCorrectMode) {
                            if (mTitlePopup.isExtendListViewShow()) {
                                mTitlePopup.hideExtendListView();
                            } else {
                                mTitlePopup.showExtendListView();
                            }
                        } else {
                            Toast.makeText(CorrectActivity.this, R.string.hkc_str_multi_evaluate_unable, Toast.LENGTH_SHORT).show();
                        }
                    } else if(titleRes.equals(getString(R.string.hkc_revise_record))) {
                        Toast.makeText(CorrectActivity.this, R.string.str_hkc_dialog_homework_message, Toast.LENGTH_SHORT).show();
                    }
                }
            });

            List<TitlePopupActionItem> correctModeItems = new ArrayList<>();
            correctModeItems.add(new TitlePopupActionItem(CorrectActivity.this, getString(R.string.hkc_str_level_evaluate), -1));
            correctModeItems.add(new TitlePopupActionItem(CorrectActivity.this, getString(R.string.hkc_str_points_evaluate), -1));
            correctModeItems.add(new TitlePopupActionItem(CorrectActivity.this, getString(R.string.hkc_str_wrong_right_evaluate), -1));
            mTitlePopup.addExtendTitleList(correctModeItems);
            mTitlePopup.setExtendItemOnClickListener(new ReportTitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(TitlePopupActionItem item, int position) {
                    // Submenu positions 0, 1 and 2 become correction modes 1 (level), 2 (points)
                    // and 3 (wrong/right).
                    setCorrectMode((position + 1));
                }
            });

            mTitlePopup.show(mPostilIbtn);
        }
    }

    /**
     * Set the correct mode
     */
    private void setCorrectMode(int correctMode) {
        // Every answer sharing the current answer's subCardDetailId takes the new mode, and its
        // resultStatus is reset to 0.
        for (StudentAnswer studentAnswer : mStudentAnswerList) {
            if(studentAnswer.subCardDetailId.equals(mCurrentStudentAnswer.subCardDetailId)) {
                studentAnswer.correctMode = correctMode;
                studentAnswer.resultStatus = 0;
            }
        }
        // Cache the switched option
        correctModeAnswerMap.put(mCurrentStudentAnswer.questionId, mCurrentStudentAnswer);
        // Apply the mode to the other fragments of the same question that are not finished
        for (DirectiveAnswerFragment directiveAnswerFragment : mDirectiveAnswerFragmentList) {
            StudentAnswer fragmentStudentAnswer = directiveAnswerFragment.getStudentAnswer();
            if (directiveAnswerFragment.getStudentAnswer() != null ) {
                StudentAnswer correctModeAnswer = correctModeAnswerMap.get(fragmentStudentAnswer.questionId);
                if (correctModeAnswer != null && fragmentStudentAnswer.questionId.equals(correctModeAnswer.questionId)) {
                    if (fragmentStudentAnswer.correctStatus != 2) {
                        directiveAnswerFragment.setCorrectMode(correctModeAnswer.correctMode, 0);
                    }
                }
            }
        }
    }

    /**
     * Initiate an annotation operation
     */
    private void toAnnotation(){
        // If several annotation items share the current detailId, the last one in the list wins.
        String subCardDetailId = mCurrentStudentAnswer.subCardDetailId;
        List<StudentAnswer> studentAnswers = new ArrayList<>();
        AnnotationsItem annotationsItem = null;
        if (mAnnotationsItemList != null){
            for (AnnotationsItem annotationsItemTmp:mAnnotationsItemList ){
                if (annotationsItemTmp.detailId.equals(subCardDetailId)){
                    annotationsItem = annotationsItemTmp;
                }
            }
        }

        if (mStudentAnswerList == null || mStudentAnswerList.isEmpty() || subCardDetailId == null){
            return;
        }
        // Collects the answers to annotate, in list order, and attaches any matching annotation
        // detail from the chosen item to each one.
        for(StudentAnswer answer:mStudentAnswerList){
            // Only answers of type 0 under the current sub card detail are annotated
            if (subCardDetailId.equals(answer.subCardDetailId) && answer.answerType == 0){
                if (annotationsItem != null && annotationsItem.contentItem != null
                        && annotationsItem.contentItem.annotationDetailList != null){
                    for (AnnotationDetail annotationDetail:annotationsItem.contentItem.annotationDetailList){
                        if (annotationDetail.answerId.equals(answer.answerId)){
                            answer.annotationDetail = annotationDetail;
                        }
                    }
                }

                studentAnswers.add(answer);
            }
        }

        Intent intent = new Intent(CorrectActivity.this, ScrawlActivity.class);
        intent.putExtra("answer_list", (Serializable) studentAnswers);
        // indexOf returns -1 when the current answer is not in the collected list, for example
        // when its answerType is not 0.
        intent.putExtra("pic_position", studentAnswers.indexOf(mCurrentStudentAnswer));
        startActivityForResult(intent, SCRAWL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a plain cancel, leaves the annotations as they
        // are.
        if (requestCode == SCRAWL_REQUEST_CODE && resultCode == SCRAWL_CHANGE_RESULT_CODE){
            mPresenter.refreshAnnotationInfo(mHomeworkId, "v2");
        }
    }

    /**
     * Show or hide the page hints on touch
     *
     * @param event touch event of the viewPager
     */
    public void prevAndNextTag(MotionEvent event) {
        // Hints appear on ACTION_DOWN and hide on ACTION_UP; other actions, including ACTION_MOVE
        // and ACTION_CANCEL, leave visibility unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Display the previous page hint
                if (mPrevPageHintId > 0) {
                    mPrevPageHintTextView.setVisibility(View.VISIBLE);
                    mPrevPageHintTextView.setText(mPrevPageHintId);
                } else {
                    mPrevPageHintTextView.setVisibility(View.GONE);
                }
                // Display the next page hint
                if (mNextPageHintId > 0) {
                    mNextPageHintTextView.setVisibility(View.VISIBLE);
                    mNextPageHintTextView.setText(mNextPageHintId);
                } else {
                    mNextPageHintTextView.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
                mPrevPageHintTextView.setVisibility(View.GONE);
                mNextPageHintTextView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public void finishCorrect() {
        // Shows the completion overlay for this homework and style; tapping its blank area calls
        // onBackPressed, which removes the overlay from the back stack.
        mCorrectFinishFragment = CorrectFinishFragment.newInstance(mHomeworkId, mStyle);
        mCorrectFinishFragment.setOnBlankContentClickListener(new CorrectFinishFragment.OnBlankContentClickListener() {
            @Override
            public void onBlankContentClick() {
                onBackPressed();
            }
        });
        getSupportFragmentManager().popBackStack();
        FragmentTransaction fragmentTransaction =
                getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(android.R.id.content, mCorrectFinishFragment);
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
    }

    @Override
    public void onCorrectSucceed(StudentAnswer sa, int resultStatus, boolean isSuccess, boolean isAllCorrected) {
        // Success updates the adapter's result status for the answer's sub card and adds one to
        // correctedNum of the first question whose subTemplateDetailId equals the answer's
        // questionId.
        if(isSuccess && sa != null && mAnswerAdapter != null) {
            Log.d(TAG, "--批阅成功，homeworkId = " + mHomeworkId + "，subCardDetailId = " + sa.subCardDetailId);
            mAnswerAdapter.setResultStatus(sa.subCardDetailId, resultStatus);
            mCorrectedCache.put(KEY_SUB_CARD_DETAIL_ID, 2);
            for (int i = 0; i < mQuestionList.size(); i++) {
                DirectivesQuestionWrapper dqw = mQuestionList.get(i);
                if (sa.questionId.equals(dqw.subTemplateDetailId)) {
                    dqw.correctedNum++;
                    break;
                }
            }
        }

        // Runs whether or not the correction succeeded: once any answer of a question is
        // submitted, every answer of that question keeps the submitted mode and can no longer
        // change it.
        sa.canChangeCorrectMode = false;

        for(StudentAnswer studentAnswer : mStudentAnswerList) {
            // The correct mode of the same question can no longer be changed
            if(studentAnswer.questionId.equals(sa.questionId)) {
                studentAnswer.canChangeCorrectMode = false;
                // Keep the same correct mode for the whole question
                studentAnswer.correctMode = sa.correctMode;
            }
        }
        // Applies the lock to the live fragments as well, because they display the mode and block
        // later changes themselves.
        for(DirectiveAnswerFragment directiveAnswerFragment : mDirectiveAnswerFragmentList) {
            StudentAnswer studentAnswer2 = directiveAnswerFragment.getStudentAnswer();
            // Set all the same question, do not allow change of correction mode
            if(studentAnswer2 != null && studentAnswer2.questionId.equals(sa.questionId)) {
                directiveAnswerFragment.setCorrectMode(sa.correctMode);
                directiveAnswerFragment.setCanChangeCorrectMode(false);
            }
        }

        // The whole homework has been corrected
        if(isAllCorrected) {
            Log.d(TAG, "--整份作业已经批阅完成,.homeworkId = " + mHomeworkId);
            finishCorrect();
        }
    }

    @Override
    public void finish() {
        postEvent();
        super.finish();
    }

    private void postEvent() {
        Log.i(TAG, "postEvent:event=FROM_CORRECT_PAGE");
        // Posts a WebContainerEvent tagged "correct_page" on the default EventBus, so any
        // registered subscriber receives it.
        EventBus.getDefault().post(new WebContainerEvent("correct_page"));
    }
}
