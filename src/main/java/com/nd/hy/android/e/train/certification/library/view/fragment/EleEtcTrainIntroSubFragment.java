/*
 * Shows the introduction tab of a training: title, enrolment count, star score, a course and exam
 * summary, pass requirements, enrolment and study periods, an HTML notice, unlock conditions with
 * prerequisite trainings, a rank entry and a lecturer panel obtained through an app event. Setup
 * in afterCreate reads the train id from the host activity's intent, binds the views and installs
 * click listeners, and it must finish before anything touches a view field. The host pushes data
 * in through setTrainInfoIntro and setModuleSettings: the first stores the intro model that the
 * show methods read, and the second decides which optional sections appear. Network, config and
 * event loads run on the io scheduler and deliver their results on the main thread, where they
 * update views. Clicks go through the single onClick, which opens evaluation, classmates or rank,
 * or toggles the expand label.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.e.train.certification.brary.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainTraineeActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StarView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.frame.data.model.RankConfigItem;
import com.nd.hy.android.frame.data.model.RankConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.PreTrainDetail;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.service.uc.UcManager;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Handles its own clicks: initEvents registers this fragment as the listener for the expand
 * toggle, score row, rank entry and enrolment count, and onClick tells them apart by view id.
 */
public class EleEtcTrainIntroSubFragment extends BaseEleEtcTrainFragment implements View.OnClickListener {
    /**
     * Status a rank config item must carry to count as open; getTrainBaseCmp skips items with any
     * other status.
     */
    public static final int RANK_OPEN = 1;
    /**
     * Rank config type for trainings; getTrainBaseCmp skips items of any other type.
     */
    public static final String TRAIN_RANK_TYPE = "train";
    /**
     * Url type whose rank url is used as a page address template; getTrainBaseCmp skips items with
     * other url types.
     */
    public static final int URL_TYPE_CMP = 1;

    private StarView mSvScore;
    private TextView mTvEvaluateCount;
    private TextView mTvEnrollDuration;
    private TextView mTvStudyDuration;
    /**
     * Despite the TextView-style name this is a WebView. initView sets a single-column layout and
     * turns its scroll bars off, and showTrainDescription loads the attention HTML into it.
     */
    private WebView mTvDescription;
    private TextView mTvExpandCollapse;
    private TextView mTvUnlockContent;
    private TextView mTvLearnSituation;
    private TextView mTvTrainTitle;
    private TextView mTvPassWayDescription;
    private TextView mTvPassWayTab;
    private View mVPassWayDivision;
    private TextView mTvEnrollAmount;
    private TextView mTvRank;
    /**
     * Holds one inflated row per prerequisite training. showPreTrains clears it before refilling
     * it.
     */
    private LinearLayout mLlPreTrains;
    private LinearLayout mLlScore;
    private LinearLayout mLlDetail;
    /**
     * Hosts the lecturer view. refreshLecturerList tags that child "lecturer" so a later refresh
     * can replace it in place.
     */
    private FrameLayout mFlPlaceHolderOne;
    /**
     * Visible only for unlock criteria 1 to 3. Criterion 0 hides it.
     */
    private LinearLayout mLlUnlockCondition;


    /**
     * Also overwritten by initData from the intent's "train_id" extra. Used as the key for the
     * stores, as the evaluation target, in the rank template and in the lecturer event.
     */
    @Restore("train_id")
    private String mTrainId;

    /**
     * Read by every show method and by the rank callback. It stays null until setTrainInfoIntro or
     * getTrainInfoIntro delivers a non-null model, so those methods must not run before then.
     */
    private TrainInfoIntro mTrainInfoIntro;

    private boolean isTextViewDrawn = false;
    /**
     * Flipped by toggleExpandCollapse. Starts false, so the first tap switches to the expanded
     * label.
     */
    private boolean isExpanded = false;
    /**
     * Set at the end of afterCreate, so setTrainInfoIntro can run the setup itself when the host
     * calls it first.
     */
    private boolean hasInit = false;
    /**
     * Rank page address built in setModuleSettings. onClick opens it only when it is non-empty, so
     * it stays null while no open train rank config has been found.
     */
    private String rankCmp;

    @Override
    protected int getLayoutId() {
        // Layout used by the base fragment; every id passed to findView in initView must exist in
        // it.
        return R.layout.ele_etc_trian_intro_sub_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Order matters: initView must bind the views before initEvents sets listeners on them,
        // and hasInit is set only after both have run.
        initData();
        initView();
        initEvents();
        hasInit = true;
    }

    /**
     * Entry point for the host to push an intro model. If setup has not run, it first calls
     * afterCreate with a null bundle so the view fields exist. A null model leaves both the stored
     * model and the display unchanged. Otherwise the unlock section is redrawn before the rest of
     * the view, the same sequence getTrainInfoIntro uses.
     */
    public void setTrainInfoIntro(TrainInfoIntro trainInfoIntro) {
        if (!hasInit) {
            afterCreate(null);
        }
        if (trainInfoIntro != null) {
            mTrainInfoIntro = trainInfoIntro;
            showUnlockCondition();
            populateView();
        }
    }

    /**
     * Switches the optional sections by module status: "evaluate" controls the score row,
     * "classmate" the enrolment count and "rank" the rank entry. The first two change at once,
     * while the rank entry waits for an asynchronous config load.
     */
    public void setModuleSettings(ModuleSettings moduleSettings) {

        if (moduleSettings.isTypeStatusOpen("evaluate")) {
            mLlScore.setVisibility(View.VISIBLE);
        } else {
            mLlScore.setVisibility(View.GONE);
        }

        if (moduleSettings.isTypeStatusOpen("classmate")) {
            mTvEnrollAmount.setVisibility(View.VISIBLE);
        } else {
            mTvEnrollAmount.setVisibility(View.GONE);
        }

        // The config call sits inside defer, so this blocking call runs on the io thread at
        // subscription and not on the caller's thread.
        if (moduleSettings.isTypeStatusOpen("rank")) {
            Observable
                    .defer(new Func0<Observable<RankConfigs>>() {
                        @Override
                        public Observable<RankConfigs> call() {
                            RankConfigs rankConfigs = ElearningConfigs.getSyncRankConfigs();
                            return Observable.just(rankConfigs);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RankConfigs>() {
                        @Override
                        public void call(RankConfigs rankConfigs) {
                            // Hidden first, so the entry appears only when a usable template is
                            // found; null configs, null items or no matching item all leave it
                            // hidden.
                            mTvRank.setVisibility(View.GONE);
                            if (rankConfigs != null) {
                                List<RankConfigItem> items = rankConfigs.getItems();
                                if (items != null) {
                                    String trainBaseCmp = getTrainBaseCmp(items);
                                    if (!StringUtils.isEmpty(trainBaseCmp)) {
                                        // This reads mTrainInfoIntro, so the intro model must
                                        // already be set when this callback runs on the main
                                        // thread.
                                        int projectId = mTrainInfoIntro.getProjectId();
                                        // Fills both placeholders, replacing every occurrence. A
                                        // template "rank?p={project_id}&c={class_id}" with project
                                        // 42 and train id "t7" becomes "rank?p=42&c=t7".
                                        rankCmp = trainBaseCmp.replace("{project_id}", String.valueOf(projectId));
                                        rankCmp = rankCmp.replace("{class_id}", mTrainId);
                                        mTvRank.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed load hides the entry. Any earlier rankCmp is kept, but a
                            // GONE view receives no clicks.
                            mTvRank.setVisibility(View.GONE);
                        }
                    });
        } else {
            // With the rank module off the entry is hidden and no config is requested.
            mTvRank.setVisibility(View.GONE);
        }
    }


    /**
     * Scans the items in list order and returns the rank url of the first one with type "train",
     * status RANK_OPEN and url type URL_TYPE_CMP, or null if none matches or the list is empty.
     * For items [train/open/url type 2, train/open/url type 1 with url A, train/open/url type 1
     * with url B] it returns A, because the loop breaks at the first hit.
     */
    private String getTrainBaseCmp(List<RankConfigItem> items) {
        String rankUrl = null;
        for (RankConfigItem rankConfigItem : items) {
            if (!rankConfigItem.getType().equals(TRAIN_RANK_TYPE)) {
                continue;
            }
            int status = rankConfigItem.getStatus();
            if (status != RANK_OPEN) {
                continue;
            }

            int urlType = rankConfigItem.getUrlType();

            if (urlType == URL_TYPE_CMP) {
                rankUrl = rankConfigItem.getRankUrl();
                break;
            }

        }
        return rankUrl;
    }


    /**
     * Must run after initView, since it dereferences the bound views. Pre-train titles get their
     * own listeners in getPreTrainView.
     */
    private void initEvents() {
        mTvExpandCollapse.setOnClickListener(this);
        mLlScore.setOnClickListener(this);
        mTvRank.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
    }

    /**
     * Fetches the intro for mTrainId from the network and renders it through getTrainInfoIntro
     * with isNetwork true.
     */
    private void requestData() {

        Observable<TrainInfoIntro> trainInfoIntro = TrainInfoIntroStore.get(mTrainId).network(mTrainId);
        getTrainInfoIntro(trainInfoIntro, true);
    }

    /**
     * Reads the locally stored intro through the store's query and renders it the same way, with
     * isNetwork false.
     */
    private void bindData() {
        Observable<TrainInfoIntro> trainInfoIntro = TrainInfoIntroStore.get(mTrainId).query();
        getTrainInfoIntro(trainInfoIntro, false);
    }


    /**
     * Reads "train_id" from the host activity's intent, replacing whatever the field held.
     * getActivity must be non-null, so this only works while the fragment is attached.
     */
    private void initData() {
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
    }

    /**
     * Subscribes on io and delivers on the main thread. A non-null result replaces mTrainInfoIntro
     * and redraws the unlock section and then the full view. A null result is ignored, and an
     * error is only logged, so the previous display stays.
     */
    private void getTrainInfoIntro(Observable<TrainInfoIntro> observable, final boolean isNetwork) {

        observable.subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Action1<TrainInfoIntro>() {
                      @Override
                      public void call(TrainInfoIntro trainInfoIntro) {
                          Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro success ");
                          if (isNetwork) {

                          }

                          if (trainInfoIntro != null) {
                              mTrainInfoIntro = trainInfoIntro;
                              showUnlockCondition();
                              populateView();
                          }
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable throwable) {
                          Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage());
                      }
                  });


    }

    /**
     * Criterion 0 hides the section. Criterion 1 shows the coin text. Criterion 2 shows the
     * coin-or-prerequisite text and criterion 3 the coin-and-prerequisite text, and both load the
     * prerequisite list. Any other value matches no case and leaves the section and its text as
     * they were.
     */
    private void showUnlockCondition() {

        switch (mTrainInfoIntro.getUnlockCriteria()) {
            case 0:
                mLlUnlockCondition.setVisibility(View.GONE);
                break;
            case 1:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin);
                break;
            case 2:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_or_pretrain);
                getPreTrains();
                break;
            case 3:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_and_pretrain);
                getPreTrains();
                break;
        }
    }

    /**
     * Starts a new network request each time it is called, so every redraw for criterion 2 or 3
     * refetches the list. A null list keeps the existing rows, and an error is only logged.
     */
    private void getPreTrains() {

        Observable<List<UserPreTrainInfo>> preTrainInfos = PreTrainsStore.get(mTrainId).network(mTrainId);
        preTrainInfos.subscribeOn(Schedulers.io())
                     .observeOn(AndroidSchedulers.mainThread())
                     .subscribe(new Action1<List<UserPreTrainInfo>>() {
                         @Override
                         public void call(List<UserPreTrainInfo> preTrainInfos) {
                             if (preTrainInfos != null) {
                                 showPreTrains(preTrainInfos);
                             }
                         }
                     }, new Action1<Throwable>() {
                         @Override
                         public void call(Throwable throwable) {
                             Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                         }
                     });
    }

    /**
     * Clears the container before adding, so repeated loads replace the rows instead of appending
     * to them. Null entries yield a null view from getPreTrainView and are skipped.
     */
    private void showPreTrains(List<UserPreTrainInfo> preTrainInfos) {
        mLlPreTrains.removeAllViews();
        for (UserPreTrainInfo userPreTrainInfo : preTrainInfos) {
            View view = getPreTrainView(userPreTrainInfo);
            if (view != null) {
                mLlPreTrains.addView(view);
            }
        }
    }

    /**
     * Builds one prerequisite row, or returns null for a null entry. The row is inflated without a
     * parent, so the item root's layout attributes are not applied and addView supplies default
     * parameters.
     */
    private View getPreTrainView(UserPreTrainInfo userPreTrainInfo) {
        View rootView = null;
        if (userPreTrainInfo != null) {
            final PreTrainDetail preTainDetail = userPreTrainInfo.getPreTainDetail();
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.ele_etc_train_pre_train_item, null);
            ImageView ivState = (ImageView) rootView.findViewById(R.id.iv_ele_etc_pre_train_state);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_ele_etc_pre_train_course_title);
            // The user's status on the prerequisite becomes the image level, so which state icon
            // shows depends on how the drawable maps levels.
            ivState.setImageLevel(userPreTrainInfo.getUserTrainStatus());
            tvTitle.setText(preTainDetail.getTitle());
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the intro screen for the prerequisite with its id and title as extras,
                    // then records an analysis event.
                    if (preTainDetail != null) {
                        Intent intent = new Intent(getActivity(), EleTrainCertificationTrainIntroActivity.class);
                        intent.putExtra("train_id", preTainDetail.getId());
                        intent.putExtra("train_title", preTainDetail.getTitle());
                        getActivity().startActivity(intent);
                        TrainAnalysisUtil.ele2TrainPrecourse(getContext());
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Fills the whole intro from mTrainInfoIntro in a fixed order: title and counts, score, course
     * summary, pass way, detail block, and finally the lecturer panel.
     */
    private void populateView() {
        mTvTrainTitle.setText(mTrainInfoIntro.getTitle());

        mTvEnrollAmount.setText(String.format(getString(R.string.ele_etc_train_user_count), String.valueOf(mTrainInfoIntro.getUserCount())));

        // Without appraisal stats the star score and evaluation count keep whatever they showed
        // before.
        if (mTrainInfoIntro.getAppraiseStatInfo() != null) {
            mSvScore.setScore(mTrainInfoIntro.getAppraiseStatInfo().getAvgStar());
            final int total = mTrainInfoIntro.getAppraiseStatInfo().getTotal();

            // Large counts are capped for display: 1000 shows "999+" and 999 shows "999". The
            // formatted string is parsed as HTML.
            if(total > 999){
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count,"999+")));
            }else {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, String.valueOf(total))));
            }

        }
        // Sums required and optional courses, so 3 required plus 2 optional gives 5.
        final int totalCourseCount = mTrainInfoIntro.getRequireCourseCount() + mTrainInfoIntro.getOptionCourseCount();
        final double totalHour = mTrainInfoIntro.getCourseHour();

        // Chooses one of four summary strings. An exam count of 0 drops the exam argument, and a
        // non-zero periodDisplayType drops the hours argument. For example, 5 courses, 12.5 hours,
        // 2 exams and type 0 use the full resource string with "5", the formatted hours and "2".
        final int periodDisplayType = mTrainInfoIntro.getPeriodDisplayType();
        if (mTrainInfoIntro.getExamCount() == 0) {
            if (periodDisplayType != 0) {
                mTvLearnSituation.setText(String.format(
                        getString(R.string.ele_etc_train_resource_no_period_no_exam),
                        String.valueOf(totalCourseCount)));
            } else {
                mTvLearnSituation.setText(String.format(
                        getString(R.string.ele_etc_train_resource_no_exam),
                        String.valueOf(totalCourseCount),
                        TextUtil.formatDecimal(totalHour)));
            }

        } else {
            if (periodDisplayType != 0) {
                mTvLearnSituation.setText(String.format(
                        getString(R.string.ele_etc_train_resource_no_period),
                        String.valueOf(totalCourseCount),
                        String.valueOf(mTrainInfoIntro.getExamCount())));


            } else {
                mTvLearnSituation.setText(String.format(
                        getString(R.string.ele_etc_train_resource),
                        String.valueOf(totalCourseCount),
                        TextUtil.formatDecimal(totalHour),
                        String.valueOf(mTrainInfoIntro.getExamCount())));

            }
        }
        showPassWayDescription();
        // The detail block is hidden only when all four conditions hold: no registration start, no
        // registration end, study limit type 2 and empty attention. Type 2 is outside the 0 and 1
        // that showStudyDuration displays. Otherwise each of the three sub-sections decides its
        // own visibility.
        if (TextUtils.isEmpty(mTrainInfoIntro.getRegistStartTime()) &&
                TextUtils.isEmpty(mTrainInfoIntro.getRegistEndTime()) &&
                mTrainInfoIntro.getStudyTimeLimitType() == 2 &&
                TextUtils.isEmpty(mTrainInfoIntro.getAttention())) {
            mLlDetail.setVisibility(View.GONE);
        } else {
            mLlDetail.setVisibility(View.VISIBLE);
            showEnrollDuration();
            showStudyDuration();
            showTrainDescription();
        }

        // Runs on every populate, so each new model triggers the lecturer event again.
        refreshLecturerList();

    }

    /**
     * The pass way is shown only when periodDisplayType is 0, the same condition under which the
     * course summary includes hours. It shows the required and optional hour demands formatted by
     * TextUtil.formatDecimal, and other values hide the tab, divider and text together.
     */
    private void showPassWayDescription() {
        int periodDisplayType = mTrainInfoIntro.getPeriodDisplayType();
        if (periodDisplayType == 0) {
            mVPassWayDivision.setVisibility(View.VISIBLE);
            mTvPassWayTab.setVisibility(View.VISIBLE);
            mTvPassWayDescription.setVisibility(View.VISIBLE);
            mTvPassWayDescription.setText(
                    String.format(
                            getString(R.string.ele_etc_train_intro_pass_way),
                            TextUtil.formatDecimal(mTrainInfoIntro.getDemandRequireHour()),
                            TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())
                    )
            );
        } else {
            mVPassWayDivision.setVisibility(View.GONE);
            mTvPassWayTab.setVisibility(View.GONE);
            mTvPassWayDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the attention text into the WebView. It runs whenever the detail block is visible,
     * which can happen with empty attention when only the date fields are set.
     */
    private void showTrainDescription() {
        if (mTvDescription != null) {
            final String trainIntro = mTrainInfoIntro.getAttention();
            TextUtil.setWebView(getActivity(), mTvDescription, trainIntro);
        }
    }


    /**
     * Returns true when the long view is taller than the short one. Heights are 0 until layout, so
     * calling this before the views are measured yields false.
     */
    private boolean isLongTextView(TextView shortDescTextView, TextView longDescTextView) {
        int shortTextViewHeight = shortDescTextView.getHeight();
        int longTextViewHeight = longDescTextView.getHeight();
        return longTextViewHeight > shortTextViewHeight;
    }

    private void displayCollapsedView() {
    }

    private void displayExpandedView() {
    }

    /**
     * Study limit type 0 shows fixed dates, type 1 shows a number of days, and any other type
     * hides the line.
     */
    private void showStudyDuration() {

        int durationType = mTrainInfoIntro.getStudyTimeLimitType();
        if (durationType == 0 ||
                durationType == 1) {
            if (durationType == 0) {
                String trainingOpenTime = mTrainInfoIntro.getStudyStartTime();
                String trainingClosedTime = mTrainInfoIntro.getStudyEndTime();
                // Shown when at least one date is present. Both dates give "prefix start to end",
                // start only gives "prefix start" followed by the start word, and end only gives
                // "prefix end" followed by the end word. Each date is parsed by DateUtil.format
                // and printed as yyyy-MM-dd.
                if (!TextUtils.isEmpty(trainingOpenTime) || !TextUtils.isEmpty(trainingClosedTime)) {
                    mTvStudyDuration.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (!TextUtils.isEmpty(trainingOpenTime) && !TextUtils.isEmpty(trainingClosedTime)) {
                        builder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_to))
                                .append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"));
                    } else if (!TextUtils.isEmpty(trainingOpenTime)) {
                        builder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_start));
                    } else {
                        builder.append(" ")
                                .append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"))
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_end));
                    }

                    TextUtil.setTextView(getActivity(), mTvStudyDuration, builder.toString());
                } else {
                    mTvStudyDuration.setVisibility(View.GONE);
                }
            } else {
                // A day count of zero or less hides the line. 1 uses the singular day string, and
                // 5 gives the prefix, "5" and the plural days string.
                int trainingDuration = mTrainInfoIntro.getStudyDays();
                if (trainingDuration > 0) {
                    mTvStudyDuration.setVisibility(View.VISIBLE);
                    StringBuilder builder = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_study_length_prefix));
                    if (trainingDuration == 1) {
                        builder.append(" ")
                                .append(trainingDuration)
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_study_length_day));
                    } else {
                        builder.append(" ")
                                .append(trainingDuration)
                                .append(" ")
                                .append(getActivity().getString(R.string.ele_etc_train_intro_study_length_days));
                    }

                    TextUtil.setTextView(getActivity(), mTvStudyDuration, builder.toString());
                } else {
                    mTvStudyDuration.setVisibility(View.GONE);
                }
            }

        } else {
            mTvStudyDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the enrolment period with the same three cases as the fixed-date study branch: both
     * dates, start only or end only, each printed as yyyy-MM-dd. When neither date is set the line
     * is hidden.
     */
    private void showEnrollDuration() {
        String enrollStartTime = mTrainInfoIntro.getRegistStartTime();
        String enrollEndTime = mTrainInfoIntro.getRegistEndTime();

        if (!TextUtils.isEmpty(enrollStartTime) || !TextUtils.isEmpty(enrollEndTime)) {
            mTvEnrollDuration.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder(getActivity().getString(R.string.ele_etc_train_intro_enroll_duration_prefix));
            if (!TextUtils.isEmpty(enrollStartTime) && !TextUtils.isEmpty(enrollEndTime)) {
                builder.append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd"))
                        .append(" ")
                        .append(getActivity().getString(R.string.ele_etc_train_intro_to))
                        .append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"));
            } else if (!TextUtils.isEmpty(enrollStartTime)) {
                builder.append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd"))
                        .append(" ")
                        .append(getActivity().getString(R.string.ele_etc_train_intro_start));
            } else {
                builder.append(" ")
                        .append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"))
                        .append(" ")
                        .append(getActivity().getString(R.string.ele_etc_train_intro_end));
            }

            TextUtil.setTextView(getActivity(), mTvEnrollDuration, builder.toString());
        } else {
            mTvEnrollDuration.setVisibility(View.GONE);
        }

    }

    /**
     * Binds every view field. The WebView is configured right after it is found, before
     * showTrainDescription can load any content into it.
     */
    private void initView() {
        mSvScore = findView(R.id.sv_ele_etc_score);
        mTvEvaluateCount = findView(R.id.tv_ele_etc_evaluate_count);
        mTvDescription = findView(R.id.tv_train_intro_detail);
        mTvExpandCollapse = findView(R.id.tv_train_intro_expand_collapse);
        mTvUnlockContent = findView(R.id.tv_ele_etc_train_unlock_content);
        mLlPreTrains = findView(R.id.ll_ele_trc_pre_trains);
        mLlDetail = findView(R.id.ll_ele_etc_detail);
        mFlPlaceHolderOne = findView(R.id.fl_placeholder_one);

        WebSettings settings = mTvDescription.getSettings();

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕

        // With both scroll bars off, the description area shows no scroll indicators.
        mTvDescription.setHorizontalScrollBarEnabled(false);
        mTvDescription.setVerticalScrollBarEnabled(false);
        mTvTrainTitle = findView(R.id.tv_ele_etc_trian_intro_tab_train_title);
        mTvEnrollAmount = findView(R.id.tv_ele_etc_train_intro_tab_enroll_amount);
        mTvRank = findView(R.id.ele_train_intro_tab_rank_board_tv);
        mLlScore = findView(R.id.ll_ele_etc_score);

        mTvLearnSituation = findView(R.id.tv_ele_etc_train_intro_include_learn);
        mVPassWayDivision = findView(R.id.v_ele_etc_train_intro_pass_way);
        mTvPassWayTab = findView(R.id.tv_ele_etc_train_intro_pass_way_tab);
        mTvPassWayDescription = findView(R.id.tv_ele_etc_train_intro_pass_way_description);
        mTvEnrollDuration = findView(R.id.tv_train_intro_enroll_duration);
        mTvStudyDuration = findView(R.id.tv_train_intro_study_duration);


        mLlUnlockCondition = findView(R.id.ll_ele_trc_train_unlock_condition);

    }

    @Override
    public int getSubPageTitle() {
        return R.string.ele_etc_trin_intro_table_title_intro_sub;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_train_intro_expand_collapse) {
            toggleExpandCollapse();
        } else if (viewId == R.id.ll_ele_etc_score) {
            // Opens the evaluation page with the train id as both target and custom id and the
            // custom type "auxo-train".
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");
            // Whether the user may comment is read from a preferences file named by a prefix plus
            // user id plus train id, under key "user_can_comment" with default false. It is pushed
            // into the evaluation config singleton before the page starts, so the page sees the
            // value when it opens.
            SharedPreferences spCache = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManager.getUserId() + mTrainId, Context.MODE_APPEND);
            EleEvaluationConfig.getInstance().setCanUserEvaluate(spCache.getBoolean("user_can_comment", false));
            ContainerActivity.start(getContext(), MenuFragmentTag.EvaluationFragment, bundle);
            TrainAnalysisUtil.ele2TrainEvacheck(getContext());
        } else if (viewId == R.id.tv_ele_etc_train_intro_tab_enroll_amount) {
            // Opens the trainee list for this training through the base fragment's navigator, then
            // logs an analysis event.
            Bundle bundle = new Bundle();
            bundle.putString("train_id", mTrainId);
            nav().to(ETrainTraineeActivity.class).with(bundle).go();
            TrainAnalysisUtil.ele2TrainClassmate(getContext());
        } else if (viewId == R.id.ele_train_intro_tab_rank_board_tv) {
            // Opens the rank page only once setModuleSettings has resolved a template.
            if (!StringUtils.isEmpty(rankCmp)) {
                AppFactory.instance().goPage(getContext(), rankCmp);
                TrainAnalysisUtil.ele2TrainTop(getContext());
            }
        }
    }

    /**
     * Flips the state, then sets the label and left arrow to match: expanded shows the collapse
     * text with an up arrow, and collapsed shows the expand text with a down arrow.
     */
    private void toggleExpandCollapse() {
        isExpanded = !isExpanded;
        if (isExpanded) {
            displayExpandedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_collapse);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_up), null, null, null);
        } else {
            displayCollapsedView();
            mTvExpandCollapse.setText(R.string.ele_etc_train_intro_expand);
            mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_down), null, null, null);
        }

    }

    private void refreshLecturerList() {
        // Runs the synchronous "onGetLectureListView" event off the main thread, then attaches the
        // returned view on the main thread. The subscriber never receives onCompleted, and a
        // failure is only logged.
        Observable.create(new Observable.OnSubscribe<MapScriptable[]>() {
            @Override
            public void call(final Subscriber<? super MapScriptable[]> subscriber) {
                // The event receives the train id as courseId and the title as courseName. The
                // title is read from mTrainInfoIntro on the io thread.
                final MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", mTrainId);
                params.put("courseName", mTrainInfoIntro.getTitle());
                // Only the first map of the returned array is used.
                final MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", params);
                subscriber.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptables) {
                        // A view is attached only when the array is non-empty, its first map is
                        // non-null and that map holds a non-null "lecturersView".
                        if (mapScriptables != null && mapScriptables.length > 0 && mapScriptables[0] != null
                                && mapScriptables[0].get("lecturersView") != null) {
                            final View view = (View) mapScriptables[0].get("lecturersView");
                            // A transparent background lets the placeholder's surroundings show
                            // through. The tag marks the view so the next refresh can find it.
                            view.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                            view.setTag("lecturer");
                            boolean find = false;
                            // Replaces an existing tagged child at the same index, keeping sibling
                            // order, and applies 10dp left and 18dp top padding. With children [A,
                            // lecturer], index 1 is removed and the new view is inserted at index
                            // 1.
                            if (mFlPlaceHolderOne.getChildCount() > 0) {
                                for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                    if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                        mFlPlaceHolderOne.removeViewAt(i);
                                        mFlPlaceHolderOne.addView(view, i);
                                        mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10f), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18f), 0, 0);
                                        find = true;
                                        break;
                                    }
                                }
                            }
                            // When there is no earlier lecturer view, the new one is appended and
                            // the same padding is applied.
                            if (!find) {
                                mFlPlaceHolderOne.addView(view);
                                mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10f), ResourceUtils.dpToPx(AppContextUtil.getContext(), 18f), 0, 0);
                            }
                        } else {
                            // Without a lecturer view, every child is removed, not only a tagged
                            // one, and the padding is cleared so the empty placeholder takes no
                            // space.
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "refreshLecturerList fail " + throwable.getMessage());
                    }
                });
    }

}
