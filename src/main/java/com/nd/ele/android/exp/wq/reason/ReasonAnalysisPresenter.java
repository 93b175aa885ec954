/*
 * Loads wrong-reason tag counts for the given stat filters and turns them into pie-chart data for
 * the view. start shows loading and calls loadData. loadData requests the counts on the IO
 * scheduler, converts them through WqDataConvertUtil, and on the main thread shows the empty view,
 * or the chart and a hint built from the most frequent reasons. Every request's subscription is
 * kept in one CompositeSubscription so unSubscribe can cancel pending work.
 */
package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.data.model.wq.TagCount;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionStatParam;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.wq.model.CompositeReasonInfo;
import com.nd.ele.android.exp.wq.model.PieData;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;

import java.text.DecimalFormat;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReasonAnalysisPresenter implements ReasonAnalysisContract.Presenter {

    /**
     * Same string as TagType.WRONG_REASON's name; it selects which user-tag type the service
     * counts.
     */
    private static final String USER_TAG_TYPE = "wrong_reason";

    private ReasonAnalysisContract.View mView;
    private DataLayer.WqService mWqService;
    private CompositeSubscription mSubscriptions;
    private WrongQuestionStatParam mWrongQuestionStatParam;

    public ReasonAnalysisPresenter(DataLayer dataLayer, WrongQuestionStatParam wrongQuestionStatParam, ReasonAnalysisContract.View view) {
        mWqService = dataLayer.getWqService();
        mWrongQuestionStatParam = wrongQuestionStatParam;
        mView = view;
        // Created once here, so subscriptions added after an unSubscribe are still tracked.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        loadData();
    }

    @Override
    public void unSubscribe() {
        // clear cancels and removes the current subscriptions but keeps the composite usable, so a
        // later start can still add new ones.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    @Override
    public void loadData() {

        // map comes after observeOn, so the conversion runs on the main thread, not on the IO
        // thread.
        Subscription subscription = mWqService.getWqUserTags(USER_TAG_TYPE, mWrongQuestionStatParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<TagCount>, CompositeReasonInfo>() {
                    @Override
                    public CompositeReasonInfo call(List<TagCount> tagCounts) {
                        return WqDataConvertUtil.tagCounts2CompositeReasonInfo(tagCounts);
                    }
                })
                .subscribe(new Action1<CompositeReasonInfo>() {
                    @Override
                    public void call(CompositeReasonInfo compositeReasonInfo) {
                        // Loading is hidden before any branch, so both the empty and the populated
                        // outcomes end the spinner.
                        mView.setLoadingIndicator(false);

                        if (compositeReasonInfo == null) {
                            mView.setEmptyViewVisible(true);
                            return;
                        }
                        List<PieData> pieDatas = compositeReasonInfo.getPieDatas();
                        if (pieDatas == null || pieDatas.isEmpty()) {
                            mView.setEmptyViewVisible(true);
                        } else {
                            mView.setEmptyViewVisible(false);
                            mView.showReasonPieChart(pieDatas);
                            // The pattern ".0" gives one fraction digit and no required integer
                            // digit: 45.67 becomes "45.7", and 0.5 becomes ".5".
                            DecimalFormat decimalFormat = new DecimalFormat(".0");
                            String mostReasonPercentStr = decimalFormat.format(compositeReasonInfo.getMostReasonPercent());
                            StringBuffer mostReasonBuffer = new StringBuffer();
                            List<String> mostReasons = compositeReasonInfo.getMostReasons();
                            // Joins the reasons with commas and no trailing comma: ["A", "B"]
                            // gives "A,B", and an empty list gives "".
                            for (int i = 0, size = mostReasons.size(); i < size; i++) {
                                mostReasonBuffer.append(mostReasons.get(i));
                                if (i != size - 1) {//不是最后一个
                                    mostReasonBuffer.append(",");
                                }
                            }
                            mView.showHint(mostReasonPercentStr, mostReasonBuffer.toString());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The throwable's message may be null and is passed straight to the view
                        // as the error text.
                        mView.setLoadingIndicator(false);
                        mView.showErrorIndicator(throwable.getMessage());
                    }
                });
        mSubscriptions.add(subscription);
    }
}
