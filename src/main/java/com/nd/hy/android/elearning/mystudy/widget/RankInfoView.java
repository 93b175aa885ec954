package com.nd.hy.android.elearning.mystudy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The user's study figures on the "my study" page: study days, completed courses, study time and,
 * when the rank module is on, the rank. Shows the cached figures and refreshes them from the
 * server.
 */
public class RankInfoView extends LinearLayout {

    private TextView mTvStudyDays;
    private TextView mTvCompleteCourse;
    private TextView mTvStudyTime;
    private TextView mTvRank;
    private View mRankContainer;
    private Subscription mBindSubscription;

    public RankInfoView(Context context) {
        super(context);
        init(context);
    }

    public RankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ele_mystudy_rank_info_view, this, true);
        mTvStudyDays = (TextView) findViewById(R.id.ele_mystudy_tv_study_days);
        mTvCompleteCourse = (TextView) findViewById(R.id.ele_mystudy_tv_complete_course);
        mTvStudyTime = (TextView) findViewById(R.id.ele_mystudy_tv_study_time);
        mTvRank = (TextView) findViewById(R.id.ele_mystudy_tv_rank);
        mRankContainer = findViewById(R.id.ele_mystudy_ll_rank);
    }

    /**
     * Asks the server for the figures; the answer is cached, which updates the view through
     * getStudyDataLoader.
     */
    @SuppressWarnings("unchecked")
    public void requestStudyData() {
        // The success value is ignored. A failure is only logged, so the cached figures already
        // shown stay on screen.
        MyStudyStore.get().requestStudyData().subscribe(new Action1<Object>() {
            @Override
            public void call(Object data) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.w("RankInfoView", "study data not loaded: " + throwable.getMessage());
            }
        });
    }

    /**
     * Shows the cached figures now and whenever the cache changes.
     */
    public void getStudyDataLoader() {
        // The previous binding is ended first, so repeated calls do not stack subscriptions that
        // each update the view.
        if (mBindSubscription != null) {
            mBindSubscription.unsubscribe();
        }
        // The store is read on the IO scheduler, and the text views are set on the main thread,
        // which Android requires for views.
        mBindSubscription = MyStudyStore.get().bindStudyData()
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleMyStudyData>() {
                    @Override
                    public void call(EleMyStudyData data) {
                        show(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w("RankInfoView", "cached study data not read: " + throwable.getMessage());
                    }
                });
    }

    /**
     * @param status 1 when the rank module is on; otherwise the rank is hidden
     * @param isCache whether the status comes from the cached module settings
     */
    public void setmRankStatus(int status, boolean isCache) {
        // Any status other than 1, 0 included, hides the rank.
        mRankContainer.setVisibility(status == 1 ? VISIBLE : GONE);
    }

    private void show(EleMyStudyData data) {
        // Missing figures show as "0" and a missing rank as "-", so a null answer resets the view
        // to placeholders.
        mTvStudyDays.setText(text(data == null ? null : data.getTotalStudyDay()));
        mTvCompleteCourse.setText(text(data == null ? null : data.getTotalCompleteCourse()));
        mTvStudyTime.setText(text(data == null ? null : data.getTotalStudyTime()));
        mTvRank.setText(data == null || data.getRank() == null ? "-" : data.getRank());
    }

    private static String text(Integer value) {
        return value == null ? "0" : String.valueOf(value);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The binding ends when the view leaves the window, which stops updates and releases the
        // view. After re-attaching, getStudyDataLoader must be called again.
        if (mBindSubscription != null) {
            mBindSubscription.unsubscribe();
            mBindSubscription = null;
        }
    }
}
