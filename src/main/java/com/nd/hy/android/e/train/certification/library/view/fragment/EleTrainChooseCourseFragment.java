/*
 * Lets the user pick optional courses of a training until the picked hours reach the required
 * hours, then saves the choice to the server. On creation it reads the training info from the
 * launching intent and loads the training's courses, keeping only the non-required ones. If no
 * earlier selection came with the intent, it fetches the saved selection first, then marks the
 * matching courses and binds the adapter. The adapter reports picked count and hours back through
 * the listener callbacks, which switch the confirm button on or off. Confirming opens a dialog,
 * and accepting it sends the course ids, updates a per-user, per-training preference file and
 * closes the activity.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.EleTrainSelectCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.CommonStateView;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EleTrainChooseCourseFragment extends BaseFragment implements View.OnClickListener, EleTrainSelectCourseAdapter.OnCourseApplyItemClickListener {
    private ImageView mIvBack;
    private RecyclerView mCourseList;
    private LinearLayoutManager mLayoutManager;
    private EleTrainSelectCourseAdapter mCourseSellectAdapter;
    private List<TrainCourse> mData;
    private LinearLayout mLlExplain;
    private TextView mTvWarn;
    private TextView mTvExplain;
    private TextView mTvRequireHour;
    private TextView mTvConfirm;
    private TextView mTvSelectAll;
    private ImageView mIvCheckAll;
    @Restore("TRAIN_INFO")
    private TrainInfoIntro mTrainInfo;
    /**
     * Hours the picked optional courses must reach, taken from the training's demand option hour
     * in initData.
     */
    private double requireHour = 0D;
    private double pickedHour = 0D;
    /**
     * Stays null until known; a null value makes getAllCourses fetch the saved selection before
     * building the list.
     */
    private List<TrainCourse> selectedCourses;
    /**
     * Preference file shared with ShowChooseCourseHelper; written only after a successful save.
     */
    private SharedPreferences spCache;
    private CommonStateView mStateView;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_fragment_train_choose_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Reads the training from the activity intent, replacing any value restored into the
        // field; without it the method returns before anything is loaded.
        mTrainInfo = (TrainInfoIntro) getActivity().getIntent().getSerializableExtra("TRAIN_INFO");
        if (mTrainInfo == null) {
            return;
        }
        // The file name joins the user id and training id, so each user and training pair has its
        // own flags, matching the name ShowChooseCourseHelper reads.
        spCache = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainInfo.getId(), Context.MODE_APPEND);
        if (!TextUtils.isEmpty(mTrainInfo.getSelectCourseCaption())) {
            mLlExplain.setVisibility(View.VISIBLE);
            mTvExplain.setText(mTrainInfo.getSelectCourseCaption());
        }
        selectedCourses = mTrainInfo.getSelectedCourses();
        // A selection that came with the training means courses were chosen before, so the warning
        // is shown from the start.
        if (selectedCourses != null && !selectedCourses.isEmpty()) {
            mTvWarn.setVisibility(View.VISIBLE);
        }
        requireHour = mTrainInfo.getDemandOptionHour();
        getAllCourses(mTrainInfo.getId());
    }


    private void setUpAdapter() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mCourseSellectAdapter = new EleTrainSelectCourseAdapter(getActivity());
        mCourseSellectAdapter.setItemClickListener(this);
        mCourseList.setHasFixedSize(true);
        mCourseList.setLayoutManager(mLayoutManager);
        mCourseList.setAdapter(mCourseSellectAdapter);
        // Selection flags must be set on the course objects before they reach the adapter so that
        // its first bind shows them checked.
        initDataSelectedState();
        mCourseSellectAdapter.setData(mData);
        mCourseSellectAdapter.notifyDataSetChanged();
    }

    private void initDataSelectedState() {

        // For each previously selected course, the first course in mData with an equal id is
        // marked and the inner loop stops; courses with no match stay unselected.
        if (selectedCourses != null) {
            for (TrainCourse selectCourse : selectedCourses) {
                for (TrainCourse course : mData) {
                    if (selectCourse.getCourseId().equals(course.getCourseId())) {
                        course.setSelected(true);
                        break;
                    }
                }
            }

        }

    }

    private void getAllCourses(String trainId) {
        mStateView.showLoading();
        getDataLayer().getmTrainCertificationService().getTrainInfoCourses(trainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        // A new list is built on every load, so a retry after failure does not add
                        // duplicates; required courses are dropped because they cannot be picked.
                        mData = new ArrayList<>();
                        if (trainCourses != null) {
                            for (TrainCourse course : trainCourses) {
                                if (!course.isRequire()) {
                                    mData.add(course);
                                }
                            }
                        }
                        if (!mData.isEmpty()) {
                            // A null selection triggers a server fetch, but a non-null one, even
                            // an empty list from the intent, is used as is.
                            if (selectedCourses == null) {
                                getSelectedCourses();
                            } else {
                                mStateView.showContent();
                                setUpAdapter();
                            }

                        } else {
                            mStateView.showEmpty();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateView.showLoadFail();
                        mStateView.setLodingFailClickString();
                        showMessage(throwable.getMessage());
                    }
                });
    }


    private void getSelectedCourses() {
        getDataLayer().getmTrainCertificationService().getTrainSelectedCourses(mTrainInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<TrainCourse>>() {
                    @Override
                    public void call(List<TrainCourse> trainCourses) {
                        // The fetched list replaces the field as given; if it is null,
                        // initDataSelectedState simply marks nothing.
                        selectedCourses = trainCourses;
                        mStateView.showContent();
                        setUpAdapter();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mStateView.showLoadFail();
                        mStateView.setLodingFailClickString();
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void initClickLitener() {
        mIvCheckAll.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Tapping the load-failure view repeats the whole load, including the selection fetch when
        // that is still unknown.
        mStateView.setmLoadFailViewOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTrainInfo != null) {
                    getAllCourses(mTrainInfo.getId());
                }
            }
        });
    }

    private void initView() {
        mIvBack = (ImageView) findView(R.id.iv_back);
        mCourseList = (RecyclerView) findView(R.id.rv_course_picker_list);
        mLlExplain = (LinearLayout) findView(R.id.ll_course_picker_explain);
        mTvWarn = (TextView) findView(R.id.tv_course_picker_warn);
        mTvExplain = (TextView) findView(R.id.tv_course_picker_explain);
        mTvRequireHour = (TextView) findView(R.id.tv_course_pick_and_require_hours);
        mTvConfirm = (TextView) findView(R.id.tv_course_pick_confirm);
        mTvSelectAll = (TextView) findView(R.id.tv_course_picker_select_all);
        mIvCheckAll = (ImageView) findView(R.id.iv_course_picker_all);
        mStateView = (CommonStateView) findView(R.id.csv_train_picker);
        initClickLitener();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_course_picker_all) {
            pickAll();

        } else if (i == R.id.tv_course_pick_confirm) {
            saveChooseCourse();

        } else if (i == R.id.iv_back) {
            getActivity().finish();

        }
    }

    private void saveChooseCourse() {
        // Nothing happens until courses have loaded and the adapter exists.
        if (mCourseSellectAdapter == null || mData == null) {
            return;
        }
        final ArrayList<String> courseIds = new ArrayList<>();
        // Gathers the ids of courses that are required or selected; since getAllCourses removed
        // required ones from mData, these come from the picked courses.
        for (TrainCourse course : mData) {
            if (course.isRequire() || course.isSelected()) {
                courseIds.add(course.getCourseId());
            }
        }

        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true, true);

        // The dialog wording depends on whether a selection existed before: first-time save text
        // versus change text, both filled with the adapter's picked count and hours.
        if (selectedCourses == null || selectedCourses.isEmpty()) {
            dialog.setContent(getString(R.string.ele_etc_pick_save_first_tip, mCourseSellectAdapter.getOptionCoursePickedCount(), TextUtil.formatDecimal(mCourseSellectAdapter.getPickHour())));

        } else {
            dialog.setContent(getString(R.string.ele_etc_pick_save_tip, mCourseSellectAdapter.getOptionCoursePickedCount(), TextUtil.formatDecimal(mCourseSellectAdapter.getPickHour())));
        }
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The save request is sent only when the user accepts; an analytics event is
                // recorded for both confirm and cancel.
                saveCourses(courseIds);
                TrainAnalysisUtil.ele2TrainSelect(getContext(), getString(R.string.ele_etc_train_confirm));

            }

            @Override
            public void onCancle() {
                TrainAnalysisUtil.ele2TrainSelect(getContext(), getString(R.string.ele_etc_train_cancle));
            }
        });
        dialog.show(getChildFragmentManager(), "ChooseCourseTipDialog");
    }

    private void triggerEvent() {
        // Fires an app-wide event naming this training as the source of the action.
        MapScriptable param = new MapScriptable();
        param.put("before_action_source", "trainSource");
        param.put("before_action_id", mTrainInfo.getId());

        AppFactory.instance().triggerEvent(getContext(), "change_before_action_event", param);
    }

    private void saveCourses(ArrayList<String> courseIds) {
        getDataLayer()
                .getmTrainCertificationService()
                .setTrainSelectedCourses(mTrainInfo.getId(), courseIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_etc_train_course_apply_success));
                        triggerEvent();
                        // Clearing IS_NEED_CHOOSE_COURSE makes
                        // ShowChooseCourseHelper.onBeforeOpenResourse return true for this
                        // training from now on; commit writes synchronously before the activity
                        // finishes.
                        SharedPreferences.Editor edit = spCache.edit();
                        edit.putBoolean("IS_NEED_CHOOSE_COURSE", false);
                        edit.putInt("user_train_study_status", 1001);
                        edit.commit();
                        getActivity().finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(getString(R.string.ele_etc_train_course_apply_faild));
                    }
                });
    }

    private void pickAll() {
        if (mCourseSellectAdapter != null) {
            // Acts as a toggle: when everything is already picked it clears every non-required
            // course, otherwise it selects them all, and updates the header to match.
            if (mCourseSellectAdapter.isAllPicked()) {
                for (TrainCourse course : mData) {
                    if (!course.isRequire()) {
                        course.setSelected(false);
                    }
                }
                onAllPick(false);

            } else {
                for (TrainCourse course : mData) {
                    if (!course.isRequire()) {
                        course.setSelected(true);
                    }
                }
                onAllPick(true);
            }
            mCourseSellectAdapter.notifyDataSetChanged();
            mCourseSellectAdapter.notifyFragment();
        }


    }

    /**
     * Disabling also removes the click listener, so taps on the greyed button never reach onClick.
     */
    private void setCommitEnable(boolean enable) {
        mTvConfirm.setEnabled(enable);
        if (enable) {
            mTvConfirm.setTextColor(getResources().getColor(R.color.white));
            mTvConfirm.setOnClickListener(this);
        } else {
            mTvConfirm.setTextColor(getResources().getColor(R.color.ele_etc_color_4));
            mTvConfirm.setOnClickListener(null);
        }
    }

    @Override
    public void onWarn(boolean isShown) {
        mTvWarn.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAllPick(boolean isAllPick) {
        if (isAllPick) {
            // Image level 2 draws the checked state and level 1 the unchecked one; the label
            // switches between unselect all and select all.
            mIvCheckAll.setImageLevel(2);
            mTvSelectAll.setText(getString(R.string.ele_etc_train_unselect_all));

        } else {
            mIvCheckAll.setImageLevel(1);
            mTvSelectAll.setText(getString(R.string.ele_etc_train_select_all));
        }

    }

    @Override
    public void onPickedCountChanged(int count) {
        // A count of zero disables confirm, but a non-zero count does not enable it; enabling
        // depends only on the hours check in onPickedHourChanged.
        if (count == 0) {
            setCommitEnable(false);
        }
        mTvConfirm.setText(String.format(getResources().getString(R.string.ele_etc_choose_confirm), count));

    }

    @Override
    public void onPickedHourChanged(final double result) {
        mTvRequireHour.setText(Html.fromHtml(String.format(getResources().getString(R.string.ele_etc_choose_hours_require), TextUtil.formatDecimal(result), TextUtil.formatDecimal(requireHour))));
        // The 0.01 tolerance absorbs rounding in summed hours: picked 2.995 against 3 gives -0.005
        // and enables confirm, while 2.98 gives -0.02 and keeps it disabled.
        if (result - requireHour > -0.01) {
            setCommitEnable(true);

        } else {
            setCommitEnable(false);
        }
    }
}
