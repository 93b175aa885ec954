/*
 * Guides the user through picking a teaching material in steps: a phase and grade tree list, then
 * a subject fragment, then a textbook edition fragment, and finally a lookup of the textbook
 * itself. Each step's callback stores the picked TreeNode in a field and opens the next step, so
 * later steps read nodes chosen earlier and depend on that order. The presenter answers through
 * setInfo and setTextbookDetailInfo. The latter builds a user-action request that describes the
 * whole chosen path and commits it. commitUserActionSuccess then opens the chapter screen with
 * that request and closes this one, while back presses pop the fragment steps and reset the title.
 */
package com.nd.android.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.TeachingInfoChooseView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.fragment.TeachingInfoSubjectChooseFragment;
import com.nd.android.homework.fragment.TeachingInfoTextbookEditionChooseFragment;
import com.nd.android.homework.model.dto.TeachingMaterialItem;
import com.nd.android.homework.model.dto.TeachingMaterialItemSum;
import com.nd.android.homework.model.dto.TextbookItemSum;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.android.homework.model.dto.UserActionTargetContent;
import com.nd.android.homework.model.dto.UserActionTeachingMaterialPath;
import com.nd.android.homework.model.dto.UserActionTeachingMaterialPathItem;
import com.nd.android.homework.model.remote.request.UserActionCommitRequest;
import com.nd.android.homework.presenter.TeachingInfoPresenter;
import com.nd.android.homework.view.adapter.TeachingInfoTreeAdapter;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TeachingInfoChooseActivity extends BaseMvpActivity<TeachingInfoChooseView, TeachingInfoPresenter> implements TeachingInfoChooseView {

    public static final String USER_ACTION_TAG = "user_action";
    private TextView mTitleTv;
    private ListView mPhaseGradeLv;
    private ImageButton mBackBt;
    private TeachingInfoTreeAdapter mTeachingInfoTreeAdapter;
    private TeachingInfoSubjectChooseFragment mTeachingInfoSubjectChooseFragment;
    private TeachingInfoTextbookEditionChooseFragment mTeachingInfoTextbookEditionChooseFragment;
    private String mQuestionType;
    /**
     * These hold the selections so far. mGradeTreeNode is null when a phase was picked without a
     * grade, and mTextbookStatusTreeNode is null when an edition was picked without a status under
     * it.
     */
    private TreeNode mPhaseTreeNode;
    private TreeNode mGradeTreeNode;
    private TreeNode mSubjectTreeNode;
    private TreeNode mTextbookStatusTreeNode;
    private TreeNode mTextbookEditionTreeNode;
    private TreeNode mTextbookDetailTreeNode;
    /**
     * Kept so that commitUserActionSuccess can forward the same committed request to the chapter
     * screen.
     */
    private UserActionCommitRequest mUserActionCommitRequest;

    /**
     * Filled by inject() through the component and used to serialize the target content. It is not
     * private so the members injector can assign it.
     */
    @Inject
    ObjectMapperUtils objectMapperUtils;

    private UserActionTeachingMaterialPath mUserActionTeachingMaterialPath;
    private final String TAG = "TIChooseActivity";

    @Override
    public void inject(AppComponent appComponent) {
        // Builds the homework component on top of the app component. inject(this) then fills
        // objectMapperUtils and the base-class members.
        HomeworkComponent cimForumComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        cimForumComponent.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.hkc_activity_teaching_info_choose);
        // Read from the launching intent and passed on both to the subject fragment and to the
        // chapter screen.
        mQuestionType = getIntent().getStringExtra("question_type");
        initView();

        // Starts the first step. The phase and grade data comes back through setInfo.
        mPresenter.getPhaseAndGrade();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mPhaseGradeLv = (ListView) findViewById(R.id.lv_phase_and_grade);
        mBackBt = (ImageButton) findViewById(R.id.ibtn_back);

        mTitleTv.setText(R.string.hkc_choose_grade);

        mBackBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routed through onBackPressed so the title is updated in the same way as for the
                // system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void setInfo(List<TeachingMaterialItemSum> phaseAndGradeList) {
        // Only the first summary is read, so get(0) needs a non-empty list. Its items become phase
        // nodes, and each phase's levelItemList becomes that phase's grade children.
        TeachingMaterialItemSum phasesListSum = phaseAndGradeList.get(0);
        List<TreeNode> phaseTreeNodeList = new ArrayList<>();
        for (TeachingMaterialItem phaseItem : phasesListSum.teachingMaterialItemList) {
            TreeNode phaseTreeNode = new TreeNode();
            phaseTreeNode.idr = phaseItem.targetItem.identifier;
            phaseTreeNode.itemTitle = phaseItem.targetItem.title;
            phaseTreeNode.ndCode = phaseItem.targetItem.ndCode;
            phaseTreeNode.patternPath = phaseItem.patternPath;
            phaseTreeNode.setExpanded(false);
            for (TeachingMaterialItem gradeItem : phaseItem.levelItemList) {
                TreeNode gradeNode = new TreeNode();
                gradeNode.idr = gradeItem.targetItem.identifier;
                gradeNode.itemTitle = gradeItem.targetItem.title;
                gradeNode.ndCode = gradeItem.targetItem.ndCode;
                gradeNode.patternPath = gradeItem.patternPath;
                // The parent link lets the adapter report the phase together with a clicked grade.
                gradeNode.setParentNode(phaseTreeNode);
                phaseTreeNode.add(gradeNode);
            }
            phaseTreeNodeList.add(phaseTreeNode);
        }
        mTeachingInfoTreeAdapter = new TeachingInfoTreeAdapter(this, phaseTreeNodeList);
        // Every phase starts collapsed, and this opens only the first one so that its grades are
        // visible at once.
        mTeachingInfoTreeAdapter.expandOrCollapse(0);
        mTeachingInfoTreeAdapter.setDataCallback(new TeachingInfoTreeAdapter.DataCallback() {
            @Override
            public void callback(TreeNode parentTreeNode, TreeNode treeNode) {
                mGradeTreeNode = treeNode;
                mPhaseTreeNode = parentTreeNode;
                if (parentTreeNode == null) {
                    mGradeTreeNode = null;
                    mPhaseTreeNode = treeNode;
                }
                toChooseSubject(treeNode.patternPath, treeNode.ndCode);
            }
        });
        mPhaseGradeLv.setAdapter(mTeachingInfoTreeAdapter);
    }

    @Override
    public void setTextbookInfo(List<TeachingMaterialItemSum> infoList) {
    }

    @Override
    public void setTextbookDetailInfo(TextbookItemSum textbookDetailInfo) {
        // With no chapters, the user is told the textbook is missing and the loading dialog is
        // hidden. The method then returns before anything is committed, which leaves the user on
        // the edition step.
        if (textbookDetailInfo.chapterItemList == null || textbookDetailInfo.chapterItemList.size() == 0) {
            Toast.makeText(this, R.string.hkc_no_this_textbook, Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
            return;
        }
        // The first chapter item is taken as the textbook. Its idr serves as the request target
        // id, the teaching material id and the material path item.
        mTextbookDetailTreeNode = textbookDetailInfo.chapterItemList.get(0);

        UserActionCommitRequest userActionCommitRequest = new UserActionCommitRequest();
        userActionCommitRequest.targetId = mTextbookDetailTreeNode.idr;

        UserActionTargetContent userActionTargetContent = new UserActionTargetContent();
        userActionTargetContent.teachingMaterialId = mTextbookDetailTreeNode.idr;

        UserActionTeachingMaterialPath userActionTeachingMaterialPath = new UserActionTeachingMaterialPath();
        // The group level is the fixed value K12 in all four fields.
        UserActionTeachingMaterialPathItem groupItem = new UserActionTeachingMaterialPathItem();
        groupItem.identifier = "K12";
        groupItem.ndCode = "K12";
        groupItem.title = "K12";
        groupItem.shortName = "K12";

        UserActionTeachingMaterialPathItem phaseItem = new UserActionTeachingMaterialPathItem();
        phaseItem.identifier = mPhaseTreeNode.idr;
        phaseItem.ndCode = mPhaseTreeNode.ndCode;
        phaseItem.title = mPhaseTreeNode.itemTitle;

        // When only a phase was picked, the grade item is still sent, but with none of its fields
        // set.
        UserActionTeachingMaterialPathItem gradeItem = new UserActionTeachingMaterialPathItem();
        if (mGradeTreeNode != null) {
            gradeItem.identifier = mGradeTreeNode.idr;
            gradeItem.ndCode = mGradeTreeNode.ndCode;
            gradeItem.title = mGradeTreeNode.itemTitle;
        }

        UserActionTeachingMaterialPathItem subjectItem = new UserActionTeachingMaterialPathItem();
        // This is reached only through the edition callback, so the subject and edition nodes have
        // already been stored by then.
        subjectItem.identifier = mSubjectTreeNode.idr;
        subjectItem.ndCode = mSubjectTreeNode.ndCode;
        subjectItem.title = mSubjectTreeNode.itemTitle;

        UserActionTeachingMaterialPathItem editionItem = new UserActionTeachingMaterialPathItem();
        editionItem.identifier = mTextbookEditionTreeNode.idr;
        editionItem.ndCode = mTextbookEditionTreeNode.ndCode;
        editionItem.title = mTextbookEditionTreeNode.itemTitle;

        UserActionTeachingMaterialPathItem teachingMaterialItem = new UserActionTeachingMaterialPathItem();
        teachingMaterialItem.identifier = mTextbookDetailTreeNode.idr;
        teachingMaterialItem.ndCode = mTextbookDetailTreeNode.ndCode;
        teachingMaterialItem.title = mTextbookDetailTreeNode.itemTitle;

        userActionTeachingMaterialPath.group = groupItem;
        userActionTeachingMaterialPath.phase = phaseItem;
        userActionTeachingMaterialPath.grade = gradeItem;
        userActionTeachingMaterialPath.subject = subjectItem;
        userActionTeachingMaterialPath.edition = editionItem;
        userActionTeachingMaterialPath.teachingMaterial = teachingMaterialItem;
        userActionTargetContent.userActionTeachingMaterialPath = userActionTeachingMaterialPath;

        // The whole path object is serialized to JSON text and stored as a string field on the
        // request, not as a nested object.
        String targetContentStr = objectMapperUtils.writeValueAsString(userActionTargetContent);
        Log.d(TAG, "targetContentStr:" + targetContentStr);
        userActionCommitRequest.targetContent = targetContentStr;

        // Stored before the commit so that the success callback can hand it to the next screen.
        mUserActionCommitRequest = userActionCommitRequest;
        mPresenter.commitUserAction(userActionCommitRequest);
    }

    @Override
    public void commitUserActionSuccess() {
        // Opens the chapter screen with the subject code and the chosen textbook's id and title.
        // finish() removes this chooser, so going back from the chapter screen does not return
        // here.
        Intent intent = new Intent(this, TextbookChapterActivity.class);

        intent.putExtra("question_type", mQuestionType);
        intent.putExtra("subject_code", mSubjectTreeNode.ndCode);
        intent.putExtra("tmaterial_code", mTextbookDetailTreeNode.idr);
        intent.putExtra("title", mTextbookDetailTreeNode.itemTitle);
        intent.putExtra("user_action_commit_request", mUserActionCommitRequest);

        startActivity(intent);
        finish();
    }

    public void toChooseSubject(String patternPath, String gradeCode) {
        // A new fragment is created on each call. Its callback uses the grade's patternPath and
        // ndCode when a grade was picked, and the phase's otherwise.
        mTeachingInfoSubjectChooseFragment = TeachingInfoSubjectChooseFragment.newInstance(patternPath, gradeCode, mQuestionType);
        mTeachingInfoSubjectChooseFragment.setOnDataCommitCallback(new TeachingInfoSubjectChooseFragment.OnDataCommitCallback() {
            @Override
            public void callback(TreeNode parentNode, TreeNode treeNode) {
                mSubjectTreeNode = treeNode;
                if (mGradeTreeNode == null) {
                    toChooseTextbookEdition(mPhaseTreeNode.patternPath, mPhaseTreeNode.ndCode, mSubjectTreeNode.ndCode);
                } else {
                    toChooseTextbookEdition(mGradeTreeNode.patternPath, mGradeTreeNode.ndCode, mSubjectTreeNode.ndCode);
                }
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added over the container and recorded on the back stack, so one back
        // press removes it and shows the previous step again.
        fragmentTransaction.add(R.id.fl_teaching_info, mTeachingInfoSubjectChooseFragment);
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
        mTitleTv.setText(R.string.hkc_choose_subject);
    }

    public void toChooseTextbookEdition(String patternPath, String gradeCode, String subjectCode) {
        mTeachingInfoTextbookEditionChooseFragment = TeachingInfoTextbookEditionChooseFragment.newInstance(patternPath, gradeCode, subjectCode);
        mTeachingInfoTextbookEditionChooseFragment.setOnDataCommitCallback(new TeachingInfoTextbookEditionChooseFragment.OnDataCommitCallback() {
            @Override
            public void callback(TreeNode parentNode, TreeNode treeNode) {
                // The grade code is sent as "*" when only a phase was picked.
                String gradeCode = "*";
                if (mGradeTreeNode != null) {
                    gradeCode = mGradeTreeNode.ndCode;
                }

                String textbookStatusCode = "*";
                // A null parent means an edition was picked directly, and the status code stays
                // "*". Otherwise the clicked node is a status under its edition, and that status's
                // ndCode is sent.
                if (parentNode == null) {
                    mTextbookEditionTreeNode = treeNode;
                    mTextbookStatusTreeNode = null;
                } else {
                    textbookStatusCode = treeNode.ndCode;
                    mTextbookEditionTreeNode = parentNode;
                    mTextbookStatusTreeNode = treeNode;
                }
                // The phase's patternPath is used here even when a grade was picked, unlike the
                // call that opened this fragment.
                mPresenter.getTextbookDetailInfo(mPhaseTreeNode.patternPath, mPhaseTreeNode.ndCode,
                        gradeCode, mSubjectTreeNode.ndCode, mTextbookEditionTreeNode.ndCode, textbookStatusCode);
            }
        });
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_teaching_info, mTeachingInfoTextbookEditionChooseFragment);
        fragmentTransaction.addToBackStack("add");
        fragmentTransaction.commit();
        mTitleTv.setText(R.string.hkc_choose_textbook);
    }

    @Override
    public void onBackPressed() {
        int strResId = R.string.hkc_choose_grade;
        // The count is read before super pops the stack. A count of 1 means only the subject
        // fragment is showing, so the grade title returns. A count of 2 restores the subject title
        // and 3 the textbook title. At 0 the default grade title is set and super.onBackPressed
        // leaves the activity.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        switch (backStackEntryCount) {
            case 1:
                strResId = R.string.hkc_choose_grade;
                break;
            case 2:
                strResId = R.string.hkc_choose_subject;
                break;
            case 3:
                strResId = R.string.hkc_choose_textbook;
                break;
        }
        mTitleTv.setText(strResId);
        super.onBackPressed();
    }
}
