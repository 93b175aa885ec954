/*
 * Shows textbook editions for a grade and subject as a two-level tree, with grade entries nested
 * under each edition, and reports the chosen node pair to a listener. newInstance stores the
 * pattern path, grade code and subject code in the arguments. onCreateView restores them, inflates
 * the list and calls the presenter's getTextbookEdition. setInfo builds parent and child TreeNodes
 * from the first returned group and hands them to a TeachingInfoTreeAdapter. The adapter's
 * selection callback is relayed to the optional OnDataCommitCallback.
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
 * 选择教材、年级多级列表界面
 */

public class TeachingInfoTextbookEditionChooseFragment extends BaseMvpFragment<TeachingInfoChooseView, TeachingInfoPresenter> implements TeachingInfoChooseView {
    /**
     * Keys written by newInstance and read back in onCreateView. The subject code key is not used
     * by the subject screen.
     */
    private static final String SUBJECT_CODE_TAG = "subject_code";
    private static final String PATTERN_PATH = "pattern_path";
    private static final String GRADE_CODE_TAG = "grade_code";

    private ListView mTextbookLv;
    private String mGradeCode;
    private String mSubjectCode;
    private String mPatternPath;
    private TeachingInfoTreeAdapter mTeachingInfoTreeAdapter;
    private OnDataCommitCallback mOnDataCommitCallback;

    public interface OnDataCommitCallback {
        void callback(TreeNode parentTreeNode, TreeNode treeNode);
    }

    public void setOnDataCommitCallback(OnDataCommitCallback onDataCommitCallback) {
        mOnDataCommitCallback = onDataCommitCallback;
    }

    @Override
    public void inject(AppComponent appComponent) {
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder()
                .appComponent(appComponent)
                .build();
        homeworkComponent.inject(this);
    }

    /**
     * As on the subject screen, the bundle is attached only for a non-null gradeNdCode. Otherwise
     * the grade, subject and pattern fields all remain null when the request is made.
     */
    public static TeachingInfoTextbookEditionChooseFragment newInstance(String patterPath, String gradeNdCode, String subjectCode) {
        TeachingInfoTextbookEditionChooseFragment teachingInfoChooseFragment = new TeachingInfoTextbookEditionChooseFragment();
        if (gradeNdCode != null) {
            Bundle bundle = new Bundle();
            bundle.putString(PATTERN_PATH, patterPath);
            bundle.putString(GRADE_CODE_TAG, gradeNdCode);
            bundle.putString(SUBJECT_CODE_TAG, subjectCode);
            teachingInfoChooseFragment.setArguments(bundle);
        }
        return teachingInfoChooseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments the three fields keep their previous values, which are null on a new
        // instance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGradeCode = bundle.getString(GRADE_CODE_TAG);
            mSubjectCode = bundle.getString(SUBJECT_CODE_TAG);
            mPatternPath = bundle.getString(PATTERN_PATH);
        }

        View rootView = inflater.inflate(R.layout.hkc_fragment_teaching_info_choose, container, false);
        initView(rootView);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空处理，避免上层事件透穿
            }
        });

        // The request needs all three values. It is issued after initView so that mTextbookLv
        // exists before setInfo uses it.
        mPresenter.getTextbookEdition(mPatternPath, mGradeCode, mSubjectCode);

        return rootView;
    }

    private void initView(View v) {
        mTextbookLv = (ListView) v.findViewById(R.id.lv_teaching_info_data);
    }

    @Override
    public void setInfo(List<TeachingMaterialItemSum> textbookEditionList) {
        // Null or empty input is ignored, and nothing is built or replaced.
        if (textbookEditionList == null || textbookEditionList.isEmpty()) {
            return;
        }

        // Only the first group is used. Any further entries in the list are discarded.
        List<TeachingMaterialItem> textbookEditionItemList = textbookEditionList.get(0).teachingMaterialItemList;

        List<TreeNode> textbookEditionTreeNodeList = new ArrayList<>();
        TreeNode textbookEditionTreeNode;
        TreeNode textbookStatusNode;
        // Each edition item becomes a collapsed top-level node, and its levelItemList supplies the
        // child nodes. For example, an edition with three level items yields one parent holding
        // three children.
        for (TeachingMaterialItem textbookEditionItem : textbookEditionItemList) {
            textbookEditionTreeNode = new TreeNode();
            textbookEditionTreeNode.idr = textbookEditionItem.targetItem.identifier;
            textbookEditionTreeNode.itemTitle = textbookEditionItem.targetItem.title;
            textbookEditionTreeNode.ndCode = textbookEditionItem.targetItem.ndCode;
            textbookEditionTreeNode.setExpanded(false);

            for (TeachingMaterialItem gradeItem : textbookEditionItem.levelItemList) {
                textbookStatusNode = new TreeNode();
                textbookStatusNode.idr = gradeItem.targetItem.identifier;
                textbookStatusNode.itemTitle = gradeItem.targetItem.title;
                textbookStatusNode.ndCode = gradeItem.targetItem.ndCode;
                // The link is set in both directions, with the child given its parent and the
                // parent's list given the child. This lets the adapter report a parent and child
                // pair together.
                textbookStatusNode.setParentNode(textbookEditionTreeNode);
                textbookEditionTreeNode.add(textbookStatusNode);
            }

            textbookEditionTreeNodeList.add(textbookEditionTreeNode);
        }

        // Unlike the subject screen, this always uses the two-argument adapter constructor,
        // whatever the question type.
        mTeachingInfoTreeAdapter = new TeachingInfoTreeAdapter(getActivity(), textbookEditionTreeNodeList);
        // 默认展开第一条
        mTeachingInfoTreeAdapter.expandOrCollapse(0);
        // Selections reach the outer listener only if one was set. It is looked up at selection
        // time, so it can be set after the data arrives.
        mTeachingInfoTreeAdapter.setDataCallback(new TeachingInfoTreeAdapter.DataCallback() {
            @Override
            public void callback(TreeNode parentTreeNode, TreeNode treeNode) {
                if (mOnDataCommitCallback != null) {
                    mOnDataCommitCallback.callback(parentTreeNode, treeNode);
                }
            }
        });

        // Each non-empty result replaces the adapter on the list view.
        mTextbookLv.setAdapter(mTeachingInfoTreeAdapter);
    }

    /**
     * These view callbacks are not used by this screen and are left empty.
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
