/*
 * Shows a list of subjects for one grade as the first step of a teaching-material choice and
 * reports the user's pick to a listener. newInstance packs the pattern path, grade code and
 * question type into the arguments, and onCreateView reads them back, inflates the list and asks
 * the presenter for subject data. setInfo turns the first returned group into collapsed, childless
 * tree nodes and builds a TeachingInfoTreeAdapter, choosing its constructor by question type.
 * Selections from the adapter are forwarded to the OnDataCommitCallback, if one has been set.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.TeachingInfoChooseView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.TeachingMaterialItem;
import com.nd.android.homework.model.dto.TeachingMaterialItemSum;
import com.nd.android.homework.model.dto.TextbookItemSum;
import com.nd.android.homework.model.dto.TreeNode;
import com.nd.android.homework.presenter.TeachingInfoPresenter;
import com.nd.android.homework.view.adapter.TeachingInfoTreeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目多级列表界面
 */

public class TeachingInfoSubjectChooseFragment extends BaseMvpFragment<TeachingInfoChooseView, TeachingInfoPresenter> implements TeachingInfoChooseView {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String GRADE_CODE_TAG = "grade_code";
    private static final String PATTERN_PATH = "pattern_path";
    private static final String QUESTION_TYPE = "question_type";

    private ListView mSubjectLv;
    private String mGradeCode;
    private String mPatternPath;
    private String mQuestionType;
    private TeachingInfoTreeAdapter mTeachingInfoTreeAdapter;
    private OnDataCommitCallback mOnDataCommitCallback;

    public interface OnDataCommitCallback {
        void callback(TreeNode parentTreeNode, TreeNode treeNode);
    }

    public void setOnDataCommitCallback(OnDataCommitCallback onDataCommitCallback) {
        mOnDataCommitCallback = onDataCommitCallback;
    }

    /**
     * Arguments are attached only when gradeNdCode is non-null. With a null grade, no bundle is
     * set, so all three fields stay null and getSubject is called with nulls. A null pattern path
     * or question type is still stored when the grade is present.
     */
    public static TeachingInfoSubjectChooseFragment newInstance(String patterPath, String gradeNdCode, String questionType) {
        TeachingInfoSubjectChooseFragment teachingInfoChooseFragment = new TeachingInfoSubjectChooseFragment();
        if (gradeNdCode != null) {
            Bundle bundle = new Bundle();
            bundle.putString(PATTERN_PATH, patterPath);
            bundle.putString(GRADE_CODE_TAG, gradeNdCode);
            bundle.putString(QUESTION_TYPE, questionType);
            teachingInfoChooseFragment.setArguments(bundle);
        }
        return teachingInfoChooseFragment;
    }

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read again each time the view is created, so the fields always match the
        // values given to newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGradeCode = bundle.getString(GRADE_CODE_TAG);
            mPatternPath = bundle.getString(PATTERN_PATH);
            mQuestionType = bundle.getString(QUESTION_TYPE);
        }

        View rootView = inflater.inflate(R.layout.hkc_fragment_teaching_info_choose, container, false);
        initView(rootView);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空处理，避免上层事件透穿
            }
        });

        // This runs after initView, because setInfo needs mSubjectLv to be non-null when it sets
        // the adapter.
        mPresenter.getSubject(mPatternPath, mGradeCode);
        return rootView;
    }

    private void initView(View v) {
        mSubjectLv = (ListView) v.findViewById(R.id.lv_teaching_info_data);
    }

    @Override
    public void setInfo(List<TeachingMaterialItemSum> infoList) {
        // A null or empty result returns early, which leaves any adapter already on the list
        // unchanged.
        if (infoList == null || infoList.isEmpty()) {
            return;
        }

        // 仅获取科目数据，无需对教材和年级数据进行处理
        List<TeachingMaterialItem> subjectList = infoList.get(0).teachingMaterialItemList;

        // Each subject becomes a top-level node with no children. It copies the identifier, title
        // and ndCode of its target item and starts collapsed.
        List<TreeNode> subjectTreeNodeList = new ArrayList<>();
        TreeNode subjectTreeNode;
        for (TeachingMaterialItem subjectItem : subjectList) {
            subjectTreeNode = new TreeNode();
            subjectTreeNode.idr = subjectItem.targetItem.identifier;
            subjectTreeNode.itemTitle = subjectItem.targetItem.title;
            subjectTreeNode.ndCode = subjectItem.targetItem.ndCode;
            subjectTreeNode.setExpanded(false);
            subjectTreeNodeList.add(subjectTreeNode);
        }

        // The constant is compared first, so a null mQuestionType safely falls through to the
        // plain constructor. Only "reach_standard" passes true and "$SB0300" to the adapter.
        if ("reach_standard".equals(mQuestionType)) {
            mTeachingInfoTreeAdapter = new TeachingInfoTreeAdapter(getActivity(), subjectTreeNodeList, true, "$SB0300");
        } else {
            mTeachingInfoTreeAdapter = new TeachingInfoTreeAdapter(getActivity(), subjectTreeNodeList);
        }
        // 默认展开第一条
        mTeachingInfoTreeAdapter.expandOrCollapse(0);
        // The listener is read when a selection happens, not when the adapter is built. A callback
        // set after setInfo is therefore still used, and with no listener the selection is
        // ignored.
        mTeachingInfoTreeAdapter.setDataCallback(new TeachingInfoTreeAdapter.DataCallback() {
            @Override
            public void callback(TreeNode parentTreeNode, TreeNode treeNode) {
                if (mOnDataCommitCallback != null) {
                    mOnDataCommitCallback.callback(parentTreeNode, treeNode);
                }
            }
        });

        // Every non-empty result builds a new adapter that replaces the previous one.
        mSubjectLv.setAdapter(mTeachingInfoTreeAdapter);
    }

    /**
     * This screen uses only setInfo, so the other view callbacks do nothing here.
     */
    @Override
    public void setTextbookInfo(List<TeachingMaterialItemSum> infoList) {

    }

    @Override
    public void setTextbookDetailInfo(TextbookItemSum textbookDetailInfo) {

    }

    @Override
    public void commitUserActionSuccess() {

    }

}
