/*
 * Lets the user reorder, delete and replace the questions of a synchronous-practice set, then
 * commits the new order. Loading takes two steps. It first fetches the user action of type 7 to
 * find the teaching material id, then fetches the question set for the intent's style and that id.
 * The adapter owns the list. Drags and deletes change it directly, and a replacement swaps the
 * single item recorded in mChangingQuestion. Commit sends the preQuestionIds in the adapter's
 * current order and, on success, reopens the synchronous page with clear-top and closes this
 * screen.
 */
package com.nd.android.homework.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpActivity;
import com.nd.android.homework.contract.SuitQuestionSortView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.model.dto.SuitQuestionItem;
import com.nd.android.homework.model.dto.SuitQuestionItemSum;
import com.nd.android.homework.model.dto.UserActionInfo;
import com.nd.android.homework.model.dto.UserActionTargetContent;
import com.nd.android.homework.model.remote.request.SuitQuestionSortCommitRequest;
import com.nd.android.homework.presenter.SuitQuestionSortPresenter;
import com.nd.android.homework.utils.IntentUtils;
import com.nd.android.homework.utils.UrlUtils;
import com.nd.android.homework.view.adapter.SuitQuestionSortAdapter;
import com.nd.android.homework.view.adapter.draghelper.SimpleItemTouchHelperCallback;
import com.nd.sdp.android.webstorm.utils.ObjectMapperUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 同步练习的题目排序（H5 的 openQuestionsSorting 打开，extra "style"）：按用户上次所选教材取成套题，
 * 可拖动排序、删除、换题，提交后回到同步练习页
 */
public class SuitQuestionSortActivity extends BaseMvpActivity<SuitQuestionSortView, SuitQuestionSortPresenter>
        implements SuitQuestionSortView {

    /** 用户操作的类型：所选教材 */
    private static final int USER_ACTION_TEACHING_MATERIAL = 7;

    @Inject
    ObjectMapperUtils objectMapperUtils;

    /**
     * Taken from the "style" extra (0 if absent); used as the style for the question fetch and as
     * homeworkType on commit.
     */
    private int mStyle;
    /**
     * Can stay null when the user action has no usable material; it is still passed to the fetch
     * and the commit.
     */
    private String mTMaterialId;
    private SuitQuestionSortAdapter mAdapter;
    /**
     * The item whose replacement is being fetched; null when no change is pending.
     */
    private SuitQuestionItem mChangingQuestion;
    private TextView mCountTextView;

    @Override
    public void inject(AppComponent appComponent) {
        DaggerHomeworkComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hkc_activity_suit_question_sort);
        mStyle = getIntent().getIntExtra("style", 0);
        QuestionPagerTitle.init(this, getString(R.string.hkc_suit_question_sort_title));
        mCountTextView = (TextView) findViewById(R.id.tv_suit_question_count);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_suit_question);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty and gets its data in setSuitQuestionList.
        mAdapter = new SuitQuestionSortAdapter(this, new ArrayList<SuitQuestionItem>());
        mAdapter.setOnDataChangeCallback(new SuitQuestionSortAdapter.OnDataChangeCallback() {
            @Override
            public void onDataRemove() {
                showCount();
            }

            @Override
            public void startQuestionChange(SuitQuestionItem suitQuestion) {
                mChangingQuestion = suitQuestion;
                // Only one pending change is tracked, so starting another before the first returns
                // makes the first result replace the newer item.
                mPresenter.changSuitQuestion(suitQuestion.preQuestionId);
            }
        });
        recyclerView.setAdapter(mAdapter);
        // Dragging goes through the adapter-backed callback and reorders the adapter's list, which
        // is the order commit later reads.
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(mAdapter)).attachToRecyclerView(recyclerView);
        findViewById(R.id.btn_suit_question_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        // First step of loading; the question set is requested only after this returns
        // successfully.
        mPresenter.getUserAction(USER_ACTION_TEACHING_MATERIAL);
    }

    @Override
    public void getUserActionSuccess(UserActionInfo userActionInfo) {
        // Hidden here before the second request, which does not go through this handler.
        hideLoadingDialog();
        if (userActionInfo != null && !TextUtils.isEmpty(userActionInfo.userActionTargetContentStr)) {
            UserActionTargetContent content = objectMapperUtils.readValue(userActionInfo.userActionTargetContentStr,
                    UserActionTargetContent.class);
            if (content != null) {
                mTMaterialId = content.teachingMaterialId;
                // If the content has no direct teachingMaterialId, the identifier in the nested
                // material path is used, when present.
                if (TextUtils.isEmpty(mTMaterialId) && content.userActionTeachingMaterialPath != null
                        && content.userActionTeachingMaterialPath.teachingMaterial != null) {
                    mTMaterialId = content.userActionTeachingMaterialPath.teachingMaterial.identifier;
                }
            }
        }
        // Sent even when no material id was found, with mTMaterialId still null.
        mPresenter.getSuitQuestion(mStyle, mTMaterialId);
    }

    @Override
    public void getUserActionFailed() {
        // On failure only a toast is shown; the question set is not requested, so the list stays
        // empty.
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSuitQuestionList(SuitQuestionItemSum itemList) {
        // A null result or null list shows an empty list with a count of 0.
        mAdapter.setDataList(itemList == null || itemList.suitQuestionItemList == null
                ? new ArrayList<SuitQuestionItem>() : itemList.suitQuestionItemList);
        showCount();
    }

    @Override
    public void getSuitQuestionListFailed() {
        Toast.makeText(this, R.string.hkc_load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setChangeQuestion(SuitQuestionItem changeQuestion) {
        List<SuitQuestionItem> list = mAdapter.getDataList();
        // indexOf matches by equals, so the item is found even after a drag has moved it; if it
        // was deleted meanwhile the index is -1 and the result is dropped.
        int index = list.indexOf(mChangingQuestion);
        if (changeQuestion != null && index >= 0) {
            list.set(index, changeQuestion);
            mAdapter.notifyItemChanged(index);
        }
        // Cleared whether or not the swap happened, so a late result cannot touch a later change.
        mChangingQuestion = null;
    }

    @Override
    public void changeQuestionFailed(String message) {
        // The presenter's message is shown when it has one; otherwise the generic load-failed
        // text.
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.hkc_load_failed) : message,
                Toast.LENGTH_SHORT).show();
    }

    private void commit() {
        SuitQuestionSortCommitRequest request = new SuitQuestionSortCommitRequest();
        request.homeworkType = mStyle;
        request.suitQuestionPreQuestionIdList = new ArrayList<>();
        // The ids follow the list's current order, after any drags, deletes and swaps.
        for (SuitQuestionItem item : mAdapter.getDataList()) {
            request.suitQuestionPreQuestionIdList.add(item.preQuestionId);
        }
        mPresenter.commitSuitQuestionSort(request, mTMaterialId);
    }

    @Override
    public void commitSuitQuestionSortSuccess() {
        // Clear-top reopens the synchronous web page; this activity also finishes so it cannot be
        // reached with Back.
        IntentUtils.startWebContainerActivityWithClearTop(this, UrlUtils.getSynchronousUrl());
        finish();
    }

    @Override
    public void commitSuitQuestionSortFailed() {
        Toast.makeText(this, R.string.hkc_str_commit_failed, Toast.LENGTH_SHORT).show();
    }

    private void showCount() {
        // The count is read from the adapter, so deletes reported through onDataRemove are
        // reflected at once.
        mCountTextView.setText(getString(R.string.hkc_suit_question_count, mAdapter.getItemCount()));
    }
}
