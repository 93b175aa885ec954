/*
 * Shows a checkable list of reach-standard objects for one chapter and object type, each with its
 * own list of standards, and keeps that selection in step with the server through the presenter.
 * Loading takes two steps. onCreateView asks for the object list, and its success handler asks for
 * the standards. The standards handler then gives every object its own copy of them and applies
 * any preselected details. Adapter callbacks and the choose-all checkbox turn into presenter
 * requests, and each matching success or failed handler updates the isChoose flags, recounts, and
 * notifies the host callback.
 */
package com.nd.android.homework.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.homework.R;
import com.nd.android.homework.base.BaseMvpFragment;
import com.nd.android.homework.contract.ReachStandardContentFragmentView;
import com.nd.android.homework.di.AppComponent;
import com.nd.android.homework.di.component.DaggerHomeworkComponent;
import com.nd.android.homework.di.component.HomeworkComponent;
import com.nd.android.homework.model.dto.ReachStandardObjDemands;
import com.nd.android.homework.model.dto.ReachStandardObjDetail;
import com.nd.android.homework.model.dto.ReachStandardObjDetailSum;
import com.nd.android.homework.model.dto.ReachStandardObject;
import com.nd.android.homework.model.dto.ReachStandardObjectSimple;
import com.nd.android.homework.model.dto.ReachStandardStandard;
import com.nd.android.homework.model.remote.request.ReachStandardObjectRequest;
import com.nd.android.homework.presenter.ReachStandardContentFragmentPresenter;
import com.nd.android.homework.view.adapter.ReachStandardContentAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ReachStandardContentFragment extends BaseMvpFragment<ReachStandardContentFragmentView, ReachStandardContentFragmentPresenter> implements ReachStandardContentFragmentView {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreateView, which reads
     * them back.
     */
    private static final String CHAPTER_ID_TAG = "chapter_id_tag";
    private static final String REACH_STANDARD_OBJ_TYPE_NAME = "reach_standard_obj_type_name";
    private static final String REACH_STANDARD_OBJ_TYPE_ID = "reach_standard_obj_type_id";

    /**
     * Declared but never assigned or read in the shown code.
     */
    private String mSubjectCode;
    private String mChapterId;
    private String mReachStandardObjTypeName;
    private String mReachStandardObjTypeId;

    /**
     * Set only when a non-empty list loads, so it stays null after an empty or failed load; later
     * handlers iterate it directly.
     */
    private List<ReachStandardObject> mReachStandardObjectList;
    /**
     * Preselected details supplied by the host; they are applied once the standards arrive, or
     * again whenever refreshData is called.
     */
    private List<ReachStandardObjDetail> mReachStandardChosenObjDetailList;

    private RecyclerView mReachStandardContentRv;
    private AppCompatCheckBox mChooseAllCb;
    private TextView mTypeTv;
    private ReachStandardContentAdapter mReachStandardContentAdapter;
    private LinearLayout mNoHomeworkLl;

    /**
     * Host listener told after each selection change, so it can read getChooseCount.
     */
    private ReachStandardContentCallback mReachStandardContentCallback;
    /**
     * Number of chosen objects at the last recount; it is only updated by
     * countChooseReachStandardObjectNum.
     */
    private int mChooseCount;
    //防冲突
    private boolean isDeleteAll = true;
    /**
     * These two flags are each set false just before a programmatic setChecked, so the checkbox
     * listener skips the server request once and then resets the flag to true. For example,
     * isChooseAll = false followed by setChecked(true) ticks the box without sending an add-all
     * request.
     */
    private boolean isChooseAll = true;

    /**
     * The object and standard of the latest per-item request, read by the success and failed
     * handlers to know which flags to change.
     */
    private ReachStandardObject mCurrentReachStandardObject;
    private ReachStandardStandard mCurrentReachStandardStandard;

    public ReachStandardContentFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores all three values in the arguments Bundle, so they are read back in onCreateView
     * rather than held in fields at creation time.
     */
    public static ReachStandardContentFragment newInstance(String chapterId, String reachStandardObjTypeName, String reachStandardObjTypeId) {
        ReachStandardContentFragment reachStandardContentFragment = new ReachStandardContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHAPTER_ID_TAG, chapterId);
        bundle.putString(REACH_STANDARD_OBJ_TYPE_NAME, reachStandardObjTypeName);
        bundle.putString(REACH_STANDARD_OBJ_TYPE_ID, reachStandardObjTypeId);
        reachStandardContentFragment.setArguments(bundle);
        return reachStandardContentFragment;
    }

    /**
     * Only stores the list; it takes effect when getReachStandardStandardSuccess runs, unlike
     * refreshData, which reapplies it at once.
     */
    public void setReachStandardChosenObjDetailList(List<ReachStandardObjDetail> reachStandardChosenObjDetailList) {
        mReachStandardChosenObjDetailList = reachStandardChosenObjDetailList;
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Builds the Dagger component on top of the app component and injects this fragment, which
        // is how mPresenter gets set before onCreateView uses it.
        HomeworkComponent homeworkComponent = DaggerHomeworkComponent.builder().appComponent(appComponent).build();
        homeworkComponent.inject(this);
    }

    public void setReachStandardContentCallback(ReachStandardContentCallback reachStandardContentCallback) {
        mReachStandardContentCallback = reachStandardContentCallback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hkc_fragment_reach_standard_content, container, false);
        Bundle bundle;
        // With no arguments, the chapter and type ids stay null and are still passed to the
        // presenter below.
        if ((bundle = getArguments()) != null) {
            mChapterId = bundle.getString(CHAPTER_ID_TAG);
            mReachStandardObjTypeName = bundle.getString(REACH_STANDARD_OBJ_TYPE_NAME);
            mReachStandardObjTypeId = bundle.getString(REACH_STANDARD_OBJ_TYPE_ID);
        }
        // Views and listeners must exist before the request, because the success handlers write to
        // the adapter and the empty-state layout.
        initView(view);
        mPresenter.getReachStandardObjectList(mChapterId, mReachStandardObjTypeId);
        return view;
    }

    private void initView(View view) {
        mReachStandardContentRv = (RecyclerView) view.findViewById(R.id.rv_reach_standard_content);
        mChooseAllCb = (AppCompatCheckBox) view.findViewById(R.id.cb_choose_all);
        mTypeTv = (TextView) view.findViewById(R.id.tv_reach_standard_type);
        mNoHomeworkLl = (LinearLayout) view.findViewById(R.id.ll_no_homework);
        // The empty handler lets the empty-state layout take clicks while it is visible, so taps
        // do not reach the list beneath it.
        mNoHomeworkLl.setOnClickListener(new View.OnClickListener() { //消耗点击事件
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {

            }
        });
        mTypeTv.setText(mReachStandardObjTypeName);
        mChooseAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A user tick sends an add-all request unless isChooseAll was cleared for a
                // programmatic tick; an untick sends delete-all unless isDeleteAll was cleared.
                if (isChecked) {
                    if (isChooseAll) {
                        // With nothing loaded, the box is unticked again. Because isDeleteAll is
                        // false, the re-entrant listener call with isChecked false skips the
                        // delete-all request and sets the flag back to true.
                        if (mReachStandardObjectList == null || mReachStandardObjectList.isEmpty()) {
                            isDeleteAll = false;
                            Toast.makeText(getActivity(), R.string.hkc_string_no_choose_object, Toast.LENGTH_SHORT).show();
                            mChooseAllCb.setChecked(false);
                            return;
                        }
                        handleReachStandardAddAll();
                    }
                    isChooseAll = true;
                } else {
                    if (isDeleteAll)
                        handleAllReachStandardDelete();
                    isDeleteAll = true;
                }
            }
        });
        // Vertical list that is not reversed; the adapter starts empty and is filled by
        // getReachStandardObjectListSuccess.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        mReachStandardContentRv.setLayoutManager(layoutManager);
        mReachStandardContentAdapter = new ReachStandardContentAdapter(getActivity(), new ArrayList<ReachStandardObject>());
        mReachStandardContentRv.setAdapter(mReachStandardContentAdapter);
        mReachStandardContentAdapter.setReachStandardChooseCallBack(new ReachStandardContentAdapter.ReachStandardChooseCallBack() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void addCallBack(ReachStandardObject reachStandardObject) {
                handleReachStandardAdd(reachStandardObject);
            }

            @Override
            public void deleteCallBack(ReachStandardObject reachStandardObject) {
                handleReachStandardDelete(reachStandardObject);
            }

            @Override
            public void deleteStandardCallback(ReachStandardObject reachStandardObject, ReachStandardStandard reachStandardStandard) {
                // Both items are kept so that deleteReachStandardStandardFailed can flip this
                // standard's flag back if the server rejects the delete.
                mCurrentReachStandardObject = reachStandardObject;
                mCurrentReachStandardStandard = reachStandardStandard;
                mPresenter.deleteReachStandardStandard(reachStandardObject.reachStandardObjId, reachStandardStandard.reachStandardDemandId, 92);
            }

            @Override
            public void addStandardCallback(ReachStandardObject reachStandardObject, ReachStandardStandard reachStandardStandard) {
                // Unlike deleteStandardCallback, the add path sends the object's whole set of
                // chosen standards, not just the one that changed.
                handleReachStandardAdd(reachStandardObject, reachStandardStandard);
            }
        });
    }

    /**
     * Sends a request for one object that lists every standard whose isChoose flag is set at this
     * moment. For example, if flags are [true, false, true] for demands d1, d2 and d3, the request
     * carries d1 and d3. It uses the same mode value 92 as the other requests, and it goes to
     * addReachStandardStandard, not addReachStandardObj.
     */
    private void handleReachStandardAdd(ReachStandardObject reachStandardObject, ReachStandardStandard reachStandardStandard) {
        mCurrentReachStandardObject = reachStandardObject;
        mCurrentReachStandardStandard = reachStandardStandard;
        List<String> reachDemandIdList = new ArrayList<>();
        for (int i = 0; i < reachStandardObject.reachStandardStandardList.size(); ++i) {
            ReachStandardStandard reachStandardStandardIndex = reachStandardObject.reachStandardStandardList.get(i);
            if (reachStandardStandardIndex.isChoose) {
                reachDemandIdList.add(reachStandardStandardIndex.reachStandardDemandId);
            }
        }
        ReachStandardObjectSimple reachStandardObjectSimple = new ReachStandardObjectSimple();
        reachStandardObjectSimple.reachDemandIdList = reachDemandIdList;
        reachStandardObjectSimple.reachStandardObjId = reachStandardObject.reachStandardObjId;
        ReachStandardObjectRequest reachStandardObjectRequest = new ReachStandardObjectRequest();
        reachStandardObjectRequest.mode = 92;
        reachStandardObjectRequest.reachStandardObjectSimpleList = new ArrayList<>();
        reachStandardObjectRequest.reachStandardObjectSimpleList.add(reachStandardObjectSimple);
        reachStandardObjectRequest.reachStandardObjTypeId = mReachStandardObjTypeId;
        mPresenter.addReachStandardStandard(reachStandardObjectRequest);
    }

    /**
     * Same request shape as the overload above, but sent through addReachStandardObj with false.
     * On success, addReachStandardObjSuccess marks mCurrentReachStandardObject as chosen.
     */
    private void handleReachStandardAdd(ReachStandardObject reachStandardObject) {
        mCurrentReachStandardObject = reachStandardObject;
        List<String> reachDemandIdList = new ArrayList<>();
        // No null check here, unlike the bulk path, so the object must already have its standards
        // list from getReachStandardStandardSuccess.
        for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
            if (reachStandardStandard.isChoose) {
                reachDemandIdList.add(reachStandardStandard.reachStandardDemandId);
            }
        }
        ReachStandardObjectSimple reachStandardObjectSimple = new ReachStandardObjectSimple();
        reachStandardObjectSimple.reachDemandIdList = reachDemandIdList;
        reachStandardObjectSimple.reachStandardObjId = reachStandardObject.reachStandardObjId;
        ReachStandardObjectRequest reachStandardObjectRequest = new ReachStandardObjectRequest();
        reachStandardObjectRequest.mode = 92;
        reachStandardObjectRequest.reachStandardObjectSimpleList = new ArrayList<>();
        reachStandardObjectRequest.reachStandardObjectSimpleList.add(reachStandardObjectSimple);
        reachStandardObjectRequest.reachStandardObjTypeId = mReachStandardObjTypeId;
        mPresenter.addReachStandardObj(reachStandardObjectRequest, false);
    }

    /**
     * Collects every object that has at least one chosen standard and sends all of them in one
     * request, passing true to addReachStandardObj.
     */
    private void handleReachStandardAddAll() {
        List<ReachStandardObject> reachStandardObjectAddList = new ArrayList<>();
        //筛选出被选中的知识点
        for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
            if (reachStandardObject.reachStandardStandardList != null) {
                for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                    if (reachStandardStandard.isChoose) {
                        // The break adds each object only once, however many standards are chosen.
                        // Objects whose standards list is null are skipped.
                        reachStandardObjectAddList.add(reachStandardObject);
                        break;
                    }
                }
            }
        }
        // When no object has a chosen standard, the box is unticked with isDeleteAll cleared, so
        // no delete-all request follows.
        if (reachStandardObjectAddList.isEmpty()) {
            Toast.makeText(getActivity(), R.string.hkc_string_no_choose_object, Toast.LENGTH_SHORT).show();
            isDeleteAll = false;
            mChooseAllCb.setChecked(false);
        } else {
            ReachStandardObjectRequest reachStandardObjectRequest = new ReachStandardObjectRequest();
            reachStandardObjectRequest.mode = 92;
            reachStandardObjectRequest.reachStandardObjectSimpleList = new ArrayList<>();
            reachStandardObjectRequest.reachStandardObjTypeId = mReachStandardObjTypeId;
            // Each selected object becomes one entry holding its chosen demand ids, so two objects
            // with 2 and 1 chosen standards give two entries with 2 and 1 ids.
            for (ReachStandardObject reachStandardObject : reachStandardObjectAddList) {
                List<String> reachDemandIdList = new ArrayList<>();
                for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                    if (reachStandardStandard.isChoose) {
                        reachDemandIdList.add(reachStandardStandard.reachStandardDemandId);
                    }
                }
                ReachStandardObjectSimple reachStandardObjectSimple = new ReachStandardObjectSimple();
                reachStandardObjectSimple.reachDemandIdList = reachDemandIdList;
                reachStandardObjectSimple.reachStandardObjId = reachStandardObject.reachStandardObjId;
                reachStandardObjectRequest.reachStandardObjectSimpleList.add(reachStandardObjectSimple);
            }
            mPresenter.addReachStandardObj(reachStandardObjectRequest, true);
        }
    }

    private void handleReachStandardDelete(ReachStandardObject reachStandardObject) {
        // Remembered so that deleteReachStandardObjSuccess knows which object to unmark.
        mCurrentReachStandardObject = reachStandardObject;
        mPresenter.deleteReachStandardObj(reachStandardObject.reachStandardObjId);
    }

    private void handleAllReachStandardDelete() {
        // Deletes by object type id rather than by listing objects; on success,
        // deleteAllReachStandardObjSuccess clears every object's flag.
        mPresenter.deleteAllReachStandardObj(mReachStandardObjTypeId);
    }

    /**
     * Counts isChoose flags on the adapter's data list, not on mReachStandardObjectList, and
     * stores the result in mChooseCount.
     */
    public void countChooseReachStandardObjectNum() {
        mChooseCount = 0;
        List<ReachStandardObject> reachStandardObjectList = mReachStandardContentAdapter.getDataList();
        for (ReachStandardObject reachStandardObject : reachStandardObjectList) {
            if (reachStandardObject.isChoose) {
                ++mChooseCount;
            }
        }
    }

    /**
     * Returns the last stored count; call countChooseReachStandardObjectNum first if flags may
     * have changed.
     */
    public int getChooseCount() {
        return mChooseCount;
    }

    @Override
    public void getReachStandardObjectListSuccess(List<ReachStandardObject> reachStandardObjectList) {
        // A null or empty result shows the empty-state layout and leaves mReachStandardObjectList
        // as it was.
        if (reachStandardObjectList == null || reachStandardObjectList.isEmpty()) {
            hideLoadingDialog();
            mNoHomeworkLl.setVisibility(View.VISIBLE);
        } else {
            mReachStandardObjectList = reachStandardObjectList;
            mReachStandardContentAdapter.setDataList(reachStandardObjectList);
            // The standards request is only made once objects exist, because its success handler
            // iterates mReachStandardObjectList.
            mPresenter.getReachStandardStandard(mReachStandardObjTypeId);
            mNoHomeworkLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void getReachStandardObjectListFailed() {
        mNoHomeworkLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void getReachStandardStandardSuccess(List<ReachStandardStandard> reachStandardStandardList) {
        // Each object gets fresh copies of every standard, so ticking a standard on one object
        // does not tick it on another. For example, 3 objects and 2 standards give 6 separate
        // instances, all starting with the server's isChoose values.
        for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
            reachStandardObject.reachStandardStandardList = new ArrayList<>();
            for (ReachStandardStandard reachStandardStandard : reachStandardStandardList) {
                ReachStandardStandard newReachStandardStandard = new ReachStandardStandard();
                newReachStandardStandard.isChoose = reachStandardStandard.isChoose;
                newReachStandardStandard.reachStandardDemandId = reachStandardStandard.reachStandardDemandId;
                newReachStandardStandard.reachStandardDemandName = reachStandardStandard.reachStandardDemandName;
                reachStandardObject.reachStandardStandardList.add(newReachStandardStandard);
            }
        }
        if (mReachStandardChosenObjDetailList != null
                && !mReachStandardChosenObjDetailList.isEmpty()) { //有初始化的数据
            // For each object, the first detail with the same object id is used. Objects with no
            // detail keep their current isChoose value here, whereas refreshData sets them to
            // false.
            for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
                ReachStandardObjDetail matchObj = null;
                for (ReachStandardObjDetail reachStandardObjDetail : mReachStandardChosenObjDetailList) {
                    if (reachStandardObject.reachStandardObjId.equals(reachStandardObjDetail.reachStandardObjId)) {
                        matchObj = reachStandardObjDetail;
                        break;
                    }
                }
                if (matchObj != null) {
                    for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                        reachStandardStandard.isChoose = false;
                    } //初始化所有的Standard为未选择状态
                    reachStandardObject.isChoose = true;
                    // A standard is ticked only if its demand id is found in the matched detail's
                    // demand list. So with standards d1, d2 and d3 and demands {d2}, only d2 stays
                    // chosen.
                    for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                        for (ReachStandardObjDemands reachStandardObjDemands : matchObj.reachStandardObjDemandsList) {
                            if (reachStandardStandard.reachStandardDemandId.equals(reachStandardObjDemands.reachStandardDemandId)) {
                                reachStandardStandard.isChoose = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        mReachStandardContentAdapter.notifyDataSetChanged();
        countChooseReachStandardObjectNum();
        // When every object is chosen, the box is ticked with isChooseAll cleared, so the listener
        // does not send an add-all request.
        if (mChooseCount == mReachStandardObjectList.size()) {
            isChooseAll = false;
            mChooseAllCb.setChecked(true);
        }
        if (mReachStandardContentCallback != null) {
            mReachStandardContentCallback.callback();
        }
    }

    @Override
    public void getReachStandardStandardFailed() {

    }

    @Override
    public void addReachStandardObjSuccess(ReachStandardObjDetailSum reachStandardObjDetailSum) {
        // Relies on mCurrentReachStandardObject, which was set by the handleReachStandardAdd call
        // that sent this request.
        mCurrentReachStandardObject.isChoose = true;
        mReachStandardContentAdapter.notifyDataSetChanged();
        countChooseReachStandardObjectNum();
        if (mReachStandardContentCallback != null) {
            mReachStandardContentCallback.callback();
        }
        // Adding the last unchosen object ticks choose-all silently. For example, 4 objects with 3
        // chosen plus 1 added gives a count of 4, which equals the list size.
        if (mChooseCount == mReachStandardObjectList.size()) {
            isChooseAll = false;
            mChooseAllCb.setChecked(true);
        }
    }

    @Override
    public void addReachStandardObjFailed(Exception e) {
        Toast.makeText(getActivity(), getString(R.string.hkc_str_reach_standard_add_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addAllReachStandardObjSuccess(ReachStandardObjDetailSum reachStandardObjDetail) {
        // Uses the same rule as handleReachStandardAddAll: an object counts as added if any of its
        // standards is chosen. The checkbox is left as the user ticked it.
        for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
            if (reachStandardObject.reachStandardStandardList != null) {
                for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                    if (reachStandardStandard.isChoose) {
                        reachStandardObject.isChoose = true;
                        break;
                    }
                }
            }
        }
        mReachStandardContentAdapter.notifyDataSetChanged();
        countChooseReachStandardObjectNum();
        if (mReachStandardContentCallback != null) {
            mReachStandardContentCallback.callback();
        }
    }

    @Override
    public void addAllReachStandardObjFailed(Exception e) {
        // The user's tick is undone without triggering a delete-all request.
        isDeleteAll = false;
        mChooseAllCb.setChecked(false);
        Toast.makeText(getActivity(), getString(R.string.hkc_str_reach_standard_add_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteReachStandardObjSuccess() {
        // Once any object is unchosen, not all are chosen, so a ticked choose-all box is unticked
        // silently rather than sending delete-all.
        mCurrentReachStandardObject.isChoose = false;
        mReachStandardContentAdapter.notifyDataSetChanged();
        countChooseReachStandardObjectNum();
        if (mReachStandardContentCallback != null) {
            mReachStandardContentCallback.callback();
        }
        if (mChooseAllCb.isChecked()) {
            isDeleteAll = false;
            mChooseAllCb.setChecked(false);
        }
    }

    @Override
    public void deleteReachStandardObjFailed() {

    }

    @Override
    public void deleteAllReachStandardObjSuccess() {
        // Every object is unmarked, whatever its standards say; standard flags are left unchanged.
        for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
            reachStandardObject.isChoose = false;
        }
        mReachStandardContentAdapter.notifyDataSetChanged();
        countChooseReachStandardObjectNum();
        if (mReachStandardContentCallback != null) {
            mReachStandardContentCallback.callback();
        }
    }

    @Override
    public void deleteAllReachStandardObjFailed() {

    }

    /*** 标准控制 ***/

    @Override
    public void deleteReachStandardStandardSuccess() {
        mReachStandardContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteReachStandardStandardFailed() {
        // Flips the flag back, because the flag was presumably already changed for the failed
        // delete.
        mCurrentReachStandardStandard.isChoose = !mCurrentReachStandardStandard.isChoose; //恢复状态
        mReachStandardContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void addReachStandardStandardSuccess() {
        mReachStandardContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void addReachStandardStandardFailed() {
        // A failed add always leaves the standard unchosen, rather than inverting the flag as the
        // delete path does.
        mCurrentReachStandardStandard.isChoose = false; //恢复状态
        mReachStandardContentAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by the host to be told when the chosen objects or their count change; it takes
     * no arguments, so the host reads getChooseCount itself.
     */
    public interface ReachStandardContentCallback {
        void callback();
    }

    /**
     * Stores the new preselection and, if objects are already loaded, reapplies it at once. Unlike
     * the first load, objects without a matching detail are unmarked. If nothing is loaded yet,
     * the stored list is applied later by getReachStandardStandardSuccess.
     */
    public void refreshData(List<ReachStandardObjDetail> reachStandardChosenObjDetailList) {
        mReachStandardChosenObjDetailList = reachStandardChosenObjDetailList;
        if (mReachStandardObjectList != null) {
            if (mReachStandardChosenObjDetailList != null
                    && !mReachStandardChosenObjDetailList.isEmpty()) { //有初始化的数据
                for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
                    ReachStandardObjDetail matchObj = null;
                    for (ReachStandardObjDetail reachStandardObjDetail : mReachStandardChosenObjDetailList) {
                        if (reachStandardObject.reachStandardObjId.equals(reachStandardObjDetail.reachStandardObjId)) {
                            matchObj = reachStandardObjDetail;
                            break;
                        }
                    }
                    if (matchObj == null) {
                        reachStandardObject.isChoose = false;
                    } else if (reachStandardObject.reachStandardStandardList != null) {
                        for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                            reachStandardStandard.isChoose = false;
                        } //初始化所有的Standard为未选择状态
                        reachStandardObject.isChoose = true;
                        for (ReachStandardStandard reachStandardStandard : reachStandardObject.reachStandardStandardList) {
                            for (ReachStandardObjDemands reachStandardObjDemands : matchObj.reachStandardObjDemandsList) {
                                if (reachStandardStandard.reachStandardDemandId.equals(reachStandardObjDemands.reachStandardDemandId)) {
                                    reachStandardStandard.isChoose = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                mReachStandardContentAdapter.notifyDataSetChanged();
                countChooseReachStandardObjectNum();
                // The checkbox follows the new count both ways. It is ticked when all objects are
                // chosen, and unticked when any is not, with the matching flag cleared so that
                // neither change sends a request.
                if (mChooseCount == mReachStandardObjectList.size()) {
                    isChooseAll = false;
                    mChooseAllCb.setChecked(true);
                } else if (mChooseAllCb.isChecked()) {
                    isDeleteAll = false;
                    mChooseAllCb.setChecked(false);
                }
                if (mReachStandardContentCallback != null) {
                    mReachStandardContentCallback.callback();
                }
            } else {
                // A null or empty preselection unmarks every object. Since the list here is never
                // empty, the count is 0 and a ticked choose-all box is unticked.
                for (ReachStandardObject reachStandardObject : mReachStandardObjectList) {
                    reachStandardObject.isChoose = false;
                }
                mReachStandardContentAdapter.notifyDataSetChanged();
                countChooseReachStandardObjectNum();
                if (mChooseCount == mReachStandardObjectList.size()) {
                    isChooseAll = false;
                    mChooseAllCb.setChecked(true);
                } else if (mChooseAllCb.isChecked()) {
                    isDeleteAll = false;
                    mChooseAllCb.setChecked(false);
                }
                if (mReachStandardContentCallback != null) {
                    mReachStandardContentCallback.callback();
                }
            }
        }
    }
}
