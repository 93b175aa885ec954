/*
 * Required-courses tab over the paged list base. bindDefer first loads the stored required-course
 * data from MyStudyStore on an IO thread and delivers it on the main thread, while requestData
 * asks the store for page mPageNo of page_Size items. Both paths turn the pager result into
 * LearningUnit cards with CommonUtils.convertData, store the total count, and feed the base
 * class's request subscriber. A count-change event from the event bus triggers a full refresh.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.base.BaseTabRecycleFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.mine.adapter.EleRequireCourseAdapter;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * 必修课程
 * <p>我的学习中个人中心</p>
 */
public class EleRequiredCourseFragment extends BaseTabRecycleFragment<LearningUnit> {

    public EleRequiredCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseTabAdapter<LearningUnit> getBaseTabAdapter() {

        return new EleRequireCourseAdapter(getActivity(), data, this);
    }

    @Override
    public void onTabListItemClick(final int position) {

    }

    @Override
    public void bindDefer() {

        // defer delays the bindRequiredCourse call until subscription, which subscribeOn places on
        // the IO scheduler instead of the calling thread.
        Observable.defer(new Func0<Observable<PagerResultUserStudyUnitVo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<PagerResultUserStudyUnitVo> call() {

                return MyStudyStore.get()
                        .bindRequiredCourse();
            }
        })
                .map(new Func1<PagerResultUserStudyUnitVo, List<LearningUnit>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<LearningUnit> call(final PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {

                        // A null store result yields a null list and leaves totalCount at its
                        // previous value.
                        if (pagerResultUserStudyUnitVo == null) {
                            return null;
                        }
                        totalCount = pagerResultUserStudyUnitVo.getTotalCount();
                        List<LearningUnit> learningUnitList = CommonUtils.convertData(pagerResultUserStudyUnitVo.getItems(), true, true, false);
                        return learningUnitList;

                    }
                })
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getRequestSubscriber());
    }

    @Override
    public void requestData() {

        // No schedulers are set on this chain, so its threading is whatever the store's observable
        // uses.
        MyStudyStore.get()
                .requestRequiredCourse(mPageNo, page_Size, null, "0,1")
                .map(new Func1<PagerResultUserStudyUnitVo, List<LearningUnit>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public List<LearningUnit> call(final PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {

                        // Same conversion as bindDefer: a null result keeps totalCount unchanged
                        // and sends a null list.
                        if (pagerResultUserStudyUnitVo == null) {
                            return null;
                        }
                        totalCount = pagerResultUserStudyUnitVo.getTotalCount();
                        List<LearningUnit> learningUnitList = CommonUtils.convertData(pagerResultUserStudyUnitVo.getItems(), true, true, false);
                        return learningUnitList;
                    }
                })
                .subscribe(getRequestSubscriber());
    }

    /**
     * Runs when the event bus posts this event name, reloading the list through the base refresh
     * path.
     */
    @ReceiveEvents(name = {"event_on_study_status_require_count_changed"})
    private void onRequireCountChanged() {

        requestRefreshData();
    }
}
