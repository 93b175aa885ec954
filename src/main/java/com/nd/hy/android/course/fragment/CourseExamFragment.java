/*
 * Shows the exams of one course and lets the user open one. afterCreate binds the views and builds
 * a RefreshAndLoadMoreUtil whose overrides read CourseExam data from CourseExamStore, keyed by
 * course and current user, and turn it into CourseExamVM rows. It then shows cached data and
 * requests fresh data. Each resume registers the annotated methods with MethodBridge and refreshes
 * when the user changed or an exam was opened; onDestroyView unregisters them. Clicks arrive as
 * the exam_item_clicked event and, for a logged-in user, may run an access request before the exam
 * is launched.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.intermediary.CourseExamListIntermediay;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.course.model.converter.CourseExamConverter;
import com.nd.hy.android.course.utils.CmpLaunchUtil;
import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.course.utils.CourseLoginValidateUtil;
import com.nd.hy.android.course.utils.RefreshAndLoadMoreUtil;
import com.nd.hy.android.course.utils.ToastUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.course.view.CommonStateView;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.store.CourseAccessStore;
import com.nd.hy.android.elearning.course.data.store.CourseExamStore;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程考试列表Fragment
 */

public class CourseExamFragment extends BaseCourseFragment{

    private static final String COURSE_ID = "course_id";

    private RecyclerView mRvCourseExamList;

    private SwipeRefreshLayout mSrlCourseList;

    private CommonStateView mCommonState;

    private LinearLayoutManager mLinearLayoutManager;

    private CourseExamListIntermediay mCourseExamListIntermediay;

    private RefreshAndLoadMoreUtil<CourseExam, List<CourseExamVM>> mRefreshAndLoadMoreUtil;

    @Restore(COURSE_ID)
    private String mCourseId;

    /**
     * 记录用户ID
     */
    @Restore
    private String mUserId = null;

    /**
     * 是否点击进入考试
     */
    @Restore
    private boolean isGoExam;

    /**
     * Builds the tab entry for this fragment, with the course id stored in the arguments under
     * COURSE_ID and auto-show turned off.
     */
    public static StudyTabItem createTabItem(String courseId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_ID, courseId);
        StudyTabItem item = new StudyTabItem();
        item.setArguments(bundle);
        item.setFragmentClazz(CourseExamFragment.class);
        item.setTitleResId(R.string.course_str_course_Exam);
        item.setAutoShow(false);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_course_exam_list;
    }

    /**
     * Order matters: setView hands views to the helper that initView built, and query shows cached
     * data before request asks for fresh data.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initListener();
        setView();
        query();
        request();
    }

    @Override
    public void onDestroyView() {
        unRegister();
        super.onDestroyView();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        register();

        // The user id is read fresh on each resume. Example: on the first resume mUserId is null,
        // so it is stored and a refresh runs; a later resume with the same id and isGoExam false
        // skips it; after gotoExam sets isGoExam, the next resume refreshes and clears the flag.
        final String changeUserId = UCManagerUtil.getUserId();

        // 用户切换或从考试返回时刷新数据
        if (mUserId == null || !changeUserId.equals(mUserId) || isGoExam) {
            mUserId = changeUserId;
            request();
            isGoExam = false;
        }
    }

    /**
     * 刷新考试列表
     */
    @ExportMethod(name = "com.nd.hy.android.course.fragment.CourseExamFragment.request")
    public void request() {
        // The null check turns a call made before initView has built the helper into a no-op.
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.requestRefresh();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        final FragmentActivity fragmentActivity = getActivity();
        mSrlCourseList = findViewCall(R.id.ele_srl_course_list);
        mRvCourseExamList = findViewCall(R.id.ele_rv_course_exam_list);
        mCommonState = findViewCall(R.id.ele_common_state);

        mSrlCourseList.setVisibility(View.VISIBLE);

        mLinearLayoutManager = new LinearLayoutManager(fragmentActivity);
        mCourseExamListIntermediay = new CourseExamListIntermediay(fragmentActivity);
        // Page size 20 goes to the helper, which passes an offset and that size to
        // getRequestObservable. Each override looks up the store with the user id read at call
        // time, so a load after a user switch uses the new user.
        mRefreshAndLoadMoreUtil = new RefreshAndLoadMoreUtil<CourseExam, List<CourseExamVM>>(
                fragmentActivity, mRvCourseExamList, mLinearLayoutManager, mCourseExamListIntermediay, 20) {
            @Override
            public List getItems(List<CourseExamVM> list) {
                return list;
            }

            @Override
            public int getTotal(CourseExam courseExamLibQuery) {
                return courseExamLibQuery.getTotal();
            }

            @Override
            public Observable<CourseExam> getQueyObservable() {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId()).query();
            }

            @Override
            public Observable<CourseExam> getRequestObservable(int offset, int pageSize) {
                return CourseExamStore.get(mCourseId, UCManagerUtil.getUserId())
                        .network(offset, pageSize);
            }

            @Override
            public List<CourseExamVM> mapObservableT(CourseExam courseExam) {
                return new CourseExamConverter().convertToList(fragmentActivity, courseExam);
            }

        };
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {

    }

    /**
     * 设置view
     */
    private void setView() {
        mSrlCourseList.setColorSchemeResources(R.color.ele_cs_refresh_color_scheme);
        mRefreshAndLoadMoreUtil.setRefreshView(mSrlCourseList);
        mRefreshAndLoadMoreUtil.setCommonStateView(mCommonState);
    }

    /**
     * 查询缓存中的数据并且显示
     */
    private void query() {
        if (mRefreshAndLoadMoreUtil != null) {
            mRefreshAndLoadMoreUtil.query();
        }
    }

    /**
     * Null rows and rows with enableClick off are ignored; a logged-out user gets the login dialog
     * instead of the exam.
     */
    @ReceiveEvents(name = "exam_item_clicked")
    public void onExamItemClicked(final CourseExamVM courseExamVM) {

        if (courseExamVM == null || !courseExamVM.enableClick) {
            return;
        }

        if (UCManagerUtil.isUserLogin()) {

            // Rows marked isNeedAutoAccess open the exam only after the access request succeeds.
            if (courseExamVM.isNeedAutoAccess) {
                requestAccess(courseExamVM);
            } else {
                gotoExam(courseExamVM.id);
            }


        } else {
            CourseLoginValidateUtil.showLoginDialog(getActivity().getSupportFragmentManager());
        }
    }

    private void requestAccess(final CourseExamVM courseExamVM) {
        Log.d("onExamItemClicked", "自动报名 -->");
        // Runs the access request on the io scheduler and delivers on the main thread through the
        // base class transformer; success opens the exam, failure only shows a toast and leaves
        // the list in place.
        CourseAccessStore.get(mCourseId).network().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<String>transformer()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                gotoExam(courseExamVM.id);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSignToast(R.string.course_exam_auto_access_error);
            }
        });
    }

    private void gotoExam(String examId) {
        // Setting isGoExam makes the next resume reload the list.
        CourseAnalyticsUtil.ele2CourseToexam();
        CmpLaunchUtil.cmpLaunchExamPreparation(getActivity(), examId);
        isGoExam = true;
    }

    /**
     * Called on every resume, so request is reachable through MethodBridge while the fragment is
     * shown.
     */
    private void register() {
        MethodBridge.registerAnnotatedClass(this);
    }

    private void unRegister() {
        MethodBridge.unregisterAnnotatedClass(this);
    }

}
