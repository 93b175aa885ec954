/*
 * Loads wrong-question statistics for one component and pushes the result into its view. start
 * shows the loading view and calls loadWqStat, which maps the component to the tag types to
 * request, runs the gateway call on the io scheduler and delivers the result on the ui scheduler.
 * Both outcomes turn off the refresh spinner and the loading view; a result with no tags for the
 * component shows the empty view, otherwise the list. Each request's subscription goes into one
 * CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.exp.wq.wrongset;

import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;
import com.nd.ele.android.exp.data.model.wq.SubjectTagStat;
import com.nd.ele.android.exp.data.model.wq.TagStat;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.Component;
import com.nd.ele.android.exp.wq.model.TagType;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 错题集统计P
 */
public class WqSetPresenter implements WqSetContract.Presenter {
    private static final String TAG = WqSetPresenter.class.getName();
    private final WqSetContract.View mView;
    private final DataLayer.WqGatewayService mWqGatewayService;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final Component mComponent;
    private CompositeSubscription mSubscriptions;

    public WqSetPresenter(DataLayer dataLayer, WqSetContract.View view,
                          BaseSchedulerProvider schedulerProvider,
                          Component component) {
        mWqGatewayService = dataLayer.getWqGatewayService();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mComponent = component;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void loadWqStat() {
        // Stays empty for any component other than HOMEWORK or COURSE.
        String[] tagTypes = new String[]{};
        switch (mComponent) {
            case HOMEWORK:
                // HOMEWORK requests two tag types, subject and teaching material, but isEmpty
                // judges the result only by its subject tags.
                tagTypes = new String[]{
                        TagType.SUBJECT.getName(),
                        TagType.TEACHING_METERIAL.getName()
                };
                break;
            case COURSE:
                tagTypes = new String[]{TagType.COURSE.getName()};
                break;
            default:
                break;
        }
        // The request runs on the io scheduler and both callbacks run on the ui scheduler, so they
        // can update views directly.
        Subscription subscription = mWqGatewayService.getWrongQuestionsStat(mComponent.getName(), tagTypes).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<QuestionTags>() {
                    @Override
                    public void call(QuestionTags questionTags) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // Example: a HOMEWORK result with an empty subject list shows the empty
                        // view and passes null, so the adapter drops any rows from an earlier
                        // load.
                        if (isEmpty(questionTags, mComponent)) {
                            mView.setEmptyViewVisible(true);
                            mView.showWqList(null);
                        } else {
                            mView.setEmptyViewVisible(false);
                            mView.showWqList(questionTags);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.setRefreshing(false);
                        mView.setLoadingIndicator(false);
                        // The error tip is shown only while the fragment is attached; otherwise
                        // the failure is just logged.
                        if (mView.isAddedFragment()) {
                            mView.showErrorIndicator(throwable.getMessage());
                        } else {
                            ExpLog.e(TAG, "fragment isn't add!");
                        }
                    }
                });
        // Kept so unSubscribe can cancel the request if the view is destroyed before it completes.
        mSubscriptions.add(subscription);

    }

    /**
     * 判断统计数据是否为空
     */
    private boolean isEmpty(QuestionTags questionTags, Component component) {
        // A null result, a null component or any component other than COURSE and HOMEWORK counts
        // as empty.
        if (questionTags == null ||  component == null) {
            return true;
        }
        switch (component) {
            case COURSE:
                List<TagStat> courseTags = questionTags.getCourseTags();
                if (courseTags == null || courseTags.isEmpty()) {
                    return true;
                }
                break;
            case HOMEWORK:
                List<SubjectTagStat> subjectTags = questionTags.getSubjectTags();
                if (subjectTags == null || subjectTags.isEmpty()) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadWqStat();
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear, unlike unsubscribe, leaves the composite usable, so a later start can still
            // add new subscriptions.
            mSubscriptions.clear();
        }
    }
}
